/*
 * Holds one drawable quadrilateral as four separate corner points plus an int color, so a shape
 * can be an axis-aligned rectangle or a slanted trapezoid. Instances are reused: obtain takes one
 * from a shared synchronized pool or allocates a new one, callers fill it with a set overload, and
 * recycle zeroes it and hands it back. equals and hashCode cover all eight coordinates and the
 * color.
 */
package com.bellevel.chart.model;

import androidx.core.util.Pools;

/**
 * Defines a quad by its four corners, so it can describe a rectangle as well as a general trapezoid.
 */
public class Quad {
	private static final boolean DEBUG = false;

    public float leftBottomX;
    public float leftBottomY;

    public float leftTopX;
    public float leftTopY;

    public float rightBottomX;
    public float rightBottomY;

    public float rightTopX;
    public float rightTopY;

    public int color;

    public Quad() {
    }

    /**
     * Rectangle shortcut that gives the left corners leftX and the top corners topY. For example
     * Quad(1, 2, 5, 8) gives left-bottom (1, 8), left-top (1, 2), right-top (5, 2) and
     * right-bottom (5, 8), and isRect then returns true.
     */
    public Quad(final float leftX, final float topY, final float rightX, final float bottomY) {
        this(leftX, bottomY, leftX, topY, rightX, topY, rightX, bottomY);
    }

    /**
     * Corners go around the shape as left-bottom, left-top, right-top, right-bottom, which differs
     * from the field declaration order.
     */
    public Quad(final float leftBottomX, final float leftBottomY,
                final float leftTopX, final float leftTopY,
                final float rightTopX, final float rightTopY,
                final float rightBottomX, final float rightBottomY) {
        this.set(leftBottomX, leftBottomY, leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX, rightBottomY);
    }

    public void set(final float leftBottomX, final float leftBottomY,
                    final float leftTopX, final float leftTopY,
                    final float rightTopX, final float rightTopY,
                    final float rightBottomX, final float rightBottomY) {
        this.leftBottomX = leftBottomX;
        this.leftBottomY = leftBottomY;

        this.leftTopX = leftTopX;
        this.leftTopY = leftTopY;

        this.rightTopX = rightTopX;
        this.rightTopY = rightTopY;

        this.rightBottomX = rightBottomX;
        this.rightBottomY = rightBottomY;
    }

    public void set(float left, float top, float right, float bottom) {
        this.set(left, bottom, left, top, right, top, right, bottom);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Check whether it represents rectangle and not general trapezoid.
     *
     * @return true if it represents rectangle
     */
    public boolean isRect() {
        // Uses exact float equality, so corners that differ by any rounding error count as a
        // trapezoid; a zero-area quad such as a recycled one also passes.
        return leftBottomX == leftTopX &&
                rightBottomX == rightTopX &&
                leftBottomY == rightBottomY &&
                leftTopY == rightTopY;
    }

    private static volatile long cnt = 0;

    /**
     * A pooled instance comes back with zero corners and color 0 because recycle clears it before
     * release.
     */
    public static Quad obtain() {
        final Quad result = objectPool.acquire();
        if (result != null) {
            return result;
        }
        return new Quad();
    }

    /**
     * The caller must stop using the instance after this, since a later obtain may hand it out
     * again. The androidx pool throws IllegalStateException if this instance is already in the
     * pool, and once 10000 are held the release returns false and the instance is left for garbage
     * collection.
     */
    public void recycle() {
        set(0, 0, 0, 0);
        setColor(0);
        objectPool.release(this);
    }

    /**
     * One pool shared by all threads, with acquire and release guarded by a lock; size goes up on
     * each successful release and down on each successful acquire.
     */
    private static Pools.SynchronizedPool<Quad> objectPool = new Pools.SynchronizedPool<Quad>(10000) {
        private int size = 0;

        @Override
        public Quad acquire() {
            Quad result = super.acquire();
            if (result != null) {
                size--;
            }
            return result;
        }

        @Override
        public boolean release(Quad instance) {
            boolean result = super.release(instance);

            if (result) {
                size++;
            }
            return result;
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Quad quad = (Quad) o;

        // Float.compare treats NaN as equal to NaN and tells -0.0f apart from +0.0f, unlike ==.
        if (Float.compare(quad.leftBottomX, leftBottomX) != 0) return false;
        if (Float.compare(quad.leftBottomY, leftBottomY) != 0) return false;
        if (Float.compare(quad.leftTopX, leftTopX) != 0) return false;
        if (Float.compare(quad.leftTopY, leftTopY) != 0) return false;
        if (Float.compare(quad.rightBottomX, rightBottomX) != 0) return false;
        if (Float.compare(quad.rightBottomY, rightBottomY) != 0) return false;
        if (Float.compare(quad.rightTopX, rightTopX) != 0) return false;
        if (Float.compare(quad.rightTopY, rightTopY) != 0) return false;
        return color == quad.color;
    }

    @Override
    public int hashCode() {
        // -0.0f compares equal to +0.0f here and hashes as 0, so equal quads still get equal
        // hashes.
        int result = (leftBottomX != +0.0f ? Float.floatToIntBits(leftBottomX) : 0);
        result = 31 * result + (leftBottomY != +0.0f ? Float.floatToIntBits(leftBottomY) : 0);
        result = 31 * result + (leftTopX != +0.0f ? Float.floatToIntBits(leftTopX) : 0);
        result = 31 * result + (leftTopY != +0.0f ? Float.floatToIntBits(leftTopY) : 0);
        result = 31 * result + (rightBottomX != +0.0f ? Float.floatToIntBits(rightBottomX) : 0);
        result = 31 * result + (rightBottomY != +0.0f ? Float.floatToIntBits(rightBottomY) : 0);
        result = 31 * result + (rightTopX != +0.0f ? Float.floatToIntBits(rightTopX) : 0);
        result = 31 * result + (rightTopY != +0.0f ? Float.floatToIntBits(rightTopY) : 0);
        result = 31 * result + color;
        return result;
    }

    @Override
    public String toString() {
        return "Quad{" +
                "lb {" + leftBottomX + ", " + leftBottomY + "}" +
                ", lt {" + leftTopX + ", " + leftTopY + "}" +
                ", rt {" + rightTopX + ", " + rightTopY + "}" +
                ", rb {" + rightBottomX + ", " + rightBottomY + "}" +
                ", color=" + color +
                '}';
    }
}
