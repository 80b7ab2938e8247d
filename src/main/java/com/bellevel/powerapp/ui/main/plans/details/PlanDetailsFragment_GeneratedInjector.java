/*
 * Declares the entry point, installed in Hilt's FragmentComponent, through which a
 * PlanDetailsFragment receives its injected fields.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PlanDetailsFragment_GeneratedInjector {
  void injectPlanDetailsFragment(PlanDetailsFragment planDetailsFragment);
}
