/*
 * Hosts one child graph fragment, chosen from a GraphFragmentType and from whether the ride is a
 * workout session. The type is read from saved state first and then from the creation arguments,
 * and it is saved again in onSaveInstanceState so a rebuilt fragment shows the same child.
 * onCreateView reuses a child already held under the chosen tag, or else adds a new one in the
 * placeholder. The other RideFragment callbacks are left empty here.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;

/**
 * Fragment which is used in Ride
 * <p>
 * Depending on graph fragment type this fragment displays different graph's fragment
 * <p>
 * • Workout Graphs Fragment <br\>
 * • Workout A3 Test Fragment <br\>
 * • Route Graph Fragment <br\>
 * • Workout Fire Fit Test Fragment <br\>
 * • Graphs Fragment <br\>
 * <p>
 *
 */

public class RideGraphFragment extends RideFragment {

  /**
   * Used as the key in both the creation arguments and the saved instance state.
   */
  public static final String PARAM_GRAPH_FRAGMENT_TYPE = String.format("PARAM:GRAPH:FRAGMENT:TYPE:%s", RideGraphFragment.class.getName());

  private ViewGroup rootView;

  private GraphFragmentType graphFragmentType;

  /**
   * GRAPHS, HEALTH and STATIC_TEST all lead to RideGraphsFragment, because the switch gives them
   * no tag of their own.
   */
  public enum GraphFragmentType {
    TIME, A3, ROUTE, GRAPHS, HEALTH, FIRE_FIT, STATIC_TEST
  }

  public static RideGraphFragment newInstance(GraphFragmentType componentId) {
    RideGraphFragment instance = new RideGraphFragment();

    Bundle args = new Bundle();
    // Passing the type through the arguments lets the framework rebuild the fragment with the same
    // type.
    args.putSerializable(PARAM_GRAPH_FRAGMENT_TYPE, componentId);
    instance.setArguments(args);

    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state wins over the arguments; the arguments are read only when nothing was restored.
    if (null != savedInstanceState && savedInstanceState.containsKey(PARAM_GRAPH_FRAGMENT_TYPE)) {
      graphFragmentType = (GraphFragmentType) savedInstanceState.getSerializable(PARAM_GRAPH_FRAGMENT_TYPE);
    }

    if (null == graphFragmentType) {
      Bundle args = getArguments();

      if (null != args && args.containsKey(PARAM_GRAPH_FRAGMENT_TYPE)) {
        graphFragmentType = (GraphFragmentType) args.getSerializable(PARAM_GRAPH_FRAGMENT_TYPE);
      }

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_graph, container, false);

    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    Fragment fragmentToAdd = null;

    // Default child, used whenever no case below picks another tag.
    String fragmentTag = RideGraphsFragment.FRAGMENT_TAG;

    // TIME, ROUTE, A3 and FIRE_FIT switch to their own child only for workout sessions; e.g. ROUTE
    // outside a workout session keeps RideGraphsFragment.
    switch (graphFragmentType) {
      case TIME:
        if (this.getRide().isWorkoutSession())
          fragmentTag = RideWorkoutGraphsFragment.FRAGMENT_TAG;
        break;
      case GRAPHS:
        fragmentTag = RideGraphsFragment.FRAGMENT_TAG;
        break;
      case ROUTE:
        if (this.getRide().isWorkoutSession())
          fragmentTag = RideRouteGraphFragment.FRAGMENT_TAG;
        break;
      case A3:
        if (this.getRide().isWorkoutSession())
          fragmentTag = RideWorkoutA3TestFragment.FRAGMENT_TAG;
        break;
      case FIRE_FIT:
        if (this.getRide().isWorkoutSession())
          fragmentTag = RideWorkoutFireFitTestFragment.FRAGMENT_TAG;
        break;
      default:
        break;
    }

    // After the fragment is rebuilt, the child fragment manager restores the child under its tag,
    // so it is found here and no second copy is added.
    Fragment graphFragment = fragmentManager.findFragmentByTag(fragmentTag);

    if (null == graphFragment) {
      if (RideWorkoutGraphsFragment.FRAGMENT_TAG.equals(fragmentTag)) {
        fragmentToAdd = RideWorkoutGraphsFragment.newInstance();
      } else if (RideWorkoutA3TestFragment.FRAGMENT_TAG.equals(fragmentTag)) {
        fragmentToAdd = RideWorkoutA3TestFragment.newInstance();
      } else if (RideRouteGraphFragment.FRAGMENT_TAG.equals(fragmentTag)) {
        fragmentToAdd = RideRouteGraphFragment.newInstance();
      } else if (RideWorkoutFireFitTestFragment.FRAGMENT_TAG.equals(fragmentTag)) {
        fragmentToAdd = RideWorkoutFireFitTestFragment.newInstance();
      } else {
        fragmentToAdd = RideGraphsFragment.newInstance();
      }

      // Adding the child with its tag is what lets the lookup above find it later.
      fragmentTransaction.replace(R.id.graphs_fragment_placeholder_id, fragmentToAdd, fragmentTag);
    }

    // Committed even when no child was added, in which case the transaction is empty.
    fragmentTransaction.commit();

    return rootView;
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // A null type is not written, so onCreate falls back to the arguments on restore.
    if (null != graphFragmentType) {
      outState.putSerializable(PARAM_GRAPH_FRAGMENT_TYPE, graphFragmentType);
    }
  }

  @Override
  public void recreateState() {

  }

  @Override
  protected void updateStateInternal() {

  }

  @Override
  public void updateSessionRevolution(RevolutionModel revolution) {

  }

  @Override
  public void updateSessionTime(Long sessionSecondsTimer) {

  }

  @Override
  public void clearWorkoutState() {

  }
}
