package com.bellevel.powerapp.ui.utils

import androidx.annotation.DrawableRes

/**
 * An image is either a drawable resource or a download url, which may be null.
 */
sealed class ImageProvider {
    /**
     * Model for a local image.
     */
    data class Local(@DrawableRes val id: Int) : ImageProvider()

    /**
     * Model for an image that needs to be downloaded from a [url].
     */
    data class Remote(val url: String?) : ImageProvider()
}
