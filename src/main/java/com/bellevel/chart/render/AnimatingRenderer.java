/*
 * Runs a fixed-rate frame loop that moves one long frame value toward targets given to
 * setFrameValue and, each time that value changes, has every registered Rendable update and then
 * render. run repeats doAnimation until an interrupt or an unexpected exception stops it. Each
 * pass advances the value, paints if the value moved and rendering is not paused, then sleeps out
 * the rest of a 40 ms period. This object's monitor guards the frame value and its catch-up state,
 * and the rendable set has its own monitor, so other threads can feed values and change rendables
 * while the loop runs.
 */
package com.bellevel.chart.render;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.HashSet;
import java.util.Set;

public class AnimatingRenderer implements Renderer {
    private static final boolean DEBUG = false;

    private static final String TAG = "AnimatingRenderer";

    // target frame rate to render the model at
    private static final int MAX_FPS = 25;

    // max number of frames to be skipped
    private static final int MAX_FRAME_SKIPS = 5;

    // desired frame period
    private static final int FRAME_PERIOD = 1000 / MAX_FPS;

    private long fpsTrackingTime;
    private int frameSampleTime = 0;
    private int frameSamplesCollected = 0;
    private float fps = 0.0f;

    private volatile boolean running;

    private final Set<Rendable> rendables = new HashSet<>();

    public AnimatingRenderer() {
    }

    /**
     * Milliseconds of catch-up animation per unit of frame-value difference, before the 500 ms
     * cap.
     */
    private double catchupAnimationDurationMultiplier = 1.0;

    public void setCatchupAnimationDurationMultiplier(double catchupAnimationDurationMultiplier) {
        this.catchupAnimationDurationMultiplier = catchupAnimationDurationMultiplier;
    }

    @Override
    public void run() {

        this.running = true;

        while (running) {
            try {
                doAnimation();
                // Catches an interrupt that arrived while a frame was being computed rather than
                // during the sleep; the call also clears the flag.
                if (Thread.interrupted()) {
                    LogInstrumentation.d(TAG, "interrupted, stop...");
                    return;
                }
            } catch (InterruptedException e) {
                LogInstrumentation.d(TAG, "interrupted, stop...");
                return;
            }
        }
    }

