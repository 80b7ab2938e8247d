/*
 * Builds the navigation action from the gearing setup screen to the gearing details screen,
 * carrying one required gearSetId string. The action keeps the id in a map and rejects null in
 * both its constructor and its setter. It writes the id into a Bundle under the same gearSetId key
 * that GearingDetailsFragmentArgs.fromBundle reads on the receiving side. Equality and hashing
 * cover both the id and the action id.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;

import java.util.HashMap;

public class RideGearingSetupFragmentDirections {
    private RideGearingSetupFragmentDirections() {
    }

    /**
     * The only way to obtain the action, since its constructor is private; the id must be supplied
     * up front.
     */
    public static ActionGearingSetupToDetails actionGearingSetupToDetails(String gearSetId) {
        return new ActionGearingSetupToDetails(gearSetId);
    }

    public static class ActionGearingSetupToDetails implements NavDirections {
        /**
         * Raw map keyed by argument name; getGearSetId casts the value back to String.
         */
        private final HashMap arguments = new HashMap();

        private ActionGearingSetupToDetails(String gearSetId) {
            // Rejecting null here matters because the receiving side treats a null id as an error
            // and throws.
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gearSetId", gearSetId);
        }

        /**
         * Changes this instance and returns it, so calls can be chained and a later getArguments
         * reflects the newest id.
         */
        public ActionGearingSetupToDetails setGearSetId(String gearSetId) {
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gearSetId", gearSetId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A fresh Bundle on each call; the key must stay gearSetId, or
            // GearingDetailsFragmentArgs.fromBundle throws for a missing argument.
            Bundle __result = new Bundle();
            if (arguments.containsKey("gearSetId")) {
                String gearSetId = (String) arguments.get("gearSetId");
                __result.putString("gearSetId", gearSetId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The same id for every instance of this class; the navigation graph resolves it to
            // the details destination.
            return R.id.action_gearing_setup_to_details;
        }

        @SuppressWarnings("unchecked")
        public String getGearSetId() {
            return (String) arguments.get("gearSetId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGearingSetupToDetails that = (ActionGearingSetupToDetails) object;
            if (arguments.containsKey("gearSetId") != that.arguments.containsKey("gearSetId")) {
                return false;
            }
            // Null-safe id comparison in which two null ids count as equal.
            if (getGearSetId() != null ? !getGearSetId().equals(that.getGearSetId()) : that.getGearSetId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For the id "a", whose hash is 97, this gives 31 * 1 + 97 = 128; the next line then
            // adds the action id to 31 * 128.
            result = 31 * result + (getGearSetId() != null ? getGearSetId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the action id before the argument list, which helps tell actions apart in
            // logs.
            return "ActionGearingSetupToDetails(actionId=" + getActionId() + "){"
                    + "gearSetId=" + getGearSetId()
                    + "}";
        }
    }
}
