/*
 * Binds AppVersionFinder as a singleton in the Dagger graph, built from the application-scoped
 * Context that Hilt supplies through @ApplicationContext.
 */
package com.bellevel.powerapp.common

import android.content.Context
import com.bellevel.powerapp.common.utils.AppVersionFinder
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class CommonModule {
    @Provides
    @Singleton
    fun provideAppVersionFinder(
        @ApplicationContext context: Context,
    ): AppVersionFinder {
        return AppVersionFinder(context)
    }
}
