/*
 * Creates HomeViewModel instances from nine providers: seven home use cases (notifications, promo,
 * stats, subscription prompt, onboarding notification, recent rides and featured workouts), plus
 * analytics and the user service. The providers are captured once through create or the
 * constructor. Each get call then pulls one value from every provider and hands them to
 * newInstance, which calls the HomeViewModel constructor in the same parameter order. Callers that
 * already hold the dependencies can call newInstance directly and bypass the providers.
 */
package com.bellevel.powerapp.ui.main.home;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.main.home.featuredWorkouts.FeaturedWorkoutsUseCase;
import com.bellevel.powerapp.ui.main.home.notification.HomeNotificationUseCase;
import com.bellevel.powerapp.ui.main.home.notification.HomeOnboardingNotificationUseCase;
import com.bellevel.powerapp.ui.main.home.promo.HomePromoUseCase;
import com.bellevel.powerapp.ui.main.home.recentRides.RecentRidesUseCase;
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCase;
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.SubscriptionsCTAUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept instead of resolved values so that every get call resolves its dependencies
   * again, following each binding's scope.
   */
  private final Provider<HomeNotificationUseCase> notificationUseCaseProvider;

  private final Provider<HomePromoUseCase> promoUseCaseProvider;

  private final Provider<StatsUseCase> statsUseCaseProvider;

  private final Provider<SubscriptionsCTAUseCase> subscriptionCTAUseCaseProvider;

  private final Provider<HomeOnboardingNotificationUseCase> onboardingNotificationUseCaseProvider;

  private final Provider<RecentRidesUseCase> recentRidesUseCaseProvider;

  private final Provider<FeaturedWorkoutsUseCase> featuredWorkoutsUseCaseProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The constructor only stores references; a null provider goes unnoticed until get calls it and
   * throws NullPointerException.
   */
  public HomeViewModel_Factory(Provider<HomeNotificationUseCase> notificationUseCaseProvider,
      Provider<HomePromoUseCase> promoUseCaseProvider,
      Provider<StatsUseCase> statsUseCaseProvider,
      Provider<SubscriptionsCTAUseCase> subscriptionCTAUseCaseProvider,
      Provider<HomeOnboardingNotificationUseCase> onboardingNotificationUseCaseProvider,
      Provider<RecentRidesUseCase> recentRidesUseCaseProvider,
      Provider<FeaturedWorkoutsUseCase> featuredWorkoutsUseCaseProvider,
      Provider<AnalyticDelegate> analyticsProvider, Provider<UserService> userServiceProvider) {
    this.notificationUseCaseProvider = notificationUseCaseProvider;
    this.promoUseCaseProvider = promoUseCaseProvider;
    this.statsUseCaseProvider = statsUseCaseProvider;
    this.subscriptionCTAUseCaseProvider = subscriptionCTAUseCaseProvider;
    this.onboardingNotificationUseCaseProvider = onboardingNotificationUseCaseProvider;
    this.recentRidesUseCaseProvider = recentRidesUseCaseProvider;
    this.featuredWorkoutsUseCaseProvider = featuredWorkoutsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public HomeViewModel get() {
    // All nine parameter types differ, so an accidental reordering here fails to compile rather
    // than silently swapping dependencies.
    return newInstance(notificationUseCaseProvider.get(), promoUseCaseProvider.get(), statsUseCaseProvider.get(), subscriptionCTAUseCaseProvider.get(), onboardingNotificationUseCaseProvider.get(), recentRidesUseCaseProvider.get(), featuredWorkoutsUseCaseProvider.get(), analyticsProvider.get(), userServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, with no extra checks or caching.
   */
  public static HomeViewModel_Factory create(
      Provider<HomeNotificationUseCase> notificationUseCaseProvider,
      Provider<HomePromoUseCase> promoUseCaseProvider,
      Provider<StatsUseCase> statsUseCaseProvider,
      Provider<SubscriptionsCTAUseCase> subscriptionCTAUseCaseProvider,
      Provider<HomeOnboardingNotificationUseCase> onboardingNotificationUseCaseProvider,
      Provider<RecentRidesUseCase> recentRidesUseCaseProvider,
      Provider<FeaturedWorkoutsUseCase> featuredWorkoutsUseCaseProvider,
      Provider<AnalyticDelegate> analyticsProvider, Provider<UserService> userServiceProvider) {
    return new HomeViewModel_Factory(notificationUseCaseProvider, promoUseCaseProvider, statsUseCaseProvider, subscriptionCTAUseCaseProvider, onboardingNotificationUseCaseProvider, recentRidesUseCaseProvider, featuredWorkoutsUseCaseProvider, analyticsProvider, userServiceProvider);
  }

  /**
   * Builds a view model from ready dependencies without providers; the parameter order must match
   * the HomeViewModel constructor.
   */
  public static HomeViewModel newInstance(HomeNotificationUseCase notificationUseCase,
      HomePromoUseCase promoUseCase, StatsUseCase statsUseCase,
      SubscriptionsCTAUseCase subscriptionCTAUseCase,
      HomeOnboardingNotificationUseCase onboardingNotificationUseCase,
      RecentRidesUseCase recentRidesUseCase, FeaturedWorkoutsUseCase featuredWorkoutsUseCase,
      AnalyticDelegate analytics, UserService userService) {
    return new HomeViewModel(notificationUseCase, promoUseCase, statsUseCase, subscriptionCTAUseCase, onboardingNotificationUseCase, recentRidesUseCase, featuredWorkoutsUseCase, analytics, userService);
  }
}
