/*
 * Binds a notification card layout with a LinearLayout root and four required children: three text
 * views and a dismiss image. inflate creates the views detached or adds them to a parent, then
 * hands the new root to bind. bind resolves each child by ID in a fixed order and stores them in
 * final fields, or reports the first one it cannot find.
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

public final class ViewholderHomeNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView dismissButton;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TextView title;

    /**
     * The three TextView parameters sit beside each other in the argument list, so swapping
     * heading and title would still compile; the order must follow the call in bind.
     */
    private ViewholderHomeNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
            @NonNull ImageView dismissButton, @NonNull TextView heading, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.dismissButton = dismissButton;
        this.heading = heading;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderHomeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderHomeNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params and keeps attachToRoot false, so the returned view
        // is the card root that bind expects rather than the parent.
        View root = inflater.inflate(R.layout.viewholder_home_notification, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderHomeNotificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked in the order body, dismiss_button, heading, title. If both heading and title
            // are absent, only heading is named in the exception.
            TextView body = ViewBindings.findChildViewById(rootView, R.id.body);
            if (body == null) {
                id = R.id.body;
                break missingId;
            }

            ImageView dismissButton = ViewBindings.findChildViewById(rootView, R.id.dismiss_button);
            if (dismissButton == null) {
                id = R.id.dismiss_button;
                break missingId;
            }

            TextView heading = ViewBindings.findChildViewById(rootView, R.id.heading);
            if (heading == null) {
                id = R.id.heading;
                break missingId;
            }

            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // Casting to LinearLayout lets getRoot return that type without callers casting; a
            // root of another class throws ClassCastException here.
            return new ViewholderHomeNotificationBinding((LinearLayout) rootView, body,
                    dismissButton, heading, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
