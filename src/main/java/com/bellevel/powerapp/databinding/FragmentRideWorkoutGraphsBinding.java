/*
 * Binds the fragment_ride_workout_graphs layout, a LinearLayout root with two TrainingGraphView
 * children, giving callers the workout overview graph and the workout power graph as typed fields.
 * Both inflate overloads end in bind, which finds the graphs by id and throws if either is
 * missing, so a returned binding never holds a null graph.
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

public final class FragmentRideWorkoutGraphsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrainingGraphView workoutOverviewGraph;

  @NonNull
  public final TrainingGraphView workoutPowerGraph;

  private FragmentRideWorkoutGraphsBinding(@NonNull LinearLayout rootView,
      @NonNull TrainingGraphView workoutOverviewGraph,
      @NonNull TrainingGraphView workoutPowerGraph) {
    this.rootView = rootView;
    this.workoutOverviewGraph = workoutOverviewGraph;
    this.workoutPowerGraph = workoutPowerGraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideWorkoutGraphsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideWorkoutGraphsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ride_workout_graphs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideWorkoutGraphsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.workout_overview_graph;
      TrainingGraphView workoutOverviewGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutOverviewGraph == null) {
        break missingId;
      }

      id = R.id.workout_power_graph;
      TrainingGraphView workoutPowerGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutPowerGraph == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentRideWorkoutGraphsBinding((LinearLayout) rootView, workoutOverviewGraph,
          workoutPowerGraph);
    }
    // id names whichever graph was not found, and the overview graph is checked before the power
    // graph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
