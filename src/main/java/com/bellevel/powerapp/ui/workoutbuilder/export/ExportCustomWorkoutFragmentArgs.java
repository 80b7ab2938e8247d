/*
 * Holds one required navigation argument, a WorkoutArgument stored under the key "workoutArg", and
 * moves it between a Bundle, a SavedStateHandle and this object. fromBundle and
 * fromSavedStateHandle read and check the value, and toBundle and toSavedStateHandle write it back
 * out. The Builder assembles an instance from a value given in code. All of these share the raw
 * map keyed by argument name, and every entry point rejects a missing or null value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class ExportCustomWorkoutFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Only "workoutArg" is ever put here, so every getter casts
   * on read.
   */
  private final HashMap arguments = new HashMap();

  private ExportCustomWorkoutFragmentArgs() {
  }

  /**
   * Copies the entries so later changes to the Builder's own map do not reach this instance. The
   * WorkoutArgument object itself is shared, not copied.
   */
  private ExportCustomWorkoutFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExportCustomWorkoutFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ExportCustomWorkoutFragmentArgs __result = new ExportCustomWorkoutFragmentArgs();
    // Setting the class loader lets the bundle unparcel WorkoutArgument, an app class, when
    // bundle.get reads it.
    bundle.setClassLoader(ExportCustomWorkoutFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("workoutArg")) {
      // The test depends only on the class, not on the value, so it picks the same branch on every
      // call. A type that is neither Parcelable nor Serializable fails here with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
        WorkoutArgument workoutArg = (WorkoutArgument) bundle.get("workoutArg");
        // A key that is present but holds null is rejected just like a missing key, so an instance
        // built here never returns null from getWorkoutArg.
        if (workoutArg == null) {
          throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("workoutArg", workoutArg);
      } else {
        throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"workoutArg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExportCustomWorkoutFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ExportCustomWorkoutFragmentArgs __result = new ExportCustomWorkoutFragmentArgs();
    // Unlike fromBundle, this needs no class loader and no type check, because the handle already
    // holds the object and get casts it through the assignment.
    if (savedStateHandle.contains("workoutArg")) {
      WorkoutArgument workoutArg = savedStateHandle.get("workoutArg");
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("workoutArg", workoutArg);
    } else {
      throw new IllegalArgumentException("Required argument \"workoutArg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * This returns null only if the map lacks the key, and neither the factories nor the Builder
   * allow that.
   */
  @NonNull
  public WorkoutArgument getWorkoutArg() {
    return (WorkoutArgument) arguments.get("workoutArg");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
      // Parcelable wins over Serializable when the type is both. A null value also takes this
      // branch, where casting null succeeds and the bundle stores null.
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
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
      if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
        // Uses the same branch order as toBundle, so both containers hold the value in the same
        // form.
        __result.set("workoutArg", Parcelable.class.cast(workoutArg));
      } else if (Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
        __result.set("workoutArg", Serializable.class.cast(workoutArg));
      } else {
        throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ExportCustomWorkoutFragmentArgs that = (ExportCustomWorkoutFragmentArgs) object;
    // Presence is compared first, so an instance without the key is not equal to one that holds
    // the key with a null value.
    if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
      return false;
    }
    if (getWorkoutArg() != null ? !getWorkoutArg().equals(that.getWorkoutArg()) : that.getWorkoutArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // For a value with hash h this gives 31 + h, and 31 when there is no value. It agrees with
    // equals, which compares only this one argument.
    __result = 31 * __result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
    return __result;
  }

  @Override
  public String toString() {
    return "ExportCustomWorkoutFragmentArgs{"
        + "workoutArg=" + getWorkoutArg()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so one value can be changed without
     * touching the original.
     */
    public Builder(@NonNull ExportCustomWorkoutFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Building from scratch requires the value up front, so build always finds "workoutArg" set.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    @NonNull
    public ExportCustomWorkoutFragmentArgs build() {
      // Each call makes a new instance with its own copy of the map, so the same Builder can be
      // reused after building.
      ExportCustomWorkoutFragmentArgs result = new ExportCustomWorkoutFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setWorkoutArg(@NonNull WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public WorkoutArgument getWorkoutArg() {
      return (WorkoutArgument) arguments.get("workoutArg");
    }
  }
}
