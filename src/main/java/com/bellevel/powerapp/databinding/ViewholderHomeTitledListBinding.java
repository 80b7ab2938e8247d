/*
 * Binds a titled list section with a LinearLayout root. It holds a title, an action text, a
 * RecyclerView and three spacer views. inflate creates the views, optionally attaches the root to
 * a parent, and passes it to bind. bind collects six required descendants in alphabetical order
 * and either builds the binding or throws, naming the first ID absent from the root's descendants.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderHomeTitledListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionButton;

    /**
     * Typed as plain View, like the two list padding fields, so any view class carrying these IDs
     * is accepted.
     */
    @NonNull
    public final View extraTopPadding;

    @NonNull
    public final RecyclerView items;

    @NonNull
    public final View listEndPadding;

    @NonNull
    public final View listStartPadding;

    @NonNull
    public final TextView titleText;

    /**
     * listEndPadding and listStartPadding are adjacent View parameters, so exchanging them
     * compiles but swaps which spacer each field refers to.
     */
    private ViewholderHomeTitledListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionButton, @NonNull View extraTopPadding,
            @NonNull RecyclerView items, @NonNull View listEndPadding,
            @NonNull View listStartPadding, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.extraTopPadding = extraTopPadding;
        this.items = items;
        this.listEndPadding = listEndPadding;
        this.listStartPadding = listStartPadding;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderHomeTitledListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params from a parent; the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderHomeTitledListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the call return this section's root instead of parent,
        // which is what bind needs to search.
        View root = inflater.inflate(R.layout.viewholder_home_titled_list, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent, because the view is added to it without a
            // check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderHomeTitledListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order is action_button, extra_top_padding, items, list_end_padding,
            // list_start_padding, title_text. If items and title_text are both absent, only items
            // is reported.
            TextView actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
            if (actionButton == null) {
                id = R.id.action_button;
                break missingId;
            }

            View extraTopPadding = ViewBindings.findChildViewById(rootView, R.id.extra_top_padding);
            if (extraTopPadding == null) {
                id = R.id.extra_top_padding;
                break missingId;
            }

            // The items ID is shared with the featured list layout, and the title_text ID with the
            // recent ride layout. Each search stays inside its own root, so the shared names do
            // not interfere.
            RecyclerView items = ViewBindings.findChildViewById(rootView, R.id.items);
            if (items == null) {
                id = R.id.items;
                break missingId;
            }

            View listEndPadding = ViewBindings.findChildViewById(rootView, R.id.list_end_padding);
            if (listEndPadding == null) {
                id = R.id.list_end_padding;
                break missingId;
            }

            View listStartPadding = ViewBindings.findChildViewById(rootView, R.id.list_start_padding);
            if (listStartPadding == null) {
                id = R.id.list_start_padding;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                id = R.id.title_text;
                break missingId;
            }

            // Runs only after all six lookups succeed; the LinearLayout cast is the last check and
            // throws ClassCastException for any other root class.
            return new ViewholderHomeTitledListBinding((LinearLayout) rootView, actionButton,
                    extraTopPadding, items, listEndPadding, listStartPadding, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
