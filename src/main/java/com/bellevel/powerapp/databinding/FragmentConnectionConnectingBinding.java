/*
 * Binds the fragment_connection_connecting layout: a ConstraintLayout root with three Space views,
 * a TextView label and a LottieAnimationView. FragmentConnectionBinding calls bind on the included
 * view it finds, and the inflate overloads can also build the layout alone. In both paths bind
 * resolves the five children once, and the constructor stores them in final fields.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bellevel.powerapp.R;

public final class FragmentConnectionConnectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guidelineBeyondLeft;

  @NonNull
  public final Space guidelineBeyondRight;

  @NonNull
  public final Space guidelineVerticalOffset;

  @NonNull
  public final TextView label;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Private, so a binding can only come from bind, where every argument has already been checked
   * for null.
   */
  private FragmentConnectionConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space guidelineBeyondLeft, @NonNull Space guidelineBeyondRight,
      @NonNull Space guidelineVerticalOffset, @NonNull TextView label,
      @NonNull LottieAnimationView lottie) {
    this.rootView = rootView;
    this.guidelineBeyondLeft = guidelineBeyondLeft;
    this.guidelineBeyondRight = guidelineBeyondRight;
    this.guidelineVerticalOffset = guidelineVerticalOffset;
    this.label = label;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout params; a true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_connection_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionConnectingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order and id always holds the ID just tried, so the first absent view
    // is the one named; with label and lottie both missing, the message names label.
    missingId: {
      id = R.id.guideline_beyond_left;
      Space guidelineBeyondLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondLeft == null) {
        break missingId;
      }

      id = R.id.guideline_beyond_right;
      Space guidelineBeyondRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondRight == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_offset;
      Space guidelineVerticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalOffset == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // children have already been found.
      return new FragmentConnectionConnectingBinding((ConstraintLayout) rootView,
          guidelineBeyondLeft, guidelineBeyondRight, guidelineVerticalOffset, label, lottie);
    }
    // Converts the int ID into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
