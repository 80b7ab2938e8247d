/*
 * Wraps the ride modal layout, which holds a fragment container view and an included toolbar under
 * a LinearLayout root. bind finds the container, then finds the toolbar's view and binds it
 * through ToolbarBinding, so the toolbar field is a nested binding rather than a view. The inflate
 * methods also end in bind.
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

public final class FragmentRideModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView rideFragmentNavHostFragment;

  /**
   * Holds the ToolbarBinding built from the found toolbar view; callers reach the toolbar's
   * children through it.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private FragmentRideModalBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView rideFragmentNavHostFragment,
      @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.rideFragmentNavHostFragment = rideFragmentNavHostFragment;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentRideModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentRideModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ride_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when both ids exist under rootView, and checks the container first.
   */
  @NonNull
  public static FragmentRideModalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ride_fragment_nav_host_fragment;
      FragmentContainerView rideFragmentNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (rideFragmentNavHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // The toolbar is found as a plain View, and only its presence is checked here before it is
      // passed on.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Runs only after both lookups succeed. Any exception from ToolbarBinding.bind leaves the
      // method directly instead of reaching the missing-id message below.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentRideModalBinding((LinearLayout) rootView, rideFragmentNavHostFragment,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
