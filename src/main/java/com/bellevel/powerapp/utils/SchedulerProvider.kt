/*
 * Supplies the RxJava main-thread and IO schedulers; implementations choose the concrete
 * schedulers.
 */
package com.bellevel.powerapp.utils

import rx.Scheduler

interface SchedulerProvider {
    val mainThread: Scheduler
    val io: Scheduler
}
