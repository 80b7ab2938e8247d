/*
 * Binds the fragment_ride_route_graph layout, a LinearLayout root holding two TrainingGraphView
 * children, so callers get the dynamic and overview route graphs as typed fields. The inflate
 * overloads build the tree and call bind, which looks up both graphs by id and throws if either is
 * absent, so neither field is null after a successful bind.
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

import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;

public final class FragmentRideRouteGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrainingGraphView routeDynamicGraph;

  @NonNull
  public final TrainingGraphView routeOverviewGraph;

  private FragmentRideRouteGraphBinding(@NonNull LinearLayout rootView,
      @NonNull TrainingGraphView routeDynamicGraph,
      @NonNull TrainingGraphView routeOverviewGraph) {
    this.rootView = rootView;
    this.routeDynamicGraph = routeDynamicGraph;
    this.routeOverviewGraph = routeOverviewGraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideRouteGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideRouteGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ride_route_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideRouteGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.route_dynamic_graph;
      TrainingGraphView routeDynamicGraph = ViewBindings.findChildViewById(rootView, id);
      if (routeDynamicGraph == null) {
        break missingId;
      }

      id = R.id.route_overview_graph;
      TrainingGraphView routeOverviewGraph = ViewBindings.findChildViewById(rootView, id);
      if (routeOverviewGraph == null) {
        break missingId;
      }

      return new FragmentRideRouteGraphBinding((LinearLayout) rootView, routeDynamicGraph,
          routeOverviewGraph);
    }
    // id is still the id of the graph that was not found, and route_dynamic_graph is checked
    // first, so the message names the first absent graph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
