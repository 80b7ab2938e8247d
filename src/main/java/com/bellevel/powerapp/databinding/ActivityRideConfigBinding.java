/*
 * Binds activity_ride_config. bind checks end_text_button, loading_indicator, nav_host_fragment
 * and toolbar_container in that order and stops at the first one missing. It wraps the toolbar
 * container in a ToolbarBinding and returns all four fields with the FrameLayout root. The inflate
 * overloads build the layout and pass its root to bind, so both paths share the same checks.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Binding for activity_ride_config; the toolbar is held as its own nested binding rather than as a
 * view.
 */
public final class ActivityRideConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView endTextButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Held as a ToolbarBinding, so callers reach the toolbar's views through this nested binding
   * rather than through a bare container view.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private ActivityRideConfigBinding(@NonNull FrameLayout rootView,
      @NonNull TextView endTextButton, @NonNull ProgressBar loadingIndicator,
      @NonNull FragmentContainerView navHostFragment, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.endTextButton = endTextButton;
    this.loadingIndicator = loadingIndicator;
    this.navHostFragment = navHostFragment;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root keeps parent's layout params, and adds it afterwards
    // only when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ride_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // When a view is missing, the break carries the id of the lookup that failed. For example, if
    // end_text_button is found but loading_indicator is not, id is R.id.loading_indicator when the
    // exception is built.
    missingId: {
      id = R.id.end_text_button;
      TextView endTextButton = ViewBindings.findChildViewById(rootView, id);
      if (endTextButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Looked up as a plain View because it is an include; its content is typed by
      // ToolbarBinding.bind below.
      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding is never built over an absent
      // container.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // The FrameLayout cast throws ClassCastException if the layout's root type changes.
      return new ActivityRideConfigBinding((FrameLayout) rootView, endTextButton, loadingIndicator,
          navHostFragment, binding_toolbarContainer);
    }
    // Only the first missing view is reported; views later in the order are not checked once one
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
