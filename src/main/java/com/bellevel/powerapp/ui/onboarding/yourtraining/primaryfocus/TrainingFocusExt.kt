/*
 * Maps each training focus category to the drawable used as its background image, with OTHER and
 * any unlisted category both getting the generic image.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus

import androidx.annotation.DrawableRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory

/**
 * The annotation lets lint check that callers use the returned Int as a drawable resource id, not
 * as a colour or string id.
 */
@DrawableRes
fun TrainingFocusCategory.getBackgroundImage(): Int =
    when (this) {
        TrainingFocusCategory.CYCLOSPORT -> R.drawable.focus_cycling
        TrainingFocusCategory.COMPETITIVE -> R.drawable.focus_competitive_fitness
        TrainingFocusCategory.HEALTH -> R.drawable.focus_health_and_fitness
        TrainingFocusCategory.OFF_FEET -> R.drawable.focus_off_feet_conditioning
        TrainingFocusCategory.RETURN_TO_PLAY -> R.drawable.focus_return_to_play
        TrainingFocusCategory.TEAM_SPORTS -> R.drawable.focus_team_sport
        TrainingFocusCategory.OTHER -> R.drawable.focus_other
        // Unknown categories fall back to the generic image
        else -> R.drawable.focus_other
    }
