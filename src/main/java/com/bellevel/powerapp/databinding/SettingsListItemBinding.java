/*
 * Binds a ConstraintLayout root to a CheckBox, a description TextView and a textOnly TextView.
 * inflate only creates the view tree and defers to bind. bind checks the children in the order
 * checkbox, description, textOnly. It throws at the first one that is missing, naming that view's
 * id. The binding reads and writes no checkbox state or text.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for settings_list_item.xml layout.
 */
public final class SettingsListItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Like the other public fields, this is set once in the constructor and is non-null because
     * bind refuses to build a binding when any lookup fails.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkbox;

    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    @androidx.annotation.NonNull
    public final android.widget.TextView textOnly;

    private SettingsListItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.CheckBox checkbox, @androidx.annotation.NonNull android.widget.TextView description, @androidx.annotation.NonNull android.widget.TextView textOnly) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.description = description;
        this.textOnly = textOnly;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it.
     */
    public static SettingsListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater create layout params from it while
        // leaving attachment to the lines below.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.settings_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsListItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // Each null lookup breaks out with id still set to the failing id, skipping the return.
        // For example, if checkbox is found but description is missing, textOnly is never looked
        // up and the message names R.id.description.
        missingId: {
            id = R.id.checkbox;
            // The generic lookup casts the found view to CheckBox on assignment; a view of another
            // type under this id throws ClassCastException.
            android.widget.CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.textOnly;
            // The last lookup; if it succeeds, all three children exist and the binding can be
            // built.
            android.widget.TextView textOnly = ViewBindings.findChildViewById(rootView, id);
            if (textOnly == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout after all lookups succeed, so a wrong root type
            // fails here with ClassCastException.
            return new SettingsListItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, checkbox, description, textOnly);
        }
        // Turns the id left by the break into a resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
