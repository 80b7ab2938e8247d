/*
 * Bridges RxJava 1 Observables and coroutine Flows both ways, linking Rx unsubscription to flow
 * cancellation, plus a subscribe helper that ignores items and errors.
 */
package com.bellevel.powerapp.common.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Emitter
import rx.Observable
import rx.Observer
import rx.Subscription

fun <T> Observable<T>.asFlow(initialValue: T? = null): Flow<T> = callbackFlow<T>  {
    val observer: Observer<T> = object : Observer<T> {
        override fun onNext(t: T) {
            trySend(t)
        }
        override fun onError(e: Throwable) {
            close(e)
        }
        override fun onCompleted() {
            close()
        }
    }
    // Sent before subscribing so collectors see it first; a null initialValue sends nothing.
    initialValue?.let { trySend(it) }
    val subscription = this@asFlow.subscribe(observer)
    // Keeps the flow open until the observer closes it or the collector stops, then releases the
    // Rx subscription.
    awaitClose { subscription.unsubscribe() }
}

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.asObservable(context: CoroutineContext = EmptyCoroutineContext): Observable<T> = Observable.create({ emitter ->
    @Suppress("DEPRECATION")
    val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
        try {
            collect { emitter.onNext(it) }
            emitter.onCompleted()
        } catch (e: Throwable) {
            // Cancellation, such as after unsubscribe, completes the Observable instead of
            // erroring.
            if (e !is java.util.concurrent.CancellationException ) {
                emitter.onError(e)
            } else {
                emitter.onCompleted()
            }
        }
    }

    emitter.setCancellation {
        job.cancel()
    }
}, Emitter.BackpressureMode.NONE)

fun <T> Observable<T>.subscribeAndForget(): Subscription {
    return subscribe({}, {})
}
