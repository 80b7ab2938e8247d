package com.bellevel.powerapp.ui.workoutbuilder.export;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportCustomWorkoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExportCustomWorkoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExportCustomWorkoutViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExportCustomWorkoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExportCustomWorkoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
