/*
 * Maps pager positions to the fragments shown during a ride, with one implementation for each kind
 * of ride. getFragmentCount gives the number of pages, and getFragment builds a new fragment for a
 * position. For each implementation, the switch cases cover exactly positions 0 up to count minus
 * one, and any other position returns null, so callers should stay within that range. Most page
 * sets combine graph fragments of different GraphFragmentType values with the polar and bar-dial
 * fragments.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.ui.main.ride.training.RideFragment;

public interface FragmentFactory {

    int getFragmentCount();

    Fragment getFragment(int position);

    /**
     * Four pages: bar dials first, then the time graph, the polar view and the graphs page.
     */
    class HealthTestFragmentFactory implements FragmentFactory {

        public HealthTestFragmentFactory() {
        }

        @Override
        public int getFragmentCount() {
            // Must match the switch below, which handles positions 0 to 3.
            return 4;
        }

        @Override
        public Fragment getFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RideBarDialsFragment.newInstance();
                    break;
                case 1:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
                    break;
                case 2:
                    fragment = RidePolarFragment.newInstance();
                    break;
                case 3:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Two pages: the graphs page first, then the polar view.
     */
    class StaticTestFragmentFactory implements FragmentFactory {

        @Override
        public int getFragmentCount() {
            return 2;
        }

        @Override
        public Fragment getFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                    break;
                case 1:
                    fragment = RidePolarFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Five pages in which the A3 graph takes the second position, with the time graph before it
     * and the polar, dials and graphs pages after it.
     */
    class A3RideFragmentFactory implements FragmentFactory {

        @Override
        public int getFragmentCount() {
            return 5;
        }

        @Override
        public Fragment getFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
                    break;
                case 1:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.A3);
                    break;
                case 2:
                    fragment = RidePolarFragment.newInstance();
                    break;
                case 3:
                    fragment = RideBarDialsFragment.newInstance();
                    break;
                case 4:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Same five-page layout as the A3 factory, but with FIRE_FIT as the second graph type.
     */
    class FireFitRideFragmentFactory implements FragmentFactory {

        @Override
        public int getFragmentCount() {
            return 5;
        }

        @Override
        public Fragment getFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
                    break;
                case 1:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.FIRE_FIT);
                    break;
                case 2:
                    fragment = RidePolarFragment.newInstance();
                    break;
                case 3:
                    fragment = RideBarDialsFragment.newInstance();
                    break;
                case 4:
                    fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Picks pages from two flags, and when quickRide is set it overrides route entirely.
     */
    class RideFragmentFactory implements FragmentFactory {

        private final boolean route;
        private final boolean quickRide;

        public RideFragmentFactory(boolean route, boolean quickRide) {
            this.route = route;
            this.quickRide = quickRide;
        }

        @Override
        public int getFragmentCount() {
            // Worked cases: quickRide true gives 2 pages whatever route is; route true with
            // quickRide false gives 3; both false gives 4.
            return quickRide ? 2 : (route ? 3 : 4);
        }

        @Override
        public Fragment getFragment(int position) {
            // Declared as RideFragment, so every page this factory returns is a RideFragment
            // subclass.
            RideFragment fragment = null;
            // The first page in a non-quick ride is a route graph when route is set, otherwise a
            // time graph.
            RideGraphFragment.GraphFragmentType type = route ? RideGraphFragment.GraphFragmentType.ROUTE : RideGraphFragment.GraphFragmentType.TIME;
            // A quick ride shows only the polar view and the graphs page.
            if (quickRide) {
                switch (position) {
                    case 0:
                        fragment = RidePolarFragment.newInstance();
                        break;
                    case 1:
                        fragment = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                        break;
                    default:
                        break;
                }
            } else
                switch (position) {
                    case 0:
                        fragment = RideGraphFragment.newInstance(type);
                        break;
                    case 1:
                        fragment = RidePolarFragment.newInstance();
                        break;
                    case 2:
                        // For a route ride, position 2 is the last page and shows graphs. Without
                        // a route it shows bar dials, and graphs move to position 3.
                        fragment = !route ? RideBarDialsFragment.newInstance() : RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
                        break;
                    case 3:
                        // With a route there is no fourth page, so position 3 returns null, which
                        // matches the count of 3.
                        fragment = !route ? RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS) : null;
                        break;
                    default:
                        break;
                }
            return fragment;
        }

    }
}
