/*
 * Binds a layout that is a single TextView and exposes it as both the root and
 * switchPanelTabLabel. bind only checks for null and casts.
 */
package com.bellevel.powerapp.databinding;

/**
 * ViewBinding for switch_panel_tab.xml layout.
 */
public final class SwitchPanelTabBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.TextView rootView;

    /**
     * Holds the same TextView object as rootView; both come from one cast in bind.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView switchPanelTabLabel;

    private SwitchPanelTabBinding(@androidx.annotation.NonNull android.widget.TextView rootView, @androidx.annotation.NonNull android.widget.TextView switchPanelTabLabel) {
        this.rootView = rootView;
        this.switchPanelTabLabel = switchPanelTabLabel;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

    public static SwitchPanelTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    public static SwitchPanelTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params, so attachment happens solely in the
        // lines below.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.switch_panel_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchPanelTabBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A null view fails here with the message "rootView", before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is not a TextView.
        android.widget.TextView switchPanelTabLabel = (android.widget.TextView) rootView;
        return new SwitchPanelTabBinding((android.widget.TextView) rootView, switchPanelTabLabel);
    }
}
