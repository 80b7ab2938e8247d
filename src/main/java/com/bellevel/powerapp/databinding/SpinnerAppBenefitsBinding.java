/*
 * Binds a FrameLayout root that contains a CircularProgressIndicator, and exposes the root again
 * as progressOverlay. inflate creates the tree and calls bind. bind looks up only the loading
 * indicator; if it is absent, bind throws with that id's name. Otherwise it casts the root and
 * builds the binding. No progress value or visibility is set here.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for spinner_app_benefits.xml layout.
 */
public final class SpinnerAppBenefitsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator;

    /**
     * Holds the same FrameLayout object as rootView; bind takes both from casts of the one view it
     * is given.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout progressOverlay;

    private SpinnerAppBenefitsBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator, @androidx.annotation.NonNull android.widget.FrameLayout progressOverlay) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.progressOverlay = progressOverlay;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static SpinnerAppBenefitsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is then called on it.
     */
    public static SpinnerAppBenefitsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; with attach false the inflater leaves
        // attachment to the lines below.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.spinner_app_benefits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerAppBenefitsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // With only one lookup in the block, a break always leaves id equal to
        // R.id.loading_indicator.
        missingId: {
            id = R.id.loading_indicator;
            // The lookup casts the found view to the Material CircularProgressIndicator type on
            // assignment; any other type under this id throws ClassCastException.
            com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            // The root is cast only after the indicator is found, so a non-FrameLayout root fails
            // here instead of producing a missing-id message.
            android.widget.FrameLayout progressOverlay = (android.widget.FrameLayout) rootView;

            return new SpinnerAppBenefitsBinding((android.widget.FrameLayout) rootView, loadingIndicator, progressOverlay);
        }
        // Names the missing indicator's resource in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
