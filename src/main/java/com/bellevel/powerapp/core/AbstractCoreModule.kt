/*
 * Dagger module that maps each core interface to its implementation through @Binds, so Dagger
 * builds the Impl and supplies it wherever the interface is requested, with no factory code.
 * Bindings marked @Singleton share one instance within the singleton-scoped component, so the
 * subscription, feature flag, remote config and gearing database objects keep their state across
 * injections. Unscoped bindings build a new Impl for each injection. Each Impl needs an @Inject
 * constructor or a binding of its own for the graph to compile.
 */
package com.bellevel.powerapp.core

import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCaseImpl
import com.bellevel.powerapp.core.communication.manager.training.ride.RideErgoGearUseCase
import com.bellevel.powerapp.core.communication.manager.training.ride.RideErgoGearUseCaseImpl
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.config.RemoteConfigRepositoryImpl
import com.bellevel.powerapp.core.fileManagement.FileApi
import com.bellevel.powerapp.core.fileManagement.FileApiImpl
import com.bellevel.powerapp.core.model.api.GearingDatabaseApi
import com.bellevel.powerapp.core.model.api.GearingDatabaseApiImpl
import com.bellevel.powerapp.core.preferences.FeatureFlagRepository
import com.bellevel.powerapp.core.preferences.FeatureFlagRepositoryImpl
import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCase
import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCaseImpl
import com.bellevel.powerapp.core.subscriptions.SubscriptionStateManager
import com.bellevel.powerapp.core.subscriptions.SubscriptionStateManagerImpl
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepositoryImpl
import com.bellevel.powerapp.core.util.DateProvider
import com.bellevel.powerapp.core.util.DateProviderImpl
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.core.util.UUIDProviderImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal abstract class AbstractCoreModule {

	/**
	 * Unscoped, so each injection point gets its own DateProviderImpl.
	 */
	@Binds
	abstract fun providesDateProvider(impl: DateProviderImpl): DateProvider

	@Binds
	abstract fun providesUUIDProvider(impl: UUIDProviderImpl): UUIDProvider

	@Binds
	abstract fun providesFileApi(impl: FileApiImpl): FileApi

	/**
	 * Scoped, so every consumer reads and writes the same repository instance.
	 */
	@Binds @Singleton
	abstract fun providesSubscriptionsRepository(implementation: SubscriptionsRepositoryImpl): SubscriptionsRepository

	@Binds @Singleton
	abstract fun providesSubscriptionStateManager(implementation: SubscriptionStateManagerImpl): SubscriptionStateManager

	@Binds @Singleton
	abstract fun providesFeatureFlagRepository(implementation: FeatureFlagRepositoryImpl): FeatureFlagRepository

	/**
	 * This use case and the two that follow are unscoped and get a new instance for each
	 * injection.
	 */
	@Binds
	abstract fun providesFirstRideExpiryUseCase(implementation: FirstRideExpiryUseCaseImpl): FirstRideExpiryUseCase

	@Binds
	abstract fun providesCurrentGearConfigurationUseCase(implementation: CurrentGearPresetUseCaseImpl): CurrentGearPresetUseCase

	@Binds
	abstract fun providesRideErgoGearUseCase(implementation: RideErgoGearUseCaseImpl): RideErgoGearUseCase

	@Binds @Singleton
	abstract fun providesRemoteConfigRepository(implementation: RemoteConfigRepositoryImpl): RemoteConfigRepository

	/**
	 * Dagger keys this binding by its GearingDatabaseApi return type; the method name plays no
	 * part in lookup.
	 */
	@Binds @Singleton
	abstract fun provideGearingDatabaseAp(implementation: GearingDatabaseApiImpl): GearingDatabaseApi
}
