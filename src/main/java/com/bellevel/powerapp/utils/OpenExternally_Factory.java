/*
 * Dagger factory for OpenExternally. It holds providers for a HubUrlBuilder, an ActivitiesApi and
 * Android Resources. Each get call resolves all three and passes them to newInstance, which calls
 * the constructor with the values in the order url builder, activities API, resources. A new
 * OpenExternally comes back on each call, unless a provider itself returns shared objects.
 */
package com.bellevel.powerapp.utils;

import android.content.res.Resources;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.util.HubUrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenExternally_Factory implements Factory<OpenExternally> {
  private final Provider<HubUrlBuilder> urlBuilderProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<Resources> resourcesProvider;

  public OpenExternally_Factory(Provider<HubUrlBuilder> urlBuilderProvider,
      Provider<ActivitiesApi> activitiesApiProvider, Provider<Resources> resourcesProvider) {
    this.urlBuilderProvider = urlBuilderProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OpenExternally get() {
    // The three providers are asked again on each call. Their order here must match the
    // constructor's parameter order.
    return newInstance(urlBuilderProvider.get(), activitiesApiProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point that only stores the providers. Nothing is resolved until get is called.
   */
  public static OpenExternally_Factory create(Provider<HubUrlBuilder> urlBuilderProvider,
      Provider<ActivitiesApi> activitiesApiProvider, Provider<Resources> resourcesProvider) {
    return new OpenExternally_Factory(urlBuilderProvider, activitiesApiProvider, resourcesProvider);
  }

  /**
   * Builds the object directly from values already in hand, without any provider.
   */
  public static OpenExternally newInstance(HubUrlBuilder urlBuilder, ActivitiesApi activitiesApi,
      Resources resources) {
    return new OpenExternally(urlBuilder, activitiesApi, resources);
  }
}
