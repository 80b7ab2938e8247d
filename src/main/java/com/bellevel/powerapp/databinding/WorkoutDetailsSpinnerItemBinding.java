/*
 * Binds the workout spinner item layout, whose only view is its TextView root, exposed both
 * through getRoot and as workoutDetailsSpinnerItemText. inflate and bind work as in the dropdown
 * item binding, differing only in the layout resource inflated.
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

public final class WorkoutDetailsSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView workoutDetailsSpinnerItemText;

  private WorkoutDetailsSpinnerItemBinding(@NonNull TextView rootView,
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
  public static WorkoutDetailsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the new TextView rather than parent, which bind
    // needs for its casts.
    View root = inflater.inflate(R.layout.workout_details_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailsSpinnerItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts and produce a binding of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView workoutDetailsSpinnerItemText = (TextView) rootView;

    return new WorkoutDetailsSpinnerItemBinding((TextView) rootView, workoutDetailsSpinnerItemText
        );
  }
}
