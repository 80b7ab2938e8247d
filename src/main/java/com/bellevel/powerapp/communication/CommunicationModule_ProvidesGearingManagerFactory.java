/*
 * Dagger factory that supplies a GearingManager through the held module's providesGearingManager.
 * Nothing is cached, so each get() calls the module again. A null result makes
 * checkNotNullFromProvides throw NullPointerException. The static create and provide methods let
 * generated components either wrap the module or call it directly.
 */
package com.bellevel.powerapp.communication;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProvidesGearingManagerFactory implements Factory<GearingManager> {
  private final CommunicationModule module;

  public CommunicationModule_ProvidesGearingManagerFactory(CommunicationModule module) {
    this.module = module;
  }

  @Override
  public GearingManager get() {
    return providesGearingManager(module);
  }

  public static CommunicationModule_ProvidesGearingManagerFactory create(CommunicationModule module) {
    return new CommunicationModule_ProvidesGearingManagerFactory(module);
  }

  public static GearingManager providesGearingManager(CommunicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGearingManager());
  }
}
