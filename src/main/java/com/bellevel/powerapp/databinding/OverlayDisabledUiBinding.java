/*
 * Wraps the overlay_disabled_ui layout, whose root is a single FrameLayout, in a binding object.
 * inflate creates the view tree and hands it to bind, which casts the root and exposes it both as
 * the root and as disabledViewContainer.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class OverlayDisabledUiBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout disabledViewContainer;

    private OverlayDisabledUiBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout disabledViewContainer) {
        this.rootView = rootView;
        this.disabledViewContainer = disabledViewContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayDisabledUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayDisabledUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, and attachment is decided below. Passing parent
        // still lets the inflater build layout params from it. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.overlay_disabled_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayDisabledUiBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root and the container are the same view, so no child lookup is needed. A root that
        // is not a FrameLayout fails here with ClassCastException.
        FrameLayout disabledViewContainer = (FrameLayout) rootView;

        return new OverlayDisabledUiBinding((FrameLayout) rootView, disabledViewContainer);
    }
}
