/*
 * Decides which ride-screen pages appear, and in what order, for each kind of training session. A
 * factory reports a page count and builds a new fragment for each position from 0 to that count
 * minus one. Positions outside that range fall through the switch and return null, so callers must
 * stay below getFragmentCount. The nested factories differ only in page order and in the graph
 * type passed to RideGraphFragment, while RideFragmentFactory derives both count and order from
 * its route and quick-ride flags.
 */
package com.bellevel.powerapp.activities.training;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {

	int getFragmentCount();

	Fragment getFragment(int position);

	class FireFitRideFragmentFactory implements FragmentFactory {

		@Override
		public int getFragmentCount() {
			// Must match the five cases below, positions 0 to 4.
			return 5;
		}

		@Override
		public Fragment getFragment(int position) {
			Fragment f = null;
			switch (position) {
				case 0:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
					break;
				case 1:
					// Only the second page differs from the A3 factory, by its graph type.
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.FIRE_FIT);
					break;
				case 2:
					f = RidePolarFragment.newInstance();
					break;
				case 3:
					f = RideBarDialsFragment.newInstance();
					break;
				case 4:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
					break;
			}
			return f;
		}
	}

	class A3RideFragmentFactory implements FragmentFactory {

		@Override
		public int getFragmentCount() {
			return 5;
		}

		@Override
		public Fragment getFragment(int position) {
			Fragment f = null;
			switch (position) {
				case 0:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
					break;
				case 1:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.A3);
					break;
				case 2:
					f = RidePolarFragment.newInstance();
					break;
				case 3:
					f = RideBarDialsFragment.newInstance();
					break;
				case 4:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
					break;
			}
			return f;
		}
	}

	class HealthTestFragmentFactory implements FragmentFactory {

		@Override
		public int getFragmentCount() {
			// Health tests open on the bar dials instead of the time graph.
			return 4;
		}

		@Override
		public Fragment getFragment(int position) {
			Fragment f = null;
			switch (position) {
				case 0:
					f = RideBarDialsFragment.newInstance();
					break;
				case 1:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.TIME);
					break;
				case 2:
					f = RidePolarFragment.newInstance();
					break;
				case 3:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
					break;
			}
			return f;
		}
	}

	class StaticTestFragmentFactory implements FragmentFactory {

		@Override
		public int getFragmentCount() {
			// Static tests get only the multi-graph and polar pages.
			return 2;
		}

		@Override
		public Fragment getFragment(int position) {
			Fragment f = null;
			switch (position) {
				case 0:
					f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
					break;
				case 1:
					f = RidePolarFragment.newInstance();
					break;
			}
			return f;
		}
	}

	class RideFragmentFactory implements FragmentFactory {
		private final boolean route;
		private final boolean quickRide;

		public RideFragmentFactory(final boolean route, final boolean quickRide) {
			this.route = route;
			this.quickRide = quickRide;
		}

		@Override
		public int getFragmentCount() {
			// quickRide wins over route: route and quickRide both true gives 2 pages, route alone
			// gives 3, neither gives 4.
			return (quickRide?2:(route?3:4));
		}

		@Override
		public Fragment getFragment(int position) {
			// Only page 0 of a full ride uses this type; quick rides ignore it.
			final RideGraphFragment.GraphFragmentType graphFragmentType = (route?RideGraphFragment.GraphFragmentType.ROUTE:RideGraphFragment.GraphFragmentType.TIME);
			Fragment f = null;
			if(quickRide) {
				switch (position) {
					case 0:
						f = RidePolarFragment.newInstance();
						break;
					case 1:
						f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
						break;
				}
			} else {
				switch (position) {
					case 0:
						f = RideGraphFragment.newInstance(graphFragmentType);
						break;
					case 1:
						f = RidePolarFragment.newInstance();
						break;
					case 2:
						// For a route the third page is the multi-graph view, the slot that bar
						// dials take in a time ride.
						f = (route ?
								RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS) :
								RideBarDialsFragment.newInstance());
						break;
					case 3:
						// Route rides have only three pages, so this guard leaves f null for a
						// fourth position.
						if (!route) {
							f = RideGraphFragment.newInstance(RideGraphFragment.GraphFragmentType.GRAPHS);
						}
				}
			}
			return f;
		}
	}
}
