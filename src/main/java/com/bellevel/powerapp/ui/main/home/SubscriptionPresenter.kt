/*
 * Declares a single callback that displays the subscription splash screen.
 */
package com.bellevel.powerapp.ui.main.home

interface SubscriptionPresenter {
    fun presentSubscriptionSplashScreen()
}
