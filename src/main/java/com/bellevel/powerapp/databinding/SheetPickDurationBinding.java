/*
 * Binds a ConstraintLayout-rooted sheet to a divider view, a done Button, a duration label, two
 * NumberPickers named durationMin and durationMax, and a title TextView. It also exposes the root
 * through both getRoot and the public root field. bind looks up the children in the alphabetical
 * order of their field names and throws at the first missing id, naming it. The pickers are only
 * referenced here; no range or value is set on them.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for sheet_pick_duration.xml layout.
 */
public final class SheetPickDurationBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any kind of view with the divider id is accepted without a
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.view.View divider;

    @androidx.annotation.NonNull
    public final android.widget.Button done;

    @androidx.annotation.NonNull
    public final android.widget.TextView durationLabel;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker durationMax;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker durationMin;

    /**
     * Holds the same object as rootView, so root and getRoot() return the same view.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    private SheetPickDurationBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View divider, @androidx.annotation.NonNull android.widget.Button done, @androidx.annotation.NonNull android.widget.TextView durationLabel, @androidx.annotation.NonNull android.widget.NumberPicker durationMax, @androidx.annotation.NonNull android.widget.NumberPicker durationMin, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root, @androidx.annotation.NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.done = done;
        this.durationLabel = durationLabel;
        this.durationMax = durationMax;
        this.durationMin = durationMin;
        this.root = root;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static SheetPickDurationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is then called.
     */
    public static SheetPickDurationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root parent-derived layout params without
        // attaching it; attachment happens only through addView below.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.sheet_pick_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetPickDurationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // A null lookup breaks out with id holding that child's id. For example, if divider, done
        // and duration_label are found but duration_max is missing, id is R.id.duration_max and
        // neither duration_min nor title is looked up.
        missingId: {
            id = R.id.divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.done;
            android.widget.Button done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.duration_label;
            android.widget.TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) {
                break missingId;
            }

            id = R.id.duration_max;
            // The generic lookup casts to NumberPicker on assignment, so a view of another type
            // under this id throws ClassCastException.
            android.widget.NumberPicker durationMax = ViewBindings.findChildViewById(rootView, id);
            if (durationMax == null) {
                break missingId;
            }

            id = R.id.duration_min;
            android.widget.NumberPicker durationMin = ViewBindings.findChildViewById(rootView, id);
            if (durationMin == null) {
                break missingId;
            }

            // This cast runs after the first five lookups and before the title lookup. If the root
            // is not a ConstraintLayout and title is also missing, ClassCastException is thrown
            // here instead of the missing-id error.
            androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView already passed the same cast above, so this cast cannot fail.
            return new SheetPickDurationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, divider, done, durationLabel, durationMax, durationMin, root, title);
        }
        // Resolves the failing id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
