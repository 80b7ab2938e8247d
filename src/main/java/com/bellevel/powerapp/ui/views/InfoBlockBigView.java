/*
 * Shows a label, a main value and an optional units text, inflated from a layout into this
 * RelativeLayout. Every constructor runs init before any setter can be used, and init binds the
 * three text views and applies the XML attributes. Units follow one rule throughout: empty or
 * missing units hide the units view.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bellevel.powerapp.R;

public class InfoBlockBigView extends RelativeLayout {
    private TextView labelView;
    private TextView infoView;
    private TextView unitsView;

    public InfoBlockBigView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public InfoBlockBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InfoBlockBigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * init has to run first, because each setter and getter uses the views bound here.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.info_block_big, this);
        labelView = (TextView) findViewById(R.id.info_block_label);
        infoView = (TextView) findViewById(R.id.info_block_text);
        unitsView = (TextView) findViewById(R.id.info_block_units);

        // With null attrs, as from the one-argument constructor, each getString returns null, so
        // label and info start empty and units start hidden.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InfoBlockBigView, defStyle, 0);

        String label = a.getString(R.styleable.InfoBlockBigView_infoBigLabel);
        labelView.setText(label);

        String info = a.getString(R.styleable.InfoBlockBigView_infoBigInfo);
        infoView.setText(info);

        String units = a.getString(R.styleable.InfoBlockBigView_infoBigUnits);
        // Units go through setUnits so the initial attribute value gets the same hide-when-empty
        // rule as later calls.
        setUnits(units);

        // The TypedArray is recycled after every value has been read. It must not be touched
        // afterwards.
        a.recycle();
    }

    public void setLabel(CharSequence text) {
        labelView.setText(text);
    }

    public void setLabel(@StringRes int resid) {
        labelView.setText(resid);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void setInfo(CharSequence text) {
        infoView.setText(text);
    }

    public void setInfo(@StringRes int resid) {
        infoView.setText(resid);
    }

    public CharSequence getInfo() {
        return infoView.getText();
    }

    /**
     * Null or empty text makes the units view GONE, so it takes no space. Any other text shows it.
     */
    public void setUnits(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            unitsView.setVisibility(View.GONE);
        } else {
            unitsView.setVisibility(View.VISIBLE);
        }

        unitsView.setText(text);
    }

    public void setUnits(@StringRes int resid) {
        // The resource is resolved to text first so the visibility rule applies here too.
        setUnits(getContext().getText(resid));
    }

    public CharSequence getUnits() {
        return unitsView.getText();
    }
}
