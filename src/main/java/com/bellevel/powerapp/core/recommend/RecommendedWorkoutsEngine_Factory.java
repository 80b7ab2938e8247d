/*
 * Dagger factory for RecommendedWorkoutsEngine that combines two scorer providers with two Integer
 * providers. Each get() reads all four providers in constructor order. It unboxes the integers
 * into the engine's int parameters, so a provider yielding null throws NullPointerException.
 * create() builds a new factory on every call.
 */
package com.bellevel.powerapp.core.recommend;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendedWorkoutsEngine_Factory implements Factory<RecommendedWorkoutsEngine> {
  private final Provider<FocusScorer> focusScorerProvider;

  private final Provider<TimeScorer> timeScorerProvider;

  /**
   * The two Integer providers are told apart only by position. Swapping filterAmount and
   * returnAmount at a call site would still compile.
   */
  private final Provider<Integer> filterAmountProvider;

  private final Provider<Integer> returnAmountProvider;

  public RecommendedWorkoutsEngine_Factory(Provider<FocusScorer> focusScorerProvider,
      Provider<TimeScorer> timeScorerProvider, Provider<Integer> filterAmountProvider,
      Provider<Integer> returnAmountProvider) {
    this.focusScorerProvider = focusScorerProvider;
    this.timeScorerProvider = timeScorerProvider;
    this.filterAmountProvider = filterAmountProvider;
    this.returnAmountProvider = returnAmountProvider;
  }

  @Override
  public RecommendedWorkoutsEngine get() {
    return newInstance(focusScorerProvider.get(), timeScorerProvider.get(), filterAmountProvider.get(), returnAmountProvider.get());
  }

  public static RecommendedWorkoutsEngine_Factory create(
      Provider<FocusScorer> focusScorerProvider, Provider<TimeScorer> timeScorerProvider,
      Provider<Integer> filterAmountProvider, Provider<Integer> returnAmountProvider) {
    return new RecommendedWorkoutsEngine_Factory(focusScorerProvider, timeScorerProvider, filterAmountProvider, returnAmountProvider);
  }

  /**
   * Builds the engine directly from resolved values, bypassing the providers.
   */
  public static RecommendedWorkoutsEngine newInstance(FocusScorer focusScorer,
      TimeScorer timeScorer, int filterAmount, int returnAmount) {
    return new RecommendedWorkoutsEngine(focusScorer, timeScorer, filterAmount, returnAmount);
  }
}
