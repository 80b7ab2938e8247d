/*
 * Builds the RecommendedWorkoutsEngine binding from a FocusScorer and a TimeScorer. The factory
 * holds both scorers as providers. get() resolves them and passes them, along with the
 * RecommendedWorkoutsModule, to the static helper, which calls the module method and rejects a
 * null engine.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.core.recommend.FocusScorer;
import com.bellevel.powerapp.core.recommend.RecommendedWorkoutsEngine;
import com.bellevel.powerapp.core.recommend.TimeScorer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendedWorkoutsModule_ProvideRecommendedWorkoutsEngineFactory
    implements Factory<RecommendedWorkoutsEngine> {
  private final RecommendedWorkoutsModule module;

  /**
   * Provider fields delay scorer creation until get(), so building the factory creates neither
   * scorer.
   */
  private final Provider<FocusScorer> focusScorerProvider;

  private final Provider<TimeScorer> timeScorerProvider;

  public RecommendedWorkoutsModule_ProvideRecommendedWorkoutsEngineFactory(
      RecommendedWorkoutsModule module,
      Provider<FocusScorer> focusScorerProvider,
      Provider<TimeScorer> timeScorerProvider) {
    this.module = module;
    this.focusScorerProvider = focusScorerProvider;
    this.timeScorerProvider = timeScorerProvider;
  }

  @Override
  public RecommendedWorkoutsEngine get() {
    // The focus scorer is resolved before the time scorer because Java evaluates arguments left to
    // right. A new pair is requested from the providers on every call.
    return provideRecommendedWorkoutsEngine(
        module, focusScorerProvider.get(), timeScorerProvider.get());
  }

  public static RecommendedWorkoutsModule_ProvideRecommendedWorkoutsEngineFactory create(
      RecommendedWorkoutsModule module,
      Provider<FocusScorer> focusScorerProvider,
      Provider<TimeScorer> timeScorerProvider) {
    return new RecommendedWorkoutsModule_ProvideRecommendedWorkoutsEngineFactory(
        module, focusScorerProvider, timeScorerProvider);
  }

  public static RecommendedWorkoutsEngine provideRecommendedWorkoutsEngine(
      RecommendedWorkoutsModule instance,
      FocusScorer focusScorer,
      TimeScorer timeScorer) {
    // NullPointerException results if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRecommendedWorkoutsEngine(focusScorer, timeScorer));
  }
}
