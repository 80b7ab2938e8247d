/*
 * Maps each kind of error screen to its title, icon and description resources, to whether an
 * action is shown, and to that action's label.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import com.bellevel.powerapp.R

enum class ErrorScreenErrorType {
    WORKOUT_NOT_FOUND,
    NO_INTERNET,
    MISC,
    MISC_NO_RETRY,
    IMPORT_ERROR;

    /**
     * Every when here covers all types without an else branch, so adding a type forces an update
     * to each mapping at compile time.
     */
    val titleId: Int get() {
        return when (this) {
            WORKOUT_NOT_FOUND -> R.string.workout_builder_link_error_not_found_title
            NO_INTERNET -> R.string.workout_builder_link_error_no_internet_title
            // MISC and MISC_NO_RETRY share text and icon; only showAction tells them apart.
            MISC, MISC_NO_RETRY -> R.string.workout_builder_link_error_misc_title
            IMPORT_ERROR -> R.string.workout_builder_import_error_title
        }
    }

    /**
     * Only NO_INTERNET has its own icon, and every other type shares the unknown-error drawable.
     */
    val drawableId: Int get() {
        return when (this) {
            WORKOUT_NOT_FOUND,
            MISC,
            MISC_NO_RETRY   ,
            IMPORT_ERROR -> R.drawable.ic_error_unknown
            NO_INTERNET -> R.drawable.ic_error_no_internet
        }
    }

    val descriptionId: Int get() {
        return when (this) {
            WORKOUT_NOT_FOUND -> R.string.workout_builder_link_error_not_found_description
            NO_INTERNET -> R.string.workout_builder_link_error_no_internet_description
            MISC, MISC_NO_RETRY -> R.string.workout_builder_link_error_misc_description
            IMPORT_ERROR -> R.string.workout_builder_import_error_description
        }
    }

    /**
     * Only WORKOUT_NOT_FOUND and MISC_NO_RETRY hide the action; a screen should check this before
     * it uses actionText.
     */
    val showAction: Boolean get() {
        return when (this) {
            WORKOUT_NOT_FOUND, MISC_NO_RETRY   -> false
            NO_INTERNET, MISC, IMPORT_ERROR -> true
        }
    }

    /**
     * Retry is returned even for types whose action is hidden by showAction.
     */
    val actionText: Int get() {
        return when (this) {
            WORKOUT_NOT_FOUND, NO_INTERNET, MISC, MISC_NO_RETRY -> R.string.action_retry
            // IMPORT_ERROR is the only type whose action label is go back instead of retry.
            IMPORT_ERROR -> R.string.action_go_back
        }
    }
}
