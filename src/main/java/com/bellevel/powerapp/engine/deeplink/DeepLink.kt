/*
 * Models every navigation target the app can be sent to as a sealed hierarchy, so a `when` over it
 * can be exhaustive. Each top-level destination may carry an optional nested choice, and null
 * there means no further choice was given. Settings targets are split into simple enum screens and
 * a profile screen that has its own optional sub-option.
 */
package com.bellevel.powerapp.engine.deeplink

import android.net.Uri

sealed class DeepLink {

    object Home : DeepLink()
    data class Workouts(
        val category: WorkoutDeepLink?
    ) : DeepLink() {

        sealed class WorkoutDeepLink {
            /**
             * workoutId is null when no specific workout is named; the parser sets
             * isFromSubscription only for the subscription route.
             */
            data class CustomWorkout(
                val workoutId: String?,
                val isFromSubscription: Boolean = false,
            ) : WorkoutDeepLink()

            data class WorkoutCategory(val categoryId: String, val workoutId: String?) :
                WorkoutDeepLink()
        }
    }

    data class Plans(
        val category: PlanCategory?
    ) : DeepLink() {
        data class PlanCategory(val categoryId: String, val planId: String?)
    }

    object History : DeepLink()

    data class Settings(
        val option: SettingsOption?
    ) : DeepLink() {
        sealed interface SettingsOption {
            enum class SimpleSettings : SettingsOption {
                PREFERENCES,
                KNOWN_WATTBIKES,
                KNOWN_HR_BELTS,
                SUPPORT,

                TERMS_AND_CONDITION,
                PRIVACY_POLICY,
            }

            data class Profile(
                val profileOption: ProfileOption?
            ) : SettingsOption {
                enum class ProfileOption {
                    EDIT,
                    TRAINING_PROFILE,
                    RIDE_SETTINGS
                }
            }
        }
    }

    data class External(val url: Uri) : DeepLink()

}
