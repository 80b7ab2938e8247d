/*
 * Value sub view on top of BaseValueView that always inflates dial_sub_view and can center its
 * value columns from the dialSubValuesCentered attribute. In actual-values-only mode it shows its
 * own zone column, writing the zone number there instead of passing it to the base class. The base
 * class's hooks for min, max and marker changes, value updates and value color are left empty.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;

public class DialSubView
        extends BaseValueView
{
    private View     zoneColumnView;
    private TextView zoneColumnZoneTextView;


    DialSubView(Context context)
    {
        super(context);
    }

    public DialSubView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DialSubView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue)
    {
        // ignored
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue)
    {
        // ignored
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue)
    {
        // ignored
    }

    /**
     * Caches the zone column and its text view for the two overrides below; findViewById gives
     * null for an id the layout lacks.
     */
    @Override
    protected void initView(int layoutId)
    {
        super.initView(layoutId);

        zoneColumnView = findViewById(R.id.dialSubViewZoneColumnId);
        zoneColumnZoneTextView = (TextView) findViewById(R.id.dialSubViewZoneColumnTextViewId);
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyle)
    {
        super.initAttributeValues(attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialSubView, defStyle, 0);

        // Attribute dialSubValuesCentered asks for centered values; false keeps the layout's own gravity.
        setValuesCentered(a.getBoolean(R.styleable.DialSubView_dialSubValuesCentered, false));

        a.recycle();
    }

    /**
     * Sets CENTER gravity on the shared target container and on the actual and zone columns, each
     * cast to LinearLayout.
     */
    private void setValuesCentered(boolean centered)
    {
        if(!centered) {
            return;
        }

        LinearLayout targetContainer = (LinearLayout) findViewById(R.id.value_view_target_container);
        LinearLayout actualColumn = (LinearLayout) findViewById(R.id.dialSubViewActualColumnId);
        LinearLayout zoneColumn = (LinearLayout) findViewById(R.id.dialSubViewZoneColumnId);

        targetContainer.setGravity(Gravity.CENTER);
        actualColumn.setGravity(Gravity.CENTER);
        zoneColumn.setGravity(Gravity.CENTER);
    }

    @Override
    protected void updateValue(Number value)
    {
        // ignored
    }

    /**
     * The zone column is visible only in actual-values-only mode and gone otherwise.
     */
    @Override
    public void setActualValuesOnly(boolean actualValuesOnly)
    {
        super.setActualValuesOnly(actualValuesOnly);

        zoneColumnView.setVisibility(actualValuesOnly ? VISIBLE : GONE);
    }

    /**
     * In actual-values-only mode the zone goes to this view's own text, which is hidden for null;
     * otherwise the base class handles it.
     */
    @Override
    public void setZoneValue(Integer value)
    {
        if(isActualValuesOnly()) {

            if(value != null) {
                zoneColumnZoneTextView.setText(String.valueOf(value));
                zoneColumnZoneTextView.setVisibility(VISIBLE);
            }
            else {
                zoneColumnZoneTextView.setVisibility(GONE);
            }
        }
        else {
            super.setZoneValue(value);
        }
    }

    /**
     * Ignores the attributes and style, so every instance uses the same layout.
     */
    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle)
    {
        return R.layout.dial_sub_view;
    }

    @Override
    protected void updateValueColor(int color)
    {
        // ignored
    }
}
