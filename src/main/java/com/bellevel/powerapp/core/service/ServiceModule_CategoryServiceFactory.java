/*
 * A Dagger factory that obtains CategoryService from ServiceModule.categoryService on each get
 * call, adding no caching of its own.
 */
package com.bellevel.powerapp.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_CategoryServiceFactory implements Factory<CategoryService> {
  private final ServiceModule module;

  public ServiceModule_CategoryServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CategoryService get() {
    return categoryService(module);
  }

  public static ServiceModule_CategoryServiceFactory create(ServiceModule module) {
    return new ServiceModule_CategoryServiceFactory(module);
  }

  public static CategoryService categoryService(ServiceModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.categoryService());
  }
}
