/*
 * Dagger module that provides two singletons: the coach workout downloader and a
 * CoroutineDispatcher, each backed by a new single-thread executor.
 */
package com.bellevel.powerapp.core.coach

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.OkHttpClient

@Module
class CoachedWorkoutsModule {

    @Provides
    @Singleton
    fun providesCoachedWorkoutDownloader(
            httpClient: OkHttpClient,
            @ApplicationContext  context: Context,
    ) : CoachedWorkoutsDownloader {
        // The downloader gets its own executor instead of the dispatcher provided below, so its
        // tasks run one at a time on a thread not shared with that dispatcher's users.
        val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        return CoachedWorkoutsDownloaderImpl(httpClient, context, singleThreadDispatcher)
    }

    @Provides
    @Singleton
    fun providesCoachedWorkoutDispatcher(): CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

}
