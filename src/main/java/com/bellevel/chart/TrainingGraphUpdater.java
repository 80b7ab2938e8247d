/*
 * Passes chart updates from any thread to one or more TrainingGraphView instances on a dedicated
 * HandlerThread. Each update method wraps its argument in a Message tagged with a code and posts
 * it. The handler then hands that same object, in posting order, to every view that is still
 * reachable. Views are held weakly, so the updater does not keep them alive. After dispose, every
 * update method returns false and sends nothing.
 */
package com.bellevel.chart;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.view.TrainingGraphView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TrainingGraphUpdater {

    /**
     * Shared across instances so each handler thread gets a distinct name suffix: 0, 1, 2 and so
     * on.
     */
    private static AtomicInteger handlerThreadCount = new AtomicInteger(0);
    private TrainingGraphViewUpdatingHandler handler;

    /**
     * Creates instance of TrainingGraphUpdater. Specified views cannot be removed later,
     * create another TrainingGraphUpdater if needed.
     * TrainingGraphUpdater MUST be disposed as soon as it is not needed, otherwise its
     * handler thread keeps running.
     *
     * @param views Views which will be updated
     */
    public TrainingGraphUpdater(TrainingGraphView... views) {
        HandlerThread thread = new HandlerThread("TrainingGraphUpdater-" + handlerThreadCount.getAndIncrement());
        thread.start();

        // getLooper blocks until the started thread has prepared its looper, which is why the
        // handler can be built right after start.
        Looper looper = thread.getLooper();
        handler = new TrainingGraphViewUpdatingHandler(looper, views);
    }

    /**
     * Quitting the looper drops messages not yet delivered and ends the thread. A second call does
     * nothing because handler is already null.
     */
    public void dispose() {
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * The list is stored in the message without copying, and views read it later on the handler
     * thread. The caller should therefore not change it after this call.
     */
    public boolean updateSegments(List<? extends TrainingSegment> segments) {
        if (handler != null) {
            Message msg = handler.obtainMessage(TrainingGraphViewUpdatingHandler.MSG_SET_SEGMENTS, segments);
            handler.sendMessage(msg);

            return true;
        } else {
            return false;
        }
    }

    public boolean updateCurrentSegment(TrainingSegment segment) {
        if (handler != null) {
            Message msg = handler.obtainMessage(TrainingGraphViewUpdatingHandler.MSG_SET_CURRENT_SEGMENT, segment);
            handler.sendMessage(msg);

            return true;
        } else {
            return false;
        }
    }

    public boolean updatePoints(List<? extends ValuePoint> points) {
        if (handler != null) {
            Message msg = handler.obtainMessage(TrainingGraphViewUpdatingHandler.MSG_SET_POINTS, points);
            handler.sendMessage(msg);

            return true;
        } else {
            return false;
        }
    }

    public boolean addPoint(ValuePoint point) {
        if (handler != null) {
            Message msg = handler.obtainMessage(TrainingGraphViewUpdatingHandler.MSG_ADD_POINT, point);
            handler.sendMessage(msg);

            return true;
        } else {
            return false;
        }
    }

    public boolean updateCurrentValueX(long currentValueX) {
        if (handler != null) {
            // The long is boxed into a Long here and unboxed by the cast in handleMessage.
            Message msg = handler.obtainMessage(TrainingGraphViewUpdatingHandler.MSG_SET_CURRENT_VALUE_X, currentValueX);
            handler.sendMessage(msg);

            return true;
        } else {
            return false;
        }
    }

    private static class TrainingGraphViewUpdatingHandler extends Handler {
        /**
         * Weak references let views be garbage collected while updates are still queued; cleared
         * references are skipped.
         */
        private final List<WeakReference<TrainingGraphView>> viewRefs;

        /**
         * Codes are grouped by hundreds: segment updates, point updates, then the current x
         * position.
         */
        static final int MSG_SET_SEGMENTS = 101;
        static final int MSG_SET_CURRENT_SEGMENT = 102;
        static final int MSG_SET_POINTS = 201;
        static final int MSG_ADD_POINT = 202;
        static final int MSG_SET_CURRENT_VALUE_X = 300;

        TrainingGraphViewUpdatingHandler(Looper looper, TrainingGraphView[] views) {
            super(looper);
            viewRefs = new ArrayList<>(views.length);

            for(TrainingGraphView view : views) {
                viewRefs.add(new WeakReference<>(view));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The switch runs once per live view, so each message reaches all views in the order
            // they were passed to the constructor.
            for(WeakReference<TrainingGraphView> viewRef : viewRefs) {
                TrainingGraphView view = viewRef.get();

                if (view == null) {
                    continue;
                }

                switch (msg.what) {
                    case MSG_SET_SEGMENTS:
                        // This cast relies on MSG_SET_SEGMENTS being sent only by updateSegments,
                        // which always attaches a segment list.
                        view.setSegments((List<? extends TrainingSegment>) msg.obj);
                        break;

                    case MSG_SET_CURRENT_SEGMENT:
                        view.setCurrentSegment((TrainingSegment) msg.obj);
                        break;

                    case MSG_SET_POINTS:
                        view.setValuePoints((List<? extends ValuePoint>) msg.obj);
                        break;

                    case MSG_ADD_POINT:
                        view.addValuePoint((ValuePoint) msg.obj);
                        break;

                    case MSG_SET_CURRENT_VALUE_X:
                        view.setCurrentValueX((Long) msg.obj);
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }
}
