/*
 * Binds the fragment_main layout: a ConstraintLayout root with a nav host FragmentContainerView, a
 * main FrameLayout, a BottomNavigationView, a LinearLayout and a toolbar area. bind casts the
 * root, looks up the children in order and wraps the included toolbar_container view with
 * ToolbarBinding.bind, so toolbarContainer holds a nested binding rather than a view. Any missing
 * child aborts with a NullPointerException naming its ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bellevel.powerapp.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final FragmentContainerView mainFragmentNavHostFragment;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final LinearLayout navigationContainerFrame;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  @NonNull
  public final FrameLayout toolbarContainerFrame;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainConstraintLayout,
      @NonNull FragmentContainerView mainFragmentNavHostFragment,
      @NonNull FrameLayout mainFrameLayout, @NonNull BottomNavigationView navigation,
      @NonNull LinearLayout navigationContainerFrame, @NonNull ToolbarBinding toolbarContainer,
      @NonNull FrameLayout toolbarContainerFrame) {
    this.rootView = rootView;
    this.mainConstraintLayout = mainConstraintLayout;
    this.mainFragmentNavHostFragment = mainFragmentNavHostFragment;
    this.mainFrameLayout = mainFrameLayout;
    this.navigation = navigation;
    this.navigationContainerFrame = navigationContainerFrame;
    this.toolbarContainer = toolbarContainer;
    this.toolbarContainerFrame = toolbarContainerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; a true attachToParent adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID set for the error below.
    int id;
    missingId: {
      // The root doubles as mainConstraintLayout, so that field and getRoot return the same
      // object; the cast runs before any lookup, so a root of another type throws
      // ClassCastException first.
      ConstraintLayout mainConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.main_fragment_nav_host_fragment;
      FragmentContainerView mainFragmentNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentNavHostFragment == null) {
        break missingId;
      }

      id = R.id.mainFrameLayout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigationContainerFrame;
      LinearLayout navigationContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainerFrame == null) {
        break missingId;
      }

      // toolbar_container is fetched as a plain View because it is handed to ToolbarBinding.bind
      // below instead of being stored directly.
      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar is bound as soon as its view is found, before toolbarContainerFrame is
      // checked; if the frame is then missing, this binding is dropped and the error names
      // toolbarContainerFrame.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      id = R.id.toolbarContainerFrame;
      FrameLayout toolbarContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerFrame == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, mainConstraintLayout,
          mainFragmentNavHostFragment, mainFrameLayout, navigation, navigationContainerFrame,
          binding_toolbarContainer, toolbarContainerFrame);
    }
    // id still holds the last ID tried, so the message names the first missing view in lookup
    // order, e.g. mainFrameLayout when the nav host exists but that frame does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
