/*
 * Carries the single gearSetId string argument for the gearing details screen and converts it
 * between a Bundle, a SavedStateHandle and an internal map. Both static factories require the key
 * to be present and non-null and throw IllegalArgumentException otherwise. The Builder rejects
 * null on every write. Each public way of building an instance therefore ends with the id in the
 * map, though toBundle and toSavedStateHandle still check for the key before copying it.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GearingDetailsFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name whose values are read back with unchecked casts, so only a
     * String may be stored under gearSetId.
     */
    private final HashMap arguments = new HashMap();

    private GearingDetailsFragmentArgs() {
    }

    /**
     * Copies entries instead of keeping the caller's map, so later Builder changes don't reach an
     * instance that was already built.
     */
    private GearingDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static GearingDetailsFragmentArgs fromBundle(Bundle bundle) {
        GearingDetailsFragmentArgs __result = new GearingDetailsFragmentArgs();
        // Sets the class loader before any read so the Bundle unparcels its contents with this
        // app's classes.
        bundle.setClassLoader(GearingDetailsFragmentArgs.class.getClassLoader());
        // A missing key and a null value are separate failures; for example, a Bundle holding
        // gearSetId mapped to null passes containsKey but fails the null check.
        if (bundle.containsKey("gearSetId")) {
            String gearSetId;
            gearSetId = bundle.getString("gearSetId");
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gearSetId", gearSetId);
        } else {
            throw new IllegalArgumentException("Required argument \"gearSetId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static GearingDetailsFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        GearingDetailsFragmentArgs __result = new GearingDetailsFragmentArgs();
        // Applies the same two checks as fromBundle to the handle's stored values.
        if (savedStateHandle.contains("gearSetId")) {
            String gearSetId;
            gearSetId = savedStateHandle.get("gearSetId");
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gearSetId", gearSetId);
        } else {
            throw new IllegalArgumentException("Required argument \"gearSetId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getGearSetId() {
        // Returns null only if the map lacks the key, which the public factories and Builder don't
        // allow.
        return (String) arguments.get("gearSetId");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Leaves the key out rather than writing null when it is absent; fromBundle on such a
        // Bundle would then throw for a missing argument.
        if (arguments.containsKey("gearSetId")) {
            String gearSetId = (String) arguments.get("gearSetId");
            __result.putString("gearSetId", gearSetId);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        // A new handle on each call; changes made to it don't flow back into this object.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("gearSetId")) {
            String gearSetId = (String) arguments.get("gearSetId");
            __result.set("gearSetId", gearSetId);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GearingDetailsFragmentArgs that = (GearingDetailsFragmentArgs) object;
        // Compares key presence first, so an instance without the id never equals one that has it,
        // even if the value is null.
        if (arguments.containsKey("gearSetId") != that.arguments.containsKey("gearSetId")) {
            return false;
        }
        // Null-safe value comparison: two null ids count as equal.
        if (getGearSetId() != null ? !getGearSetId().equals(that.getGearSetId()) : that.getGearSetId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Only the id contributes, matching equals; an absent id gives 31 * 1 + 0 = 31.
        result = 31 * result + (getGearSetId() != null ? getGearSetId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GearingDetailsFragmentArgs{"
                + "gearSetId=" + getGearSetId()
                + "}";
    }

    /**
     * Mutable companion for building or changing args; its constructors require either an existing
     * instance or a non-null id.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(GearingDetailsFragmentArgs original) {
            // Copies the original's map instead of sharing it, so edits to the builder leave the
            // original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String gearSetId) {
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gearSetId", gearSetId);
        }

        public GearingDetailsFragmentArgs build() {
            // The private constructor copies this map, so the builder can keep changing after
            // build without affecting results already returned.
            GearingDetailsFragmentArgs result = new GearingDetailsFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setGearSetId(String gearSetId) {
            // Same non-null rule as the constructors, so a builder can never hold a null id.
            if (gearSetId == null) {
                throw new IllegalArgumentException("Argument \"gearSetId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gearSetId", gearSetId);
            return this;
        }

        @SuppressWarnings({
                "unchecked",
                "GetterOnBuilder"
        })
        public String getGearSetId() {
            return (String) arguments.get("gearSetId");
        }
    }
}
