/*
 * Wraps the compose_cell layout, whose root is itself a ComposeView. Binding therefore needs no
 * child lookups and never fails with a missing-id error; inflate hands the root to bind like the
 * other holders.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class ComposeCellBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    /**
     * This is the same object as the root: getRoot() and this field both return the one
     * ComposeView.
     */
    @NonNull
    public final ComposeView composeView;

    private ComposeCellBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is done by addView, so attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.compose_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeCellBinding bind(@NonNull View rootView) {
        // The explicit check gives an exception naming the argument. A non-null root that is not a
        // ComposeView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ComposeView composeView = (ComposeView) rootView;

        return new ComposeCellBinding((ComposeView) rootView, composeView);
    }
}
