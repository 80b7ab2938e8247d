/*
 * Binds the children of switch_panel_view inside a container supplied by the caller: a panel
 * ConstraintLayout, a current value view, down and up image views, title and total texts, and a
 * LinearLayout of tabs. Unlike the other bindings here, inflate requires a parent, attaches the
 * inflated content to it and binds the parent itself, so getRoot returns the caller's container.
 * bind finds the seven children by id in order and throws at the first one that is missing, naming
 * it.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for switch_panel_view.xml layout.
 */
public final class SwitchPanelViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed only as View because it is whatever view was passed to bind; no cast is applied to it.
     */
    @androidx.annotation.NonNull
    private final android.view.View rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout panel;

    @androidx.annotation.NonNull
    public final com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView panelCurrentValue;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView panelDownButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView panelTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView panelTotal;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView panelUpButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout switchPanelTabs;

    private SwitchPanelViewBinding(@androidx.annotation.NonNull android.view.View rootView, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout panel, @androidx.annotation.NonNull com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView panelCurrentValue, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView panelDownButton, @androidx.annotation.NonNull android.widget.TextView panelTitle, @androidx.annotation.NonNull android.widget.TextView panelTotal, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView panelUpButton, @androidx.annotation.NonNull android.widget.LinearLayout switchPanelTabs) {
        this.rootView = rootView;
        this.panel = panel;
        this.panelCurrentValue = panelCurrentValue;
        this.panelDownButton = panelDownButton;
        this.panelTitle = panelTitle;
        this.panelTotal = panelTotal;
        this.panelUpButton = panelUpButton;
        this.switchPanelTabs = switchPanelTabs;
    }

    @Override
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload, and a null parent is rejected with the message "parent".
     */
    public static SwitchPanelViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to it.
        // Calling this again on the same parent adds the views a second time.
        inflater.inflate(com.bellevel.powerapp.R.layout.switch_panel_view, parent);
        // bind receives the parent, not a newly inflated root, so the lookups search the caller's
        // container.
        return bind(parent);
    }

    public static SwitchPanelViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // Each null lookup breaks out with id holding the failing id. For example, if panel,
        // panel_current_value and panel_down_button are found but panel_title is missing, id is
        // R.id.panel_title and the remaining three lookups are skipped.
        missingId: {
            id = R.id.panel;
            androidx.constraintlayout.widget.ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.panel_current_value;
            // The generic lookup casts to the custom value view type on assignment, so a view of
            // another type under this id throws ClassCastException.
            com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView panelCurrentValue = ViewBindings.findChildViewById(rootView, id);
            if (panelCurrentValue == null) {
                break missingId;
            }

            id = R.id.panel_down_button;
            androidx.appcompat.widget.AppCompatImageView panelDownButton = ViewBindings.findChildViewById(rootView, id);
            if (panelDownButton == null) {
                break missingId;
            }

            id = R.id.panel_title;
            android.widget.TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
            if (panelTitle == null) {
                break missingId;
            }

            id = R.id.panel_total;
            android.widget.TextView panelTotal = ViewBindings.findChildViewById(rootView, id);
            if (panelTotal == null) {
                break missingId;
            }

            id = R.id.panel_up_button;
            androidx.appcompat.widget.AppCompatImageView panelUpButton = ViewBindings.findChildViewById(rootView, id);
            if (panelUpButton == null) {
                break missingId;
            }

            id = R.id.switch_panel_tabs;
            android.widget.LinearLayout switchPanelTabs = ViewBindings.findChildViewById(rootView, id);
            if (switchPanelTabs == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any view type is accepted as the root, and
            // this step cannot throw ClassCastException.
            return new SwitchPanelViewBinding(rootView, panel, panelCurrentValue, panelDownButton, panelTitle, panelTotal, panelUpButton, switchPanelTabs);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
