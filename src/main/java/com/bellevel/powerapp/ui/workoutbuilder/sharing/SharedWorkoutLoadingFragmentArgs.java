/*
 * Holds the single required navigation argument for the shared workout loading screen, a
 * WorkoutArgument under the key "workoutArg", and converts it between Bundle, SavedStateHandle and
 * typed form. Values live in an untyped HashMap keyed by argument name, and every reader casts
 * them back. fromBundle and fromSavedStateHandle validate on the way in, the to-methods write back
 * out, and Builder assembles or edits a copy. Equality and hashing use the argument's presence and
 * value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class SharedWorkoutLoadingFragmentArgs implements NavArgs {
  /**
   * Empty only while the no-argument constructor's result is being filled; every public entry
   * point puts a non-null workoutArg here or throws before returning.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SharedWorkoutLoadingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SharedWorkoutLoadingFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SharedWorkoutLoadingFragmentArgs fromBundle(Bundle bundle) {
    SharedWorkoutLoadingFragmentArgs __result = new SharedWorkoutLoadingFragmentArgs();
    // The class loader must be set before reading, so the Bundle can unmarshal the app's
    // WorkoutArgument class instead of failing on an unknown type.
    bundle.setClassLoader(SharedWorkoutLoadingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("workoutArg")) {
      // Checks the declared type, not the value: a type that is neither Parcelable nor
      // Serializable could not have been stored in a Bundle, so reading fails fast.
      if (!Parcelable.class.isAssignableFrom(WorkoutArgument.class) && !Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
        throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      WorkoutArgument workoutArg;
      // A present key holding null is rejected below, while a missing key is rejected in the else
      // branch; both raise IllegalArgumentException.
      workoutArg = (WorkoutArgument) bundle.get("workoutArg");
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
  public static SharedWorkoutLoadingFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    SharedWorkoutLoadingFragmentArgs __result = new SharedWorkoutLoadingFragmentArgs();
    // Same missing and null rules as fromBundle, but no class loader is set and no type check is
    // made here.
    if (savedStateHandle.contains("workoutArg")) {
      WorkoutArgument workoutArg;
      workoutArg = savedStateHandle.get("workoutArg");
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
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
      // Null also takes the Parcelable branch, where casting null succeeds whatever the type. A
      // non-null value goes to putSerializable only when the type is Serializable but not
      // Parcelable.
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
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("workoutArg")) {
      WorkoutArgument workoutArg = (WorkoutArgument) arguments.get("workoutArg");
      if (Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SharedWorkoutLoadingFragmentArgs that = (SharedWorkoutLoadingFragmentArgs) object;
    // Comparing presence first keeps an absent key distinct from a stored value, even though
    // getWorkoutArg returns null when the key is absent.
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
    int result = 1;
    // Example: a workoutArg hash of 7 gives 31 * 1 + 7 = 38; an absent argument gives 31.
    result = 31 * result + (getWorkoutArg() != null ? getWorkoutArg().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SharedWorkoutLoadingFragmentArgs{"
        + "workoutArg=" + getWorkoutArg()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(WorkoutArgument workoutArg) {
      if (workoutArg == null) {
        throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workoutArg", workoutArg);
    }

    public Builder(SharedWorkoutLoadingFragmentArgs original) {
      // Copies the original's entries, so setting values on this Builder leaves the original
      // unchanged; the WorkoutArgument objects themselves are shared.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public SharedWorkoutLoadingFragmentArgs build() {
      SharedWorkoutLoadingFragmentArgs result = new SharedWorkoutLoadingFragmentArgs(arguments);
      return result;
    }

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
