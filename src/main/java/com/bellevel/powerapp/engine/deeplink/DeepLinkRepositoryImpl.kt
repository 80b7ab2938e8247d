/*
 * Turns incoming URIs into DeepLink values and keeps the latest result in one state flow for
 * observers. launchedWithUrl and activateDeepLink both go through toDeepLink, which dispatches on
 * scheme and then host to the hub or app-scheme parsers. Unrecognised input yields null, and that
 * null overwrites any pending link. consumeActiveDeepLink resets the value, because a state flow
 * hands its current value to every new collector.
 */
package com.bellevel.powerapp.engine.deeplink

import android.net.Uri
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.engine.deeplink.DeepLink.Settings
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class DeepLinkRepositoryImpl @Inject constructor(
    private val applicationConfiguration: ApplicationConfiguration
) : DeepLinkRepository {
    /**
     * Starts null and holds at most one link; each activation replaces the previous one, whether
     * or not it was consumed.
     */
    private val deepLink = MutableStateFlow<DeepLink?>(null)

    override fun getDeepLink(): MutableStateFlow<DeepLink?> {
        return deepLink
    }

    override fun launchedWithUrl(url: Uri) {
        deepLink.value = toDeepLink(url)
    }

    override fun activateDeepLink(link: String) {
        val uri = Uri.parse(link)

        deepLink.value = toDeepLink(uri)
    }

    private fun toDeepLink(uri: Uri): DeepLink? {
        return when (uri.scheme) {
            "https" -> parseHttps(uri)
            "bellevel" -> parseBellevel(uri)
            else -> null
        }
    }

    /**
     * Any https host other than the configured hub host is kept as an External link rather than
     * dropped.
     */
    private fun parseHttps(uri: Uri): DeepLink? {
        return when (uri.host) {
            applicationConfiguration.hubBaseUrlHost -> {
                parseHub(uri)
            }
            else -> DeepLink.External(uri)
        }
    }

    private fun parseHub(uri: Uri): DeepLink? {
        val pathSegments = uri.pathSegments
        // Example: a hub URL with path /share/workout/abc has segments [share, workout, abc], so
        // hubId is abc; with fewer than three segments this returns null before the prefix check.
        val hubId = pathSegments.getOrNull(2) ?: return null

        return if (pathSegments.getOrNull(0) == "share" && pathSegments.getOrNull(1) == "workout") {
            DeepLink.Workouts(
                DeepLink.Workouts.WorkoutDeepLink.CustomWorkout(workoutId = hubId)
            )
        } else {
            null
        }
    }

    private fun parseBellevel(uri: Uri): DeepLink? {
        return when (uri.host) {
            "dashboard" -> parseDashboard(uri)
            "settings" -> parseSettings(uri)
            else -> null
        }
    }

    private fun parseDashboard(uri: Uri): DeepLink? {
        return when (uri.pathSegments.getOrNull(0) ?: return null) {
            "home" -> DeepLink.Home
            "workouts" -> {
                val category = uri.pathSegments.getOrNull(1)
                    ?.let {
                        DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory(
                            it,
                            uri.pathSegments.getOrNull(2)
                        )
                    }
                DeepLink.Workouts(category)
            }

            "plans" -> {
                val category = uri.pathSegments.getOrNull(1)
                    ?.let { DeepLink.Plans.PlanCategory(it, uri.pathSegments.getOrNull(2)) }
                DeepLink.Plans(category)
            }

            "subscription" -> DeepLink.Workouts(
                DeepLink.Workouts.WorkoutDeepLink.CustomWorkout(
                    isFromSubscription = true,
                    workoutId = null
                )
            )

            "history" -> DeepLink.History
            "workoutBuilder" -> DeepLink.Workouts(
                DeepLink.Workouts.WorkoutDeepLink.CustomWorkout(
                    workoutId = null
                )
            )

            else -> null
        }
    }

    private fun parseSettings(uri: Uri): DeepLink? {


        // A missing or unknown first segment still yields a Settings link, with a null option.
        val settingsOption = when (uri.pathSegments.getOrNull(0)) {
            "preferences" -> Settings.SettingsOption.SimpleSettings.PREFERENCES
            "knownWattbikes" -> Settings.SettingsOption.SimpleSettings.KNOWN_WATTBIKES
            "knownHrBelts" -> Settings.SettingsOption.SimpleSettings.KNOWN_HR_BELTS
            "support" -> Settings.SettingsOption.SimpleSettings.SUPPORT
            "termsAndConditions" -> Settings.SettingsOption.SimpleSettings.TERMS_AND_CONDITION
            "privacyPolicy" -> Settings.SettingsOption.SimpleSettings.PRIVACY_POLICY
            "profile" -> {
                // Any other or missing second segment gives Profile(null).
                val profileOption = when (uri.pathSegments.getOrNull(1)) {
                    "trainingProfile" -> Settings.SettingsOption.Profile.ProfileOption.TRAINING_PROFILE
                    "rideSettings" -> Settings.SettingsOption.Profile.ProfileOption.RIDE_SETTINGS
                    else -> null
                }
                Settings.SettingsOption.Profile(profileOption)
            }
            else -> null
        }

        return Settings(settingsOption)
    }

    /**
     * Clears the pending link so later collectors of the flow do not receive it again.
     */
    override fun consumeActiveDeepLink() {
        deepLink.value = null
    }
}
