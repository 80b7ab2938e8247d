/*
 * Supplies the Play Core ReviewManager to Dagger. The module method needs a Context, which get()
 * fetches from its provider on each call before passing it through the static helper.
 */
package com.bellevel.powerapp.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesReviewManagerFactory
    implements Factory<ReviewManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesReviewManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // Each get() performs a fresh Context lookup and a fresh module call, so repeated injection
    // receives whatever the module returns each time.
    return providesReviewManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesReviewManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesReviewManagerFactory(module, contextProvider);
  }

  public static ReviewManager providesReviewManager(ApplicationModule instance, Context context) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesReviewManager(context));
  }
}
