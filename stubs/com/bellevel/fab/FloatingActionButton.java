// Stand-in for the FAB-menu library's button (com.bellevel.fab, a fork of
// com.getbase:floatingactionbutton that is not served under this package): a round image button
// with a normal and a pressed colour, an icon and a title.
package com.bellevel.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private static final int SIZE_MINI = 1;

    private int size;
    private int colorNormal = 0xFFFFFFFF;
    private int colorPressed = 0xFFF1F1F1;
    private String title;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setIcon(int icon) {
        setImageResource(icon);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp for a normal button, 40dp for a mini one, as the material guidelines size them.
        float density = getResources().getDisplayMetrics().density;
        int diameter = Math.round((size == SIZE_MINI ? 40 : 56) * density);
        setMeasuredDimension(diameter, diameter);
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[]{}, circle(colorNormal));
        setBackground(background);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
