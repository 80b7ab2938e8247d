package com.bellevel.powerapp.ui.utils

import android.content.res.Resources
import com.bellevel.powerapp.R

/**
 * Returns whether the device is tablet sized, as given by the boolean resource [R.bool.tablet_sized_device].
 *
 * This flag can be read throughout the app whenever a different behaviour with tablets should be
 * implemented.
 */
fun Resources.isTablet() = getBoolean(R.bool.tablet_sized_device)
