/*
 * Immutable pair of a long x value and an int y value that can be serialized and sorted.
 */
package com.bellevel.chart.model;

import java.io.Serializable;

public class ValuePoint implements Serializable, Comparable<ValuePoint> {

    private final long valueX;

    private final int valueY;

    public ValuePoint(long valueX, int valueY) {
        this.valueX = valueX;
        this.valueY = valueY;
    }

    public long getValueX() {
        return valueX;
    }

    public int getValueY() {
        return valueY;
    }

    @Override
    public int compareTo(ValuePoint p2) {
        if (p2 == null) {
            return 1;
        }
        final long p2Value = p2.getValueX();

        return Long.compare(this.valueX, p2Value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValuePoint that = (ValuePoint) o;

        if (valueX != that.getValueX()) return false;
        return valueY == that.getValueY();
    }

    @Override
    public int hashCode() {
        // Folds the long into an int the same way Long.hashCode does.
        int result = (int) (valueX ^ (valueX >>> 32));
        result = 31 * result + valueY;
        return result;
    }

    @Override
    public String toString() {
        return "ValuePoint{" +
                "valueX=" + valueX +
                ", valueY=" + valueY +
                '}';
    }
}
