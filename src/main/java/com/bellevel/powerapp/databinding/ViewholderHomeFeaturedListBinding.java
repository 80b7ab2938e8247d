/*
 * Binds a list-item layout whose root is a LinearLayout holding one required RecyclerView. Each
 * inflate overload creates the views and passes the new root to bind. bind finds the RecyclerView
 * among the root's descendants and stores both views in final fields, or throws naming the missing
 * ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderHomeFeaturedListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView items;

    private ViewholderHomeFeaturedListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView items) {
        this.rootView = rootView;
        this.items = items;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderHomeFeaturedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderHomeFeaturedListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The call then returns the new root
        // instead of the parent but still takes layout params from the parent, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.viewholder_home_featured_list, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true requires a non-null parent, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderHomeFeaturedListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RecyclerView items = ViewBindings.findChildViewById(rootView, R.id.items);
            if (items == null) {
                id = R.id.items;
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, so bind
            // accepts only this layout's root type.
            return new ViewholderHomeFeaturedListBinding((LinearLayout) rootView, items);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
