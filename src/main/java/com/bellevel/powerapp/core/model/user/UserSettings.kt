/*
 * Holds mutable user preference flags, all false by default, and can be filled from a User.
 */
package com.bellevel.powerapp.core.model.user

data class UserSettings(
    var audioNotifications: Boolean = false,
    var isPrivateProfile: Boolean = false,
    var sendSessionSummary: Boolean = false,
    var notifyOnNewSession: Boolean = false,
    var notifyOnNewFollower: Boolean = false,
    var consentServiceUpdate: Boolean = false,
    var consentNewsletter: Boolean = false
) {
    /**
     * Each consent flag becomes true whenever the user's matching consent value is non-null,
     * whatever that value is; the other flags are copied directly.
     */
    constructor( user: User) : this(
        audioNotifications = user.audioNotifications,
        isPrivateProfile = user.isPrivateProfile,
        sendSessionSummary = user.sendSessionSummary,
        notifyOnNewSession = user.notifyOnNewSession,
        notifyOnNewFollower = user.notifyOnNewFollower,
        consentServiceUpdate = user.consentServiceUpdate != null,
        consentNewsletter = user.consentNewsletter != null

    )
}
