/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, so the key-set entry for
 * PlanDetailsViewModel can be requested like any other binding. create() returns one shared
 * instance kept in a nested holder class, which is loaded and built only on first use.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlanDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide().
    return provide();
  }

  public static PlanDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PlanDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
