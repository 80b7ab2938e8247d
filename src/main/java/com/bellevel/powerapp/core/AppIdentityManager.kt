/*
 * A single operation that passes the current User, or null, as the app's identity.
 */
package com.bellevel.powerapp.core

import com.bellevel.powerapp.core.model.user.User

interface AppIdentityManager {

    fun updateUserIdentity(user: User?)
}
