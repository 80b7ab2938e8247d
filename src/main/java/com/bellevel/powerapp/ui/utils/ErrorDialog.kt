/*
 * Describes an error dialog by its error value, resource ids and whether it may be cancelled.
 */
package com.bellevel.powerapp.ui.utils

interface ErrorDialog<E> {
    val error: E
    val actionId: Int
    val titleId: Int
    val messageId: Int
    val allowCancel: Boolean
}
