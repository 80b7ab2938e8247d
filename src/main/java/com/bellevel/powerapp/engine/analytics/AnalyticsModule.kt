/*
 * Binds AnalyticDelegate to AnalyticsHelper, which is created with the application context when
 * the delegate is first requested.
 */
package com.bellevel.powerapp.engine.analytics

import android.content.Context
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class AnalyticsModule {

    @Singleton
    @Provides
    fun provideAnalyticDelegate(
        @ApplicationContext context: Context
    ): AnalyticDelegate {
        // Singleton scope keeps this to one call, since a second AnalyticsHelper.init would throw.
        return AnalyticsHelper.init(context)
    }
}
