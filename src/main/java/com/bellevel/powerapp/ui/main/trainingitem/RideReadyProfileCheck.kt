/*
 * True only when the user is non-null and its isRideReadyProfile is true.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import com.bellevel.powerapp.core.model.user.User

internal object RideReadyProfileCheck : (User?) -> Boolean{
    override fun invoke(user: User?): Boolean = user?.isRideReadyProfile == true
}
