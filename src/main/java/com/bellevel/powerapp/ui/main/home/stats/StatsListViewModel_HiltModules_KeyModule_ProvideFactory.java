/*
 * Exposes KeyModule's boolean key-set entry as a Dagger Factory; get delegates to the static
 * provide, which just calls KeyModule.provide.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatsListViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class defers building the one shared factory until create is first called, and JVM
  // class initialisation makes sure it is built only once.
  private static final class InstanceHolder {
    private static final StatsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
