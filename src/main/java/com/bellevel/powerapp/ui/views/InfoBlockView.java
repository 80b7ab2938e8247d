/*
 * Shows a label above or beside an info text, inflated into this LinearLayout. init binds both
 * views and applies XML attributes for the texts and for both text appearances, with default
 * styles when unset. init also reads a gap size. The gap becomes the info view's top margin when
 * the layout is vertical, or its start margin when horizontal. Orientation comes from the
 * superclass constructor, so it is already set when init reads it.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

public class InfoBlockView extends LinearLayout {
    private TextView labelView;
    private TextView infoView;

    public InfoBlockView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public InfoBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InfoBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.info_block, this);
        labelView = (TextView) findViewById(R.id.info_block_label);
        infoView = (TextView) findViewById(R.id.info_block_text);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InfoBlockView, defStyle, 0);

        String label = a.getString(R.styleable.InfoBlockView_infoBlockLabel);
        labelView.setText(label);

        String info = a.getString(R.styleable.InfoBlockView_infoBlockInfo);
        infoView.setText(info);

        // Gap between label and info in pixels, 0 when unset. It is read before recycle and
        // applied afterwards.
        int space = a.getDimensionPixelOffset(R.styleable.InfoBlockView_infoBlockSpace, 0);

        int infoTextAppearance = a.getResourceId(R.styleable.InfoBlockView_infoBlockInfoTextAppearance, R.style.InfoTextAppearance);
        ResourceUtils.setTextAppearance(infoView, infoTextAppearance);

        int labelTextAppearance = a.getResourceId(R.styleable.InfoBlockView_infoBlockLabelTextAppearance, R.style.InfoLabelTextAppearance);
        ResourceUtils.setTextAppearance(labelView, labelTextAppearance);

        a.recycle();

        // The cast holds because the info view was inflated into this LinearLayout and so carries
        // its layout params.
        LinearLayout.LayoutParams params = (LayoutParams) infoView.getLayoutParams();
        // For example, a vertical block with infoBlockSpace of 8 pixels puts an 8-pixel top margin
        // on the info view. A horizontal block puts the gap at the info view's start.
        if (getOrientation() == VERTICAL) {
            params.topMargin = space;
        } else {
            params.setMarginStart(space);
        }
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
}
