/*
 * Builds the navigation actions that leave the plan details screen: one that opens another plan by
 * id, and one that opens a workout carrying a WorkoutArgument. A third factory passes through to
 * the global plan action defined in TrainingDetailNavigationDirections. Each action keeps its
 * argument in a map under the argument name and reports a fixed R.id action id. When navigation
 * asks for them, getArguments turns the map into a Bundle. Constructors and setters reject null,
 * and equality and hashing cover both the argument and the action id.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class PlanDetailsFragmentDirections {
  /**
   * No instances are made; only the static factories are used.
   */
  private PlanDetailsFragmentDirections() {
  }

  @NonNull
  @CheckResult
  public static ActionPlanToPlan actionPlanToPlan(@NonNull String planId) {
    return new ActionPlanToPlan(planId);
  }

  @NonNull
  @CheckResult
  public static ActionPlanToWorkout actionPlanToWorkout(@NonNull WorkoutArgument workoutArg) {
    return new ActionPlanToWorkout(workoutArg);
  }

  @NonNull
  @CheckResult
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      @NonNull String planId) {
    // Forwards to TrainingDetailNavigationDirections, so the global plan action is defined in one
    // place.
    return TrainingDetailNavigationDirections.globalPlanNavigation(planId);
  }

  @Keep
  public static class ActionPlanToPlan implements NavDirections {
    /**
     * Holds "planId". The constructor and setPlanId are its only writers, and both reject null.
     */
    private final HashMap arguments = new HashMap();

    @Keep
    private ActionPlanToPlan(@NonNull String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
    }

    @Keep
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPlanToPlan setPlanId(@NonNull String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      // Mutates this action and returns it, so setter calls can be chained before the action is
      // used.
      this.arguments.put("planId", planId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("planId")) {
        String planId = (String) arguments.get("planId");
        __result.putString("planId", planId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed for each class; equals and hashCode include it alongside the argument.
      return R.id.action_plan_to_plan;
    }

    @SuppressWarnings("unchecked")
    @Keep
    @NonNull
    public String getPlanId() {
      return (String) arguments.get("planId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPlanToPlan that = (ActionPlanToPlan) object;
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
      result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
      // Worked example: with plan id hash h and action id a, the result goes 1, then 31 + h, then
      // 31 * (31 + h) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlanToPlan(actionId=" + getActionId() + "){"
          + "planId=" + getPlanId()
          + "}";
    }
  }

  @Keep
  public static class ActionPlanToWorkout implements NavDirections {
    private final HashMap arguments = new HashMap();

    @Keep
    private ActionPlanToWorkout(@NonNull WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      // The reference is stored as given, so later changes to that WorkoutArgument object show up
      // in getWorkoutArg and in any Bundle built afterwards.
      this.arguments.put("workoutArg", workoutArg);
    }

    @Keep
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPlanToWorkout setWorkoutArg(@NonNull WorkoutArgument workoutArg) {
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
        // The Bundle method is chosen from WorkoutArgument's type at run time. A Parcelable type,
        // or a null value, goes through putParcelable; otherwise a Serializable type goes through
        // putSerializable, and any other type makes getArguments throw
        // UnsupportedOperationException. Parcelable.class.cast(null) returns null, so the null
        // branch stores a null entry.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_plan_to_workout;
    }

    @SuppressWarnings("unchecked")
    @Keep
    @NonNull
    public WorkoutArgument getWorkoutArg() {
      return (WorkoutArgument) arguments.get("workoutArg");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPlanToWorkout that = (ActionPlanToWorkout) object;
      if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
        return false;
      }
      // Relies on WorkoutArgument.equals, so two actions match only when that type's equals says
      // their arguments match.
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
      // Same hash shape as ActionPlanToPlan: 31 * (31 + argument hash) + action id, with 0 in
      // place of a null argument's hash.
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlanToWorkout(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }
  }
}
