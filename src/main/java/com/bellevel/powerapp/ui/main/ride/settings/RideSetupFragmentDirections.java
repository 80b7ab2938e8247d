/*
 * Supplies the two navigation actions out of the ride setup screen. Neither action carries
 * arguments, so each is just a wrapped action id.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;

public class RideSetupFragmentDirections {
    private RideSetupFragmentDirections() {
    }

    /**
     * Returns a new object on every call; pass it to a NavController to move to shifter setup.
     */
    public static NavDirections actionSetupToShifterSetup() {
        return new ActionOnlyNavDirections(R.id.action_setup_to_shifter_setup);
    }

    public static NavDirections actionSetupToGearingSetup() {
        return new ActionOnlyNavDirections(R.id.action_setup_to_gearing_setup);
    }
}