    private void doAnimation() throws InterruptedException {
        try {
            // remember when the cycle started
            long beginTime = System.currentTimeMillis();

            trackFps(beginTime);

            long lastFrameValue = currentFrameValue;
            computeCurrentFrameValue();
            if (lastFrameValue != currentFrameValue) {
                if (!renderingPaused) {
                    updateGameState(currentFrameValue);
                    renderGameState();
                    if (DEBUG) LogInstrumentation.d(TAG, "frame paint done");
                }
            }

            // With the 40 ms period, a frame that took 15 ms sleeps 25 ms, while one that took 130
            // ms gives -90.
            int sleepTime = (int) (FRAME_PERIOD - (System.currentTimeMillis() - beginTime));

            if (sleepTime > 0) {
                // frame was faster, so sleep for the rest of the period
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // The throw clears the interrupt flag, so running is set false here to end the
                    // loop.
                    if (DEBUG) LogInstrumentation.d(TAG, "interrupted, stop...");
                    this.running = false;
                }
            }

            // frame was to slow so we might need to animate less steps
            int skippedAnimationSteps = 0;
            // In the -90 example three value updates run without painting, which brings sleepTime
            // to 30; at most five run however late the frame was. Each one advances by wall-clock
            // time, not by a fixed step.
            while (sleepTime < 0 && skippedAnimationSteps < MAX_FRAME_SKIPS) {

                // we need to catch up
                computeCurrentFrameValue();
                sleepTime += FRAME_PERIOD;
                skippedAnimationSteps++;
                if (DEBUG) LogInstrumentation.d(TAG, "done " + skippedAnimationSteps + " skipped animation steps");

            }

        } catch (Exception e) {
            // Any other failure, including one thrown by a rendable, ends the loop after logging.
            LogInstrumentation.w(TAG, "Frame animation failed!", e);
            running = false;
        }
    }

    /**
     * The first call after construction or reset only records the timestamp. After 50 intervals
     * the rate is 50000 divided by their summed milliseconds, so 2000 ms gives 25 fps, and the
     * sums restart.
     */
    private void trackFps(long timestamp) {
        if (fpsTrackingTime > 0) {
            frameSampleTime += (timestamp - fpsTrackingTime);
            frameSamplesCollected++;

            int framesPerSample = 50;
            if (frameSamplesCollected == framesPerSample) {
                fps = (float) (1000 * framesPerSample) / frameSampleTime;
                frameSampleTime = 0;
                frameSamplesCollected = 0;
            }
        }
        fpsTrackingTime = timestamp;
    }

    @Override
    public float getFps() {
        return fps;
    }

    /**
     * Every rendable gets updateState before any gets renderState, and both passes hold the set's
     * lock, so adds and removes from other threads wait for the pass to end.
     */
    private void updateGameState(long timestamp) {
        synchronized (rendables) {
            for (Rendable rendable : rendables) {
                rendable.updateState(timestamp);
            }
        }
    }

    private void renderGameState() {
        synchronized (rendables) {
            for (Rendable rendable : rendables) {
                rendable.renderState();
            }
        }
    }

    private long pendingNextValue;
    private volatile long currentFrameValue;

    private long catchUpAnimationDuration;
    private long catchUpAnimationStart;
    private long catchUpAnimatedValue;
    private long catchUpDifference;
    private volatile boolean renderingPaused;

    /**
     * A catch-up starts only for a value above the current one while none is running; otherwise
     * the value replaces pendingNextValue. For example, from 100 a call with 300 starts a 200-unit
     * catch-up, and 350 sent during it waits until that catch-up ends.
     */
    public synchronized void setFrameValue(long value) {
        long difference = value - currentFrameValue;
        if (catchUpDifference == 0 && difference > 0) {
            catchUpAnimatedValue = 0;
            catchUpDifference = difference;
            catchUpAnimationStart = System.currentTimeMillis();
            catchUpAnimationDuration = computeCatchUpAnimationDuration(catchUpDifference);
            if (DEBUG)
                LogInstrumentation.d(TAG, "catching up from " + catchUpAnimatedValue + " to value " + catchUpDifference + " in " + catchUpAnimationDuration + "ms");
        } else {
            pendingNextValue = value;
        }
    }

    private static final int MAX_AXIS_ANIMATION_DURATION = 500;

    /**
     * With multiplier 1.0 a difference of 200 takes 200 ms and one of 2000 is capped at 500 ms.
     */
    private long computeCatchUpAnimationDuration(long difference) {
        long duration = (int) Math.abs(difference * catchupAnimationDurationMultiplier);
        return duration > MAX_AXIS_ANIMATION_DURATION ? MAX_AXIS_ANIMATION_DURATION : duration;
    }

    /**
     * The step for this tick is elapsed/duration, clamped to 1, times the total difference
     * (remaining plus applied), minus what was already applied, capped at what remains. For 200
     * over 200 ms, the step at 50 ms is 0.25*200-0 = 50 and at 120 ms it is 0.6*200-50 = 70.
     */
    private synchronized void computeCurrentFrameValue() {
        if (catchUpDifference != 0) {
            long elapsedTime = System.currentTimeMillis() - catchUpAnimationStart;
            long targetValue = Math.abs(catchUpDifference) + Math.abs(catchUpAnimatedValue);
            long nextValue = (long) ((elapsedTime / (float) catchUpAnimationDuration > 1 ? 1.0f : elapsedTime / (float) catchUpAnimationDuration) * targetValue) - Math.abs(catchUpAnimatedValue);
            long nextAnimateDiff = catchUpDifference > 0 ? Math.min(nextValue, catchUpDifference) : Math.max(-nextValue, catchUpDifference);
            if (DEBUG)
                LogInstrumentation.d(TAG, "elapsedTime=" + elapsedTime + " nextValue=" + nextValue + " nextAnimateDiff=" + nextAnimateDiff);
            catchUpAnimatedValue += nextAnimateDiff;
            currentFrameValue += nextAnimateDiff;
            catchUpDifference -= nextAnimateDiff;
            if (catchUpDifference == 0) {
                if (DEBUG)
                    LogInstrumentation.d(TAG, "catching up done to currentFrameValue=" + currentFrameValue);
            }
        } else {
            if (DEBUG)
                LogInstrumentation.d(TAG, "all animation steps done, last frame value=" + currentFrameValue);
            catchUpAnimatedValue = 0;
            // A queued value goes back through setFrameValue, re-entering this monitor; the -1
            // written next means a queued value not above the current one is dropped.
            if (pendingNextValue > 0) {
                setFrameValue(pendingNextValue);
                pendingNextValue = -1;
            }
        }
    }


    @Override
    public boolean addRendable(Rendable rendable) {
        if (rendable == null) return false;

        synchronized (rendables) {
            return rendables.add(rendable);
        }
    }

    @Override
    public boolean removeRendable(Rendable rendable) {
        if (rendable == null) return false;

        synchronized (rendables) {
            return rendables.remove(rendable);
        }
    }

    @Override
    public boolean hasRendable(Rendable rendable) {
        synchronized (rendables) {
            return rendables.contains(rendable);
        }
    }

    /**
     * Leaves running and the paused flag as they were, so a loop that is still running goes on
     * from value 0.
     */
    @Override
    public void reset() {
        synchronized (rendables) {
            rendables.clear();
        }
        synchronized (this) {
            pendingNextValue = 0;
            currentFrameValue = 0;
            catchUpAnimationDuration = 0;
            catchUpAnimationStart = 0;
            catchUpAnimatedValue = 0;
            catchUpDifference = 0;
        }
        fpsTrackingTime = 0;
        frameSampleTime = 0;
        frameSamplesCollected = 0;
        fps = 0.0f;
    }

    @Override
    public void pauseRendering() {
        renderingPaused = true;
    }

    @Override
    public void resumeRendering() {
        renderingPaused = false;
    }

}
