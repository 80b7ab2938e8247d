/*
 * Declares the injection entry point that fills a PlanListFragment's injected members.
 */
package com.bellevel.powerapp.ui.main.plans.list;

public interface PlanListFragment_GeneratedInjector {
  void injectPlanListFragment(PlanListFragment planListFragment);
}
