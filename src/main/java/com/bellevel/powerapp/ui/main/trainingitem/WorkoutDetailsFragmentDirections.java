/*
 * Builds the navigation actions that leave the workout details screen: one to another workout
 * carrying a WorkoutArgument, one to a plan carrying a plan id string, and a pass-through to the
 * shared global plan action. Each action object stores its arguments in a raw HashMap, rejects
 * null values on construction and in setters, turns them into a Bundle in getArguments, and
 * reports a fixed resource id from getActionId. equals and hashCode include both the arguments and
 * the action id, so actions compare by value.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class WorkoutDetailsFragmentDirections {
  /**
   * Private constructor, so only the static factory methods produce actions.
   */
  private WorkoutDetailsFragmentDirections() {
  }

  public static ActionWorkoutToWorkout actionWorkoutToWorkout(WorkoutArgument workoutArg) {
    return new ActionWorkoutToWorkout(workoutArg);
  }

  public static ActionWorkoutToPlan actionWorkoutToPlan(String planId) {
    return new ActionWorkoutToPlan(planId);
  }

  /**
   * Delegates to TrainingDetailNavigationDirections so this screen exposes the global action under
   * its own directions type.
   */
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      String planId) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(planId);
  }

  public static class ActionWorkoutToWorkout implements NavDirections {
    /**
     * Holds the workoutArg entry; the private constructor always puts it, so getArguments never
     * returns an empty Bundle for instances made through actionWorkoutToWorkout.
     */
    private final HashMap arguments = new HashMap();

    private ActionWorkoutToWorkout(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    @SuppressWarnings("unchecked")
    public ActionWorkoutToWorkout setWorkoutArg(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("workoutArg")) {
        WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
     // Picks the Bundle writer from the declared type; a null value would go through
     // putParcelable, though the null checks above keep that from arising.
     if(Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
        __result.putParcelable("workoutArg", (Parcelable) Parcelable.class.cast(workoutArg));
     } else if(Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
        __result.putSerializable("workoutArg", (Serializable) Serializable.class.cast(workoutArg));
     } else {
          throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public WorkoutArgument getWorkoutArg() {
      return (WorkoutArgument) arguments.get("workoutArg");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWorkoutToWorkout that = (ActionWorkoutToWorkout) object;
      if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
        return false;
      }
      if (getWorkoutArg() != null ? !getWorkoutArg().equals(that.getWorkoutArg()) : that.getWorkoutArg() != null) {
        return false;
      }
      // Action ids are constant per class, so after the getClass check this comparison matches for
      // same-class objects.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      // Folds the action id in after the argument: result = 31 * (31 + argHash) + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWorkoutToWorkout(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id identifies this action in the navigation graph and also takes part in
      // equality.
      return R.id.action_workout_to_workout;
    }
  }

  public static class ActionWorkoutToPlan implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionWorkoutToPlan(String planId) {
      // Rejects null at construction so every instance starts with a plan id.
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
    }

    @SuppressWarnings("unchecked")
    public ActionWorkoutToPlan setPlanId(String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("planId")) {
        String planId = (String) arguments.get("planId");
        // Written with putString under the "planId" key; a String needs no Parcelable or
        // Serializable branching.
        __result.putString("planId", planId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getPlanId() {
      return (String) arguments.get("planId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWorkoutToPlan that = (ActionWorkoutToPlan) object;
      if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
        return false;
      }
      if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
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
      // Mixes the plan id's string hash with the action id the same way as ActionWorkoutToWorkout.
      result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWorkoutToPlan(actionId=" + getActionId() + "){"
          + "planId=" + getPlanId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_workout_to_plan;
    }
  }
}
