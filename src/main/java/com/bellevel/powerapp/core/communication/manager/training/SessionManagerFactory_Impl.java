/*
 * Implements SessionManagerFactory by forwarding each create(ride, sessionManager) call to
 * SessionManager_Factory.get. The per-call Ride and MonitorSessionManager therefore join the
 * injected dependencies. Both static methods wrap one new instance of this class in an
 * InstanceFactory, so the resulting provider always returns that same object.
 */
package com.bellevel.powerapp.core.communication.manager.training;

import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.core.model.Ride;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SessionManagerFactory_Impl implements SessionManagerFactory {
  private final SessionManager_Factory delegateFactory;

  SessionManagerFactory_Impl(SessionManager_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SessionManager create(Ride ride, MonitorSessionManager sessionManager) {
    return delegateFactory.get(ride, sessionManager);
  }

  public static Provider<SessionManagerFactory> create(SessionManager_Factory delegateFactory) {
    return InstanceFactory.create(new SessionManagerFactory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as the method above, but typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<SessionManagerFactory> createFactoryProvider(
      SessionManager_Factory delegateFactory) {
    return InstanceFactory.create(new SessionManagerFactory_Impl(delegateFactory));
  }
}
