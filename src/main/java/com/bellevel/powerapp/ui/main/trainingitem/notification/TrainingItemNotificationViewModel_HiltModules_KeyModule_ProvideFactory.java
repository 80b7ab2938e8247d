/*
 * Wraps TrainingItemNotificationViewModel_HiltModules.KeyModule.provide, which returns true, in a
 * Dagger Factory. Both get and the static provide forward to it, and create hands back one shared
 * instance.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrainingItemNotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrainingItemNotificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrainingItemNotificationViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder, so INSTANCE is built on first access from create and only once.
  private static final class InstanceHolder {
    private static final TrainingItemNotificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrainingItemNotificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
