// Stand-in for the FAB-menu library's menu (com.bellevel.fab, a fork of
// com.getbase:floatingactionbutton that is not served under this package): a column of action
// buttons above an add button; the add button expands and collapses the column, and a listener
// hears each change. No animation.
package com.bellevel.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton addButton;
    private int addButtonColorNormal = 0xFFFFFFFF;
    private int addButtonColorPressed = 0xFFF1F1F1;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        addButton = new FloatingActionButton(context);
        addButton.setColorNormal(addButtonColorNormal);
        addButton.setColorPressed(addButtonColorPressed);
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setOnClickListener(v -> toggle());
        addView(addButton);
    }

    public int getAddButtonColorNormal() {
        return addButtonColorNormal;
    }

    public int getAddButtonColorPressed() {
        return addButtonColorPressed;
    }

    /**
     * Adds the button above the others; it shows only while the menu is expanded.
     */
    public void addButton(FloatingActionButton button) {
        button.setVisibility(expanded ? View.VISIBLE : View.GONE);
        addView(button, getChildCount() - 1);
    }

    public void removeButton(FloatingActionButton button) {
        removeView(button);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    public void expand() {
        if (expanded) return;
        expanded = true;
        setButtonsVisibility(View.VISIBLE);
        if (listener != null) listener.onMenuExpanded();
    }

    public void collapse() {
        if (!expanded) return;
        expanded = false;
        setButtonsVisibility(View.GONE);
        if (listener != null) listener.onMenuCollapsed();
    }

    public void collapseImmediately() {
        collapse();
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    private void setButtonsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != addButton) child.setVisibility(visibility);
        }
    }
}
