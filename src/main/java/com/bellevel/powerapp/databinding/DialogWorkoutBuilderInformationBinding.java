/*
 * Gives typed access to the seven named children of the dialog_workout_builder_information layout:
 * a close button, a logo image, a title, two description texts and two plain views. inflate
 * creates the layout detached, optionally attaches it, and delegates to bind. bind finds each
 * child below the root and only then casts the root to ConstraintLayout. Callers read the public
 * final fields directly, and an instance cannot be rebound.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class DialogWorkoutBuilderInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView descriptionBold;

  @NonNull
  public final TextView descriptionLight;

  /**
   * Typed only as View, so bind requires just that a view with this ID exists. Widget-specific
   * methods need a cast by the caller.
   */
  @NonNull
  public final View errorTextArea;

  @NonNull
  public final ImageView logoWorkoutBuilder;

  /**
   * Also a plain View, checked for presence only.
   */
  @NonNull
  public final View spacerBottom;

  @NonNull
  public final TextView title;

  private DialogWorkoutBuilderInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close, @NonNull TextView descriptionBold,
      @NonNull TextView descriptionLight, @NonNull View errorTextArea,
      @NonNull ImageView logoWorkoutBuilder, @NonNull View spacerBottom, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.descriptionBold = descriptionBold;
    this.descriptionLight = descriptionLight;
    this.errorTextArea = errorTextArea;
    this.logoWorkoutBuilder = logoWorkoutBuilder;
    this.spacerBottom = spacerBottom;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutBuilderInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no parent layout params and is not yet in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutBuilderInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that inflate returns the new root rather than the parent; any
    // attaching happens just below.
    View root = inflater.inflate(R.layout.dialog_workout_builder_information, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutBuilderInformationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.close;
      // The result is typed by this assignment. A view with this ID that is not an ImageButton
      // throws ClassCastException instead of taking the missing-ID path.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description_bold;
      TextView descriptionBold = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBold == null) {
        break missingId;
      }

      id = R.id.description_light;
      TextView descriptionLight = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLight == null) {
        break missingId;
      }

      id = R.id.error_text_area;
      View errorTextArea = ViewBindings.findChildViewById(rootView, id);
      if (errorTextArea == null) {
        break missingId;
      }

      id = R.id.logo_workout_builder;
      ImageView logoWorkoutBuilder = ViewBindings.findChildViewById(rootView, id);
      if (logoWorkoutBuilder == null) {
        break missingId;
      }

      id = R.id.spacer_bottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogWorkoutBuilderInformationBinding((ConstraintLayout) rootView, close,
          descriptionBold, descriptionLight, errorTextArea, logoWorkoutBuilder, spacerBottom,
          title);
    }
    // id is the ID whose lookup returned null, since only a break reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
