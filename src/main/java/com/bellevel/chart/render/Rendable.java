package com.bellevel.chart.render;

/**
 * AnimatingRenderer calls both methods on its loop thread with the rendable set locked: first
 * updateState on all rendables, then renderState on all of them.
 */
public interface Rendable {

    boolean isReady();

    void setRenderer(Renderer renderer);

    /**
     * Called by the renderer to update the state. Compute the model here and put the result into internal data
     * structures.
     *
     * <p>Result of computation can be obtained in {@link #renderState()} method.
     * @param timestamp frame value this state update was triggered for
     */
    void updateState(long timestamp);

    /**
     * Renders the state computed in {@link #updateState(long)}.
     */
    void renderState();

}
