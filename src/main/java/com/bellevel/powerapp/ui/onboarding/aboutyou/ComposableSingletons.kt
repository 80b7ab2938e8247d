/*
 * Holds two composable item lambdas for the country picker's lazy list, a header and a
 * description, each showing a string resource in white text. As vals in an object, each lambda is
 * a single instance shared across compositions.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall

/**
 * Only the header adds bottom padding, 12 dp, and uses the headline style; the description uses
 * the body style.
 */
object ComposableSingletons {
    // Header item of the country picker list
    internal val countryHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_country_header),
            modifier = Modifier.padding(bottom = 12.dp),
            color = white,
            style = bellevelHeadlineVerySmall
        )
    }

    // Description item of the country picker list
    internal val countryDescriptionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_country_description),
            color = white,
            style = bellevelBodyLarge
        )
    }
}
