/*
 * Hosts one nested graph fragment in a placeholder, choosing it from a GraphFragmentType restored
 * from saved state or from the creation arguments. onCreateView maps the type and whether the ride
 * is a workout session to a tag. It creates the matching child fragment only if none with that tag
 * exists yet, then commits the child transaction. The update, time, revolution and clear hooks do
 * nothing here.
 */
package com.bellevel.powerapp.activities.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;

public class RideGraphFragment extends RideFragment {

    /**
     * Bundle key embedding the class name; the type is stored as a Serializable enum.
     */
    public static final String PARAM_GRAPH_FRAGMENT_TYPE = String.format("PARAM:GRAPH:FRAGMENT:TYPE:%s", RideGraphFragment.class.getName());
    public static RideGraphFragment newInstance(final GraphFragmentType type) {
        final RideGraphFragment fragment = new RideGraphFragment();
        final Bundle args = new Bundle();
        args.putSerializable(PARAM_GRAPH_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * HEALTH and STATIC_TEST have no case in onCreateView, so they keep the default
     * RideGraphsFragment tag.
     */
    enum GraphFragmentType {
        TIME,
        A3,
        ROUTE,
        GRAPHS,
        HEALTH,
        FIRE_FIT ,
        STATIC_TEST
    }

    private ViewGroup rootView;
    private GraphFragmentType graphFragmentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence; the arguments are read only when no saved type was found.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_GRAPH_FRAGMENT_TYPE)) {
                graphFragmentType = (GraphFragmentType)savedInstanceState.getSerializable(PARAM_GRAPH_FRAGMENT_TYPE);
            }
        }
        if (graphFragmentType == null) {
            final Bundle args = getArguments();
            if (args != null && args.containsKey(PARAM_GRAPH_FRAGMENT_TYPE)) {
                graphFragmentType = (GraphFragmentType)args.getSerializable(PARAM_GRAPH_FRAGMENT_TYPE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_graph, container, false);

        // Uses the child fragment manager so the nested graph is managed inside this fragment
        // rather than by the activity.
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Defaults to the plain graphs tag; TIME, A3, ROUTE and FIRE_FIT use their own tag only in
        // a workout session, e.g. A3 outside a workout still shows RideGraphsFragment.
        String tag = RideGraphsFragment.FRAGMENT_TAG;
        switch (graphFragmentType) {
            case TIME:
                tag = getRide().isWorkoutSession() ? RideWorkoutGraphsFragment.FRAGMENT_TAG : RideGraphsFragment.FRAGMENT_TAG;
                break;
            case A3:
                tag = getRide().isWorkoutSession() ? RideWorkoutA3TestFragment.FRAGMENT_TAG : RideGraphsFragment.FRAGMENT_TAG;
                break;
            case ROUTE:
                tag = getRide().isWorkoutSession() ? RideRouteGraphFragment.FRAGMENT_TAG : RideGraphsFragment.FRAGMENT_TAG;
                break;

            case FIRE_FIT:
                tag = getRide().isWorkoutSession() ? RideWorkoutFireFitTestFragment.FRAGMENT_TAG : RideGraphsFragment.FRAGMENT_TAG;
                break;

            case GRAPHS:
                tag = RideGraphsFragment.FRAGMENT_TAG;
                break;
        }
        // After recreation the child manager already holds a fragment under this tag, so no second
        // one is added; any tag not matched below yields a RideGraphsFragment.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            final Fragment fragment;
            if (RideWorkoutGraphsFragment.FRAGMENT_TAG.equals(tag)) {
                fragment = RideWorkoutGraphsFragment.newInstance();
            } else if (RideWorkoutA3TestFragment.FRAGMENT_TAG.equals(tag)) {
                fragment = RideWorkoutA3TestFragment.newInstance();
            } else if (RideRouteGraphFragment.FRAGMENT_TAG.equals(tag)) {
                fragment = RideRouteGraphFragment.newInstance();
            }    else if(RideWorkoutFireFitTestFragment.FRAGMENT_TAG.equals(tag)){
                fragment = RideWorkoutFireFitTestFragment.newInstance();
            } else {
                fragment = RideGraphsFragment.newInstance();
            }
            fragmentTransaction.replace(R.id.graphs_fragment_placeholder_id, fragment, tag);
        }
        fragmentTransaction.commit();

        TLog.d("Fragment created.");
        return rootView;
    }

    @Override
    public void recreateState() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the type lets onCreate restore it from saved state before looking at the
        // arguments.
        if (graphFragmentType != null) {
            outState.putSerializable(PARAM_GRAPH_FRAGMENT_TYPE, graphFragmentType);
        }
    }

    /**
     * Left empty: this host forwards no updates to its child fragment.
     */
    @Override
    protected void updateStateInternal() {

    }

    @Override
    public void updateSessionRevolution(SessionManager.RevolutionModel data) {

    }

    @Override
    public void updateSessionTime(Long aLong) {

    }

    @Override
    public void clearWorkoutState() {

    }
}
