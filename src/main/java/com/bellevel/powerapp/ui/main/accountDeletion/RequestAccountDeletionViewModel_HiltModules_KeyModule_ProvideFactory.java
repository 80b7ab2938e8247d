/*
 * Supplies the key-set value of RequestAccountDeletionViewModel_HiltModules.KeyModule: create
 * hands out one shared factory, and get boxes the boolean that provide returns.
 */
package com.bellevel.powerapp.ui.main.accountDeletion;

import dagger.internal.Factory;

public final class RequestAccountDeletionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RequestAccountDeletionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RequestAccountDeletionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create first reads it, and class
   * initialization builds it once.
   */
  private static final class InstanceHolder {
    private static final RequestAccountDeletionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestAccountDeletionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
