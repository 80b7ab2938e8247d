/*
 * Binds the onboarding toolbar layout, whose root is an AppBarLayout containing a MaterialToolbar.
 * Only the toolbar is looked up by id; the wrapper is the root view itself, so toolbarWrapper and
 * getRoot() return the same object. LayoutOnboardingSingleBinding and LayoutProgressSplitBinding
 * get an instance by passing the view they found under toolbar_container to bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bellevel.powerapp.R;

public final class LayoutOnboardingToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarWrapper;

  private LayoutOnboardingToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarWrapper) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboarding_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches only below rootView, so the root AppBarLayout cannot be found
      // this way; it is taken by a cast below instead.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be an AppBarLayout; any other type throws ClassCastException.
      AppBarLayout toolbarWrapper = (AppBarLayout) rootView;

      return new LayoutOnboardingToolbarBinding((AppBarLayout) rootView, toolbar, toolbarWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
