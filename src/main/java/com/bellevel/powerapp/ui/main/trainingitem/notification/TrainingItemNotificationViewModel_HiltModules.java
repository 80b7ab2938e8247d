/*
 * Holds two Dagger modules that register TrainingItemNotificationViewModel with Hilt's view model
 * lookup. BindsModule puts the view model into a ViewModel map keyed lazily by its class.
 * KeyModule adds the same class key to a key set with the value true.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrainingItemNotificationViewModel_HiltModules {
  private TrainingItemNotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrainingItemNotificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrainingItemNotificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrainingItemNotificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
