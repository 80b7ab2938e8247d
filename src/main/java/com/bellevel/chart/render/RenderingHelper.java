/*
 * Owns the background thread for one Renderer. startRenderer submits it to a single-thread
 * executor that makes daemon threads. stopRenderer cancels it with an interrupt, resets it and
 * shuts the executor down, so the next start creates a new executor. Rendables added through here
 * are given the renderer before they are registered.
 */
package com.bellevel.chart.render;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RenderingHelper {

    private ExecutorService executorService;
    private Future rendererFuture;
    private Renderer renderer;

    public RenderingHelper(Renderer renderer) {
        this.renderer = renderer;
    }

    public void startRenderer() {
        // The executor is created lazily and reused. A second start while a run is still active
        // leaves that run in place.
        if (rendererFuture != null && !rendererFuture.isDone()) {
            return;
        }
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor(new RendererThreadFactory());
        }
        rendererFuture = executorService.submit(renderer);
    }

    public void stopRenderer() {
        if (rendererFuture != null) {
            // cancel(true) interrupts the render thread, and the run loop ends on that interrupt;
            // reset then clears the renderer's rendables and frame state.
            rendererFuture.cancel(true);
            renderer.reset();
            rendererFuture = null;
        }
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    public boolean isStarted() {
        // Stays true from start until stopRenderer, even if the run has already ended on its own.
        return executorService != null && rendererFuture != null;
    }

    public boolean addRendable(Rendable r) {
        if (renderer != null) {
            r.setRenderer(renderer);
            return renderer.addRendable(r);
        }
        return false;
    }

    public boolean removeRendable(Rendable r) {
        return renderer != null && renderer.removeRendable(r);
    }

    public boolean hasRendable(Rendable r) {
        return renderer != null && renderer.hasRendable(r);
    }

    private static class RendererThreadFactory implements ThreadFactory {

        private static final AtomicInteger threadNum = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Daemon threads do not keep the JVM alive; the numbering counter is shared by every
            // factory instance.
            thread.setDaemon(true);
            thread.setName("Renderer-thread-" + threadNum.getAndIncrement());
            return thread;
        }
    }
}
