/*
 * Draws a centred row of short horizontal bars, one per page, with the bar at the active index in
 * a different colour. Colours come from styled attributes with resource defaults, and bar sizes
 * are fixed dp values turned into pixels. onMeasure asks for just enough width for the row. update
 * recomputes the start point and shrinks the bar width when the view is too narrow. Setting the
 * page count triggers a new layout, while setting the active index only redraws.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.utils.ResourceUtils;

public class PageIndicator extends View {

    private static final int DEFAULT_SEGMENT_WIDTH_DP = 9;
    private static final int DEFAULT_SEGMENT_HEIGHT_DP = 2;
    private static final int DEFAULT_SEGMENT_MARGIN_DP = 4;

    private int segmentWidth;
    private int segmentHeight;
    private int segmentsMargin;
    private int segmentsStartX;
    /**
     * One Y serves both line ends: the vertical centre of the view, where each bar is drawn with a
     * stroke segmentHeight thick.
     */
    private int segmentsStartEndY;

    private int segmentsCount;
    private int activeSegmentIndex;

    private Paint activeSegmentPaint;
    private Paint inactiveSegmentPaint;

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

    private void initWithAttributes(AttributeSet attrs, int defStyle) {
        int defaultActiveColor = ResourceUtils.loadColor(getResources(), R.color.indicator_active, getContext());
        int defaultInactiveColor = ResourceUtils.loadColor(getResources(), R.color.indicator_inactive, getContext());

        // The array must be recycled only after both reads.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);
        int activeColor = typedArray.getColor(R.styleable.PageIndicator_pageIndicatorActiveColor, defaultActiveColor);
        int inactiveColor = typedArray.getColor(R.styleable.PageIndicator_pageIndicatorInactiveColor, defaultInactiveColor);
        typedArray.recycle();

        activeSegmentPaint = new Paint();
        inactiveSegmentPaint = new Paint();

        activeSegmentPaint.setColor(activeColor);
        inactiveSegmentPaint.setColor(inactiveColor);

        final float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, rounded to nearest: at density 2.625, 9 dp is 23.625 + 0.5, truncated
        // to 24 px, and 2 dp becomes 5 px.
        segmentWidth = (int)(DEFAULT_SEGMENT_WIDTH_DP * density + 0.5);
        segmentHeight = (int)(DEFAULT_SEGMENT_HEIGHT_DP * density + 0.5);
        segmentsMargin = (int)(DEFAULT_SEGMENT_MARGIN_DP * density + 0.5);

        // A stroke width equal to segmentHeight makes each drawn line a bar of that thickness.
        activeSegmentPaint.setStrokeWidth(segmentHeight);
        inactiveSegmentPaint.setStrokeWidth(segmentHeight);

        segmentsCount = 0;
        activeSegmentIndex = 0;

        update();
    }

    /**
     * This runs at init, on size change and on each layout, so a new page count is centred too.
     */
    private void update() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, 3 bars 24 px wide with 11 px margins take 72 + 22 = 94 px.
        int segmentsTotalWidth = segmentsCount * segmentWidth + (segmentsCount - 1) * segmentsMargin;
        if (getWidth() > 0 && segmentsTotalWidth > availableWidth) {
            // Width shrinks 1 px per pass and is never restored, so a small size permanently
            // narrows the segments. The loop stops at segmentHeight even if the row still
            // overflows. A view not laid out yet has no width to fit, so nothing shrinks then.
            do {
                segmentWidth = segmentWidth - 1;
                segmentsTotalWidth = segmentsCount * segmentWidth + (segmentsCount - 1) * segmentsMargin;
            } while (segmentsTotalWidth > availableWidth && segmentWidth > segmentHeight);
        }

        // Centres on the whole view width, not the padded area: width 200 and total 94 give 100 -
        // 47 = 53.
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

        // Asks for the row's exact width plus padding; resolveSize then caps or overrides it
        // according to the parent's spec.
        int width = getPaddingLeft() + segmentsCount * segmentWidth + (segmentsCount - 1) * segmentsMargin + getPaddingRight();
        int height = getPaddingTop() + segmentHeight + getPaddingBottom();
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int segmentStartX = segmentsStartX;
        int segmentEndX = segmentStartX + segmentWidth;

        for (int i = 0; i < segmentsCount; i++) {
            if (i == activeSegmentIndex) {
                canvas.drawLine(segmentStartX, segmentsStartEndY, segmentEndX, segmentsStartEndY, activeSegmentPaint);
            } else {
                canvas.drawLine(segmentStartX, segmentsStartEndY, segmentEndX, segmentsStartEndY, inactiveSegmentPaint);
            }

            // Advances by one bar plus margin, so the bars keep a fixed gap.
            segmentStartX += segmentWidth + segmentsMargin;
            segmentEndX = segmentStartX + segmentWidth;
        }
    }

    public void setPagesCount(int pagesCount) {
        this.segmentsCount = pagesCount;
        // The count changes the desired width, so a re-measure is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    public void setActivePageIndex(int pageIndex) {
        // An index outside 0 to count - 1 leaves every bar inactive, since the draw loop never
        // matches it.
        this.activeSegmentIndex = pageIndex;
        invalidate();
    }
}
