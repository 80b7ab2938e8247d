/*
 * A closed set of toolbar end-button kinds: an icon with an accessibility description, or a text
 * label. Both are given as resource ids.
 */
package com.bellevel.powerapp.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ToolbarEndButton {

    data class ImageButton(
        @DrawableRes val imageId: Int,
        @StringRes val contentDescriptionId: Int
    ) : ToolbarEndButton()

    data class TextButton(@StringRes val text: Int) : ToolbarEndButton()
}
