/*
 * Binds activity_settings. bind finds toolbar_container and then nav_host_fragment under the root,
 * wraps the container in a ToolbarBinding, and returns both with the LinearLayout root. If either
 * is missing, it throws NullPointerException naming whichever lookup failed first. The inflate
 * overloads build the layout and pass its root to bind.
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
 * Typed handle for activity_settings: the toolbar include and the navigation host, both required.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar include is exposed as its own binding, so its inner views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarContainer,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params during inflation; the root is attached by addView when
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The include is checked first, so a layout missing both views reports toolbar_container.
      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Built only after the container is found; ToolbarBinding.bind then works on that subtree.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, not the
      // NullPointerException below.
      return new ActivitySettingsBinding((LinearLayout) rootView, binding_toolbarContainer, navHostFragment);
    }
    // Only a break reaches here. getResourceName turns the failed numeric id into its resource
    // name, such as com.bellevel.powerapp:id/toolbar_container, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
