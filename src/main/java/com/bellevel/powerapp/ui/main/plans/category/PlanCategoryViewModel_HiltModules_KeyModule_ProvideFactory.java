/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both return
 * that module's value, and create hands out one shared instance.
 */
package com.bellevel.powerapp.ui.main.plans.category;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlanCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanCategoryViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder delays building the shared factory until the first create call, and JVM
  // class initialisation makes sure it is built only once.
  private static final class InstanceHolder {
    private static final PlanCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
