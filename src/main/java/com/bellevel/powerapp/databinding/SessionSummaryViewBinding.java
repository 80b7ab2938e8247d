/*
 * Binds a layout whose root is itself a RecyclerView and exposes it both as the root and as
 * sessionListView. bind does no child lookups, so its only failures are a null view or a root of
 * another type.
 */
package com.bellevel.powerapp.databinding;

/**
 * ViewBinding for session_summary_view.xml layout.
 */
public final class SessionSummaryViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.recyclerview.widget.RecyclerView rootView;

    /**
     * Holds the same RecyclerView object as rootView; bind assigns both from one cast.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionListView;

    private SessionSummaryViewBinding(@androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView sessionListView) {
        this.rootView = rootView;
        this.sessionListView = sessionListView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return rootView;
    }

    public static SessionSummaryViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation; the view is attached through
     * addView only when attachToParent is true.
     */
    public static SessionSummaryViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing attach false keeps the inflater from adding the view, so addView below is the
        // single place attachment happens.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.session_summary_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SessionSummaryViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // There is no child lookup that could report a missing view, so null is rejected here with
        // the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a RecyclerView; the constructor then
        // receives this same object twice.
        androidx.recyclerview.widget.RecyclerView sessionListView = (androidx.recyclerview.widget.RecyclerView) rootView;
        return new SessionSummaryViewBinding((androidx.recyclerview.widget.RecyclerView) rootView, sessionListView);
    }
}
