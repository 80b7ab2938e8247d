/*
 * Carries the one required string argument, planId, for the plan details screen in a map keyed by
 * argument name, and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle both demand the key and a non-null value, throwing IllegalArgumentException
 * otherwise, while toBundle and toSavedStateHandle write it back under the same key. Builder
 * starts from a plan id or an existing instance and lets the id be replaced. Its build() copies
 * the builder's map into a new instance.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@Keep
public class PlanDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Every public way of making an instance stores a non-null
   * String under "planId", and getPlanId and the conversion methods rely on that.
   */
  private final HashMap arguments = new HashMap();

  private PlanDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PlanDetailsFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so a later setPlanId on the builder does not change instances it
    // has already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PlanDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PlanDetailsFragmentArgs __result = new PlanDetailsFragmentArgs();
    bundle.setClassLoader(PlanDetailsFragmentArgs.class.getClassLoader());
    // Presence and value are checked separately: a missing key and a key mapped to null both
    // throw, each with its own message.
    if (bundle.containsKey("planId")) {
      String planId;
      planId = bundle.getString("planId");
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("planId", planId);
    } else {
      throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @Keep
  public static PlanDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PlanDetailsFragmentArgs __result = new PlanDetailsFragmentArgs();
    if (savedStateHandle.contains("planId")) {
      String planId;
      // The generic get is cast to String at this assignment, so a non-String stored under
      // "planId" fails with ClassCastException before the null check runs.
      planId = savedStateHandle.get("planId");
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("planId", planId);
    } else {
      throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPlanId() {
    return (String) arguments.get("planId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Without the key, the returned Bundle is simply empty rather than holding a null entry.
    if (arguments.containsKey("planId")) {
      String planId = (String) arguments.get("planId");
      __result.putString("planId", planId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Keep
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("planId")) {
      String planId = (String) arguments.get("planId");
      __result.set("planId", planId);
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
    PlanDetailsFragmentArgs that = (PlanDetailsFragmentArgs) object;
    // Key presence is compared first, then the values, with null handled on either side.
    if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
      return false;
    }
    if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the id's hash, or just 31 for a null id, so equal ids always give equal
    // hashes.
    result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlanDetailsFragmentArgs{"
        + "planId=" + getPlanId()
        + "}";
  }

  @Keep
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PlanDetailsFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @Keep
    public Builder(@NonNull String planId) {
      // @NonNull is not enforced at run time, so a null id is rejected here explicitly.
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
    }

    @NonNull
    @Keep
    public PlanDetailsFragmentArgs build() {
      PlanDetailsFragmentArgs result = new PlanDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @Keep
    public Builder setPlanId(@NonNull String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Keep
    public String getPlanId() {
      return (String) arguments.get("planId");
    }
  }
}
