/*
 * Builds the navigation actions that leave the shared workout loading screen. One goes to the
 * details destination carrying a WorkoutArgument, and one global action is reused from
 * TrainingDetailNavigationDirections. ActionSharedSplashToDetails keeps its argument in a
 * name-keyed HashMap, rejects null in the constructor and in the setter, and turns the map into a
 * Bundle when getArguments is called. Its action id is fixed, so equality and hashing vary only
 * with the workout argument.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class SharedWorkoutLoadingFragmentDirections {
  private SharedWorkoutLoadingFragmentDirections() {
  }

  public static ActionSharedSplashToDetails actionSharedSplashToDetails(
      WorkoutArgument workoutArg) {
    return new ActionSharedSplashToDetails(workoutArg);
  }

  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      String concept) {
    // Delegates instead of building its own action, so this screen returns the same action type
    // that TrainingDetailNavigationDirections produces.
    return TrainingDetailNavigationDirections.globalPlanNavigation(concept);
  }

  public static class ActionSharedSplashToDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSharedSplashToDetails(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    @SuppressWarnings("unchecked")
    public ActionSharedSplashToDetails setWorkoutArg(WorkoutArgument workoutArg) {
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
        // The branch is chosen by WorkoutArgument's declared type; because the constructor and
        // setter both reject null, the null case is never reached through this class.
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

    @SuppressWarnings("unchecked")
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
      ActionSharedSplashToDetails that = (ActionSharedSplashToDetails) object;
      if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
        return false;
      }
      if (getWorkoutArg() != null ? !getWorkoutArg().equals(that.getWorkoutArg()) : that.getWorkoutArg() != null) {
        return false;
      }
      // The id is constant for this class, so this check never fails after the getClass test; it
      // mirrors the id term in hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      // Example: a workoutArg hash of 5 gives 31 * 1 + 5 = 36, then 36 * 31 = 1116, plus the
      // action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSharedSplashToDetails(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_shared_splash_to_details;
    }
  }
}
