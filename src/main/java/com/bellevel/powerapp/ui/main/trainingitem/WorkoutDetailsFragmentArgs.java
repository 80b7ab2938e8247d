/*
 * Carries the single required navigation argument, a WorkoutArgument stored under the key
 * "workoutArg", between a Bundle or SavedStateHandle and typed code. fromBundle and
 * fromSavedStateHandle read and validate the key, toBundle and toSavedStateHandle write it back,
 * and the Builder creates or copies instances; all of them share one untyped HashMap keyed by the
 * argument name. Reading rejects a missing or null value, so an instance obtained from the read
 * methods or the Builder always holds a non-null workoutArg.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("nullness")
public class WorkoutDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map shared by all accessors; equals, hashCode and the write methods look values up by the
   * literal key, so renaming the key in one place alone would silently drop the argument.
   */
  private final HashMap arguments = new HashMap();

  private WorkoutDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private WorkoutDetailsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries so that a Builder changed after build does not alter the built instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static WorkoutDetailsFragmentArgs fromBundle(Bundle bundle) {
    WorkoutDetailsFragmentArgs __result = new WorkoutDetailsFragmentArgs();
    // Sets the class loader before reading so the stored WorkoutArgument can be unmarshalled with
    // the app's classes.
    bundle.setClassLoader(WorkoutDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("workoutArg")) {
      // Checks the declared type, not the value; since WorkoutArgument is fixed here, the check
      // has the same outcome on every call.
      if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
        WorkoutArgument workoutArg = (WorkoutArgument) bundle.get("workoutArg");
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

  @SuppressWarnings("unchecked")
  public static WorkoutDetailsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    WorkoutDetailsFragmentArgs __result = new WorkoutDetailsFragmentArgs();
    if (savedStateHandle.contains("workoutArg")) {
      // SavedStateHandle values are not type-checked here; the assignment casts the stored object
      // to WorkoutArgument.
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

  @SuppressWarnings("unchecked")
  public WorkoutArgument getWorkoutArg() {
    return (WorkoutArgument) arguments.get("workoutArg");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key yields an empty Bundle rather than an error.
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
   // A null value also takes the Parcelable branch, so putParcelable stores null; otherwise
   // Parcelable wins over Serializable when both apply.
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
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
   if(Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
      __result.set("workoutArg", (Parcelable) Parcelable.class.cast(workoutArg));
   } else if(Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
      __result.set("workoutArg", (Serializable) Serializable.class.cast(workoutArg));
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
    WorkoutDetailsFragmentArgs that = (WorkoutDetailsFragmentArgs) object;
    if (arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
      return false;
    }
    // Compares by value equality of the WorkoutArgument, so two separately built instances with
    // equal arguments are equal.
    if (getWorkoutArg() != null ? !getWorkoutArg().equals(that.getWorkoutArg()) : that.getWorkoutArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the 31-multiplier scheme over one field: with a null argument the result is 31*1+0 =
    // 31.
    result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WorkoutDetailsFragmentArgs{"
        + "workoutArg=" + getWorkoutArg()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so edits made through this builder never
     * touch original.
     */
    public Builder(WorkoutDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    public WorkoutDetailsFragmentArgs build() {
      WorkoutDetailsFragmentArgs result = new WorkoutDetailsFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces any earlier value and returns this for chaining; null is rejected just as in the
     * constructor.
     */
    public Builder setWorkoutArg(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
      return this;
    }

    @SuppressWarnings("unchecked")
    public WorkoutArgument getWorkoutArg() {
      return (WorkoutArgument) arguments.get("workoutArg");
    }
  }
}
