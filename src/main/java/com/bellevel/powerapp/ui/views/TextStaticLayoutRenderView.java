/*
 * Draws one line of text as a StaticLayout, using either a fixed size or, when fitting to bounds,
 * the largest size that fits the padded area as found by a binary search. Relative paddings, given
 * as fractions of the view size, are turned into pixel padding in onMeasure, onSizeChanged and
 * their setters, and drawableArea follows that padding. Each change to text, typeface, paddings or
 * target size rebuilds the layout through updateStaticLayout, createStaticLayout and getTextSize,
 * then invalidates, asking for a layout pass only when the text outgrows the view. onDraw places
 * the layout inside drawableArea by gravity.
 */
package com.bellevel.powerapp.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.core.view.GravityCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import java.lang.reflect.Constructor;

public class TextStaticLayoutRenderView extends View {

    /**
     * Smallest size the search tries, and the least change in computed size that replaces the
     * applied size; smaller changes are ignored.
     */
    private static final int TEXT_CHANGE_DELTA = 5;

    private static final Object LOCKER = new Object();
    private static final Class<?>[] staticLayoutConstructorSignature = new Class<?>[]{
        CharSequence.class,
        Integer.TYPE,
        Integer.TYPE,
        TextPaint.class,
        Integer.TYPE,
        Layout.Alignment.class,
        TextDirectionHeuristic.class,
        Float.TYPE,
        Float.TYPE,
        Boolean.TYPE,
        TextUtils.TruncateAt.class,
        Integer.TYPE,
        Integer.TYPE};
    private static volatile Constructor<StaticLayout> staticLayoutConstructor;

    /**
     * Size actually applied to textPaint; starts at TEXT_CHANGE_DELTA and is only replaced by a
     * size at least that far away.
     */
    private int textSize = TEXT_CHANGE_DELTA;
    private CharSequence text;

    private TextPaint textPaint;
    private StaticLayout staticLayout;

    private Typeface typeface;

    private int gravity;
    private int textColor = Color.WHITE;

    /**
     * Fractions of the view's width (left, right) or height (top, bottom); any negative value,
     * such as the default -1, leaves that side's pixel padding untouched.
     */
    private float relativePaddingLeft = -1f;
    private float relativePaddingRight = -1f;
    private float relativePaddingTop = -1f;
    private float relativePaddingBottom = -1f;

    /**
     * -1 means no target: the fixed size falls back to defaultTextSize and the search is capped
     * only by the available space.
     */
    private int targetTextSize = -1;


    /**
     * 12 dp in pixels, used when no target size is set and the text is not fitted.
     */
    private int defaultTextSize;
    /**
     * When false, getTextSize skips the search and returns the target or default size.
     */
    private boolean autoSize;

    private TextSizeListener textSizeListener;

    /**
     * Scratch objects reused by getTextSize and onDraw so measuring and drawing allocate nothing;
     * tempRect is shared by both.
     */
    private Paint tempPaint = new Paint();
    /**
     * Padded content rectangle in which onDraw places the layout.
     */
    private Rect drawableArea = new Rect();
    private Rect tempRect = new Rect();

    public TextStaticLayoutRenderView(Context context) {
        super(context);
        init(null, R.attr.textStaticLayoutRenderViewDefStyle);
    }

