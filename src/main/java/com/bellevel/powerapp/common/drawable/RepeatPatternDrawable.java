package com.bellevel.powerapp.common.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills its bounds with copies of one pattern drawable, each at the pattern's own size, row by
 * row from the top left corner. Alpha and colour filter are passed on to the pattern.
 */
public class RepeatPatternDrawable extends Drawable {

    private final Drawable pattern;

    public RepeatPatternDrawable(@NonNull Drawable pattern) {
        this.pattern = pattern.mutate();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int tileWidth = pattern.getIntrinsicWidth();
        final int tileHeight = pattern.getIntrinsicHeight();
        if (tileWidth <= 0 || tileHeight <= 0) {
            // A pattern without its own size fills the bounds once.
            pattern.setBounds(bounds);
            pattern.draw(canvas);
            return;
        }

        canvas.save();
        canvas.clipRect(bounds);
        for (int top = bounds.top; top < bounds.bottom; top += tileHeight) {
            for (int left = bounds.left; left < bounds.right; left += tileWidth) {
                pattern.setBounds(left, top, left + tileWidth, top + tileHeight);
                pattern.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        pattern.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        pattern.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
