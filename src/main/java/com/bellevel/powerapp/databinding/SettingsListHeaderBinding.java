/*
 * Binds a ConstraintLayout root that contains one TextView with the id header. inflate builds the
 * tree and calls bind. bind looks up that child and, if it is absent, throws an exception naming
 * the header id's resource. Otherwise it casts the root and returns a binding that only holds
 * references to the two views.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for settings_list_header.xml layout.
 */
public final class SettingsListHeaderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found by id under the root; it is non-null once a binding exists, because bind throws when
     * the lookup fails.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView header;

    private SettingsListHeaderBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached root with no parent-derived layout params.
     */
    public static SettingsListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView below and needs a
        // non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.settings_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsListHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // The block has a single lookup, so on a break id always holds R.id.header.
        missingId: {
            id = R.id.header;
            android.widget.TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The root is cast only after the header is found, so a wrong root type throws
            // ClassCastException here rather than a missing-id error.
            return new SettingsListHeaderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, header);
        }
        // Builds the missing view's resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
