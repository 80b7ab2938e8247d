/*
 * Dagger factory that yields an AppVersionFinder by resolving a Context from its provider and
 * passing it to CommonModule.provideAppVersionFinder. The instance get() and the static
 * provideAppVersionFinder share one path, so both apply the same non-null check.
 */
package com.bellevel.powerapp.common;

import android.content.Context;

import com.bellevel.powerapp.common.utils.AppVersionFinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideAppVersionFinderFactory implements Factory<AppVersionFinder> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideAppVersionFinderFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionFinder get() {
    // Resolves the Context again on every call and caches nothing, so each get() asks the module
    // afresh.
    return provideAppVersionFinder(module, contextProvider.get());
  }

  public static CommonModule_ProvideAppVersionFinderFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideAppVersionFinderFactory(module, contextProvider);
  }

  public static AppVersionFinder provideAppVersionFinder(CommonModule instance, Context context) {
    // Throws if the module returns null, so injection sites never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppVersionFinder(context));
  }
}
