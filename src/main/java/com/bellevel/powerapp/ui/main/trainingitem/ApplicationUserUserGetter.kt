/*
 * Function object that reads the user held by an application user, which may be null.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import com.bellevel.powerapp.core.model.user.ApplicationUser
import com.bellevel.powerapp.core.model.user.User

internal object ApplicationUserUserGetter : (ApplicationUser) -> User? {
    override fun invoke(applicationUser: ApplicationUser): User? = applicationUser.user
}
