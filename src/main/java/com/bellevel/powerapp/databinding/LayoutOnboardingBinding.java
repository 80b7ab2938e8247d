/*
 * Binds the layout_onboarding layout, a LinearLayout root containing a FragmentContainerView, a
 * MaterialToolbar and an AppBarLayout. bind finds each by id in that order and stops with an
 * exception naming the first one absent; only then is the binding built. Inflation always goes
 * through bind, so both entry points apply the same checks.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bellevel.powerapp.R;

public final class LayoutOnboardingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FragmentContainerView fragmentContainerViewOnboarding;

  public final MaterialToolbar toolbar;

  public final AppBarLayout toolbarWrapper;

  private LayoutOnboardingBinding(LinearLayout rootView,
      FragmentContainerView fragmentContainerViewOnboarding,
      MaterialToolbar toolbar, AppBarLayout toolbarWrapper) {
    this.rootView = rootView;
    this.fragmentContainerViewOnboarding = fragmentContainerViewOnboarding;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind working on the layout's own root rather than on the parent.
    View root = inflater.inflate(R.layout.layout_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOnboardingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container_view_onboarding;
      // The fragment container is only located here; nothing in this method places a fragment into
      // it.
      FragmentContainerView fragmentContainerViewOnboarding = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewOnboarding == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById searches the whole subtree below the root, so the toolbar is found even
      // when it is nested inside another child.
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_wrapper;
      AppBarLayout toolbarWrapper = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutOnboardingBinding((LinearLayout) rootView,
          fragmentContainerViewOnboarding, toolbar, toolbarWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
