package com.bellevel.powerapp.core.api

/**
 * Only HttpError sets errorResponse and leaves cause null. The other cases carry only a cause.
 */
sealed class ServiceError<T>(val cause: Throwable?, val errorResponse: T? = null) {
    /* When a Request can't be made (Network failure or similar).*/
    class NetworkError<T>(cause: Throwable) : ServiceError<T>(cause)


    /* When we were able to make a request, but SSL handshake wasn't completed or were unable to
     * verify peer. */
    class SSLError<T>(cause: Throwable) : ServiceError<T>(cause)

    /* Whenever a non 2xx response code is returned. */
    data class HttpError<T>(val code: Int, val error: T?) : ServiceError<T>(null, error)

    /* When we were not able to handle a Throwable gracefully. */
    class UnknownError<T>(cause: Throwable) : ServiceError<T>(cause)
}
