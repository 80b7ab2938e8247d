/*
 * Declares one method that injects dependencies into a UnitOfMeasurementFragment.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface UnitOfMeasurementFragment_GeneratedInjector {
  void injectUnitOfMeasurementFragment(UnitOfMeasurementFragment unitOfMeasurementFragment);
}
