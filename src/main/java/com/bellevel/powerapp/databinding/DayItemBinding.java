/*
 * Binds the day_item layout: a RelativeLayout root with header, main and footer TextViews. inflate
 * reads the layout and hands the root to bind. bind looks up the three text views by id, builds
 * the holder and throws with the missing id when one is absent.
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

public final class DayItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView main;

    /**
     * The constructor is private and called only from bind once all three lookups returned views,
     * so the fields are never null.
     */
    private DayItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView footer,
            @NonNull TextView header, @NonNull TextView main) {
        this.rootView = rootView;
        this.footer = footer;
        this.header = header;
        this.main = main;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params; attachment happens through addView below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.day_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DayItemBinding bind(@NonNull View rootView) {
        // Lookups run footer, header, main. If header and main are both missing, the message names
        // header, in the form "Missing required view with ID: <package>:id/header".
        int id;
        missingId: {
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.main;
            TextView main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after the three
            // text views were found.
            return new DayItemBinding((RelativeLayout) rootView, footer, header, main);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
