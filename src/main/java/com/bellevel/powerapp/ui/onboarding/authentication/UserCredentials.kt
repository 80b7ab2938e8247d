/*
 * Holds a mutable email and password pair, parcelable for passing through Android Bundles.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserCredentials(var email: String, var password: String): Parcelable
