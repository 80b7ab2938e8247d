/*
 * Compares the server data of two application users, and treats a missing user on either side as a
 * change.
 */
package com.bellevel.powerapp.core.model.user

data class ApplicationUserChange(val oldUser: ApplicationUser, val newUser: ApplicationUser) {
    val serverDataChanged: Boolean
        get() = !(newUser.user != null && oldUser.user != null && oldUser.user.serverDataEquals(newUser.user))
}
