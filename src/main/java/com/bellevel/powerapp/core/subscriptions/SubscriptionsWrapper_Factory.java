/*
 * Builds SubscriptionsWrapper instances from an Android Context, the ActivitiesApi and the
 * AmplifyWrapper. The constructor holds the three providers. get() pulls a fresh value from each
 * and passes them to newInstance, which calls the wrapper's constructor. create() is a static
 * shorthand for the constructor.
 */
package com.bellevel.powerapp.core.subscriptions;

import android.content.Context;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.cognito.AmplifyWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsWrapper_Factory implements Factory<SubscriptionsWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<AmplifyWrapper> amplifyWrapperProvider;

  public SubscriptionsWrapper_Factory(Provider<Context> contextProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<AmplifyWrapper> amplifyWrapperProvider) {
    this.contextProvider = contextProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.amplifyWrapperProvider = amplifyWrapperProvider;
  }

  @Override
  public SubscriptionsWrapper get() {
    // A new SubscriptionsWrapper is built on every call. Sharing one instance depends on scoping
    // applied outside this factory.
    return newInstance(contextProvider.get(), activitiesApiProvider.get(), amplifyWrapperProvider.get());
  }

  public static SubscriptionsWrapper_Factory create(Provider<Context> contextProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<AmplifyWrapper> amplifyWrapperProvider) {
    return new SubscriptionsWrapper_Factory(contextProvider, activitiesApiProvider, amplifyWrapperProvider);
  }

  public static SubscriptionsWrapper newInstance(Context context, ActivitiesApi activitiesApi,
      AmplifyWrapper amplifyWrapper) {
    return new SubscriptionsWrapper(context, activitiesApi, amplifyWrapper);
  }
}
