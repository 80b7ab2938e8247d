/*
 * Builds SessionSummaryViewModel instances for Dagger from two providers. get() asks each provider
 * for a ReviewRequester and a UserService and hands them to newInstance, which calls the view
 * model's constructor directly; create only wraps the two providers in a new factory.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.utils.ReviewRequester;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class SessionSummaryViewModel_Factory implements Factory<SessionSummaryViewModel> {
  private final Provider<ReviewRequester> reviewRequesterProvider;

  private final Provider<UserService> userServiceProvider;

  public SessionSummaryViewModel_Factory(Provider<ReviewRequester> reviewRequesterProvider,
      Provider<UserService> userServiceProvider) {
    this.reviewRequesterProvider = reviewRequesterProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SessionSummaryViewModel get() {
    // Both providers are queried on every call, so whether view models share these services
    // depends on how the providers are scoped.
    return newInstance(reviewRequesterProvider.get(), userServiceProvider.get());
  }

  public static SessionSummaryViewModel_Factory create(
      Provider<ReviewRequester> reviewRequesterProvider, Provider<UserService> userServiceProvider) {
    return new SessionSummaryViewModel_Factory(reviewRequesterProvider, userServiceProvider);
  }

  public static SessionSummaryViewModel newInstance(ReviewRequester reviewRequester,
      UserService userService) {
    return new SessionSummaryViewModel(reviewRequester, userService);
  }
}
