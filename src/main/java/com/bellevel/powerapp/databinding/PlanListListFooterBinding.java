/*
 * Binds the plan_list_list_footer layout, a LinearLayout root with one required
 * AppCompatImageView, trainingFocusIcon. inflate builds the footer, and bind finds the icon below
 * the root or throws, naming its ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class PlanListListFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView trainingFocusIcon;

    private PlanListListFooterBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView trainingFocusIcon) {
        this.rootView = rootView;
        this.trainingFocusIcon = trainingFocusIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanListListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanListListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The footer is inflated detached and attached afterwards only when asked. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.plan_list_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanListListFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon must be a descendant of the root and an AppCompatImageView. A missing ID
            // breaks to the error path, while a wrong view class throws ClassCastException.
            id = R.id.training_focus_icon;
            AppCompatImageView trainingFocusIcon = ViewBindings.findChildViewById(rootView, id);
            if (trainingFocusIcon == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. The icon is then held alongside it in the
            // final fields.
            return new PlanListListFooterBinding((LinearLayout) rootView, trainingFocusIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
