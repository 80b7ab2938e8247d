/*
 * Holds the views of a workout list row laid out in a ConstraintLayout: a title, a description and
 * a training focus icon. Both inflate overloads feed the freshly inflated layout into bind. bind
 * finds the three children by ID in the order description, title, icon, and fails on the first one
 * that is absent. The result is a holder whose fields are final.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ListItemWorkoutDecoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trainingFocusIcon;

  private ListItemWorkoutDecoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView title,
      @NonNull ImageView trainingFocusIcon) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.trainingFocusIcon = trainingFocusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkoutDecoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkoutDecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because attaching happens through
    // parent.addView rather than through the inflater.
    View root = inflater.inflate(R.layout.list_item_workout_deco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkoutDecoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because the break skips the return, reaching the code after this block means one lookup
    // failed, and id still holds that lookup's ID. For example, a missing title leaves id equal to
    // R.id.title, and the message names that resource.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.training_focus_icon;
      ImageView trainingFocusIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingFocusIcon == null) {
        break missingId;
      }

      return new ListItemWorkoutDecoBinding((ConstraintLayout) rootView, description, title,
          trainingFocusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
