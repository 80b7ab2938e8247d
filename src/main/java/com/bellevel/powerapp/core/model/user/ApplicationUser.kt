/*
 * Holds the app's current user session as a state, an optional user and an optional message. The
 * secondary constructors and shared constants build the common cases, and isAuthenticated sorts
 * the states into two groups.
 */
package com.bellevel.powerapp.core.model.user

import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ApplicationUser(
    val state: State,
    val user: User? = null,
    val message: String? = null
) : Serializable {
    enum class State {
        NO_USER,
        AUTHENTICATED_USER,
        FORCE_UPDATE,
        UNKNOWN,
        ANONYMOUS,
        INIT;
    }

    constructor(user: User?, state: State) : this(state, user, null)

    /**
     * An instance built from a message alone always has the FORCE_UPDATE state and no user.
     */
    constructor(message: String) : this(State.FORCE_UPDATE, null, message)

    constructor(user: User?) : this(generateStateFromUser(user), user, null)

    /**
     * True for ANONYMOUS as well as AUTHENTICATED_USER, so an anonymous user counts as
     * authenticated; the exhaustive when makes any new state need a branch here.
     */
    val isAuthenticated: Boolean
        get() = when (state) {
            State.AUTHENTICATED_USER, State.ANONYMOUS -> true
            State.INIT, State.NO_USER, State.UNKNOWN, State.FORCE_UPDATE -> false
        }

    companion object {
        @JvmField
        val NO_USER = ApplicationUser(null, State.NO_USER)
        @JvmField
        val NO_USER_UNKNOWN = ApplicationUser(null, State.UNKNOWN)
        @JvmField
        val INIT = ApplicationUser(null, State.INIT)

        @JvmStatic
        fun createForceUpdate(message: String): ApplicationUser {
            return ApplicationUser(message)
        }

        /**
         * A null user gives NO_USER; otherwise the user's isAnonymousUser flag picks ANONYMOUS or
         * AUTHENTICATED_USER.
         */
        private fun generateStateFromUser(user: User?): State {
            return when {
                user != null -> {
                    if (user.isAnonymousUser) {
                        State.ANONYMOUS
                    } else {
                        State.AUTHENTICATED_USER
                    }
                }
                else -> {
                    State.NO_USER
                }
            }
        }
    }
}
