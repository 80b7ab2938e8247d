/*
 * Binds the training_profile_fragment layout, whose root must be a LinearLayout, to nine child
 * views split between duration and focus. Each side has a section TextView, a ConstraintLayout
 * named as a button, an icon and a description, and the focus side adds a label. inflate builds
 * the tree and passes its root to bind, which finds every child by ID and constructs the binding
 * only when all are present.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class TrainingProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTrainingDuration;

  @NonNull
  public final TextView sectionTrainingFocus;

  /**
   * This is a ConstraintLayout, not a Button widget. The binding attaches no listeners, so any
   * click behaviour has to be added through this field.
   */
  @NonNull
  public final ConstraintLayout trainingDurationButton;

  @NonNull
  public final TextView trainingDurationDescription;

  @NonNull
  public final ImageView trainingDurationIcon;

  @NonNull
  public final ConstraintLayout trainingFocusButton;

  @NonNull
  public final TextView trainingFocusDescription;

  @NonNull
  public final ImageView trainingFocusIcon;

  /**
   * Only the focus side has a label field and the duration side has no counterpart, so code that
   * handles both sides alike has to treat this field separately.
   */
  @NonNull
  public final TextView trainingFocusLabel;

  /**
   * The constructor is private, so instances come only from bind, after each of the nine lookups
   * has returned a non-null view.
   */
  private TrainingProfileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionTrainingDuration, @NonNull TextView sectionTrainingFocus,
      @NonNull ConstraintLayout trainingDurationButton,
      @NonNull TextView trainingDurationDescription, @NonNull ImageView trainingDurationIcon,
      @NonNull ConstraintLayout trainingFocusButton,
      @NonNull TextView trainingFocusDescription, @NonNull ImageView trainingFocusIcon,
      @NonNull TextView trainingFocusLabel) {
    this.rootView = rootView;
    this.sectionTrainingDuration = sectionTrainingDuration;
    this.sectionTrainingFocus = sectionTrainingFocus;
    this.trainingDurationButton = trainingDurationButton;
    this.trainingDurationDescription = trainingDurationDescription;
    this.trainingDurationIcon = trainingDurationIcon;
    this.trainingFocusButton = trainingFocusButton;
    this.trainingFocusDescription = trainingFocusDescription;
    this.trainingFocusIcon = trainingFocusIcon;
    this.trainingFocusLabel = trainingFocusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no LayoutParams until the
   * view is added to a container.
   */
  @NonNull
  public static TrainingProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind casts to
    // LinearLayout. Attaching happens afterwards and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.training_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingProfileFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break it still holds the ID that failed.
    int id;
    // Example: if training_focus_button is missing, the five lookups before it succeed, the sixth
    // sets id to R.id.training_focus_button and breaks, and the three lookups after it are never
    // tried.
    missingId: {
      id = R.id.section_training_duration;
      TextView sectionTrainingDuration = ViewBindings.findChildViewById(rootView, id);
      if (sectionTrainingDuration == null) {
        break missingId;
      }

      id = R.id.section_training_focus;
      TextView sectionTrainingFocus = ViewBindings.findChildViewById(rootView, id);
      if (sectionTrainingFocus == null) {
        break missingId;
      }

      id = R.id.training_duration_button;
      ConstraintLayout trainingDurationButton = ViewBindings.findChildViewById(rootView, id);
      if (trainingDurationButton == null) {
        break missingId;
      }

      id = R.id.training_duration_description;
      TextView trainingDurationDescription = ViewBindings.findChildViewById(rootView, id);
      if (trainingDurationDescription == null) {
        break missingId;
      }

      id = R.id.training_duration_icon;
      ImageView trainingDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingDurationIcon == null) {
        break missingId;
      }

      id = R.id.training_focus_button;
      ConstraintLayout trainingFocusButton = ViewBindings.findChildViewById(rootView, id);
      if (trainingFocusButton == null) {
        break missingId;
      }

      id = R.id.training_focus_description;
      TextView trainingFocusDescription = ViewBindings.findChildViewById(rootView, id);
      if (trainingFocusDescription == null) {
        break missingId;
      }

      id = R.id.training_focus_icon;
      ImageView trainingFocusIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingFocusIcon == null) {
        break missingId;
      }

      id = R.id.training_focus_label;
      TextView trainingFocusLabel = ViewBindings.findChildViewById(rootView, id);
      if (trainingFocusLabel == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all nine children are found. At that point, a wrong
      // root type throws ClassCastException instead of the missing-ID error.
      return new TrainingProfileFragmentBinding((LinearLayout) rootView, sectionTrainingDuration,
          sectionTrainingFocus, trainingDurationButton, trainingDurationDescription,
          trainingDurationIcon, trainingFocusButton, trainingFocusDescription, trainingFocusIcon,
          trainingFocusLabel);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
