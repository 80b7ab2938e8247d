/*
 * A pooled value object that holds a line, running from lineStart to lineEnd at lineValue with a
 * width and colour, plus an optional text label placed at a point with a text size. Callers cannot
 * construct it directly: they get instances through the static obtain overloads, which reuse idle
 * instances from a shared pool when one is available and assign every field. recycle clears the
 * fields and hands the instance back to the pool, so callers must stop using an instance once they
 * recycle it, because a later obtain may hand it out again.
 */
package com.bellevel.chart.view;

import android.graphics.Color;

import androidx.core.util.Pools;

import java.io.Serializable;
import java.util.Objects;

public class LineWithLabel implements Serializable {

    /**
     * Shared by all threads and holds at most 100 idle instances; a release beyond that drops the
     * instance for garbage collection.
     */
    private static final Pools.SynchronizedPool<LineWithLabel> objectPool = new Pools.SynchronizedPool<>(100);

    //label parameters
    String text;
    float textPointX;
    float textPointY;
    float textSize;

    //line parameters
    float lineStart;
    float lineEnd;
    float lineValue;
    float lineSize;
    int lineColor;

    private LineWithLabel() {
    }

    /**
     * A line with no label, zero width and a transparent colour.
     */
    public static LineWithLabel obtain(float lineStart, float lineEnd, float lineValue) {
        return obtain(lineStart, lineEnd, lineValue, 0, Color.TRANSPARENT);
    }

    public static LineWithLabel obtain(float lineStart, float lineEnd, float lineValue, float lineSize, int lineColor) {
        return obtain(null, 0, 0, 0, lineStart, lineEnd, lineValue, lineSize, lineColor);
    }

    /**
     * A label with a zero-width transparent line, for callers that only need the text and its line
     * coordinates.
     */
    public static LineWithLabel obtain(String text, float textPointX, float textPointY, float textSize, float lineStart, float lineEnd, float lineValue) {
        return obtain(text, textPointX, textPointY, textSize, lineStart, lineEnd, lineValue, 0, Color.TRANSPARENT);
    }

    public static LineWithLabel obtain(String text, float textPointX, float textPointY, float textSize, float lineStart, float lineEnd, float lineValue, float lineSize, int lineColor) {
        // acquire returns null when the pool is empty, in which case a fresh instance is
        // allocated.
        LineWithLabel instance = objectPool.acquire();

        if (instance == null) {
            instance = new LineWithLabel();
        }

        // Every field is overwritten, so values left on a pooled instance by an earlier user never
        // leak into this one.
        instance.text = text;
        instance.textPointX = textPointX;
        instance.textPointY = textPointY;
        instance.textSize = textSize;
        instance.lineStart = lineStart;
        instance.lineEnd = lineEnd;
        instance.lineValue = lineValue;
        instance.lineSize = lineSize;
        instance.lineColor = lineColor;

        return instance;
    }

    public void recycle() {
        text = null;
        // Resets to the same defaults the shorter obtain overloads use, so a pooled instance holds
        // no stale data while it is idle.
        textPointX = textPointY = textSize = lineSize = lineValue = lineEnd = lineStart = 0;
        lineColor = Color.TRANSPARENT;

        // The androidx pool throws IllegalStateException if this instance is already in the pool,
        // so each instance must be recycled once per obtain.
        objectPool.release(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LineWithLabel that = (LineWithLabel) o;

        // Float.compare treats NaN as equal to NaN and 0f as different from -0f, unlike ==.
        if (Float.compare(that.textPointX, textPointX) != 0) return false;
        if (Float.compare(that.textPointY, textPointY) != 0) return false;
        if (Float.compare(that.textSize, textSize) != 0) return false;
        if (Float.compare(that.lineStart, lineStart) != 0) return false;
        if (Float.compare(that.lineEnd, lineEnd) != 0) return false;
        if (Float.compare(that.lineValue, lineValue) != 0) return false;
        if (Float.compare(that.lineSize, lineSize) != 0) return false;
        if (lineColor != that.lineColor) return false;
        return Objects.equals(this.text, that.text);
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        // A zero field contributes 0 rather than its bit pattern, so 0f and -0f hash alike, which
        // still agrees with equals.
        result = 31 * result + (textPointX != 0 ? Float.floatToIntBits(textPointX) : 0);
        result = 31 * result + (textPointY != 0 ? Float.floatToIntBits(textPointY) : 0);
        result = 31 * result + (textSize != 0 ? Float.floatToIntBits(textSize) : 0);
        result = 31 * result + (lineStart != 0 ? Float.floatToIntBits(lineStart) : 0);
        result = 31 * result + (lineEnd != 0 ? Float.floatToIntBits(lineEnd) : 0);
        result = 31 * result + (lineValue != 0 ? Float.floatToIntBits(lineValue) : 0);
        result = 31 * result + (lineSize != 0 ? Float.floatToIntBits(lineSize) : 0);
        result = 31 * result + lineColor;
        return result;
    }

    @Override
    public String toString() {
        return "LineWithLabel{" +
                "text='" + text + '\'' +
                ", textPointX=" + textPointX +
                ", textPointY=" + textPointY +
                ", textSize=" + textSize +
                ", lineStart=" + lineStart +
                ", lineEnd=" + lineEnd +
                ", lineValue=" + lineValue +
                ", lineSize=" + lineSize +
                ", lineColor=" + lineColor +
                '}';
    }
}
