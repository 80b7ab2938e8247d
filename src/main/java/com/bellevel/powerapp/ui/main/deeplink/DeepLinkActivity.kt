/*
 * Activity that passes an incoming deep link to DeepLinkViewModel, then brings the running content
 * task to the front or, if there is none, starts MainActivity in a new task, finishing itself in
 * every case.
 */
package com.bellevel.powerapp.ui.main.deeplink

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.bellevel.powerapp.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * This only exists to pick up on deep links. It finds the currently running PowerApp, and if found restores focus to that; if not, launches a new instance.
 */
@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    private val deepLinkViewModel: DeepLinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            deepLinkViewModel.launchedWithIntent(it)
        }

        val contentTaskId = deepLinkViewModel.runningContentTaskId()

        if (contentTaskId != null) {
            // When the content already runs in this activity's own task, no move is needed.
            if (contentTaskId != this.taskId) {
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(contentTaskId, 0)
            }
        } else {
            startActivity(
                Intent(Intent.ACTION_MAIN, null, this, MainActivity::class.java).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
            // Zero-duration transitions keep the hand-off to MainActivity from animating.
            overridePendingTransition(0, 0)
        }

        finish()
    }

    /**
     * A deep link delivered to an existing instance is only recorded; no task switch happens here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            deepLinkViewModel.launchedWithIntent(it)
        }
    }
}
