/*
 * Binds the fragment_benefit layout: a FrameLayout root with a background image, a
 * MaterialToolbar, an AppBarLayout and three text views. Inflation goes through the two inflate
 * overloads into bind. bind resolves the six children one by one and casts the root to FrameLayout
 * only once all are found. Besides the root and these references, the binding keeps no state.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bellevel.powerapp.R;

public final class FragmentBenefitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * toolbar and toolbarWrapper are each looked up from the root by their own ID, wherever they sit
   * below it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarWrapper;

  @NonNull
  public final TextView tvAppBenDescription;

  @NonNull
  public final TextView tvAppBenTitle;

  @NonNull
  public final TextView tvSignIn;

  private FragmentBenefitBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarWrapper,
      @NonNull TextView tvAppBenDescription, @NonNull TextView tvAppBenTitle,
      @NonNull TextView tvSignIn) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
    this.tvAppBenDescription = tvAppBenDescription;
    this.tvAppBenTitle = tvAppBenTitle;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and carries no parent layout params until the caller places getRoot()
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the layout's top view, which bind later casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_benefit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view with this ID that is not a MaterialToolbar throws ClassCastException at the
      // assignment instead of taking the missing-ID path.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_wrapper;
      AppBarLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }

      id = R.id.tv_app_ben_description;
      TextView tvAppBenDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppBenDescription == null) {
        break missingId;
      }

      id = R.id.tv_app_ben_title;
      TextView tvAppBenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppBenTitle == null) {
        break missingId;
      }

      // tv_sign_in is last in the order, so it is named in the exception only when all five
      // earlier children were found.
      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails with ClassCastException here, after all six lookups
      // succeeded.
      return new FragmentBenefitBinding((FrameLayout) rootView, backgroundImage, toolbar,
          toolbarWrapper, tvAppBenDescription, tvAppBenTitle, tvSignIn);
    }
    // Only a break reaches this point, so id is the missing child's ID, shown by resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
