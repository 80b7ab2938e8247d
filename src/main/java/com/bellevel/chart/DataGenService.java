/*
 * Generates a live stream of random value points for a chart from a background thread and hands
 * them to bound clients through DataGenServiceBinder. Once started, the thread ticks about every
 * 17 ms, publishes the elapsed time since start to listeners, and appends a point near 300
 * whenever more than 600 ms have passed since the last one. Generator, points and times are
 * guarded by LOCKER, and the listener list by OBSERVER_LOCKER. Listeners are called outside both
 * locks, on the generator thread.
 */
package com.bellevel.chart;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bellevel.chart.model.ValuePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataGenService extends Service {
    /**
     * Intent extra holding the generation length in milliseconds; without it generation continues
     * until ended through the binder.
     */
    public static final String PARAM_DURATION = DataGenService.class.getName() + ".DURATION";

    private final Random random = new Random();

    private final Object LOCKER = new Object(); // for dataGenerator / points / startTime / currentTime
    /**
     * Also serves as the identity token for the running thread: each tick step checks that the
     * calling thread is still this object, so a thread stopped mid-tick publishes nothing further.
     */
    private volatile DataGenerator dataGenerator;
    private volatile long currentTime;
    /**
     * Elapsed milliseconds at which the last point was added; points are spaced more than 600 ms
     * apart by comparing against it.
     */
    private long lastDataPointTick;
    private long startTime;
    private long duration;
    private List<ValuePoint> points = Collections.synchronizedList(new LinkedList<ValuePoint>());

    private final Object OBSERVER_LOCKER = new Object();
    private final List<DataGenerationListener> listeners = new ArrayList<DataGenerationListener>();

    /**
     * One-shot request set by the binder and cleared by the next generated point.
     */
    private AtomicBoolean addPeakInData = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {

        duration = intent.getLongExtra(PARAM_DURATION, Long.MAX_VALUE);
        return new DataGenServiceBinder();
    }

    private class DataGenerator extends Thread {
        private boolean run;

        public DataGenerator() {
            setDaemon(true);
            setName("DataGenThread");
        }

        @Override
        public void run() {
            // The stop path clears run and interrupts the sleep, so the loop exits after at most
            // one more check.
            run = true;
            while (run) {
                try {
                    currentTimeTick();
                    sleep(17);
                } catch (InterruptedException e) {
                    // interrupted by stopDataGeneration(); the loop ends once run is false
                }
            }
        }
    }

    /**
     * Only one generator may run, so calling start twice without end throws. Time and points are
     * reset before the thread starts, so the first tick measures from this call.
     */
    private void startDataGeneration() {
        synchronized (LOCKER) {
            if (dataGenerator != null) {
                throw new IllegalStateException();
            }

            startTime = System.currentTimeMillis();
            currentTime = 0;
            points.clear();

            dataGenerator = new DataGenerator();
            dataGenerator.start();
        }
    }

    /**
     * Nulling dataGenerator makes any tick still executing on the old thread fail its identity
     * checks. It is fine to call this when nothing runs; only the state is reset.
     */
    private void stopDataGeneration() {
        synchronized (LOCKER) {
            if (dataGenerator != null) {
                dataGenerator.run = false;
                dataGenerator.interrupt();
                dataGenerator = null;
            }

            points.clear();
            startTime = 0;
            currentTime = 0;
            lastDataPointTick = 0;
        }
    }

    private void restartDataGeneration() {
        stopDataGeneration();
        startDataGeneration();
    }

    /**
     * Example: startTime 1000 and now 1650 give elapsed 650; with lastDataPointTick 0, 650 - 0 >
     * 600, so a point is added and lastDataPointTick becomes 650; the next point needs elapsed
     * above 1250.
     */
    private void currentTimeTick() {
        long newCurrentTimeMillis;
        synchronized (LOCKER) {
            if (dataGenerator != Thread.currentThread()) {
                return;
            }
            newCurrentTimeMillis = System.currentTimeMillis() - startTime;

            if (newCurrentTimeMillis > duration) {
                // Monitors are reentrant, so stopping from inside the LOCKER block on this same
                // thread does not deadlock.
                stopDataGeneration();
                return;
            }
        }

        updateCurrentTime(newCurrentTimeMillis);

        boolean addPoint;
        synchronized (LOCKER) {
            // Re-checked because end or restart may have run while listeners were being notified.
            addPoint = dataGenerator == Thread.currentThread()
                    && newCurrentTimeMillis - lastDataPointTick > 600;
            if (addPoint) {
                lastDataPointTick = newCurrentTimeMillis;
            }
        }
        if (addPoint) {
            generateDataPair(newCurrentTimeMillis);
        }
    }

    private void generateDataPair(long currentTime) {
        // Normally the magnitude is 0..19 with a random sign, giving 281..319 after the +300
        // offset; with a pending peak it is 0..199, giving 101..499, and getAndSet limits the peak
        // to one point.
        int value = random.nextInt(addPeakInData.getAndSet(false) ? 200 : 20) * (random.nextBoolean() ? 1 : -1);
        ValuePoint point = new ValuePoint(currentTime, (value + 300));
        addNewPoint(point);
    }

    private void addNewPoint(ValuePoint point) {
        synchronized (LOCKER) {
            if (dataGenerator != Thread.currentThread()) {
                return;
            }
            points.add(point);
        }

        notifyDataPointGenerated(point);
    }

    private void updateCurrentTime(long time) {
        synchronized (LOCKER) {
            if (dataGenerator != Thread.currentThread()) {
                return;
            }
            currentTime = time;
        }

        notifyCurrentTimeChanged(time);
    }

    /**
     * Returns a snapshot taken under OBSERVER_LOCKER, so callbacks run without the lock and
     * listeners can add or remove themselves during dispatch.
     */
    public DataGenerationListener[] notifyObservers() {
        synchronized (OBSERVER_LOCKER) {
            DataGenerationListener[] listenerArr = new DataGenerationListener[listeners.size()];
            listeners.toArray(listenerArr);
            return listenerArr;
        }
    }

    private void notifyDataPointGenerated(ValuePoint point) {
        DataGenerationListener[] listenerArr = notifyObservers();
        if (listenerArr == null) return;

        for (DataGenerationListener listener : listenerArr) {
            listener.onDataPointGenerated(point);
        }
    }

    /**
     * The value passed on is the elapsed time since start, not a difference between ticks.
     */
    private void notifyCurrentTimeChanged(long delta) {
        DataGenerationListener[] listenerArr = notifyObservers();
        if (listenerArr == null) return;

        for (DataGenerationListener listener : listenerArr) {
            listener.onCurrentTimeChanged(delta);
        }
    }

    public class DataGenServiceBinder extends Binder {

        public void start() {
            startDataGeneration();
        }

        public void end() {
            stopDataGeneration();
        }

        public long getCurrentTime() {
            synchronized (LOCKER) {
                return currentTime;
            }
        }

        public boolean isGenerating() {
            synchronized (LOCKER) {
                return dataGenerator != null;
            }
        }

        /**
         * Duplicates, judged by equals, are ignored, so a listener is notified once per event.
         */
        public void addListener(DataGenerationListener listener) {
            synchronized (OBSERVER_LOCKER) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        public boolean removeListener(DataGenerationListener listener) {
            synchronized (OBSERVER_LOCKER) {
                return listeners.remove(listener);
            }
        }

        public void restart() {
            restartDataGeneration();
        }

        /**
         * The copy is taken under LOCKER, so the returned read-only list is a consistent snapshot
         * that later generation does not change.
         */
        public List<ValuePoint> getPoints() {
            List<ValuePoint> pointsCopy;
            synchronized (LOCKER) {
                pointsCopy = new ArrayList<>(points);
            }
            return Collections.unmodifiableList(pointsCopy);
        }

        public void addPeakInData() {
            addPeakInData.set(true);
        }

    }

    /**
     * Both callbacks arrive on the DataGenThread, not the main thread.
     */
    public interface DataGenerationListener {
        void onDataPointGenerated(ValuePoint point);
        void onCurrentTimeChanged(long currentTimeMillis);
    }
}
