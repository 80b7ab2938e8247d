package com.bellevel.powerapp.ui.utils

import android.net.Uri
import android.widget.ImageView
import coil.load as coilLoad

/**
 * Loads the remote image at this uri into [imageView] through Coil's shared image loader.
 */
fun Uri.load(imageView: ImageView) {
    imageView.coilLoad(this)
}
