/*
 * Adds horizontal divider bands between RecyclerView items, painted either with a drawable or with
 * a solid color fill. getItemOffsets reserves dividerHeight above every item except the first
 * (optionally only for one view type) and below the last item. onDraw paints into those reserved
 * bands using the same two predicates, so the space and the drawing stay in step. The bounds Rect
 * is scratch state reused for every divider drawn.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sentinel for viewType meaning that top dividers are not filtered by view type.
     */
    public static final int ALL_VIEW_TYPES = Integer.MIN_VALUE;

    private Drawable drawable;
    private Rect bounds;
    private int dividerHeight;
    private Paint paint;
    /**
     * Both constructors replace this NO_POSITION start value with ALL_VIEW_TYPES.
     */
    private int viewType = RecyclerView.NO_POSITION;

    public DividerItemDecoration(Context context, @DrawableRes int drawableId) {
        drawable = context.getResources().getDrawable(drawableId);
        // Divider thickness comes from the drawable's intrinsic height; paint stays null, so
        // onDraw takes the drawable branch.
        dividerHeight = drawable.getIntrinsicHeight();
        bounds = new Rect();
        viewType = ALL_VIEW_TYPES;
    }

    public DividerItemDecoration(Context context, @DimenRes int dividerHeight, @ColorRes int dividerColor) {
        // Color variant: drawable stays null, so onDraw fills the band with this paint; the
        // dimension is converted to whole pixels.
        this.dividerHeight = context.getResources().getDimensionPixelSize(dividerHeight);
        int color = context.getResources().getColor(dividerColor, context.getTheme());
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        bounds = new Rect();
        viewType = ALL_VIEW_TYPES;
    }

    /**
     * Restricts top dividers to items of this view type; bottom dividers are unaffected. It takes
     * effect on the next offset and draw pass.
     */
    public void setDecoratedViewType(@IntRange(from = 0) int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null) {
            return;
        }

        // save and restore are paired, so the clip set below does not affect later drawing on this
        // canvas.
        c.save();
        final int left;
        final int right;
        // With clipToPadding on, dividers span only the content width and are clipped to the
        // padding box, so they do not paint over the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (drawTopDivider(parent, child)) {
                //divider on the top
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);

                // The decorated top includes the reserved offset, so the divider fills the band
                // above the child. translationY is added so the band follows items while they
                // animate. Example: a decorated top of 100 and dividerHeight 2 give a band from
                // 100 to 102.
                final int top = bounds.top + Math.round(child.getTranslationY());
                final int bottom = top + dividerHeight;
                bounds.set(left, top, right, bottom);

                if (drawable != null) {
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                } else {
                    c.drawRect(bounds, paint);
                }
            }

            if (drawBottomDivider(parent, child)) {
                // divider on the bottom
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);

                // Same for the bottom band: it ends at the decorated bottom and extends
                // dividerHeight upward into the reserved offset.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - dividerHeight;
                bounds.set(left, top, right, bottom);

                if (drawable != null) {
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                } else {
                    c.drawRect(bounds, paint);
                }
            }
        }
        c.restore();
    }

    private boolean drawTopDivider(RecyclerView recyclerView, View view) {
        // Position 0 gets no top divider, and neither does a child with no adapter position (-1).
        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        if (adapterPosition > 0) { //do not draw divider for very first view
            if (viewType == ALL_VIEW_TYPES) {
                return true;
            } else {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return holder.getItemViewType() == viewType;
            }
        }
        return false;
    }

    private boolean drawBottomDivider(RecyclerView recyclerView, View view) {
        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        // Only the last adapter item gets a bottom divider; the view type filter is not consulted
        // here.
        int adapterItemCount = recyclerView.getAdapter().getItemCount();
        if (adapterPosition == adapterItemCount - 1) { //draws divider on the bottom of the last element
            return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Offsets are reset first so nothing set by the superclass call remains; each band is then
        // set only where onDraw will paint it.
        outRect.set(0, 0, 0, 0);

        if (drawTopDivider(parent, view)) {
            outRect.top = dividerHeight;
        }

        if (drawBottomDivider(parent, view)) {
            outRect.bottom = dividerHeight;
        }
    }
}
