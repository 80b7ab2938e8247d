package com.bellevel.powerapp.ui.main.deeplink

/**
 * A class for deep link
 * @param data The data to hand across to the UI for handling
 * @param direction Direction event should travel relative to current position
 * @param canComplete Whether the event can be considered complete once it has been processed
 */
data class DeepLinkData<T>(val data: T?, val direction: Direction?, val canComplete: Boolean) {
    /**
     * A null direction makes onDeepLink navigate nowhere, though handledResult still runs.
     */
    enum class Direction {
        FORWARD, BACKWARD
    }
}
