/*
 * Backs SchedulerProvider with Android's main-looper scheduler and RxJava's IO pool, both obtained
 * once when the instance is constructed.
 */
package com.bellevel.powerapp.utils

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("MemberVisibilityCanBePrivate")
class SchedulerProviderImpl : SchedulerProvider {

    override val mainThread: Scheduler = AndroidSchedulers.mainThread()

    override val io: Scheduler = Schedulers.io()
}
