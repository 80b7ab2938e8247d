/*
 * Builds the NavDirections used to leave the workout category list. Each action that carries an
 * argument keeps it in a private map under its argument name, rejects null in its constructor and
 * setter, and turns the map into a Bundle only when getArguments is called. The custom workout
 * splash action carries no arguments, and the plan route is taken from
 * TrainingDetailNavigationDirections. Equality and hash codes use both the argument and the action
 * id.
 */
package com.bellevel.powerapp.ui.main.workouts.category;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions available from the workout categories: a category's workouts, the custom
 * workout splash and a shared workout.
 */
public class WorkoutCategoryListFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private WorkoutCategoryListFragmentDirections() {
  }

  public static ActionCategoriesToWorkouts actionCategoriesToWorkouts(Category category) {
    return new ActionCategoriesToWorkouts(category);
  }

  /**
   * This action carries only the destination id; its argument bundle is empty.
   */
  public static NavDirections actionWorkoutCategoriesFragmentToCustomWorkoutSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_workoutCategoriesFragment_to_customWorkoutSplashFragment);
  }

  public static ActionWorkoutCategoriesFragmentToSharedWorkout actionWorkoutCategoriesFragmentToSharedWorkout(
      WorkoutArgument workoutArg) {
    return new ActionWorkoutCategoriesFragmentToSharedWorkout(workoutArg);
  }

  /**
   * Delegates to TrainingDetailNavigationDirections, so this screen shares that global plan route.
   */
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      String planId) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(planId);
  }

  /**
   * Carries the chosen Category to the category's workout list. The constructor and setCategory
   * both throw on null, so the map always holds a non-null category and the null branches in
   * getArguments, equals and hashCode are not reached.
   */
  public static class ActionCategoriesToWorkouts implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCategoriesToWorkouts(Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
    }

    @SuppressWarnings("unchecked")
    public ActionCategoriesToWorkouts setCategory(Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call; the map stays the source of the argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("category")) {
        Category category = (Category) arguments.get("category");
        // The class test gives the same answer on every call: a Parcelable Category goes in with
        // putParcelable, otherwise a Serializable one with putSerializable, and a type that is
        // neither throws.
        if (Parcelable.class.isAssignableFrom(Category.class) || category == null) {
          __result.putParcelable("category", Parcelable.class.cast(category));
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
          __result.putSerializable("category", Serializable.class.cast(category));
        } else {
          throw new UnsupportedOperationException(Category.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Category getCategory() {
      return (Category) arguments.get("category");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoriesToWorkouts that = (ActionCategoriesToWorkouts) object;
      // A differing key set makes the two unequal before the values are compared.
      if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
        return false;
      }
      if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
        return false;
      }
      // Both sides have the same class and getActionId returns a constant, so this check never
      // fails here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: with a category hashing to h, the result is 31 * (31 * 1 + h) + actionId, that is
      // 961 + 31h + actionId, with int overflow wrapping.
      int result = 1;
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCategoriesToWorkouts(actionId=" + getActionId() + "){"
          + "category=" + getCategory()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id of this action in the navigation graph, the same for every instance.
      return R.id.action_categories_to_workouts;
    }
  }

  /**
   * Carries a WorkoutArgument to the shared workout screen, with the same null rule as the
   * category action: its constructor and setWorkoutArg both reject null.
   */
  public static class ActionWorkoutCategoriesFragmentToSharedWorkout implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionWorkoutCategoriesFragmentToSharedWorkout(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
              throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
          }
      this.arguments.put("workoutArg", workoutArg);
    }

    /**
     * Returns this so calls can be chained; the earlier argument is replaced.
     */
    public ActionWorkoutCategoriesFragmentToSharedWorkout setWorkoutArg(WorkoutArgument workoutArg) {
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
        // Same order as for the category: Parcelable first, Serializable next, otherwise an
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
          __outBundle.putParcelable("workoutArg", (Parcelable) Parcelable.class.cast(workoutArg));
        } else if (Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
          __outBundle.putSerializable("workoutArg", (Serializable) Serializable.class.cast(workoutArg));
        } else {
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
      ActionWorkoutCategoriesFragmentToSharedWorkout that = (ActionWorkoutCategoriesFragmentToSharedWorkout) object;
      if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
        return false;
      }
      // Compares the WorkoutArgument values with equals, not by reference.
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
      // Same hash shape as the category action: 31 * (31 + h) + actionId, where h is the
      // argument's hash.
      result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWorkoutCategoriesFragmentToSharedWorkout(actionId=" + getActionId() + "){"
          + "workoutArg=" + getWorkoutArg()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class, so two instances differ only by their WorkoutArgument.
      return R.id.action_workoutCategoriesFragment_to_sharedWorkout;
    }
  }
}
