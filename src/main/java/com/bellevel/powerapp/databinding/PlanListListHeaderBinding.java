/*
 * Wraps a layout whose root view is itself a PlanDetailsHeaderView and exposes only that root,
 * with no child references. Both inflate overloads end in bind, which checks for null and then
 * casts the view.
 */
package com.bellevel.powerapp.databinding;

/**
 * ViewBinding for plan_list_list_header.xml layout.
 */
public final class PlanListListHeaderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final com.bellevel.powerapp.ui.views.PlanDetailsHeaderView rootView;

    private PlanListListHeaderBinding(@androidx.annotation.NonNull com.bellevel.powerapp.ui.views.PlanDetailsHeaderView rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public com.bellevel.powerapp.ui.views.PlanDetailsHeaderView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached.
     */
    public static PlanListListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlanListListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for the root. Attaching, when asked for, is done on the next lines and needs a non-null
        // parent, because parent.addView is called directly.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.plan_list_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlanListListHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A null view fails here with the message "rootView" instead of at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the view is not a PlanDetailsHeaderView.
        return new PlanListListHeaderBinding((com.bellevel.powerapp.ui.views.PlanDetailsHeaderView) rootView);
    }
}
