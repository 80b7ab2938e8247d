/*
 * Registers PlanDetailsViewModel with Hilt's view model lookup in two parts. BindsModule, in the
 * view model component, maps the class key to the injected instance. KeyModule, in the singleton
 * component, contributes true under the same class key to the key set, which marks the class as
 * one that can be created. Both modules use the same LazyClassKey, so their entries line up.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = PlanDetailsViewModel.class
)
public final class PlanDetailsViewModel_HiltModules {
  /**
   * Never instantiated; only the nested modules are used.
   */
  private PlanDetailsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a class-keyed map in the view-model component, from which it
     * is created on request.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlanDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanDetailsViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlanDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
