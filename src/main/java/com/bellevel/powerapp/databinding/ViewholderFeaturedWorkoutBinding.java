/*
 * Binds R.layout.viewholder_featured_workout, a LinearLayout root, to thirteen required child
 * views held in final public fields. Both inflate overloads produce the root and pass it to bind,
 * the only caller of the private constructor. bind looks up each child in the order of the fields.
 * The first missing child stops the chain and is reported by resource name, so a binding exists
 * only when every child is present.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderFeaturedWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView detail1Title;

  @NonNull
  public final TextView detail1Value;

  @NonNull
  public final TextView detail2Title;

  @NonNull
  public final TextView detail2Value;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final FrameLayout replayRideContainer;

  @NonNull
  public final ImageView replayRideCta;

  @NonNull
  public final TextView titleText;

  /**
   * Held only as a plain View, so only View members can be reached through this field without a
   * cast. Because it is typed as View, the lookup in bind accepts any view class under this id.
   */
  @NonNull
  public final View workoutGraph;

  private ViewholderFeaturedWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryTitle,
      @NonNull TextView detail1Title, @NonNull TextView detail1Value,
      @NonNull TextView detail2Title, @NonNull TextView detail2Value, @NonNull TextView details,
      @NonNull TextView infoText, @NonNull ImageView premiumIcon,
      @NonNull FrameLayout replayRideContainer, @NonNull ImageView replayRideCta,
      @NonNull TextView titleText, @NonNull View workoutGraph) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
    this.detail1Title = detail1Title;
    this.detail1Value = detail1Value;
    this.detail2Title = detail2Title;
    this.detail2Value = detail2Value;
    this.details = details;
    this.infoText = infoText;
    this.premiumIcon = premiumIcon;
    this.replayRideContainer = replayRideContainer;
    this.replayRideCta = replayRideCta;
    this.titleText = titleText;
    this.workoutGraph = workoutGraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFeaturedWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params from its XML are not
    // applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFeaturedWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. With attach set to true the inflater would return the parent,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.viewholder_featured_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFeaturedWorkoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The thirteen checks run top to bottom, and each one sets id before its lookup. For
      // example, if details and title_text are both missing, the failure happens at details, the
      // seventh step, so the message names details and title_text is never checked.
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.detail_1_title;
      TextView detail1Title = ViewBindings.findChildViewById(rootView, id);
      if (detail1Title == null) {
        break missingId;
      }

      id = R.id.detail_1_value;
      TextView detail1Value = ViewBindings.findChildViewById(rootView, id);
      if (detail1Value == null) {
        break missingId;
      }

      id = R.id.detail_2_title;
      TextView detail2Title = ViewBindings.findChildViewById(rootView, id);
      if (detail2Title == null) {
        break missingId;
      }

      id = R.id.detail_2_value;
      TextView detail2Value = ViewBindings.findChildViewById(rootView, id);
      if (detail2Value == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.replay_ride_container;
      // A view found under this id that is not a FrameLayout causes ClassCastException at this
      // assignment rather than a null, so the missing-view path does not cover type mismatches.
      FrameLayout replayRideContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayRideContainer == null) {
        break missingId;
      }

      id = R.id.replay_ride_cta;
      ImageView replayRideCta = ViewBindings.findChildViewById(rootView, id);
      if (replayRideCta == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.workout_graph;
      View workoutGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutGraph == null) {
        break missingId;
      }

      // Every required child has been found at this point. The remaining requirement is that the
      // root is a LinearLayout, or the cast throws.
      return new ViewholderFeaturedWorkoutBinding((LinearLayout) rootView, categoryIcon,
          categoryTitle, detail1Title, detail1Value, detail2Title, detail2Value, details, infoText,
          premiumIcon, replayRideContainer, replayRideCta, titleText, workoutGraph);
    }
    // Only a break reaches this line. getResourceName turns the id left by the failing step into
    // its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
