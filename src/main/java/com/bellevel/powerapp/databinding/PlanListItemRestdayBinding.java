/*
 * Binds the plan_list_item_restday layout, a LinearLayout root with one required TextView,
 * planListItemWeekdayLabel. inflate builds the row, and bind looks up the label, failing with its
 * ID if it is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class PlanListItemRestdayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView planListItemWeekdayLabel;

    private PlanListItemRestdayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView planListItemWeekdayLabel) {
        this.rootView = rootView;
        this.planListItemWeekdayLabel = planListItemWeekdayLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanListItemRestdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanListItemRestdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated unattached and added afterwards only on request. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.plan_list_item_restday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanListItemRestdayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches below the root only, so the label must be a descendant
            // and cannot be the root view itself.
            id = R.id.plan_list_item_weekday_label;
            TextView planListItemWeekdayLabel = ViewBindings.findChildViewById(rootView, id);
            if (planListItemWeekdayLabel == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Any other root class throws
            // ClassCastException here.
            return new PlanListItemRestdayBinding((LinearLayout) rootView, planListItemWeekdayLabel);
        }
        // Only one ID is checked, so the message always names the resource of
        // plan_list_item_weekday_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
