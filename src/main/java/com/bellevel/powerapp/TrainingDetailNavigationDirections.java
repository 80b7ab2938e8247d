/*
 * Builds the navigation action that takes a plan id to the plan screen. The static factory wraps
 * the id in a GlobalPlanNavigation, and the navigator reads its argument map as a Bundle through
 * getArguments, keyed "planId", along with the destination from getActionId. Equality and hashing
 * both use the plan id and the action id, so two actions for the same plan compare equal.
 */
package com.bellevel.powerapp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Global actions of the training-detail graphs (workouts and plans), which every destination's
 * Directions class in those graphs forwards to.
 */
public class TrainingDetailNavigationDirections {
  /**
   * Never instantiated; callers use only the static factory.
   */
  private TrainingDetailNavigationDirections() {
  }

  @NonNull
  public static GlobalPlanNavigation globalPlanNavigation(@NonNull String planId) {
    return new GlobalPlanNavigation(planId);
  }

  /**
   * Global action to the plan screen, declared in every graph that shows plans. Its only argument is planId, which is never null because
   * the constructor and the setter both reject null.
   */
  public static class GlobalPlanNavigation implements NavDirections {
    /**
     * Raw map from argument name to value; getArguments copies it into a new Bundle on each call.
     */
    private final HashMap arguments = new HashMap();

    private GlobalPlanNavigation(@NonNull String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("planId", planId);
    }

    @NonNull
    public GlobalPlanNavigation setPlanId(@NonNull String planId) {
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      // Replaces the earlier id and returns this so calls can chain.
      this.arguments.put("planId", planId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Without the key the Bundle stays empty, but the constructor always puts it.
      if (arguments.containsKey("planId")) {
        String planId = (String) arguments.get("planId");
        __outBundle.putString("planId", planId);
      }
      return __outBundle;
    }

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
      GlobalPlanNavigation that = (GlobalPlanNavigation) object;
      if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
        return false;
      }
      // Null-aware comparison of the ids; for example "p1" against "p1" passes on to the action id
      // check.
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
      // Starts at 1 and folds in the plan id's hash, then the action id, with multiplier 31,
      // matching what equals compares.
      result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GlobalPlanNavigation(actionId=" + getActionId() + "){"
          + "planId=" + getPlanId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.global_plan_navigation;
    }
  }
}
