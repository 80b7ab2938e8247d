/*
 * Sets up dependency injection for MonitorCommunicationService. componentManager creates one
 * ServiceComponentManager on first use, and generatedComponent reads the component from it. inject
 * casts that component to the service's injector and injects the service once, guarded by the
 * injected flag.
 */
package com.bellevel.powerapp.engine.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for MonitorCommunicationService: it holds the service's component and injects the
 * fields in onCreate, before the subclass's own onCreate code runs.
 */
abstract class Hilt_MonitorCommunicationService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked null check in componentManager sees a manager that another thread has
   * fully built.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MonitorCommunicationService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable to supply another manager. componentManager calls it at most once per service
   * instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the second check inside the lock stops two threads that both saw
    // null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag turns repeat calls into no-ops, so a second inject call does not inject the fields
    // again.
    if (!injected) {
      injected = true;
      ((MonitorCommunicationService_GeneratedInjector) this.generatedComponent()).injectMonitorCommunicationService(UnsafeCasts.<MonitorCommunicationService>unsafeCast(this));
    }
  }
}
