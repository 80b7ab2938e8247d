/*
 * Binds activity_profile to typed fields. inflate builds the layout and hands its root to bind.
 * bind looks up the app_bar include and then nav_host_fragment below that root, wraps the include
 * in its own ToolbarBinding, and returns the binding. If a view is missing, it throws
 * NullPointerException naming the first view it could not find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Typed handle for activity_profile: the toolbar include and the navigation host, both required.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included toolbar layout, not the include's root view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root still gets the parent's layout
    // params, then adds it by hand only when asked. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was not
    // found.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Bound only once the include is known to exist, so appBar is never built over a missing
      // view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is ever something other than a
      // LinearLayout.
      return new ActivityProfileBinding((LinearLayout) rootView, binding_appBar, navHostFragment);
    }
    // Reached only through a break. getResourceName turns the failed id into a full name such as
    // com.bellevel.powerapp:id/nav_host_fragment, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
