package com.bellevel.chart.model;

/**
 * Function which represents one of the segment of training program.
 */
public interface TrainingSegment {

    /**
     * Returns training point value (target) on given position.
     *
     * @param position - position at which the value is requested
     * @return value reached in given position
     */
    public double getValue(float position);

    /**
     * Returns absolute position when segment starts as offset from start = 0.
     *
     * @return start of segment
     */
    public double getSegmentStartPosition();

    /**
     * Returns absolute position when segment ends as offset from start = 0.
     *
     * @return end of segment
     */
    public double getSegmentEndPosition();

    /**
     * Convenient way of returning difference of positions of start and end of segment;
     *
     * @return width of segment
     */
    public double getWidth();
}
