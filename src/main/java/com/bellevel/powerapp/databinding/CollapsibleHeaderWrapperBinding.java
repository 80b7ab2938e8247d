/*
 * Binds the collapsible_header_wrapper layout: a FrameLayout root with an icon ImageView and a
 * ViewStub placeholder for the header content. inflate reads the layout and passes the root to
 * bind. bind finds both children by id, icon first, and throws naming the first one it cannot
 * find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class CollapsibleHeaderWrapperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView collapsibleHeaderIcon;

    /**
     * A ViewStub removes itself from its parent when inflated, so bind must run while the stub is
     * still in the hierarchy. This field keeps pointing at the stub object afterwards, not at the
     * view that replaced it.
     */
    @NonNull
    public final ViewStub collapsibleHeaderViewStub;

    private CollapsibleHeaderWrapperBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView collapsibleHeaderIcon,
            @NonNull ViewStub collapsibleHeaderViewStub) {
        this.rootView = rootView;
        this.collapsibleHeaderIcon = collapsibleHeaderIcon;
        this.collapsibleHeaderViewStub = collapsibleHeaderViewStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsibleHeaderWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollapsibleHeaderWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done by addView below, which requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.collapsible_header_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsibleHeaderWrapperBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the exception below names the missing view; the icon is
        // checked first, so it is reported when both are absent.
        int id;
        missingId: {
            id = R.id.collapsible_header_icon;
            ImageView collapsibleHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (collapsibleHeaderIcon == null) {
                break missingId;
            }

            id = R.id.collapsible_header_view_stub;
            ViewStub collapsibleHeaderViewStub = ViewBindings.findChildViewById(rootView, id);
            if (collapsibleHeaderViewStub == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new CollapsibleHeaderWrapperBinding((FrameLayout) rootView,
                    collapsibleHeaderIcon, collapsibleHeaderViewStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
