package com.bellevel.powerapp.ui.main.deeplink

import androidx.lifecycle.LiveData
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository

/**
 * An interface for receiving Deep Link data, and optionally passing on
 */
interface DeepLinkHandler<T> {

    /**
     * Observable for an incoming deep link. Marked as nullable to get around platform type
     */
    val deepLinkData: LiveData<DeepLinkData<T>?>

    /**
     * Repository that holds the link
     */
    val deepLinkRepository: DeepLinkRepository

    /**
     * Marks a deep link as being handled
     */
    fun handledResult(result: DeepLinkData<out T>) {
        // Only completable results clear the active link; otherwise it stays active in the
        // repository.
        if (result.canComplete) {
            deepLinkRepository.consumeActiveDeepLink()
        }
    }
}
