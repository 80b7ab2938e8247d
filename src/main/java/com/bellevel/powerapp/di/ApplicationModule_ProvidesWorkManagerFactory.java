/*
 * Supplies WorkManager by passing a Context from contextProvider to
 * ApplicationModule.providesWorkManager. create only wraps its two arguments. get resolves the
 * Context on each call and passes it to the static providesWorkManager, which code holding its own
 * Context can also call.
 */
package com.bellevel.powerapp.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() reads a Context from its provider and asks the module for the WorkManager; this
 * factory never keeps an instance.
 */
public final class ApplicationModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesWorkManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context provider is read here rather than in the constructor, so no Context is fetched
    // until WorkManager is asked for.
    return providesWorkManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesWorkManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager providesWorkManager(ApplicationModule instance, Context context) {
    // A null from the module method is turned into an exception here rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.providesWorkManager(context));
  }
}
