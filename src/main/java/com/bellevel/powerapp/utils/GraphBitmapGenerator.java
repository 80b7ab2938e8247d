/*
 * Renders TrainingGraph charts to bitmaps off the main thread and sets them as a View's
 * background, with an LRU memory cache. loadGraph posts a runnable to the view. The runnable
 * reposts itself until the view has a size, then builds a key from the id and that size. It either
 * applies a cached bitmap or sizes the builder, builds the graph and draws it on the io scheduler.
 * The bitmap returns on the main thread and is cached, and it is set only if the view's
 * R.id.training_graph_id tag still holds the same key, so a reused view never shows an older
 * graph.
 */
package com.bellevel.powerapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;

import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Generates graph background.
 */
public class GraphBitmapGenerator {

    private static final boolean DEBUG = false;

    private final LruCache<String, Bitmap> graphCache;

    public static GraphBitmapGenerator getInstance() {
        return InstanceHolder.instance;
    }

    private GraphBitmapGenerator() {
        // The cache budget is in KB: one sixteenth of the VM's maximum heap. For example, a 256 MB
        // heap gives 262144 KB / 16 = 16384 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 16;
        graphCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entry size in KB, the same unit as cacheSize. Without this override, LruCache
                // would count each bitmap as 1.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Clears cache for loaded graphs
     */
    public void clearCache() {
        this.graphCache.evictAll();
    }

    public void loadGraph(final String id,
                          final View toView,
                          final TrainingGraph.Builder builder) {
        // Caching is on by default.
        loadGraph(id, toView, builder, true);
    }

    /**
     * Schedules background draw of a rendered bitmap of the graph.
     * Works asynchronously and handles disposed Views.
     *
     * @param id the id of the graph to render
     * @param toView the View to render the graph to
     * @param builder the prepared TrainingGraph.Builder instance to create graph
     * @param useCache true if cache generated bitmap
     */
    public void loadGraph(final String id,
                          final View toView,
                          final TrainingGraph.Builder builder,
                          final boolean useCache) {
        final Runnable delayedTask = new ObtainGraphBitmapRunnable(toView, id, builder, useCache);
        // Each call adds its own listener. On detach, the pending runnable is removed, including
        // any repost it made of itself, and the listener unregisters.
        toView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                v.removeCallbacks(delayedTask);
                v.removeOnAttachStateChangeListener(this);
            }
        });
        toView.post(delayedTask);
    }

    private class ObtainGraphBitmapRunnable implements Runnable {
        /**
         * A weak reference, so a queued or retrying task does not keep a discarded view alive.
         */
        private final WeakReference<View> viewWeakRef;
        private final String id;
        private final TrainingGraph.Builder graphBuilder;
        private final boolean useCache;

        ObtainGraphBitmapRunnable(final View view,
                                  final String id,
                                  final TrainingGraph.Builder graphBuilder,
                                  final boolean useCache) {
            this.viewWeakRef = new WeakReference<>(view);
            this.id = id;
            this.graphBuilder = graphBuilder;
            this.useCache = useCache;
        }

        @Override
        public void run() {
            final View view = viewWeakRef.get();
            if (view == null) {
                return;
            }
            // Takes the larger of the measured and laid-out sizes, so either one being set is
            // enough.
            final int canvasWidth = Math.max(view.getMeasuredWidth(), view.getWidth());
            final int canvasHeight = Math.max(view.getMeasuredHeight(), view.getHeight());
            if ((canvasWidth <= 0) || (canvasHeight <= 0)) {
                // not laid out yet, retry on the next frame
                view.post(this);
                return;
            }
            // The key is id|width|height; for example, id g on a 300x200 view gives g|300|200. The
            // same graph at another size is therefore rendered again.
            final String cacheKey = String.format("%1$s|%2$s|%3$s", id, canvasWidth, canvasHeight);
            Bitmap cachedValue = null;
            if (useCache) {
                cachedValue = graphCache.get(cacheKey);
            }
            if (cachedValue != null) {
                // The tag is written on both paths, so a render still in flight for an older key
                // sees a mismatch and does not overwrite this background.
                view.setTag(R.id.training_graph_id, cacheKey);
                view.setBackground(new BitmapDrawable(view.getResources(), cachedValue));
            } else {
                view.setTag(R.id.training_graph_id, cacheKey);
                // Changes the caller's builder to the view's size before building.
                graphBuilder.width(canvasWidth).height(canvasHeight);
                final TrainingGraph trainingGraph = graphBuilder.build();
                // Drawing runs on the io scheduler and delivery on the main thread. A failure is
                // only logged and leaves the background unchanged. When useCache is false a null
                // cache is passed, so the result is not stored.
                Single.fromCallable(new GraphBitmapGenerationCallable(trainingGraph))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OnBitmapGenerated(cacheKey, view,
                            useCache ? graphCache : null),
                        throwable -> TLog.w(throwable, "Could not create graph bitmap for {0}", cacheKey));
            }
        }
    }

    private static final class InstanceHolder {
        // Bill Pugh solution for singleton pattern
        private static final GraphBitmapGenerator instance = new GraphBitmapGenerator();
    }

    private static final class OnBitmapGenerated implements Action1<Bitmap> {
        private WeakReference<View> viewRef;
        private String key;
        private LruCache<String, Bitmap> cache;

        OnBitmapGenerated(String key, View view, LruCache<String, Bitmap> cache) {
            this.viewRef = new WeakReference<>(view);
            this.key = key;
            this.cache = cache;
        }

        @Override
        public void call(Bitmap generatedGraphBitmap) {
            // The bitmap is cached even if the view is gone, so a later request for this key can
            // reuse it.
            if (cache != null && key != null) {
                cache.put(key, generatedGraphBitmap);
            }
            final View triggeredView = viewRef.get();
            if (triggeredView != null) {
                // Applies the bitmap only when the view still expects this key. A null key skips
                // the check.
                if (key == null || key.equals(triggeredView.getTag(R.id.training_graph_id))) {
                    final BitmapDrawable drawable =
                        new BitmapDrawable(triggeredView.getResources(), generatedGraphBitmap);
                    triggeredView.setBackground(drawable);
                }
            }
        }
    }

    private static class GraphBitmapGenerationCallable implements Callable<Bitmap> {
        private TrainingGraph graph;

        GraphBitmapGenerationCallable(TrainingGraph graph) {
            this.graph = graph;
        }

        @Override
        public Bitmap call() throws Exception {
            final Bitmap result =
                Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The graph state is updated for its current x value before it is drawn, so the bitmap
            // reflects that position.
            graph.updateState(graph.getCurrentValueX());
            graph.render(canvas);

            return result;
        }
    }

}
