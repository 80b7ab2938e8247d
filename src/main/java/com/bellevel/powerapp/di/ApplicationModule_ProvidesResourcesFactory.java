/*
 * Supplies Resources by passing a Context from contextProvider to
 * ApplicationModule.providesResources. create only wraps its two arguments. get resolves the
 * Context on each call and passes it to the static providesResources, which code holding its own
 * Context can also call.
 */
package com.bellevel.powerapp.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() reads a Context from its provider and asks the module for its Resources; this
 * factory never keeps an instance.
 */
public final class ApplicationModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesResourcesFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // The Context provider is read here rather than in the constructor, so no Context is fetched
    // until Resources are asked for.
    return providesResources(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesResourcesFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesResourcesFactory(module, contextProvider);
  }

  public static Resources providesResources(ApplicationModule instance, Context context) {
    // A null from the module method is turned into an exception here rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.providesResources(context));
  }
}
