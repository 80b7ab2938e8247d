/*
 * Binds a ConstraintLayout-rooted overlay to a flash note text, a lap container, a lap label text
 * and a lap text. It also exposes the root a second time as workoutOverlayContainer. inflate
 * creates the tree and hands it to bind. bind first casts the root, then finds the four children
 * by id in order and stops at the first missing one. It turns that id into a resource name for the
 * thrown exception.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for ride_overlay.xml layout.
 */
public final class RideOverlayBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind fills both from casts of the one view it is given.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout workoutOverlayContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView workoutOverlayFlashNoteText;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout workoutOverlayLapContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView workoutOverlayLapLabelText;

    @androidx.annotation.NonNull
    public final android.widget.TextView workoutOverlayLapText;

    private RideOverlayBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout workoutOverlayContainer, @androidx.annotation.NonNull android.widget.TextView workoutOverlayFlashNoteText, @androidx.annotation.NonNull android.widget.LinearLayout workoutOverlayLapContainer, @androidx.annotation.NonNull android.widget.TextView workoutOverlayLapLabelText, @androidx.annotation.NonNull android.widget.TextView workoutOverlayLapText) {
        this.rootView = rootView;
        this.workoutOverlayContainer = workoutOverlayContainer;
        this.workoutOverlayFlashNoteText = workoutOverlayFlashNoteText;
        this.workoutOverlayLapContainer = workoutOverlayLapContainer;
        this.workoutOverlayLapLabelText = workoutOverlayLapLabelText;
        this.workoutOverlayLapText = workoutOverlayLapText;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static RideOverlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Unlike the one-argument overload, this can place the root inside a container, but only
     * through a separate addView call.
     */
    public static RideOverlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params from it without
        // adding the view; attachToParent true then requires a non-null parent.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.ride_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RideOverlayBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before id is ever assigned. The error path after the block is
            // reached only by a break, by which point id holds a value.
            androidx.constraintlayout.widget.ConstraintLayout workoutOverlayContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // The lookups run in this order: flash note, lap container, lap label, lap text. For
            // example, if the flash note is found but the lap container is missing, the block is
            // left with id equal to R.id.workout_overlay_lap_container, and neither lap text is
            // looked up.
            id = R.id.workout_overlay_flash_note_text;
            android.widget.TextView workoutOverlayFlashNoteText = ViewBindings.findChildViewById(rootView, id);
            if (workoutOverlayFlashNoteText == null) {
                break missingId;
            }

            id = R.id.workout_overlay_lap_container;
            android.widget.LinearLayout workoutOverlayLapContainer = ViewBindings.findChildViewById(rootView, id);
            if (workoutOverlayLapContainer == null) {
                break missingId;
            }

            id = R.id.workout_overlay_lap_label_text;
            android.widget.TextView workoutOverlayLapLabelText = ViewBindings.findChildViewById(rootView, id);
            if (workoutOverlayLapLabelText == null) {
                break missingId;
            }

            id = R.id.workout_overlay_lap_text;
            android.widget.TextView workoutOverlayLapText = ViewBindings.findChildViewById(rootView, id);
            if (workoutOverlayLapText == null) {
                break missingId;
            }

            // The root has already passed the same cast at the top of the block, so this cast
            // cannot fail here.
            return new RideOverlayBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, workoutOverlayContainer, workoutOverlayFlashNoteText, workoutOverlayLapContainer, workoutOverlayLapLabelText, workoutOverlayLapText);
        }
        // Converts the failing id into its resource name so the exception below says which view
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
