/*
 * Shows a metric with an icon in one of two layouts, compact or vertical. The layout is chosen by
 * the metricLayoutStyle attribute and can be switched at run time. getLayoutResourceId(attrs,
 * defStyle) records the style while it picks the layout, initView finds the icon, and
 * initAttributeValues applies the icon and tint from XML. setLayoutStyle rebuilds the children for
 * the new layout and carries over the icon, tint and texts. Setting a click listener also sets the
 * activated flag, which shows or hides an optional active indicator.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MetricsValueView extends BaseValueView {

    //Layout styles
    public static final int COMPACT = 0;
    /**
     * Values for metricLayoutStyle. getLayoutResourceId(int) treats any other number as COMPACT.
     */
    public static final int VERTICAL = 1;

    private ImageView iconView;
    /**
     * Set when the layout is chosen from attributes and again by setLayoutStyle, which compares
     * against it to skip rebuilding for the same style.
     */
    private int layoutStyle;


    MetricsValueView(Context context) {
        super(context);
    }

    public MetricsValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetricsValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        super.initAttributeValues(attrs, defStyle);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MetricsValueView, defStyle, 0);
        Drawable icon = typedArray.getDrawable(R.styleable.MetricsValueView_metricIcon);
        // The tint is read by raw index 1 of the styleable and applied only when present;
        // otherwise the icon keeps its existing tint.
        ColorStateList tintList = typedArray.getColorStateList(1);
        typedArray.recycle();

        if (tintList != null) {
            iconView.setImageTintList(tintList);
        }

        // When the icon attribute is missing, the drawable is null and any icon set in the layout
        // is cleared.
        iconView.setImageDrawable(icon);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        iconView = (ImageView) findViewById(R.id.metrics_value_view_icon);
        // Lets the icon follow this view's pressed and activated state, so a stateful tint list on
        // the icon reacts to the parent.
        iconView.setDuplicateParentStateEnabled(true);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MetricsValueView, defStyle, 0);
        // Records the style here because this runs during construction, before any call to
        // setLayoutStyle can compare against it.
        layoutStyle = typedArray.getInt(R.styleable.MetricsValueView_metricLayoutStyle, COMPACT);
        typedArray.recycle();

        return getLayoutResourceId(layoutStyle);
    }

    public void showMaxAsTarget(boolean show) {
        // true labels the target slot as the maximum; false restores the short target label.
        int id = show ? R.string.label_max : R.string.label_target_short;
        targetLabelTextView.setText(getResources().getString(id));
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Having a listener is shown as the activated state: a listener activates the view, null
        // deactivates it, and the indicator is updated to match.
        setActivated(l != null);
        updateActiveIndicator();
    }

    public void setLayoutStyle(@LayoutStyle int style) {
        if (layoutStyle == style) {
            return;
        }

        layoutStyle = style;

        // The icon, tint and texts are read before removeAllViews discards the children that hold
        // them.
        Drawable icon = iconView.getDrawable();
        ColorStateList tintList = iconView.getImageTintList();
        CharSequence label = labelTextView.getText();
        CharSequence actualMetric = actualMetricTextView != null ? actualMetricTextView.getText() : null;
        CharSequence targetLabel = targetLabelTextView != null ? targetLabelTextView.getText() : null;


        removeAllViews();
        // initView is overridable, so subclasses such as SwitchMetricsView also find their own
        // child views again during this rebuild.
        initView(getLayoutResourceId(style));

        iconView = (ImageView) findViewById(R.id.metrics_value_view_icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        // The tint is restored even when it is null, so if the old icon had no tint, any tint in
        // the new layout is cleared.
        iconView.setImageTintList(tintList);

        // restore view texts

        if (targetLabel != null) {
            targetLabelTextView.setText(targetLabel);
        }
        // The texts are restored through the base setters, with null passed where the old view had
        // no text.
        setLabelCaption(label != null ? label.toString() : null);
        setViewMetrics(actualMetric != null ? actualMetric.toString() : null);

        updateActiveIndicator();
        // Newly inflated children start out not activated, so the current activated flag is pushed
        // down to them.
        dispatchSetActivated(isActivated());
    }

    private void updateActiveIndicator() {
        // The indicator is optional, and layouts without it are skipped.
        View view = findViewById(R.id.metrics_value_view_active_indicator);
        if (view != null) {
            view.setVisibility(isActivated() ? VISIBLE : GONE);
        }
    }

    /**
     * Maps a style to its layout. Subclasses override this to supply their own pair of layouts.
     */
    protected int getLayoutResourceId(@LayoutStyle int style) {
        switch (style) {
            case COMPACT:
            default:
                return R.layout.metrics_value_view;
            case VERTICAL:
                return R.layout.metrics_value_view_vertical;
        }
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void updateValueColor(int color) {
        // not used
    }

    @Override
    protected void updateValue(Number newVal) {
        // not used
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutStyle {
    }

}
