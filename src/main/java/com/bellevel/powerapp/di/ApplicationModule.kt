/*
 * A Dagger module that builds objects needing construction code: framework services obtained from
 * the application Context, SDK instances reached through static accessors, and plain classes
 * created directly. Every provider except the one for ReviewManager is @Singleton.
 * providesHubConfiguration depends on two other bindings from this module, Resources and the
 * UserAgent-qualified string.
 */
package com.bellevel.powerapp.di

import android.content.Context
import android.content.res.Resources
import androidx.work.WorkManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bellevel.powerapp.application.HubApplicationConfiguration
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.preferences.BellevelSettingsPreferences
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.engine.repository.BellevelSettingsPreferencesImpl
import com.bellevel.powerapp.ui.main.home.stats.StatRenderer
import com.bellevel.powerapp.ui.main.home.stats.StatRendererImpl
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler
import com.bellevel.powerapp.ui.utils.CountryDataUtil
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import com.bellevel.powerapp.utils.SchedulerProvider
import com.bellevel.powerapp.utils.SchedulerProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

@Module()
class ApplicationModule {

    @Named("UserAgent")
    @Singleton
    @Provides
    fun providesUserAgent(): String? {
        return null
    }

    /**
     * This provider is unscoped, so each injection calls ReviewManagerFactory.create and receives
     * a new manager.
     */
    @Provides
    fun providesReviewManager(@ApplicationContext context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }

    @Provides
    @Singleton
    fun providesWorkManager(@ApplicationContext context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }

    /**
     * Uses MODE_PRIVATE, so only this app can read the file. This one instance backs the
     * UpdateDatePreferences and BellevelUserPreferences bindings.
     */
    @Provides
    @Singleton
    fun providesApplicationPreferences(@ApplicationContext context: Context): ApplicationPreferences {
        return ApplicationPreferences(
            context.getSharedPreferences(
                ApplicationPreferences.APPLICATION_PREFERENCES_NAME,
                Context.MODE_PRIVATE
            )
        )
    }

    @Provides
    @Singleton
    fun providesBellevelSettingsPreferences(): BellevelSettingsPreferences {
        return BellevelSettingsPreferencesImpl()
    }

    @Provides
    @Singleton
    fun providesResources(@ApplicationContext context: Context): Resources {
        return context.resources
    }

    @Provides
    @Singleton
    fun providesStatRenderer(@ApplicationContext context: Context): StatRenderer {
        return StatRendererImpl(context)
    }

    @Provides
    @Singleton
    fun providesGraphBitmapGenerator(): GraphBitmapGenerator {
        return GraphBitmapGenerator.getInstance()
    }

    @Provides
    @Singleton
    fun providesFirebaseRemoteConfig(): FirebaseRemoteConfig {
        // FirebaseRemoteConfig.getInstance uses the default FirebaseApp, which must be initialized
        // before this binding is first requested.
        return FirebaseRemoteConfig.getInstance()
    }

    @Provides
    @Singleton
    fun provideSchedulerProvider(): SchedulerProvider {
        return SchedulerProviderImpl()
    }

    @Provides
    @Singleton
    fun provideCountryDataUtil(): CountryDataUtil {
        return CountryDataUtil()
    }

    @Provides
    @Singleton
    fun providesHubConfiguration(
        resources: Resources,
        @Named("UserAgent") userAgent: String?
    ): ApplicationConfiguration {
        return HubApplicationConfiguration(resources, userAgent)
    }

    @Provides
    @Singleton
    fun providesShortcutHandler(): ShortcutHandler {
        return ShortcutHandler()
    }


}
