/*
 * Contract for a Runnable frame loop that drives registered Rendables and can be paused, reset and
 * asked for its frame rate.
 */
package com.bellevel.chart.render;

public interface Renderer extends Runnable {

    float getFps();

    boolean addRendable(Rendable rendable);

    boolean removeRendable(Rendable rendable);

    boolean hasRendable(Rendable rendable);

    void reset();

    void pauseRendering();

    void resumeRendering();
}
