/*
 * Binds the bike_control_panel layout: a ConstraintLayout root with a button bar, left and right
 * shifter indicators and an included metrics block. bind looks up the children in a fixed order
 * and hands the metrics block to BikeControlMetricsBinding.bind, so the nested SwitchMetricsView
 * children are reached through metricsContainer. Both inflate overloads end in bind, and any
 * missing view, at either level, ends binding with an exception naming its id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class BikeControlPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View buttonBar;

    @NonNull
    public final View leftShifterIndicator;

    /**
     * This is a nested holder rather than a View; its getRoot() returns the metrics container
     * LinearLayout found under metrics_container.
     */
    @NonNull
    public final BikeControlMetricsBinding metricsContainer;

    @NonNull
    public final View rightShifterIndicator;

    /**
     * The constructor is private, so instances come only from bind, after every lookup returned a
     * non-null view.
     */
    private BikeControlPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonBar,
            @NonNull View leftShifterIndicator, @NonNull BikeControlMetricsBinding metricsContainer,
            @NonNull View rightShifterIndicator) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.leftShifterIndicator = leftShifterIndicator;
        this.metricsContainer = metricsContainer;
        this.rightShifterIndicator = rightShifterIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BikeControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BikeControlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root take its layout params; attachment happens only through
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bike_control_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BikeControlPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_bar;
            View buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.left_shifter_indicator;
            View leftShifterIndicator = ViewBindings.findChildViewById(rootView, id);
            if (leftShifterIndicator == null) {
                break missingId;
            }

            id = R.id.metrics_container;
            View metricsContainer = ViewBindings.findChildViewById(rootView, id);
            if (metricsContainer == null) {
                break missingId;
            }
            // The nested layout is bound before the right shifter is looked up. A child missing
            // inside the metrics block therefore throws from the nested bind with that child's id,
            // before the right shifter is even checked.
            BikeControlMetricsBinding binding_metricsContainer = BikeControlMetricsBinding.bind(metricsContainer);

            id = R.id.right_shifter_indicator;
            View rightShifterIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rightShifterIndicator == null) {
                break missingId;
            }

            return new BikeControlPanelBinding((ConstraintLayout) rootView, buttonBar,
                    leftShifterIndicator, binding_metricsContainer, rightShifterIndicator);
        }
        // This is reached only by a break, and id still names the failed lookup. For example, it
        // names button_bar when the bar is absent, even if later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
