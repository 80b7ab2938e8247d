/*
 * Draws a fill of one colour over the whole bounds with a transparent circle cut out of the
 * centre, sized from the shorter side, as a camera overlay.
 */
package com.bellevel.powerapp.ui.main.settings.qr.fragments;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CameraOverlayDrawable extends Drawable {
    private final RectF rectF = new RectF();
    private final Path rectPath = new Path();
    private final Path circlePath = new Path();
    private final Paint paint = new Paint();

    CameraOverlayDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // For bounds of 1080x1920, the radius is 1080 × 0.45 = 486, so the hole is 972 wide with a
        // 54-pixel border on each side.
        final float radius = Math.min(bounds.width(), bounds.height()) * 0.45f;

        // Both paths are reset on each draw because addRect and addCircle append, and without this
        // repeated draws would pile up shapes.
        rectPath.reset();
        circlePath.reset();

        rectF.set(bounds);

        rectPath.addRect(rectF, Path.Direction.CCW);
        circlePath.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CCW);

        // XOR - draw only one path, without overlapping
        rectPath.op(circlePath, Path.Op.XOR);

        canvas.drawPath(rectPath, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the cut-out lets the content beneath show through.
        return PixelFormat.TRANSLUCENT;
    }
}
