/*
 * Dagger factory that builds RecentMonitorManagerImpl from a RealmWrapper: get resolves the
 * wrapper from its provider on every call and passes it to newInstance, which invokes the
 * constructor.
 */
package com.bellevel.powerapp.engine.managers;

import com.bellevel.powerapp.core.model.realm.RealmWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentMonitorManagerImpl_Factory
    implements Factory<RecentMonitorManagerImpl> {
  private final Provider<RealmWrapper> realmWrapperProvider;

  public RecentMonitorManagerImpl_Factory(Provider<RealmWrapper> realmWrapperProvider) {
    this.realmWrapperProvider = realmWrapperProvider;
  }

  @Override
  public RecentMonitorManagerImpl get() {
    // Returns a new manager per call; nothing is kept between calls.
    return newInstance(realmWrapperProvider.get());
  }

  public static RecentMonitorManagerImpl_Factory create(
      Provider<RealmWrapper> realmWrapperProvider) {
    return new RecentMonitorManagerImpl_Factory(realmWrapperProvider);
  }

  public static RecentMonitorManagerImpl newInstance(RealmWrapper realmWrapper) {
    return new RecentMonitorManagerImpl(realmWrapper);
  }
}
