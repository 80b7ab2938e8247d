/*
 * Callbacks a screen gets while handling a deep link: failure and title.
 */
package com.bellevel.powerapp.ui.main.trainingitem

interface TrainingItemDeepLinkListener {
    fun cannotHandleDeepLink()

    fun setTitle(string: String)
}
