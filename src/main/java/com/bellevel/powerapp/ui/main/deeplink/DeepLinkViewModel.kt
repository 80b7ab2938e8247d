package com.bellevel.powerapp.ui.main.deeplink

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import javax.inject.Inject

/**
 * A ViewModel for DeepLinkActivity - which simply exists to redirect the intent to the currently running PowerApp Activity.
 */
class DeepLinkViewModel @Inject constructor(
    private val deepLinkRepository: DeepLinkRepository,
    private val activitiesApi: ActivitiesApi
) : ViewModel() {

    /**
     * Called from both onCreate and onNewIntent, so a reused activity still records its newest
     * link.
     */
    fun launchedWithIntent(intent: Intent) {
        // Intents without a data URI, such as a plain launcher start, leave the repository
        // untouched.
        intent.data?.let { deepLinkRepository.launchedWithUrl(it) }
    }

    /**
     * The Task ID of the currently running content task, or null if none exists
     */
    fun runningContentTaskId(): Int? = activitiesApi.runningContentTask()
}
