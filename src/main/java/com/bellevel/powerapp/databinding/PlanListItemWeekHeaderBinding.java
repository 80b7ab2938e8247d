/*
 * Binds the plan_list_item_week_header layout to a typed object. Its RelativeLayout root is
 * exposed both as the root and as planDayContainer, together with two required TextView labels.
 * inflate creates the header; bind casts the root, then looks up the labels in order and throws
 * with the first missing ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class PlanListItemWeekHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView. bind sets it by casting, not by finding it through an
     * ID.
     */
    @NonNull
    public final RelativeLayout planDayContainer;

    @NonNull
    public final TextView planListItemWeekDescriptionLabel;

    @NonNull
    public final TextView planListItemWeekIndexLabel;

    private PlanListItemWeekHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout planDayContainer,
            @NonNull TextView planListItemWeekDescriptionLabel,
            @NonNull TextView planListItemWeekIndexLabel) {
        this.rootView = rootView;
        this.planDayContainer = planDayContainer;
        this.planListItemWeekDescriptionLabel = planListItemWeekDescriptionLabel;
        this.planListItemWeekIndexLabel = planListItemWeekIndexLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanListItemWeekHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanListItemWeekHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.plan_list_item_week_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanListItemWeekHeaderBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when both labels exist. The container could not be found with
        // findChildViewById anyway, since that call never matches the root itself.
        RelativeLayout planDayContainer = (RelativeLayout) rootView;

        int id;
        missingId: {
            // The description label is checked before the index label, so if both are missing the
            // message names plan_list_item_week_description_label.
            id = R.id.plan_list_item_week_description_label;
            TextView planListItemWeekDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (planListItemWeekDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.plan_list_item_week_index_label;
            TextView planListItemWeekIndexLabel = ViewBindings.findChildViewById(rootView, id);
            if (planListItemWeekIndexLabel == null) {
                break missingId;
            }

            // rootView is cast again here, so both arguments refer to the same RelativeLayout.
            return new PlanListItemWeekHeaderBinding((RelativeLayout) rootView, planDayContainer,
                    planListItemWeekDescriptionLabel, planListItemWeekIndexLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
