/*
 * Supplies GraphBitmapGenerator to Dagger from ApplicationModule. create() and the constructor are
 * equivalent, and get() defers to the static provider helper.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesGraphBitmapGeneratorFactory
    implements Factory<GraphBitmapGenerator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesGraphBitmapGeneratorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GraphBitmapGenerator get() {
    return providesGraphBitmapGenerator(module);
  }

  public static ApplicationModule_ProvidesGraphBitmapGeneratorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesGraphBitmapGeneratorFactory(module);
  }

  public static GraphBitmapGenerator providesGraphBitmapGenerator(ApplicationModule instance) {
    // The null check makes a null return from the module fail here with NullPointerException,
    // instead of at the first use of the generator.
    return Preconditions.checkNotNullFromProvides(instance.providesGraphBitmapGenerator());
  }
}
