/*
 * Describes the navigation actions available from the custom workout list. The static method
 * builds an export action that carries one WorkoutArgument in a map. The Navigation library then
 * reads getActionId for the destination and getArguments for the Bundle passed to it. The plan
 * action is delegated to TrainingDetailNavigationDirections.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class CustomWorkoutListFragmentDirections {
  private CustomWorkoutListFragmentDirections() {
  }

  @NonNull
  public static ActionCustomWorkoutListToExportCustomWorkout actionCustomWorkoutListToExportCustomWorkout(
      @NonNull WorkoutArgument workoutArg) {
    return new ActionCustomWorkoutListToExportCustomWorkout(workoutArg);
  }

  @NonNull
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(@NonNull String id) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(id);
  }

  public static class ActionCustomWorkoutListToExportCustomWorkout implements NavDirections {
    /**
     * Holds the argument under the key "workoutArg"; getArguments, getWorkoutArg, equals and
     * hashCode all read through this key.
     */
    private final HashMap arguments = new HashMap();

    private ActionCustomWorkoutListToExportCustomWorkout(@NonNull WorkoutArgument workoutArg) {
      // Checked at runtime because the annotation alone does not stop a null from Java callers, so
      // a null fails here rather than later when the Bundle is built.
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    @NonNull
    public ActionCustomWorkoutListToExportCustomWorkout setWorkoutArg(@NonNull WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("workoutArg")) {
        WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
        // Chooses how to store the value. It is stored as a parcelable if the type implements
        // Parcelable, otherwise as a serializable if it implements Serializable, otherwise an
        // exception is thrown. A null value also takes the parcelable branch.
        if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
          __result.putParcelable("workoutArg", Parcelable.class.cast(workoutArg));
        } else if (Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
          __result.putSerializable("workoutArg", Serializable.class.cast(workoutArg));
        } else {
          throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public WorkoutArgument getWorkoutArg() {
      // Can return null only if the key were absent, which the constructor and setter prevent
      // because both always put a non-null value.
      return (WorkoutArgument) arguments.get("workoutArg");
    }

    @Override
    public int getActionId() {
      return R.id.action_customWorkoutList_to_exportCustomWorkout;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCustomWorkoutListToExportCustomWorkout that = (ActionCustomWorkoutListToExportCustomWorkout) object;
      // Two actions are equal when both hold or both lack the key, when their arguments are equal
      // by equals or both null, and when their action ids match.
      if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
        return false;
      }
      if (getWorkoutArg() != null ? !getWorkoutArg().equals(that.getWorkoutArg()) : that.getWorkoutArg() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the argument hash (zero for null) and the action id with multiplier 31; e.g. an
      // argument hash of 5 and an id of 7 give (31+5)*31+7 = 1123.
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomWorkoutListToExportCustomWorkout(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }
  }
}
