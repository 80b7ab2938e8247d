package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

/**
 * Implemented by the onboarding flow; the troubleshooting screens hand their three choices to it.
 */
interface TroubleShootListener {
    /** Search for the bike again. */
    fun onTroubleShootSearch()

    /** Leave troubleshooting without a bike. */
    fun onTroubleShootSkip()

    fun onTroubleShootContactSupport()
}
