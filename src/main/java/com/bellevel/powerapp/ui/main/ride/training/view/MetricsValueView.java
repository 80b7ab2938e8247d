/*
 * Value view with an icon whose layout comes in two styles, COMPACT and VERTICAL. The style is
 * picked from the metricLayoutStyle attribute and can be switched later with setLayoutStyle.
 * Switching discards the inflated children, inflates the other layout and copies the icon, tint,
 * label and metric text across. The activated state mirrors whether a click listener is set, and
 * an optional active-indicator view in the layout is shown only while the view is activated.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bellevel.powerapp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MetricsValueView extends BaseValueView {
    private ImageView iconView;

    MetricsValueView(Context context) {
        super(context);
    }

    public MetricsValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetricsValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Style whose layout is currently inflated; it lets setLayoutStyle skip requests for the same
     * style.
     */
    private int layoutStyle;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyleAttr) {
        super.initAttributeValues(attrs, defStyleAttr);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MetricsValueView, defStyleAttr, 0);
        Drawable icon = attributes.getDrawable(R.styleable.MetricsValueView_metricIcon);
        ColorStateList tint = attributes.getColorStateList(1);
        attributes.recycle();
        // The tint is only overridden when the attribute is present. A missing metricIcon gives a
        // null drawable, which leaves the icon empty.
        if (tint != null) {
            iconView.setImageTintList(tint);
        }
        iconView.setImageDrawable(icon);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        iconView = (ImageView) findViewById(R.id.metrics_value_view_icon);
        // The icon copies this view's drawable state, so a state-dependent tint list follows
        // pressed or activated changes of the whole view.
        iconView.setDuplicateParentStateEnabled(true);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MetricsValueView, defStyleAttr, 0);
        // Attribute metricLayoutStyle picks the layout; when unset it falls back to COMPACT.
        @LayoutStyle int layoutStyle = attributes.getInt(R.styleable.MetricsValueView_metricLayoutStyle, COMPACT);
        attributes.recycle();
        // Recorded so that a later setLayoutStyle call with the same style returns early.
        this.layoutStyle = layoutStyle;
        return getLayoutResourceId(layoutStyle);
    }

    public void showMaxAsTarget(boolean showMax) {
        int res = showMax ? R.string.label_max : R.string.label_target_short;
        targetLabelTextView.setText(getResources().getString(res));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        setActivated(l != null);
        updateActiveIndicator();
    }

    /**
     * The order matters. The icon, tint, label and texts are read before removeAllViews, because
     * after removeAllViews and initView the old children, and the content they held, are gone. For
     * example, switching from COMPACT to VERTICAL inflates metrics_value_view_vertical and sets
     * back the previous label caption and metric.
     */
    public void setLayoutStyle(@LayoutStyle int newLayoutStyle) {
        if (layoutStyle == newLayoutStyle) {
            return;
        }
        this.layoutStyle = newLayoutStyle;
        Drawable icon = iconView.getDrawable();
        ColorStateList tint = iconView.getImageTintList();
        CharSequence label = labelTextView.getText();

        CharSequence actualMetric = actualMetricTextView != null ? actualMetricTextView.getText() : null;
        CharSequence targetMetric = targetLabelTextView != null ? targetLabelTextView.getText() : null;
        removeAllViews();
        initView(getLayoutResourceId(newLayoutStyle));
        iconView = (ImageView) findViewById(R.id.metrics_value_view_icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        iconView.setImageTintList(tint);
        if (targetMetric != null) {
            targetLabelTextView.setText(targetMetric);
        }
        setLabelCaption(label != null ? label.toString() : null);
        setViewMetrics(actualMetric != null ? actualMetric.toString() : null);
        // Re-evaluated because the new layout brings a fresh indicator view, or none.
        updateActiveIndicator();

        // restore state according to new layout
        dispatchSetActivated(isActivated());
    }

    private void updateActiveIndicator() {

        View activeIndicatorView = findViewById(R.id.metrics_value_view_active_indicator);
        if (activeIndicatorView != null) {
            activeIndicatorView.setVisibility(isActivated() ? VISIBLE : GONE);
        }

    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void updateValueColor(int color) {
    }


    @Override
    protected void updateValue(Number value) {

    }

    /**
     * Any value other than VERTICAL, including an unknown one, maps to the compact layout.
     */
    protected int getLayoutResourceId(@LayoutStyle int newLayoutStyle) {
        switch (newLayoutStyle) {
            case VERTICAL:
                return R.layout.metrics_value_view_vertical;
            case COMPACT:
            default:
                return R.layout.metrics_value_view;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutStyle {
    }

    public static final int COMPACT = 0;
    public static final int VERTICAL = 1;

}
