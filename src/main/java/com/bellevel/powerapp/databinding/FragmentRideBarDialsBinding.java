/*
 * Wraps the ride bar dials layout, which has three BarDialView fields and one TrainingGraphView
 * under a LinearLayout root. inflate produces the view tree and hands it to bind. bind finds the
 * four children in order and returns a binding, or throws, naming the first child it could not
 * find.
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
import com.bellevel.powerapp.ui.main.ride.training.view.BarDialView;

public final class FragmentRideBarDialsBinding implements ViewBinding {
  /**
   * Private root, typed as LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarDialView cadenceBarDial;

  @NonNull
  public final BarDialView heartRateBarDial;

  @NonNull
  public final BarDialView powerBarDial;

  @NonNull
  public final TrainingGraphView workoutOverviewGraph;

  private FragmentRideBarDialsBinding(@NonNull LinearLayout rootView,
      @NonNull BarDialView cadenceBarDial, @NonNull BarDialView heartRateBarDial,
      @NonNull BarDialView powerBarDial, @NonNull TrainingGraphView workoutOverviewGraph) {
    this.rootView = rootView;
    this.cadenceBarDial = cadenceBarDial;
    this.heartRateBarDial = heartRateBarDial;
    this.powerBarDial = powerBarDial;
    this.workoutOverviewGraph = workoutOverviewGraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the root stays detached.
   */
  @NonNull
  public static FragmentRideBarDialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; it is added to parent only when attachToParent is true,
   * and then parent must not be null.
   */
  @NonNull
  public static FragmentRideBarDialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ride_bar_dials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all four child ids under rootView and checks the three dials before the graph.
   */
  @NonNull
  public static FragmentRideBarDialsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets a break report the right view. For example, with only
      // power_bar_dial missing, id is R.id.power_bar_dial when the block exits.
      id = R.id.cadence_bar_dial;
      BarDialView cadenceBarDial = ViewBindings.findChildViewById(rootView, id);
      if (cadenceBarDial == null) {
        break missingId;
      }

      id = R.id.heart_rate_bar_dial;
      BarDialView heartRateBarDial = ViewBindings.findChildViewById(rootView, id);
      if (heartRateBarDial == null) {
        break missingId;
      }

      id = R.id.power_bar_dial;
      BarDialView powerBarDial = ViewBindings.findChildViewById(rootView, id);
      if (powerBarDial == null) {
        break missingId;
      }

      id = R.id.workout_overview_graph;
      TrainingGraphView workoutOverviewGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutOverviewGraph == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new FragmentRideBarDialsBinding((LinearLayout) rootView, cadenceBarDial,
          heartRateBarDial, powerBarDial, workoutOverviewGraph);
    }
    // Converts the stored id to its resource name for the exception, so the call never returns a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
