package com.bellevel.powerapp.ui.main.trainingitem

import android.app.Activity
import android.content.Intent
import com.bellevel.powerapp.core.model.Workout

/**
 * Intents for the actions offered on a training item.
 */
object ListActionsUtil {

    /**
     * A plain-text share of the workout: its title as the subject, and the title and its hub
     * link as the text.
     */
    @JvmStatic
    fun getShareIntent(activity: Activity, workout: Workout, shareUrl: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, workout.title)
            putExtra(Intent.EXTRA_TEXT, "${workout.title} $shareUrl")
        }
}
