/*
 * Extension predicates that decide whether a user update counts as a change.
 */
package com.bellevel.powerapp.core.util

import com.bellevel.powerapp.core.model.user.ApplicationUser
import com.bellevel.powerapp.core.model.user.ApplicationUserChange
import com.bellevel.powerapp.core.model.user.User

/**
 * A user in INIT state always counts as changed, even when newUser equals the stored user.
 */
fun ApplicationUser.userChanged(newUser: User?): Boolean = state == ApplicationUser.State.INIT || newUser != user

/**
 * A null old user makes the elvis yield false, so the negated result is true and the change counts
 * as non-local.
 */
fun ApplicationUserChange.nonLocalDataChanged(): Boolean = !(this.oldUser.user?.serverDataEquals(this.newUser.user) ?: false)
