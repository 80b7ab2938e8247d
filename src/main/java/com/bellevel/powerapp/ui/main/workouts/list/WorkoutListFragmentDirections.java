/*
 * Builds the navigation requests that leave the workout list: each static method returns a
 * NavDirections whose action id picks the destination and whose Bundle carries its arguments.
 * ActionWorkoutsToWorkout and ShowTooltipDialog each keep one required argument in a map, reject
 * null in both the constructor and the setter, and turn the argument into a Bundle on demand. The
 * splash action carries no arguments, and globalPlanNavigation delegates to
 * TrainingDetailNavigationDirections. The two argument classes compare by argument value and
 * action id, so equal requests hash alike.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class WorkoutListFragmentDirections {
  private WorkoutListFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException when workoutArg is null, through the private constructor.
   */
  public static ActionWorkoutsToWorkout actionWorkoutsToWorkout(WorkoutArgument workoutArg) {
    return new ActionWorkoutsToWorkout(workoutArg);
  }

  /**
   * No arguments are needed, so a plain ActionOnlyNavDirections holding just the action id is
   * enough.
   */
  public static NavDirections actionWorkoutListFragmentToCustomWorkoutSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_workout_list_fragment_to_customWorkoutSplashFragment);
  }

  public static ShowTooltipDialog showTooltipDialog(
      TooltipDialogInfo tooltipDialog) {
    return new ShowTooltipDialog(tooltipDialog);
  }

  /**
   * Only forwards the id, so the returned type and any null handling come from
   * TrainingDetailNavigationDirections.
   */
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      String id) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(id);
  }

  public static class ActionWorkoutsToWorkout implements NavDirections {
    /**
     * Raw map from argument name to value; the same key string is used for the map entry and for
     * the Bundle entry written by getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionWorkoutsToWorkout(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
              throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
          }
      this.arguments.put("workoutArg", workoutArg);
    }

    /**
     * Replaces the stored argument and returns this so calls can be chained; null is rejected just
     * as in the constructor.
     */
    public ActionWorkoutsToWorkout setWorkoutArg(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
              throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
          }
      this.arguments.put("workoutArg", workoutArg);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("workoutArg")) {
        WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
        // The check uses the declared class WorkoutArgument, not the runtime object, so the choice
        // between putParcelable and putSerializable is the same on every call. A null value takes
        // the Parcelable branch, though the null checks in the constructor and setter keep it from
        // reaching here through this class's own methods.
        if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
          __outBundle.putParcelable("workoutArg", (Parcelable) Parcelable.class.cast(workoutArg));
        } else if (Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
          __outBundle.putSerializable("workoutArg", (Serializable) Serializable.class.cast(workoutArg));
        } else {
          // Reached only if WorkoutArgument implements neither interface, which would make every
          // call fail with UnsupportedOperationException.
          throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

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
      ActionWorkoutsToWorkout that = (ActionWorkoutsToWorkout) object;
      // Key presence is compared first; the values are then compared with null equal only to null,
      // and finally the action ids.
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
      // Example: a workoutArg hash of 5 and an action id of 100 give 31 * (31 * 1 + 5) + 100 =
      // 1216; a null argument contributes 0 instead of its hash.
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWorkoutsToWorkout(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_workouts_to_workout;
    }
  }

  /**
   * Same layout and null rules as ActionWorkoutsToWorkout, keyed by tooltipDialog and tied to the
   * show_tooltip_dialog action.
   */
  public static class ShowTooltipDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowTooltipDialog(TooltipDialogInfo tooltipDialog) {
      if (tooltipDialog == null) {
              throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
          }
      this.arguments.put("tooltipDialog", tooltipDialog);
    }

    public ShowTooltipDialog setTooltipDialog(TooltipDialogInfo tooltipDialog) {
      if (tooltipDialog == null) {
              throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
          }
      this.arguments.put("tooltipDialog", tooltipDialog);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("tooltipDialog")) {
        TooltipDialogInfo tooltipDialog = (TooltipDialogInfo) arguments.get("tooltipDialog");
        // As above, the branch is chosen from the declared TooltipDialogInfo class; if it
        // implemented neither Parcelable nor Serializable, every call would throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(TooltipDialogInfo.class) || tooltipDialog == null) {
          __outBundle.putParcelable("tooltipDialog", (Parcelable) Parcelable.class.cast(tooltipDialog));
        } else if (Serializable.class.isAssignableFrom(TooltipDialogInfo.class)) {
          __outBundle.putSerializable("tooltipDialog", (Serializable) Serializable.class.cast(tooltipDialog));
        } else {
          throw new UnsupportedOperationException(TooltipDialogInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    public TooltipDialogInfo getTooltipDialog() {
      return (TooltipDialogInfo) arguments.get("tooltipDialog");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowTooltipDialog that = (ShowTooltipDialog) object;
      if (arguments.containsKey("tooltipDialog") != that.arguments.containsKey("tooltipDialog")) {
        return false;
      }
      if (getTooltipDialog() != null ? !getTooltipDialog().equals(that.getTooltipDialog()) : that.getTooltipDialog() != null) {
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
      // Same 31-based combination as the workout action, so hashCode agrees with equals, which
      // compares the same two values.
      result = 31 * result + (getTooltipDialog() != null ? getTooltipDialog().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowTooltipDialog(actionId=" + getActionId() + "){"
          + "tooltipDialog=" + getTooltipDialog()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.show_tooltip_dialog;
    }
  }
}
