/*
 * Binds a spinner dropdown item layout whose root is itself the single TextView, so the root and
 * workoutDetailsSpinnerItemText are the same object. inflate builds the view, adds it to parent
 * only on request, and hands it to bind, which needs no ID lookup.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class WorkoutDetailsSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView workoutDetailsSpinnerItemText;

  private WorkoutDetailsSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView workoutDetailsSpinnerItemText) {
    this.rootView = rootView;
    this.workoutDetailsSpinnerItemText = workoutDetailsSpinnerItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailsSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailsSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_details_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailsSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here, before a binding exists.
    TextView workoutDetailsSpinnerItemText = (TextView) rootView;

    return new WorkoutDetailsSpinnerDropdownItemBinding((TextView) rootView,
        workoutDetailsSpinnerItemText);
  }
}
