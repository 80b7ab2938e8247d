/*
 * Binds a recent-ride row rooted in a FrameLayout. It holds a category icon, three text views, and
 * a replay control made of an inner FrameLayout and an image. inflate creates the row, optionally
 * adds it to a parent, and passes the root to bind. bind resolves six required descendants in
 * alphabetical order and stores them, or throws naming the first ID it cannot find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderRecentRideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView dateText;

    /**
     * A FrameLayout distinct from the root, even though both have the same type; getRoot returns
     * the outer one.
     */
    @NonNull
    public final FrameLayout replayRideContainer;

    @NonNull
    public final ImageView replayRideCta;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * dateText, timeText and titleText share a type, as do rootView and replayRideContainer.
     * Misordered arguments of the same type would compile and bind the wrong views.
     */
    private ViewholderRecentRideBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView categoryIcon, @NonNull TextView dateText,
            @NonNull FrameLayout replayRideContainer, @NonNull ImageView replayRideCta,
            @NonNull TextView timeText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.dateText = dateText;
        this.replayRideContainer = replayRideContainer;
        this.replayRideCta = replayRideCta;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderRecentRideBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the row comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderRecentRideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the row root as the return value while any parent supplies
        // layout params.
        View root = inflater.inflate(R.layout.viewholder_recent_ride, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails with NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderRecentRideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order is category_icon, date_text, replay_ride_container, replay_ride_cta,
            // time_text, title_text. If date_text and time_text are both absent, only date_text is
            // reported.
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, R.id.category_icon);
            if (categoryIcon == null) {
                id = R.id.category_icon;
                break missingId;
            }

            TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
            if (dateText == null) {
                id = R.id.date_text;
                break missingId;
            }

            // Only descendants are searched, so a root that itself carried this ID would not
            // satisfy the lookup.
            FrameLayout replayRideContainer = ViewBindings.findChildViewById(rootView, R.id.replay_ride_container);
            if (replayRideContainer == null) {
                id = R.id.replay_ride_container;
                break missingId;
            }

            ImageView replayRideCta = ViewBindings.findChildViewById(rootView, R.id.replay_ride_cta);
            if (replayRideCta == null) {
                id = R.id.replay_ride_cta;
                break missingId;
            }

            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
            if (timeText == null) {
                id = R.id.time_text;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                id = R.id.title_text;
                break missingId;
            }

            // The root must be a FrameLayout or the cast throws ClassCastException, even though
            // every lookup has already succeeded.
            return new ViewholderRecentRideBinding((FrameLayout) rootView, categoryIcon, dateText,
                    replayRideContainer, replayRideCta, timeText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
