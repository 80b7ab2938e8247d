package com.bellevel.powerapp.ui.main.deeplink

import androidx.lifecycle.LifecycleOwner
import com.bellevel.powerapp.common.utils.debugError

/**
 * Interface for fragments that navigate on a deep link.
 */
interface DeepLinkNavigator<T> {

    /**
     * Called when a deep link advances
     * @param data The data supplied with the deep link advance (guaranteed not null)
     */
    fun onAdvanceDeepLink(data: T)

    /**
     * Called when a deep link travels backward and cannot be handled here
     */
    fun onCannotHandleDeepLink()

    val deepLinkHandler: DeepLinkHandler<T>

    /**
     * To be called, probably by onViewCreated(), to initialise a deep link observer
     */
    fun DeepLinkHandler<T>.observeDeepLink(lifecycleOwner: LifecycleOwner) {
        deepLinkHandler.deepLinkData.observe(lifecycleOwner) {
            // Null emissions are ignored, so a cleared observable never triggers navigation.
            it?.let {
                onDeepLink(it)
            }
        }
    }

    /**
     * Called when an associated deep link is detected
     */
    fun onDeepLink(result: DeepLinkData<out T>) {
        when (result.direction) {
            DeepLinkData.Direction.FORWARD -> {
                (result.data)?.let {
                    // FORWARD without data only reports a debug error and skips navigation.
                    onAdvanceDeepLink(it)
                } ?: debugError("Deep Link data missing")
            }
            DeepLinkData.Direction.BACKWARD -> onCannotHandleDeepLink()
            null -> {}
        }
        // Runs for every direction, including null and missing data, so a completable link is
        // consumed either way.
        deepLinkHandler.handledResult(result)
    }
}
