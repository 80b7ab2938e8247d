/*
 * Adapts AnalyticsModule's provideAnalyticDelegate method to Dagger's Factory interface: get
 * resolves a Context from its provider and hands it, with the stored module instance, to the
 * static provideAnalyticDelegate helper, which calls the module method.
 */
package com.bellevel.powerapp.engine.analytics;

import android.content.Context;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticDelegateFactory implements Factory<AnalyticDelegate> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideAnalyticDelegateFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticDelegate get() {
    return provideAnalyticDelegate(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticDelegateFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideAnalyticDelegateFactory(module, contextProvider);
  }

  public static AnalyticDelegate provideAnalyticDelegate(AnalyticsModule instance, Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a missing AnalyticDelegate
    // fails here at injection rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticDelegate(context));
  }
}
