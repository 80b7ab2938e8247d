/*
 * Binds the plan_list_details_header layout to nineteen typed child views, including info blocks,
 * text labels, an image, a progress bar and two buttons. Unlike the other bindings here, it has no
 * standalone root. inflate writes the layout's contents into the caller's parent and then binds
 * that parent, so rootView is the parent itself. bind checks every child in a fixed
 * alphabetical-by-ID order and throws on the first one absent, so any binding that exists has all
 * nineteen fields non-null.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.AspectRatioFrameLayout;
import com.bellevel.powerapp.ui.views.InfoBlockBigView;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class PlanListDetailsHeaderBinding implements ViewBinding {
    /**
     * This field is typed as plain View because it is whatever parent was passed to inflate, or
     * whatever view was passed to bind. There is no fixed root class to cast to.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final InfoBlockView planAuthor;

    @NonNull
    public final InfoBlockView planCompleted;

    @NonNull
    public final TextView planDescription;

    @NonNull
    public final TextView planDescriptionHeading;

    @NonNull
    public final InfoBlockBigView planDuration;

    @NonNull
    public final TextView planEnds;

    @NonNull
    public final FrameLayout planEndsContainer;

    @NonNull
    public final TextView planEndsLabel;

    @NonNull
    public final ImageView planImage;

    @NonNull
    public final AspectRatioFrameLayout planImageContainer;

    @NonNull
    public final LinearLayout planInfoRow1;

    @NonNull
    public final LinearLayout planInfoRow2;

    @NonNull
    public final LinearLayout planInfoRow3;

    @NonNull
    public final ProgressBar planProgress;

    @NonNull
    public final Button planReadMore;

    @NonNull
    public final InfoBlockView planRestDays;

    @NonNull
    public final Button planWatchVideo;

    @NonNull
    public final InfoBlockView planWorkoutDays;

    /**
     * The constructor is private. Only bind calls it, after every lookup has succeeded, so no
     * field is ever null.
     */
    private PlanListDetailsHeaderBinding(@NonNull View rootView, @NonNull LinearLayout buttonsContainer,
            @NonNull InfoBlockView planAuthor, @NonNull InfoBlockView planCompleted,
            @NonNull TextView planDescription, @NonNull TextView planDescriptionHeading,
            @NonNull InfoBlockBigView planDuration, @NonNull TextView planEnds,
            @NonNull FrameLayout planEndsContainer, @NonNull TextView planEndsLabel, @NonNull ImageView planImage,
            @NonNull AspectRatioFrameLayout planImageContainer, @NonNull LinearLayout planInfoRow1,
            @NonNull LinearLayout planInfoRow2, @NonNull LinearLayout planInfoRow3,
            @NonNull ProgressBar planProgress, @NonNull Button planReadMore, @NonNull InfoBlockView planRestDays,
            @NonNull Button planWatchVideo, @NonNull InfoBlockView planWorkoutDays) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.planAuthor = planAuthor;
        this.planCompleted = planCompleted;
        this.planDescription = planDescription;
        this.planDescriptionHeading = planDescriptionHeading;
        this.planDuration = planDuration;
        this.planEnds = planEnds;
        this.planEndsContainer = planEndsContainer;
        this.planEndsLabel = planEndsLabel;
        this.planImage = planImage;
        this.planImageContainer = planImageContainer;
        this.planInfoRow1 = planInfoRow1;
        this.planInfoRow2 = planInfoRow2;
        this.planInfoRow3 = planInfoRow3;
        this.planProgress = planProgress;
        this.planReadMore = planReadMore;
        this.planRestDays = planRestDays;
        this.planWatchVideo = planWatchVideo;
        this.planWorkoutDays = planWorkoutDays;
    }

    /**
     * When the binding came from inflate, this returns the parent passed there, not a view created
     * by this layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no detached or optional-attach variant: the layout's views always end up inside
     * parent.
     */
    @NonNull
    public static PlanListDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail immediately, with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so the header's views
        // become descendants of parent.
        inflater.inflate(R.layout.plan_list_details_header, parent);
        // Because bind receives parent, parent becomes getRoot(), and the ID lookups search every
        // descendant of parent, including any views it held before this call.
        return bind(parent);
    }

    @NonNull
    public static PlanListDetailsHeaderBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block so that a break leaves it holding the first ID that
        // could not be found.
        int id;
        missingId: {
            // Each lookup searches only rootView's descendants. A null result breaks out at once,
            // so later IDs are never searched and the error names only the earliest missing one.
            // For example, if plan_ends_label and plan_image are both absent, id stays at
            // plan_ends_label.
            id = R.id.buttons_container;
            LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.plan_author;
            // The result is assigned to the declared view type. An ID that exists on a view of
            // another class therefore raises ClassCastException here rather than breaking out.
            InfoBlockView planAuthor = ViewBindings.findChildViewById(rootView, id);
            if (planAuthor == null) {
                break missingId;
            }

            id = R.id.plan_completed;
            InfoBlockView planCompleted = ViewBindings.findChildViewById(rootView, id);
            if (planCompleted == null) {
                break missingId;
            }

            id = R.id.plan_description;
            TextView planDescription = ViewBindings.findChildViewById(rootView, id);
            if (planDescription == null) {
                break missingId;
            }

            id = R.id.plan_description_heading;
            TextView planDescriptionHeading = ViewBindings.findChildViewById(rootView, id);
            if (planDescriptionHeading == null) {
                break missingId;
            }

            id = R.id.plan_duration;
            InfoBlockBigView planDuration = ViewBindings.findChildViewById(rootView, id);
            if (planDuration == null) {
                break missingId;
            }

            id = R.id.plan_ends;
            TextView planEnds = ViewBindings.findChildViewById(rootView, id);
            if (planEnds == null) {
                break missingId;
            }

            id = R.id.plan_ends_container;
            FrameLayout planEndsContainer = ViewBindings.findChildViewById(rootView, id);
            if (planEndsContainer == null) {
                break missingId;
            }

            id = R.id.plan_ends_label;
            TextView planEndsLabel = ViewBindings.findChildViewById(rootView, id);
            if (planEndsLabel == null) {
                break missingId;
            }

            id = R.id.plan_image;
            ImageView planImage = ViewBindings.findChildViewById(rootView, id);
            if (planImage == null) {
                break missingId;
            }

            id = R.id.plan_image_container;
            AspectRatioFrameLayout planImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (planImageContainer == null) {
                break missingId;
            }

            id = R.id.plan_info_row_1;
            LinearLayout planInfoRow1 = ViewBindings.findChildViewById(rootView, id);
            if (planInfoRow1 == null) {
                break missingId;
            }

            id = R.id.plan_info_row_2;
            LinearLayout planInfoRow2 = ViewBindings.findChildViewById(rootView, id);
            if (planInfoRow2 == null) {
                break missingId;
            }

            id = R.id.plan_info_row_3;
            LinearLayout planInfoRow3 = ViewBindings.findChildViewById(rootView, id);
            if (planInfoRow3 == null) {
                break missingId;
            }

            id = R.id.plan_progress;
            ProgressBar planProgress = ViewBindings.findChildViewById(rootView, id);
            if (planProgress == null) {
                break missingId;
            }

            id = R.id.plan_read_more;
            Button planReadMore = ViewBindings.findChildViewById(rootView, id);
            if (planReadMore == null) {
                break missingId;
            }

            id = R.id.plan_rest_days;
            InfoBlockView planRestDays = ViewBindings.findChildViewById(rootView, id);
            if (planRestDays == null) {
                break missingId;
            }

            id = R.id.plan_watch_video;
            Button planWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (planWatchVideo == null) {
                break missingId;
            }

            id = R.id.plan_workout_days;
            InfoBlockView planWorkoutDays = ViewBindings.findChildViewById(rootView, id);
            if (planWorkoutDays == null) {
                break missingId;
            }

            // This is reached only after all nineteen lookups succeed. rootView is passed uncast,
            // which matches the View-typed field.
            return new PlanListDetailsHeaderBinding(rootView, buttonsContainer, planAuthor, planCompleted,
                    planDescription, planDescriptionHeading, planDuration, planEnds, planEndsContainer,
                    planEndsLabel, planImage, planImageContainer, planInfoRow1, planInfoRow2, planInfoRow3,
                    planProgress, planReadMore, planRestDays, planWatchVideo, planWorkoutDays);
        }
        // getResourceName gives the full package:type/entry name of the missing ID. As a result, a
        // layout that drops or renames one of these IDs fails at bind time with that name in the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
