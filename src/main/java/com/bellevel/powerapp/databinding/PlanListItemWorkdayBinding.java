/*
 * Binds the plan_list_item_workday layout, a ConstraintLayout row, to seven required children: a
 * Space anchor, a label, a start button, two detail texts, a graph image and a graph description.
 * inflate builds the row and passes it to bind. bind finds each child by ID in a fixed order and
 * returns a binding only when all seven exist; otherwise it throws with the first missing ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class PlanListItemWorkdayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field is typed as androidx.legacy Space. The view with this ID must therefore be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Space graphStartAnchor;

    @NonNull
    public final TextView planWorkdayLabel;

    @NonNull
    public final AppCompatImageButton planWorkdayStartWorkoutButton;

    @NonNull
    public final TextView planWorkoutDetail1;

    @NonNull
    public final TextView planWorkoutDetail2;

    @NonNull
    public final ImageView planWorkoutGraph;

    @NonNull
    public final TextView planWorkoutGraphDescription;

    private PlanListItemWorkdayBinding(@NonNull ConstraintLayout rootView, @NonNull Space graphStartAnchor,
            @NonNull TextView planWorkdayLabel, @NonNull AppCompatImageButton planWorkdayStartWorkoutButton,
            @NonNull TextView planWorkoutDetail1, @NonNull TextView planWorkoutDetail2,
            @NonNull ImageView planWorkoutGraph, @NonNull TextView planWorkoutGraphDescription) {
        this.rootView = rootView;
        this.graphStartAnchor = graphStartAnchor;
        this.planWorkdayLabel = planWorkdayLabel;
        this.planWorkdayStartWorkoutButton = planWorkdayStartWorkoutButton;
        this.planWorkoutDetail1 = planWorkoutDetail1;
        this.planWorkoutDetail2 = planWorkoutDetail2;
        this.planWorkoutGraph = planWorkoutGraph;
        this.planWorkoutGraphDescription = planWorkoutGraphDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanListItemWorkdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanListItemWorkdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that bind always receives the row itself. With attachToRoot
        // true, the inflater would return parent instead.
        View root = inflater.inflate(R.layout.plan_list_item_workday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanListItemWorkdayBinding bind(@NonNull View rootView) {
        // id is assigned before each search so that, on break, it names the lookup that failed.
        int id;
        missingId: {
            // Lookups search rootView's descendants in field order and stop at the first null. For
            // example, if only plan_workout_detail_2 is absent, the detail_1 lookup succeeds first
            // and id is left at plan_workout_detail_2.
            id = R.id.graph_start_anchor;
            Space graphStartAnchor = ViewBindings.findChildViewById(rootView, id);
            if (graphStartAnchor == null) {
                break missingId;
            }

            id = R.id.plan_workday_label;
            TextView planWorkdayLabel = ViewBindings.findChildViewById(rootView, id);
            if (planWorkdayLabel == null) {
                break missingId;
            }

            id = R.id.plan_workday_start_workout_button;
            // If this ID belongs to a view that is not an AppCompatImageButton, this assignment
            // raises ClassCastException instead of breaking out.
            AppCompatImageButton planWorkdayStartWorkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (planWorkdayStartWorkoutButton == null) {
                break missingId;
            }

            id = R.id.plan_workout_detail_1;
            TextView planWorkoutDetail1 = ViewBindings.findChildViewById(rootView, id);
            if (planWorkoutDetail1 == null) {
                break missingId;
            }

            id = R.id.plan_workout_detail_2;
            TextView planWorkoutDetail2 = ViewBindings.findChildViewById(rootView, id);
            if (planWorkoutDetail2 == null) {
                break missingId;
            }

            id = R.id.plan_workout_graph;
            ImageView planWorkoutGraph = ViewBindings.findChildViewById(rootView, id);
            if (planWorkoutGraph == null) {
                break missingId;
            }

            id = R.id.plan_workout_graph_description;
            TextView planWorkoutGraphDescription = ViewBindings.findChildViewById(rootView, id);
            if (planWorkoutGraphDescription == null) {
                break missingId;
            }

            // This is reached only when all seven views are found. The root must be a
            // ConstraintLayout, or the cast throws.
            return new PlanListItemWorkdayBinding((ConstraintLayout) rootView, graphStartAnchor, planWorkdayLabel,
                    planWorkdayStartWorkoutButton, planWorkoutDetail1, planWorkoutDetail2, planWorkoutGraph,
                    planWorkoutGraphDescription);
        }
        // The message uses the full resource name of the missing ID, so a layout lacking a
        // required view fails at bind time and names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
