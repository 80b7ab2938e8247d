/*
 * A Dagger factory that builds a new NetworkStateServiceImpl from the Context its provider
 * supplies. get creates a fresh instance on every call, so any sharing depends on the scope
 * wrapping this factory.
 */
package com.bellevel.powerapp.core.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStateServiceImpl_Factory implements Factory<NetworkStateServiceImpl> {
  private final Provider<Context> contextProvider;

  public NetworkStateServiceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateServiceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkStateServiceImpl_Factory create(Provider<Context> contextProvider) {
    return new NetworkStateServiceImpl_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context already at hand, without going through a provider.
   */
  public static NetworkStateServiceImpl newInstance(Context context) {
    return new NetworkStateServiceImpl(context);
  }
}
