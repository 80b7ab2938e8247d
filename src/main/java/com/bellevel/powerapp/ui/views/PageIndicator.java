/*
 * Draws a centred horizontal row of equal segments, each a stroked line with the active one in a
 * separate colour, to mark the current page among several. Colours come from styled attributes,
 * with color resources as the fallback, and the sizes are dp constants converted to pixels. update
 * recomputes the start x and the y on every size or layout change and narrows the segments when
 * they overflow. setPagesCount triggers a new measure and layout, while setActivePageIndex only
 * needs a redraw.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;

public class PageIndicator extends View {

    private static final int DEFAULT_SEGMENT_WIDTH_DP = 9;
    private static final int DEFAULT_SEGMENT_HEIGHT_DP = 2;
    private static final int DEFAULT_SEGMENT_MARGIN_DP = 4;

    private Paint activeSegmentPaint;
    private Paint inactiveSegmentPaint;

    private int activeSegmentIndex;

    private int segmentsCount;

    private int segmentWidth;
    private int segmentHeight;
    private int segmentsMargin;

    private int segmentsStartX;
    private int segmentsStartEndY;

    public PageIndicator(Context context) {
        super(context);
        initWithAttributes(null, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithAttributes(attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithAttributes(attrs, defStyle);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWithAttributes(attrs, defStyleAttr);
    }

    /**
     * Pixel sizes are dp times density, rounded by adding 0.5 before truncation. At density 2.0
     * the width is 18, the height 4 and the margin 8; at density 1.5 they are 14, 3 and 6.
     */
    private void initWithAttributes(AttributeSet attrs, int defStyle) {
        int activeColor = CommonResourceUtil.loadColor(getResources(), R.color.indicator_active, getContext());
        int inactiveColor = CommonResourceUtil.loadColor(getResources(), R.color.indicator_inactive, getContext());

        // The attribute values override the resource colours, and the TypedArray is recycled once
        // both colours are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);
        activeColor = typedArray.getColor(R.styleable.PageIndicator_pageIndicatorActiveColor, activeColor);
        inactiveColor = typedArray.getColor(R.styleable.PageIndicator_pageIndicatorInactiveColor, inactiveColor);
        typedArray.recycle();

        activeSegmentPaint = new Paint();
        inactiveSegmentPaint = new Paint();

        activeSegmentPaint.setColor(activeColor);
        inactiveSegmentPaint.setColor(inactiveColor);

        float density = getResources().getDisplayMetrics().density;
        segmentWidth = (int) (DEFAULT_SEGMENT_WIDTH_DP * density + 0.5);
        segmentHeight = (int) (DEFAULT_SEGMENT_HEIGHT_DP * density + 0.5);
        segmentsMargin = (int) (DEFAULT_SEGMENT_MARGIN_DP * density + 0.5);

        // The stroke width equals the segment height, so each line drawn in onDraw is a bar as
        // thick as a segment is tall, centred on its y.
        activeSegmentPaint.setStrokeWidth(segmentHeight);
        inactiveSegmentPaint.setStrokeWidth(segmentHeight);

        segmentsCount = 0;
        activeSegmentIndex = 0;

        // At this point the width is 0, so update shrinks nothing and only resets the start
        // positions.
        update();
    }

    private void update() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Worked example: 5 segments of 18 px with 8 px margins need 5 * 18 + 4 * 8 = 122 px.
        int segmentsTotalWidth = segmentWidth * segmentsCount + (segmentsCount - 1) * segmentsMargin;
        if (getWidth() > 0 && segmentsTotalWidth > availableWidth) {
            // Width shrinks one pixel at a time but never below segmentHeight, so the row can
            // still overflow. The reduced width persists, and later calls start from it. A view
            // not laid out yet has no width to fit, so nothing shrinks then.
            do {
                segmentWidth--;
                segmentsTotalWidth = segmentWidth * segmentsCount + (segmentsCount - 1) * segmentsMargin;
            } while (segmentsTotalWidth > availableWidth && segmentWidth > segmentHeight);
        }

        // Centred on the full width without regard to padding; a 200 px view with a 122 px row
        // starts at 100 - 61 = 39. The same y is used as both ends of every line.
        segmentsStartX = getWidth() / 2 - segmentsTotalWidth / 2;
        segmentsStartEndY = getHeight() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        update();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        update();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The requested width uses the current segment width, which update may already have
        // narrowed. resolveSize lets the parent's measure spec cap or override both requests.
        int requestedHeight = segmentHeight + getPaddingTop() + getPaddingBottom();
        int requestedWidth = segmentWidth * segmentsCount + (segmentsCount - 1) * segmentsMargin + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(requestedWidth, widthMeasureSpec), resolveSize(requestedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each segment spans segmentWidth, and the next one starts segmentsMargin after it; with a
        // start of 39 the first two segments run 39 to 57 and 65 to 83.
        int startX = segmentsStartX;
        int endX = startX + segmentWidth;

        for (int i = 0; i < segmentsCount; i++) {
            if (i == activeSegmentIndex) {
                canvas.drawLine(startX, segmentsStartEndY, endX, segmentsStartEndY, activeSegmentPaint);
            } else {
                canvas.drawLine(startX, segmentsStartEndY, endX, segmentsStartEndY, inactiveSegmentPaint);
            }

            startX = endX + segmentsMargin;
            endX = startX + segmentWidth;
        }
    }

    public void setPagesCount(int count) {
        // The width is measured again, and the layout pass that follows recomputes the start x.
        segmentsCount = count;
        requestLayout();
        invalidate();
    }

    /**
     * Only a redraw is needed because the size does not change. An index outside 0 to count minus
     * 1 leaves every segment in the inactive colour.
     */
    public void setActivePageIndex(int index) {
        activeSegmentIndex = index;
        invalidate();
    }
}
