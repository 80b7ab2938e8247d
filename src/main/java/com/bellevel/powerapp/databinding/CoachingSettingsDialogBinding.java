/*
 * Binds the coaching_settings_dialog layout: a RelativeLayout root holding two SwitchCompat
 * toggles for advice and milestones, a description TextView for each, a done Button and a
 * RelativeLayout toolbar. Both inflate overloads read the layout and pass the new root to bind,
 * which finds all six children by id and builds the holder. bind also accepts a root inflated
 * elsewhere. Any missing child aborts binding with an exception naming the absent id, so a layout
 * that drops or renames one of these ids fails when bound rather than when the view is first used.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class CoachingSettingsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwitchCompat advice;

    @NonNull
    public final TextView adviceDescription;

    @NonNull
    public final Button done;

    @NonNull
    public final SwitchCompat milestone;

    @NonNull
    public final TextView milestoneDescription;

    /**
     * The toolbar is a child of the root, not the root itself; the root is exposed only through
     * getRoot().
     */
    @NonNull
    public final RelativeLayout toolbar;

    /**
     * The constructor is private, so bind is the only way to get an instance, and it passes only
     * views that were found.
     */
    private CoachingSettingsDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull SwitchCompat advice, @NonNull TextView adviceDescription,
            @NonNull Button done, @NonNull SwitchCompat milestone,
            @NonNull TextView milestoneDescription, @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.advice = advice;
        this.adviceDescription = adviceDescription;
        this.done = done;
        this.milestone = milestone;
        this.milestoneDescription = milestoneDescription;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the root here; attaching is done separately
        // below, so attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.coaching_settings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachingSettingsDialogBinding bind(@NonNull View rootView) {
        // Lookups run advice, advice_description, done, milestone, milestone_description, toolbar.
        // id is updated before each one, so the first absent view in that order is the one
        // reported.
        int id;
        missingId: {
            id = R.id.advice;
            // findChildViewById returns its result typed to the variable. A view under this id
            // that is not a SwitchCompat therefore fails with ClassCastException here, not with
            // the missing-view message.
            SwitchCompat advice = ViewBindings.findChildViewById(rootView, id);
            if (advice == null) {
                break missingId;
            }

            id = R.id.advice_description;
            TextView adviceDescription = ViewBindings.findChildViewById(rootView, id);
            if (adviceDescription == null) {
                break missingId;
            }

            id = R.id.done;
            Button done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.milestone;
            SwitchCompat milestone = ViewBindings.findChildViewById(rootView, id);
            if (milestone == null) {
                break missingId;
            }

            id = R.id.milestone_description;
            TextView milestoneDescription = ViewBindings.findChildViewById(rootView, id);
            if (milestoneDescription == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new CoachingSettingsDialogBinding((RelativeLayout) rootView, advice,
                    adviceDescription, done, milestone, milestoneDescription, toolbar);
        }
        // The break leaves id on the failed lookup; getResourceName turns that int into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
