/*
 * Fills the four injected fields of MonitorCommunicationService from providers. injectMembers
 * fetches one instance from each provider and writes it directly into the matching field, and the
 * static inject methods let each field be set on its own.
 */
package com.bellevel.powerapp.engine.service;

import com.bellevel.powerapp.communication.manager.DfuModeManager;
import com.bellevel.powerapp.communication.manager.RecentMonitorManager;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.engine.RideManagerCache;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MonitorCommunicationService_MembersInjector implements MembersInjector<MonitorCommunicationService> {
  // Each provider is asked on every injectMembers call, so whether services share an instance
  // depends on the provider's binding.
  private final Provider<RideManagerCache> rideManagerCacheProvider;

  private final Provider<GearingManager> gearingManagerProvider;

  private final Provider<RecentMonitorManager> recentMonitorManagerProvider;

  private final Provider<DfuModeManager> dfuModeManagerProvider;

  public MonitorCommunicationService_MembersInjector(Provider<RideManagerCache> rideManagerCacheProvider,
      Provider<GearingManager> gearingManagerProvider,
      Provider<RecentMonitorManager> recentMonitorManagerProvider,
      Provider<DfuModeManager> dfuModeManagerProvider) {
    this.rideManagerCacheProvider = rideManagerCacheProvider;
    this.gearingManagerProvider = gearingManagerProvider;
    this.recentMonitorManagerProvider = recentMonitorManagerProvider;
    this.dfuModeManagerProvider = dfuModeManagerProvider;
  }

  // Same as the constructor; the provider arguments must follow the same order.
  public static MembersInjector<MonitorCommunicationService> create(
      Provider<RideManagerCache> rideManagerCacheProvider,
      Provider<GearingManager> gearingManagerProvider,
      Provider<RecentMonitorManager> recentMonitorManagerProvider,
      Provider<DfuModeManager> dfuModeManagerProvider) {
    return new MonitorCommunicationService_MembersInjector(rideManagerCacheProvider, gearingManagerProvider, recentMonitorManagerProvider, dfuModeManagerProvider);
  }

  // The fields are set in a fixed order, and none of the setters reads another field.
  @Override
  public void injectMembers(MonitorCommunicationService instance) {
    injectRideManagerCache(instance, rideManagerCacheProvider.get());
    injectGearingManager(instance, gearingManagerProvider.get());
    injectRecentMonitorManager(instance, recentMonitorManagerProvider.get());
    injectDfuModeManager(instance, dfuModeManagerProvider.get());
  }

  // Writes the field directly from another class, which works only while the service keeps these
  // fields package-private; making them private would break this code.
  public static void injectRideManagerCache(MonitorCommunicationService instance,
      RideManagerCache rideManagerCache) {
    instance.rideManagerCache = rideManagerCache;
  }

  public static void injectGearingManager(MonitorCommunicationService instance,
      GearingManager gearingManager) {
    instance.gearingManager = gearingManager;
  }

  public static void injectRecentMonitorManager(MonitorCommunicationService instance,
      RecentMonitorManager recentMonitorManager) {
    instance.recentMonitorManager = recentMonitorManager;
  }

  public static void injectDfuModeManager(MonitorCommunicationService instance,
      DfuModeManager dfuModeManager) {
    instance.dfuModeManager = dfuModeManager;
  }
}
