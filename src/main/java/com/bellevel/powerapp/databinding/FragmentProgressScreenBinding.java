/*
 * Binds the fragment_progress_screen layout's continue button, six icons icon0 to icon5, six texts
 * text0 to text5 and a background animation view into final fields of one object. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up all fourteen views in a
 * fixed order and returns a binding only when every one is present; otherwise it names the first
 * missing id in a NullPointerException.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bellevel.powerapp.R;

/**
 * Every field is final and assigned once by the private constructor. Only bind reaches that
 * constructor, after its lookups succeed, so no field is null on a returned instance.
 */
public final class FragmentProgressScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LottieAnimationView icon0;

  @NonNull
  public final LottieAnimationView icon1;

  @NonNull
  public final LottieAnimationView icon2;

  @NonNull
  public final LottieAnimationView icon3;

  @NonNull
  public final LottieAnimationView icon4;

  @NonNull
  public final LottieAnimationView icon5;

  /**
   * Same LottieAnimationView type as the six icons, not an ImageView, so callers reach it through
   * Lottie's view class directly.
   */
  @NonNull
  public final LottieAnimationView imageBackground;

  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  private FragmentProgressScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull LottieAnimationView icon0,
      @NonNull LottieAnimationView icon1, @NonNull LottieAnimationView icon2,
      @NonNull LottieAnimationView icon3, @NonNull LottieAnimationView icon4,
      @NonNull LottieAnimationView icon5, @NonNull LottieAnimationView imageBackground,
      @NonNull TextView text0, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.imageBackground = imageBackground;
    this.text0 = text0;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view comes back unattached, and layout_ attributes on the root
    // tag have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated root rather than parent.
    // Attaching follows by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_progress_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to that view's id,
    // skipping the return. Lookups run btn_continue, icon_0 to icon_5, image_background, then
    // text_0 to text_5, so if icon_2 and text_4 are both absent, only icon_2 is reported.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.icon_0;
      LottieAnimationView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon_1;
      LottieAnimationView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      LottieAnimationView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      LottieAnimationView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      LottieAnimationView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon_5;
      LottieAnimationView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.image_background;
      LottieAnimationView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.text_0;
      TextView text0 = ViewBindings.findChildViewById(rootView, id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // The cast happens after every lookup, so a root that isn't a ConstraintLayout gives
      // ClassCastException, not the missing-view exception.
      return new FragmentProgressScreenBinding((ConstraintLayout) rootView, btnContinue, icon0,
          icon1, icon2, icon3, icon4, icon5, imageBackground, text0, text1, text2, text3, text4,
          text5);
    }
    // id holds the first absent id here, and getResourceName expands it to the package:type/entry
    // form; for example, a missing text_3 produces a message ending in id/text_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
