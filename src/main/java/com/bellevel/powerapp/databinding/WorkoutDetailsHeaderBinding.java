/*
 * Binds the workout details header, a LinearLayout root holding a title and an intro text view.
 * inflate builds the tree from the layout resource, adds it to parent only when asked, and passes
 * the inflated root to bind, which finds both text views by ID or throws naming the first one
 * missing.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class WorkoutDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView workoutIntro;

  @NonNull
  public final TextView workoutTitle;

  private WorkoutDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView workoutIntro, @NonNull TextView workoutTitle) {
    this.rootView = rootView;
    this.workoutIntro = workoutIntro;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the new root rather than parent; the manual addView
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.workout_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.workout_intro;
      TextView workoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (workoutIntro == null) {
        break missingId;
      }

      id = R.id.workout_title;
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      return new WorkoutDetailsHeaderBinding((LinearLayout) rootView, workoutIntro, workoutTitle);
    }
    // Reached after a break with id still set: if workout_intro exists but workout_title does not,
    // the exception names workout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
