/*
 * Describes the navigation actions available from the plan category list screen.
 * actionCategoriesToPlans returns an action that keeps a required Category in an argument map and
 * turns it into a Bundle when navigation asks for arguments. globalPlanNavigation forwards a URL
 * to the shared TrainingDetailNavigationDirections helper.
 */
package com.bellevel.powerapp.ui.main.plans.category;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;
import com.bellevel.powerapp.core.model.Category;

import java.io.Serializable;
import java.util.HashMap;

public class PlanCategoryListFragmentDirections {
  private PlanCategoryListFragmentDirections() {
  }

  public static ActionCategoriesToPlans actionCategoriesToPlans(Category category) {
    return new ActionCategoriesToPlans(category);
  }

  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(
      String url) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(url);
  }

  public static class ActionCategoriesToPlans implements NavDirections {
    /**
     * Raw map that holds the arguments by name; the only key used is "category", written by the
     * constructor and by setCategory.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCategoriesToPlans(Category category) {
      // Null is rejected here and in setCategory, so the map holds a non-null category once the
      // action is built.
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
    }

    @SuppressWarnings("unchecked")
    public ActionCategoriesToPlans setCategory(Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("category")) {
        Category category = (Category) arguments.get("category");
        // Parcelable is tried first, so it wins if Category implements both interfaces; since
        // Category is a fixed class, the same branch runs on every call.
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
      ActionCategoriesToPlans that = (ActionCategoriesToPlans) object;
      // Two actions are equal only when both hold a category entry, the categories are equal by
      // Category.equals, and the action ids match.
      if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
        return false;
      }
      if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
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
      // Starts from 1, folds in the category hash, then the action id; a category hashing to 5
      // gives 31 * (31 + 5) + actionId, that is 1116 + actionId.
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCategoriesToPlans(actionId=" + getActionId() + "){"
          + "category=" + getCategory()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id of the navigation action, which also takes part in equals and hashCode.
      return R.id.action_categories_to_plans;
    }
  }
}
