/*
 * Supplies the boolean that KeyModule contributes, which is always true, through one shared
 * factory instance. The holder class creates that instance on the first create call, following the
 * JVM's class initialization rules.
 */
package com.bellevel.powerapp.ui.main.plans.list;

import dagger.internal.Factory;

public final class PlanItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanItemsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanItemsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PlanItemsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanItemsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
