/*
 * Dagger factory that supplies the Moshi instance made by APIv3Module.provideMoshi. Each get()
 * calls the module method again, and checkNotNullFromProvides throws if the module returns null.
 */
package com.bellevel.powerapp.core.api.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APIv3Module_ProvideMoshiFactory implements Factory<Moshi> {
  private final APIv3Module module;

  public APIv3Module_ProvideMoshiFactory(APIv3Module module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static APIv3Module_ProvideMoshiFactory create(APIv3Module module) {
    return new APIv3Module_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(APIv3Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
