/*
 * Declares the single method through which a PlanCategoryListFragment receives its dependencies.
 */
package com.bellevel.powerapp.ui.main.plans.category;

public interface PlanCategoryListFragment_GeneratedInjector {
  void injectPlanCategoryListFragment(PlanCategoryListFragment planCategoryListFragment);
}
