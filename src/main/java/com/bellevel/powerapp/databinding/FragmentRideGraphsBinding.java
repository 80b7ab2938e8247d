/*
 * Wraps the ride graphs layout, in which each of three TrainingGraphView graphs is paired with a
 * TextView label under a LinearLayout root. Both inflate methods pass the new tree to bind, and
 * bind also accepts a tree inflated elsewhere. bind resolves the six children in order and builds
 * the binding only when every one is found; otherwise it throws, naming the first gap.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;

public final class FragmentRideGraphsBinding implements ViewBinding {
  /**
   * Private root, exposed as a LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each graph field has a matching label field, and bind checks a graph just before its label.
   */
  @NonNull
  public final TrainingGraphView rideCadenceGraph;

  @NonNull
  public final TextView rideCadenceGraphLabel;

  @NonNull
  public final TrainingGraphView rideHeartRateGraph;

  @NonNull
  public final TextView rideHeartRateGraphLabel;

  @NonNull
  public final TrainingGraphView ridePowerGraph;

  @NonNull
  public final TextView ridePowerGraphLabel;

  private FragmentRideGraphsBinding(@NonNull LinearLayout rootView,
      @NonNull TrainingGraphView rideCadenceGraph, @NonNull TextView rideCadenceGraphLabel,
      @NonNull TrainingGraphView rideHeartRateGraph, @NonNull TextView rideHeartRateGraphLabel,
      @NonNull TrainingGraphView ridePowerGraph, @NonNull TextView ridePowerGraphLabel) {
    this.rootView = rootView;
    this.rideCadenceGraph = rideCadenceGraph;
    this.rideCadenceGraphLabel = rideCadenceGraphLabel;
    this.rideHeartRateGraph = rideHeartRateGraph;
    this.rideHeartRateGraphLabel = rideHeartRateGraphLabel;
    this.ridePowerGraph = ridePowerGraph;
    this.ridePowerGraphLabel = ridePowerGraphLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); no parent supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static FragmentRideGraphsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached to parent by addView only when attachToParent is true. That path needs a
   * non-null parent, since the inflater itself is always told not to attach.
   */
  @NonNull
  public static FragmentRideGraphsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ride_graphs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all six ids under rootView; the cadence, heart rate and power pairs are checked in
   * that order.
   */
  @NonNull
  public static FragmentRideGraphsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // For example, if ride_heart_rate_graph is missing, the cadence graph and its label were
      // already found but are discarded, and id is R.id.ride_heart_rate_graph at the throw.
      id = R.id.ride_cadence_graph;
      TrainingGraphView rideCadenceGraph = ViewBindings.findChildViewById(rootView, id);
      if (rideCadenceGraph == null) {
        break missingId;
      }

      id = R.id.ride_cadence_graph_label;
      TextView rideCadenceGraphLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideCadenceGraphLabel == null) {
        break missingId;
      }

      id = R.id.ride_heart_rate_graph;
      TrainingGraphView rideHeartRateGraph = ViewBindings.findChildViewById(rootView, id);
      if (rideHeartRateGraph == null) {
        break missingId;
      }

      id = R.id.ride_heart_rate_graph_label;
      TextView rideHeartRateGraphLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideHeartRateGraphLabel == null) {
        break missingId;
      }

      id = R.id.ride_power_graph;
      TrainingGraphView ridePowerGraph = ViewBindings.findChildViewById(rootView, id);
      if (ridePowerGraph == null) {
        break missingId;
      }

      id = R.id.ride_power_graph_label;
      TextView ridePowerGraphLabel = ViewBindings.findChildViewById(rootView, id);
      if (ridePowerGraphLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups pass. The cast requires the root to be a LinearLayout.
      return new FragmentRideGraphsBinding((LinearLayout) rootView, rideCadenceGraph,
          rideCadenceGraphLabel, rideHeartRateGraph, rideHeartRateGraphLabel, ridePowerGraph,
          ridePowerGraphLabel);
    }
    // The exception carries the missing id's resource name and ends the call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
