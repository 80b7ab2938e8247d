// Stand-in for com.parse.boltsinternal.Task of the Parse Android SDK (not served): the result of
// work the SDK runs on its background executor, which callers wait for.
package com.parse.boltsinternal;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<TResult> {
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "parse-task");
        thread.setDaemon(true);
        return thread;
    });

    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;

    private Task() {
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        Task<TResult> task = new Task<>();
        task.finish(value, null, false);
        return task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        task.finish(null, error, false);
        return task;
    }

    public static <TResult> Task<TResult> callInBackground(final Callable<TResult> callable) {
        final Task<TResult> task = new Task<>();
        BACKGROUND_EXECUTOR.execute(() -> {
            try {
                task.finish(callable.call(), null, false);
            } catch (CancellationException e) {
                task.finish(null, null, true);
            } catch (Exception e) {
                task.finish(null, e, false);
            }
        });
        return task;
    }

    private void finish(TResult value, Exception failure, boolean cancel) {
        synchronized (lock) {
            result = value;
            error = failure;
            cancelled = cancel;
            complete = true;
            lock.notifyAll();
        }
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!complete) {
                lock.wait();
            }
        }
    }
}
