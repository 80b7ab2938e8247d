/*
 * Turns a JSON payload of per-revolution ride samples into lap data records for a session. The
 * server sends accumulated time and distance for each revolution. The conversion sorts the samples
 * by time, assigns each one to a lap using the session's lap markers, and derives per-revolution
 * deltas and work. A private Revolution helper does the reverse and builds a map with the same
 * keys from a stored lap record. isComplete reports whether a non-empty revolutions array exists.
 */
package com.bellevel.powerapp.core.model.parse;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.JsonUtils;
import com.bellevel.powerapp.communication.util.DataValidation;
import com.bellevel.powerapp.core.model.realm.user.RPowerData;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideSessionRevolutions {
    /**
     * Used when a revolution has no "balance" value.
     */
    private static final double DEFAULT_BALANCE = 50.0d;
    private static final String PROPERTY_REVOLUTIONS = "revolutions";

    private final JsonObject jsonRevolutions;

    /**
     * Keeps the whole JSON object; getRevolutions reads the "revolutions" key from it on every
     * call.
     */
    public RideSessionRevolutions(JsonObject jsonRevolutions) {
        this.jsonRevolutions = jsonRevolutions;
    }

    /**
     * The server returns the accumulated distances and times.  We need to transfer these values into
     * the individual lap data objects, one per revolution, sorted by time.
     */
    public List<RSessionLapData> toRealmSessionLapData(RSession session) {
        // A missing, non-array or empty "revolutions" value returns an empty list before the lap
        // markers are read, so that case never throws.
        JsonArray jsonRevolutions = getRevolutions();
        if (jsonRevolutions == null || jsonRevolutions.size() == 0) {
            return Collections.emptyList();
        }

        List<JsonObject> revolutions = new ArrayList<>(jsonRevolutions.size());
        // Elements that are not JSON objects are dropped silently, so the result can hold fewer
        // records than the array.
        for (JsonElement entry : jsonRevolutions) {
            if (entry != null && entry.isJsonObject()) {
                revolutions.add(entry.getAsJsonObject());
            }
        }

        // Sorts by accumulated time so that lapIndex only moves forward and each delta is taken
        // against the previous sample in time.
        Collections.sort(revolutions, (lObject, rObject) -> {
            return Integer.compare(JsonUtils.getInt(lObject, Revolution.PROPERTY_TIME), JsonUtils.getInt(rObject, Revolution.PROPERTY_TIME));
        });

        // Throws when the session has no lap markers, but only once there are revolutions to
        // place.
        int[] lapMarkers = session.retrieveLapMarkers();
        if (CommonUtils.isNullOrEmpty(lapMarkers)) {
            throw new IllegalStateException("'lapMarkers' must have value");
        }
        // lapIndex is 1-based. revolutionIndex counts across all laps, not per lap.
        int lapIndex = 1;
        int revolutionIndex = 0;

        List<RSessionLapData> revolutionData =new ArrayList<>(revolutions.size());

        int timePrev = 0;
        double distancePrev = 0d;

        // An invalid crank length falls back to 0.17 so that work can still be computed.
        double crankLength = session.getCrankLength();
        if (!DataValidation.isValidCrankLength(crankLength)) {
            crankLength = 0.17;
        }

        for (JsonObject entry : revolutions) {

            int time = JsonUtils.getInt(entry, Revolution.PROPERTY_TIME);
            double distance = JsonUtils.getDouble(entry, Revolution.PROPERTY_DISTANCE, 0d);

            // Moves to the next lap while the time is past the current lap's marker. With markers
            // [60, 120], time 90 passes 60 and stops at lap 2, and time 130 passes both and lands
            // on lap 3, one past the marker count.
            while (lapIndex <= lapMarkers.length) {
                if (time > lapMarkers[lapIndex - 1]) {
                    lapIndex++;
                } else {
                    break;
                }
            }

            RSessionLapData revLap = new RSessionLapData(session, lapIndex, revolutionIndex++);

            // The first sample is measured against 0, so its delta equals its accumulated value.
            int sessionTime = time - timePrev;
            double sessionDistance = distance - distancePrev;

            // A negative delta means the accumulated counter went backwards; the raw accumulated
            // value is used instead of a negative amount.
            if (sessionTime < 0) {
                sessionTime = time;
            }
            if (sessionDistance < 0) {
                sessionDistance = distance;
            }

            revLap.setTime(sessionTime);
            revLap.setDistance(sessionDistance);
            revLap.setTimeAccumulated(time);
            revLap.setDistanceAccumulated(distance);

            // Work is force times π times crank length. For example, force 100 with crank 0.17
            // gives about 53.41.
            double force = JsonUtils.getDouble(entry, Revolution.PROPERTY_FORCE, 0d);
            revLap.setForce(force);
            revLap.setBalance(JsonUtils.getDouble(entry, Revolution.PROPERTY_BALANCE, DEFAULT_BALANCE));
            // Heartrate has no default, unlike the fields around it, so a missing value stays
            // absent.
            revLap.setHeartrate(JsonUtils.getDouble(entry, Revolution.PROPERTY_HEARTRATE));
            revLap.setPower(JsonUtils.getDouble(entry, Revolution.PROPERTY_POWER, 0d));
            revLap.setCadence(JsonUtils.getDouble(entry, Revolution.PROPERTY_CADENCE, 0d));
            revLap.setSpeed(JsonUtils.getDouble(entry, Revolution.PROPERTY_SPEED, 0d));
            revLap.setWork(force * Math.PI * crankLength);

            Integer polarLeftCount = JsonUtils.getInteger(entry, Revolution.PROPERTY_POLAR_LEFT_COUNT);
            String polarForces = JsonUtils.getString(entry, Revolution.PROPERTY_POLAR_FORCES);

            // Polar data is kept only when both the count and the forces string are present.
            if (polarLeftCount != null && !CommonUtils.isNullOrEmpty(polarForces)) {
                revLap.setPolarLeftCount(polarLeftCount);
                revLap.setPolarForce(polarForces);
            }

            Double gradient = JsonUtils.getDouble(entry, Revolution.PROPERTY_GRADIENT);
            Integer watts = JsonUtils.getInteger(entry, Revolution.PROPERTY_WATTS);
            Integer chainwheelGear = null, cassetteGear = null;
            // Gson returns null when "gears" is missing, and both gear values then stay null.
            JsonObject gears = entry.getAsJsonObject(Revolution.PROPERTY_GEARS);
            if (gears != null) {
                chainwheelGear = JsonUtils.getInteger(gears, Revolution.PROPERTY_GEARS_CHAINWHEEL);
                cassetteGear = JsonUtils.getInteger(gears, Revolution.PROPERTY_GEARS_CASSETTE);
            }
            // Power data is attached only when at least one of its four values is present.
            if (gradient != null || watts != null || chainwheelGear != null || cassetteGear != null) {
                revLap.setPowerData(new RPowerData(gradient, watts, chainwheelGear, cassetteGear));
            }

            revolutionData.add(revLap);
            // Updated after the record is built, so the next sample's deltas are taken against
            // this one.
            timePrev = time;
            distancePrev = distance;
        }

        return Collections.unmodifiableList(revolutionData);
    }

    public boolean isComplete() {
        JsonArray revolutions = getRevolutions();
        return revolutions != null && revolutions.size() > 0;
    }

    private JsonArray getRevolutions() {
        JsonElement revolutionsElement = jsonRevolutions.get(PROPERTY_REVOLUTIONS);
        if (revolutionsElement == null
                || !revolutionsElement.isJsonArray()) {
            return null;
        }
        return (JsonArray) revolutionsElement;
    }

    /**
     * Builds a map with the same keys that toRealmSessionLapData reads, from one stored lap
     * record.
     */
    private static class Revolution {
        public static final String PROPERTY_TIME = "time";
        public static final String PROPERTY_HEARTRATE = "heartrate";
        public static final String PROPERTY_BALANCE = "balance";
        public static final String PROPERTY_FORCE = "force";
        public static final String PROPERTY_POLAR_LEFT_COUNT = "polarLeftCount";
        public static final String PROPERTY_POLAR_FORCES = "polarForces";
        public static final String PROPERTY_POWER = "power";
        public static final String PROPERTY_SPEED = "speed";
        public static final String PROPERTY_DISTANCE = "distance";
        public static final String PROPERTY_CADENCE = "cadence";
        public static final String PROPERTY_GRADIENT = "gradient";
        public static final String PROPERTY_WATTS = "targetPower";
        public static final String PROPERTY_GEARS = "gears";
        public static final String PROPERTY_GEARS_CHAINWHEEL = "chainwheelGear";
        public static final String PROPERTY_GEARS_CASSETTE = "cassetteGear";

        private final Map<String, Object> data = new HashMap<>();

        /**
         * Requires timeAccumulated and throws without it. Heartrate and the polar pair are written
         * only when present, while gradient, targetPower and gears are always written.
         */
        public static Revolution fromRealmRevolution(RSessionLapData revLap) {
            Revolution revolution = new Revolution();
            Integer timeAccumulated = revLap.getTimeAccumulated();
            if (timeAccumulated != null) {
                revolution.data.put(PROPERTY_TIME, timeAccumulated);
            } else {
                throw new IllegalStateException("timeAccumulated is NULL.");
            }

            if (revLap.getHeartrate() != null) {
                revolution.data.put(PROPERTY_HEARTRATE, revLap.getHeartrate());
            }

            revolution.data.put(PROPERTY_BALANCE, revLap.getBalance());
            revolution.data.put(PROPERTY_FORCE, revLap.getForce());
            revolution.data.put(PROPERTY_POWER, revLap.getPower());
            revolution.data.put(PROPERTY_SPEED, revLap.getSpeed());
            // Writes the accumulated distance, matching what toRealmSessionLapData reads.
            revolution.data.put(PROPERTY_DISTANCE, revLap.getDistanceAccumulated());
            revolution.data.put(PROPERTY_CADENCE, revLap.getCadence());

            RPowerData powerData = revLap.getPowerData();
            if (powerData != null) {
                revolution.data.put(PROPERTY_GRADIENT, powerData.getGradient());
                revolution.data.put(PROPERTY_WATTS, powerData.getWatts());
                Map<String, Object> gears = new HashMap<>();
                gears.put(PROPERTY_GEARS_CHAINWHEEL, powerData.getChainwheelGear());
                gears.put(PROPERTY_GEARS_CASSETTE, powerData.getCassetteGear());
                revolution.data.put(PROPERTY_GEARS, gears);
            } else {
                revolution.data.put(PROPERTY_GRADIENT, null);
                revolution.data.put(PROPERTY_WATTS, null);
                Map<String, Object> gears = new HashMap<>();
                gears.put(PROPERTY_GEARS_CHAINWHEEL, null);
                gears.put(PROPERTY_GEARS_CASSETTE, null);
                revolution.data.put(PROPERTY_GEARS, gears);
            }

            String polarForce = revLap.getPolarForce();
            Integer polarLeftCount = revLap.getPolarLeftCount();
            // Writes the polar count and forces together or not at all, mirroring the read side.
            if (!TextUtils.isEmpty(polarForce) && polarLeftCount != null) {
                revolution.data.put(PROPERTY_POLAR_LEFT_COUNT, polarLeftCount);
                revolution.data.put(PROPERTY_POLAR_FORCES, polarForce);
            }

            return revolution;
        }

        /**
         * Read-only view of the built map.
         */
        public Map<String, Object> getData() {
            return Collections.unmodifiableMap(data);
        }
    }
}