    public TextStaticLayoutRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, R.attr.textStaticLayoutRenderViewDefStyle);
    }

    public TextStaticLayoutRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextStaticLayoutRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        TypedArray a = getContext().obtainStyledAttributes(
            attrs, R.styleable.TextStaticLayoutRenderView, defStyle, 0);

        relativePaddingLeft = a.getFloat(R.styleable.TextStaticLayoutRenderView_relativePaddingLeft, -1);
        relativePaddingRight = a.getFloat(R.styleable.TextStaticLayoutRenderView_relativePaddingRight, -1);
        relativePaddingTop = a.getFloat(R.styleable.TextStaticLayoutRenderView_relativePaddingTop, -1);
        relativePaddingBottom = a.getFloat(R.styleable.TextStaticLayoutRenderView_relativePaddingBottom, -1);

        int textAppearance = a.getResourceId(R.styleable.TextStaticLayoutRenderView_android_textAppearance, -1);
        if (textAppearance != -1) {
            ResourceUtils.setTextAppearance(this, textAppearance);
        }

        text = a.getString(R.styleable.TextStaticLayoutRenderView_text);
        // Color precedence: android:textColor on the view, then the text appearance's textColor,
        // then the theme's textColorPrimary.
        int defaultTextColor = CommonResourceUtil.getColorForAttribute(getContext(), R.attr.textColorPrimary);
        if (textAppearance != -1) {
            TypedArray appearance = getContext().obtainStyledAttributes(textAppearance, new int[]{android.R.attr.textColor});
            defaultTextColor = appearance.getColor(0, defaultTextColor);
            appearance.recycle();
        }
        textColor = a.getColor(R.styleable.TextStaticLayoutRenderView_android_textColor, defaultTextColor);

        int textSize = a.getDimensionPixelSize(R.styleable.TextStaticLayoutRenderView_android_textSize, -1);
        if (textSize != -1) {
            // An explicit text size becomes the target; without it targetTextSize stays -1.
            targetTextSize = textSize;
        }

        gravity = a.getInt(R.styleable.TextStaticLayoutRenderView_android_gravity, 0);
        // Fitting to bounds is on unless the attribute sets it to false.
        autoSize = a.getBoolean(R.styleable.TextStaticLayoutRenderView_fitToBounds, true);

        a.recycle();

        // Rounds 12 dp to pixels; at density 2.0 this is 24.5, truncated to 24.
        defaultTextSize = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);

        textPaint.setColor(textColor);

        // With no padding the view has no size yet here, so both available bounds are 0 and
        // getTextSize returns the fixed target or default size.
        updateStaticLayout();
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (staticLayout != null) {
            int height = staticLayout.getHeight();
            int width = staticLayout.getWidth();

            // Cleared because GravityCompat.apply writes its result into it, and getTextSize also
            // uses it for measuring.
            tempRect.set(0, 0, 0, 0);
            // Positions the layout's own size inside drawableArea by gravity. drawableArea is
            // refreshed in onSizeChanged and whenever the relative paddings are applied.
            GravityCompat.apply(gravity, width, height, drawableArea, tempRect, getLayoutDirection());

            // save/restore keeps the translation from affecting anything drawn after this view's
            // text.
            canvas.save();

            // Moves the origin to the corner chosen by gravity, since the StaticLayout draws from
            // (0, 0).
            canvas.translate(tempRect.left, tempRect.top);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Only a real change of a positive dimension triggers the rebuild; a shrink to zero is
        // ignored.
        if ((w > 0 && w != oldW) || (h > 0 && h != oldH)) {
            // Paddings are updated first because updateStaticLayout reads them to compute the
            // space for the text.
            updateRelativePaddings(w, h);

            updateStaticLayout();
            // Recomputed from the new size and the padding just applied.
            drawableArea.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Without a layout or a target size the view takes the standard measurement from the
        // parent spec, and the text is later fitted to that size.
        if (staticLayout == null || targetTextSize == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // When not exact, the view wraps the single-line layout plus padding; e.g. a 120 x 30
        // layout with 8 px padding on each side measures 136 x 46.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = staticLayout.getWidth() + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = staticLayout.getHeight() + getPaddingTop() + getPaddingBottom();
        }

        // The drawableArea set here uses the current getWidth and getHeight; onSizeChanged
        // recomputes it once the new size applies.
        updateRelativePaddings(width, height);
        setMeasuredDimension(width, height);
    }

    private void updateRelativePaddings(int width, int height) {
        // Skips sizes that can't be used, such as 0 before the first layout or Integer.MAX_VALUE,
        // so no padding is derived from them.
        if (width <= 0 || width == Integer.MAX_VALUE) {
            return;
        }

        if (height <= 0 || height == Integer.MAX_VALUE) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Example: width 300 and relativePaddingLeft 0.1 give a left padding of 30 px; a negative
        // fraction keeps the current padding.
        paddingLeft = CommonUtils.compareFloat(relativePaddingLeft, 0) >= 0 ? Math.round(width * relativePaddingLeft) : paddingLeft;
        paddingTop = CommonUtils.compareFloat(relativePaddingTop, 0) >= 0 ? Math.round(height * relativePaddingTop) : paddingTop;
        paddingRight = CommonUtils.compareFloat(relativePaddingRight, 0) >= 0 ? Math.round(width * relativePaddingRight) : paddingRight;
        paddingBottom = CommonUtils.compareFloat(relativePaddingBottom, 0) >= 0 ? Math.round(height * relativePaddingBottom) : paddingBottom;

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        drawableArea.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    private void invalidateViewInternal(boolean layoutRequest) {
        // invalidate and requestLayout belong to the main thread; other threads use
        // postInvalidate, and forceLayout only marks the view so the change is taken up by the
        // next layout pass rather than scheduling one.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();

            if (layoutRequest) {
                requestLayout();
            }
        } else {
            postInvalidate();

            if (layoutRequest) {
                forceLayout();
            }
        }
    }

    public float getRelativePaddingLeft() {
        return relativePaddingLeft;
    }

    /**
     * Each relative padding setter converts the new fraction to pixels with the current size, then
     * rebuilds the layout for the new free space.
     */
    public void setRelativePaddingLeft(float relativePaddingLeft) {
        this.relativePaddingLeft = relativePaddingLeft;

        updateRelativePaddings(getWidth(), getHeight());

        updateStaticLayout();
    }

    public float getRelativePaddingRight() {
        return relativePaddingRight;
    }

    public void setRelativePaddingRight(float relativePaddingRight) {
        this.relativePaddingRight = relativePaddingRight;

        updateRelativePaddings(getWidth(), getHeight());

        updateStaticLayout();
    }

    public float getRelativePaddingTop() {
        return relativePaddingTop;
    }

    public void setRelativePaddingTop(float relativePaddingTop) {
        this.relativePaddingTop = relativePaddingTop;

        updateRelativePaddings(getWidth(), getHeight());

        updateStaticLayout();
    }

    public float getRelativePaddingBottom() {
        return relativePaddingBottom;
    }

    public void setRelativePaddingBottom(float relativePaddingBottom) {
        this.relativePaddingBottom = relativePaddingBottom;

        updateRelativePaddings(getWidth(), getHeight());

        updateStaticLayout();
    }

    public void setText(CharSequence text) {
        this.text = text;

        updateStaticLayout();

        // The whole text also becomes the content description, so accessibility services can read
        // what is drawn.
        setContentDescription(text);
    }

    public CharSequence getText() {
        return this.text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        textPaint.setColor(textColor);

        // Color changes neither the text size nor the layout, so only a redraw is requested.
        invalidateViewInternal(false);
    }

    public int getCurrentTextColor() {
        return this.textColor;
    }

    @ColorInt
    public int getTextColor() {
        return this.textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);

        // Paddings are recomputed before the rebuild, as in the padding setters; the new glyph
        // widths can change the fitted size.
        updateRelativePaddings(getWidth(), getHeight());

        updateStaticLayout();
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public int getTargetTextSize() {
        return targetTextSize;
    }

    /**
     * Pass -1 to remove the target; otherwise it is the fixed size, or the upper bound of the
     * search when fitting.
     */
    public void setTargetTextSize(int targetTextSize) {
        this.targetTextSize = targetTextSize;

        updateStaticLayout();
    }

    private void setStaticLayout(StaticLayout layout) {
        boolean layoutRequest = false;

        if (layout != null) {
            // A layout pass is requested only if the text plus padding no longer fits the current
            // size, so most changes cost just a redraw; a null layout never requests one.
            boolean heightNotFits = (layout.getHeight() + getPaddingTop() + getPaddingBottom()) > getHeight();
            boolean widthNotFits = (layout.getWidth() + getPaddingLeft() + getPaddingRight()) > getWidth();
            layoutRequest = heightNotFits || widthNotFits;
        }

        this.staticLayout = layout;
        invalidateViewInternal(layoutRequest);
    }

    private void updateStaticLayout() {
        // Null or empty text clears the layout, so onDraw draws nothing and onMeasure defers to
        // the parent spec.
        if (CommonUtils.isNullOrEmpty(text)) {
            setStaticLayout(null);
            return;
        }

        // Uses start/end padding for the width budget; before the first layout this is 0 or
        // negative.
        int width = getWidth() - (getPaddingStart() + getPaddingEnd());
        int height = getHeight() - (getPaddingTop() + getPaddingBottom());

        setStaticLayout(createStaticLayout(text, width, height));
    }

    private StaticLayout createStaticLayout(CharSequence text, int maxWidth, int maxHeight) {
        int textSize = getTextSize(text, textPaint, maxWidth, maxHeight);

        // Example: with 40 applied, a computed 43 keeps 40 and notifies nobody, while 46 replaces
        // it and notifies the listener.
        if (Math.abs(textSize - this.textSize) >= TEXT_CHANGE_DELTA) {
            this.textSize = textSize;

            if (textSizeListener != null) {
                textSizeListener.onTextSizeChanged(this.textSize);
            }
        }

        textPaint.setTextSize(this.textSize);

        // The layout is exactly as wide as the text measured on one line, rounded; gravity then
        // positions it.
        int width = (int) (textPaint.measureText(text, 0, text.length()) + 0.5f);

        // One line, no ellipsis and no extra font padding, so getHeight reflects the line itself.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(0, 1f)
                .setIncludePad(false)
                .setEllipsizedWidth(0)
                .setEllipsize(null)
                .setMaxLines(1)
                .build();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Returns the target or default size when fitting is off or no space is known; otherwise
     * searches sizes from TEXT_CHANGE_DELTA up to the larger bound, capped by the target.
     */
    private int getTextSize(CharSequence text, Paint paint, int maxWidth, int maxHeight) {
        if (!autoSize) {
            return targetTextSize == -1 ? defaultTextSize : targetTextSize;
        }

        // Applies only when both bounds are non-positive; if just one is, no size passes that
        // bound's check and the search ends on the last size tried.
        if (maxWidth <= 0 && maxHeight <= 0) {
            return targetTextSize == -1 ? defaultTextSize : targetTextSize;
        }

        String textStr = text == null ? "" : text.toString();

        int minSize = TEXT_CHANGE_DELTA;
        // Upper bound in pixels; e.g. bounds of 200 x 50 with no target start the search on
        // 5..200.
        int maxSize = Math.max(maxWidth, maxHeight);

        if (targetTextSize != -1) {
            maxSize = Math.min(maxSize, targetTextSize);
        }

        int selectedSize = -1;

        tempPaint.set(paint);

        // Binary search for the largest text size that fits into the given bounds
        int half;
        do {
            // The unsigned shift halves the sum without a sign error even if the addition
            // overflows.
            half = (minSize + maxSize) >>> 1;
            tempPaint.setTextSize(half);

            tempPaint.getTextBounds(textStr, 0, textStr.length(), tempRect);
            float textWidth = tempPaint.measureText(textStr);

            // Both checks are strict: the text's ink bounds and its advance width must be smaller
            // than the space, not equal to it.
            boolean heightFits = maxHeight > tempRect.height();
            boolean widthFits = maxWidth > Math.max(tempRect.width(), Math.ceil(textWidth));

            // A fit is remembered and larger sizes are searched, a miss searches smaller ones;
            // e.g. on 5..200 the first probe is 102, and if it fails the range becomes 5..101 with
            // probe 53.
            if (heightFits && widthFits) {
                selectedSize = half;
                minSize = half + 1;
            } else {
                maxSize = half - 1;
            }
        } while (minSize <= maxSize);

        // If nothing fitted, the last size tried is returned; a 5..200 range where every probe
        // fails ends at 5.
        return selectedSize > 0 ? selectedSize : half;
    }

    private static Constructor<StaticLayout> getStaticLayoutConstructor() throws NoSuchMethodException {
        if (staticLayoutConstructor == null) {
            synchronized (LOCKER) {
                if (staticLayoutConstructor == null) {
                    staticLayoutConstructor = StaticLayout.class.getDeclaredConstructor(staticLayoutConstructorSignature);
                    staticLayoutConstructor.setAccessible(true);
                }
            }
        }

        return staticLayoutConstructor;
    }

    /**
     * The listener is called from createStaticLayout, on the thread that made the change, and only
     * when the applied size changes.
     */
    public void setTextSizeListener(TextSizeListener textSizeListener) {
        this.textSizeListener = textSizeListener;
    }

    public interface TextSizeListener {
        void onTextSizeChanged(int size);
    }
}
