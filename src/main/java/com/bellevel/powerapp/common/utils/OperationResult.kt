/*
 * Holds either a success result or an error object, never both.
 */
package com.bellevel.powerapp.common.utils

sealed class OperationResult<out R, out E> {
    data class Success<out R>(val result: R) : OperationResult<R, Nothing>()

    data class Failure<out E>(val errorObject: E): OperationResult<Nothing, E>()
}
