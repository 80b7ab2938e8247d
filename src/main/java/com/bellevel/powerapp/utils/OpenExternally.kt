/*
 * Launches Android intents through ActivitiesApi: an ACTION_VIEW for a URL, or a share chooser for
 * a custom workout. To share, it builds a hub link from the workout's remote id and title, then
 * picks the message and chooser title strings by whether the workout was shared with the user.
 */
package com.bellevel.powerapp.utils

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.util.HubUrlBuilder
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import javax.inject.Inject

class OpenExternally @Inject constructor(
    private val urlBuilder: HubUrlBuilder,
    private val activitiesApi: ActivitiesApi,
    private val resources: Resources
) {

    fun url(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activitiesApi.startIntent(intent)
    }

    fun shareWorkout(customWorkout: UICustomWorkout) {
        // A workout without a remoteId has no link to share, so the call returns and does nothing.
        val id = customWorkout.remoteId ?: return

        val url = urlBuilder.buildWorkoutShareUrl(id, customWorkout.title)
        val textId = if (customWorkout.sharedWithUser) {
            R.string.workout_builder_share_shared_description
        } else {
            R.string.workout_builder_share_description
        }
        val titleId = if (customWorkout.sharedWithUser) {
            R.string.workout_builder_share_shared_title
        } else {
            R.string.workout_builder_share_title
        }
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The URL fills the format argument of the chosen description string.
            putExtra(Intent.EXTRA_TEXT, resources.getString(textId, url))
            type = "text/plain"
        }
        // The chooser lets the user pick the app that receives the plain-text message.
        val shareIntent = Intent.createChooser(sendIntent, resources.getString(titleId))
        activitiesApi.startIntent(shareIntent)
    }
}
