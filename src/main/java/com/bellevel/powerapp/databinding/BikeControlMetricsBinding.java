/*
 * Holds typed references to the three SwitchMetricsView children of the bike_control_metrics
 * layout, whose root is a LinearLayout. Either inflate overload reads the layout and passes the
 * new root to bind, which finds each child by id and builds the holder. A view inflated elsewhere
 * can also go straight to bind, and a missing child ends binding with an exception naming its id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView;

public final class BikeControlMetricsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchMetricsView metricsViewCadence;

    @NonNull
    public final SwitchMetricsView metricsViewHr;

    @NonNull
    public final SwitchMetricsView metricsViewPower;

    private BikeControlMetricsBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchMetricsView metricsViewCadence, @NonNull SwitchMetricsView metricsViewHr,
            @NonNull SwitchMetricsView metricsViewPower) {
        this.rootView = rootView;
        this.metricsViewCadence = metricsViewCadence;
        this.metricsViewHr = metricsViewHr;
        this.metricsViewPower = metricsViewPower;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BikeControlMetricsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BikeControlMetricsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done by
        // addView below, so asking to attach with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.bike_control_metrics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BikeControlMetricsBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so a break out of the block reports exactly
        // the view that was absent. Lookups run cadence, hr, power, so if hr and power are both
        // missing, only hr is named.
        int id;
        missingId: {
            id = R.id.metrics_view_cadence;
            SwitchMetricsView metricsViewCadence = ViewBindings.findChildViewById(rootView, id);
            if (metricsViewCadence == null) {
                break missingId;
            }

            id = R.id.metrics_view_hr;
            SwitchMetricsView metricsViewHr = ViewBindings.findChildViewById(rootView, id);
            if (metricsViewHr == null) {
                break missingId;
            }

            id = R.id.metrics_view_power;
            SwitchMetricsView metricsViewPower = ViewBindings.findChildViewById(rootView, id);
            if (metricsViewPower == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after all three children were found.
            return new BikeControlMetricsBinding((LinearLayout) rootView, metricsViewCadence,
                    metricsViewHr, metricsViewPower);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
