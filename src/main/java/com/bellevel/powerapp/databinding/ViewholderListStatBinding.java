/*
 * Binds a stat row layout whose LinearLayout root holds a stat icon, a title, and a selection
 * indicator image. inflate creates the row, attaches it by hand when asked, and passes the root to
 * bind. bind resolves the three required children by ID and stores them in final fields, or throws
 * naming the first one it cannot find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderListStatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView selectionIndicator;

    @NonNull
    public final ImageView statIcon;

    @NonNull
    public final TextView statTitle;

    /**
     * selectionIndicator and statIcon are both ImageView and sit next to each other, so swapping
     * them compiles but exchanges the two fields.
     */
    private ViewholderListStatBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView selectionIndicator, @NonNull ImageView statIcon,
            @NonNull TextView statTitle) {
        this.rootView = rootView;
        this.selectionIndicator = selectionIndicator;
        this.statIcon = statIcon;
        this.statTitle = statTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderListStatBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, giving a detached row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderListStatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies only layout params here; attachToRoot is false so the row
        // root is returned for bind.
        View root = inflater.inflate(R.layout.viewholder_list_stat, parent, false);
        if (attachToParent) {
            // Calls addView directly, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderListStatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run selection_indicator, stat_icon, stat_title; if the first two are both
            // absent, the message names selection_indicator.
            ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, R.id.selection_indicator);
            if (selectionIndicator == null) {
                id = R.id.selection_indicator;
                break missingId;
            }

            ImageView statIcon = ViewBindings.findChildViewById(rootView, R.id.stat_icon);
            if (statIcon == null) {
                id = R.id.stat_icon;
                break missingId;
            }

            TextView statTitle = ViewBindings.findChildViewById(rootView, R.id.stat_title);
            if (statTitle == null) {
                id = R.id.stat_title;
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for a root of another class, after
            // the three lookups have passed.
            return new ViewholderListStatBinding((LinearLayout) rootView, selectionIndicator,
                    statIcon, statTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
