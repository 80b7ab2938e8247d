/*
 * Builds the binding for the activity_main layout, either by inflating it or from a view already
 * inflated. Both inflate overloads end in bind, which finds the one required child by its ID and
 * then either wraps the root and that child or throws with the child's resource name.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Holds the activity nav host of activity_main, which sits under a FrameLayout root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView mainActivityNavHostFragment;

  /**
   * Private, so a binding only comes from bind, after the nav host container has been found.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView mainActivityNavHostFragment) {
    this.rootView = rootView;
    this.mainActivityNavHostFragment = mainActivityNavHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand, so the inflated root,
    // not the parent, is what gets bound; passing true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID set for the error below.
    int id;
    missingId: {
      id = R.id.main_activity_nav_host_fragment;
      FragmentContainerView mainActivityNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityNavHostFragment == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type of the layout's top view.
      return new ActivityMainBinding((FrameLayout) rootView, mainActivityNavHostFragment);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
