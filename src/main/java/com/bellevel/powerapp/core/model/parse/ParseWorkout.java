/*
 * Wraps a Parse object of class "Workout" and maps typed getters and setters onto its named keys.
 * Each setter shown stores a non-null value and removes the key on null, so a missing key means
 * "unset", and most getters check has() first and return null for it. Segments and the dynamic
 * test are read only when the stored workout type matches. The nested classes wrap map or list
 * values read from the object: a summary, a route sorted by distance, training attributes, and a
 * dynamic test parsed once into fields.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@ParseClassName("Workout")
public class ParseWorkout extends ParseObject {

    /**
     * A missing key reads as false, so callers cannot tell an unset flag from a stored false.
     */
    public boolean getEndOnDisconnect(){
        if(has("endOnDisconnect")){
            return getBoolean("endOnDisconnect");
        }
        return false;
    }

    /**
     * Takes a boxed Boolean so that null can clear the key instead of storing false.
     */
    public void setEndOnDisconnect(Boolean endOnDisconnect){
        if(endOnDisconnect != null){
            put("endOnDisconnect", endOnDisconnect);
        } else {
            remove("endOnDisconnect");
        }
    }

    /**
     * Casts whatever get("author") holds; setAuthor only ever stores a pointer built from an id.
     */
    public ParseAuthor getAuthor() {
        if (has("author")) {
            return (ParseAuthor) get("author");
        } else {
            return null;
        }
    }

    /**
     * Takes an id rather than an object and stores a pointer to an "Author" row built with
     * createWithoutData, so nothing is fetched here.
     */
    public void setAuthor(String authorId){
        if(authorId != null){
            put("author", createWithoutData("Author", authorId));
        } else {
            remove("author");
        }
    }

    /**
     * Has no has() check, unlike getTitle, and relies on getString returning null for a missing
     * key.
     */
    public String getCoachedWorkoutScript(){
        return getString("coachedWorkoutScript");
    }

    public void setCoachedWorkoutScript(String coachedWorkoutScript){
        if(coachedWorkoutScript != null){
            put("coachedWorkoutScript", coachedWorkoutScript);
        } else {
            remove("coachedWorkoutScript");
        }
    }

    public String getCoachedWorkoutScriptChecksum(){
        return getString("coachedWorkoutScriptChecksum");
    }

    public void setCoachedWorkoutScriptChecksum(String coachedWorkoutScriptChecksum){
        if(coachedWorkoutScriptChecksum != null){
            put("coachedWorkoutScriptChecksum", coachedWorkoutScriptChecksum);
        } else {
            remove("coachedWorkoutScriptChecksum");
        }
    }

    /**
     * Null when no author is set; otherwise the value comes from the ParseAuthor object.
     */
    public String getAuthorId() {
        ParseAuthor author = getAuthor();
        if (author != null) {
            return author.getAuthorId();
        } else {
            return null;
        }
    }

    public String getAuthorDisplayName() {
        ParseAuthor author = getAuthor();
        if (author != null) {
            return author.getDisplayName();
        } else {
            return null;
        }
    }

    public String getTitle() {
        if (has("title")) {
            return getString("title");
        } else {
            return null;
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            put("title", title);
        } else {
            remove("title");
        }
    }

    public String getIntro() {
        if (has("intro")) {
            return getString("intro");
        } else {
            return null;
        }
    }

    public void setIntro(String intro) {
        if (intro != null) {
            put("intro", intro);
        } else {
            remove("intro");
        }
    }

    public String getNotes() {
        if (has("notes")) {
            return getString("notes");
        } else {
            return null;
        }
    }

    public void setNotes(String notes) {
        if (notes != null) {
            put("notes", notes);
        } else {
            remove("notes");
        }
    }

    @Deprecated
    public Integer getTimeTotal() {
        if (has("timeTotal")) {
            return getInt("timeTotal");
        } else {
            return null;
        }
    }

    /**
     * The power metric is kept under the key "workoutType", while the WorkoutType code is kept
     * under "type".
     */
    public PowerMetric getPowerMetric() {
        return PowerMetric.fromCode(getString("workoutType"));
    }

    public void setPowerMetric(PowerMetric powerMetric) {
        if (powerMetric != null) {
            put("workoutType", powerMetric.getCode());
        } else {
            remove("workoutType");
        }
    }

    /**
     * Reads the code from "type"; getSegments and getDynamicTestData both gate on this value.
     */
    public WorkoutType getType() {
        return WorkoutType.fromCode(getString("type"));
    }

    public void setType(WorkoutType workoutType) {
        if (workoutType != null) {
            put("type", workoutType.getCode());
        } else {
            remove("type");
        }
    }

    /**
     * Returns null when the type is not DYNAMIC_TEST or the key is missing, because createFromData
     * returns null for null data without logging.
     */
    public ParseWorkoutDynamicTest getDynamicTest() {
        return ParseWorkoutDynamicTest.createFromData(getDynamicTestData());
    }

    /**
     * The type check runs first, so stored dynamic-test data on a workout of another type is
     * ignored.
     */
    private Map<String, Object> getDynamicTestData() {
        if (getType() != WorkoutType.DYNAMIC_TEST) {
            return null;
        }

        if (has("dynamicTest")) {
            return getMap("dynamicTest");
        }

        return null;
    }

    public Workout.StartType getStartType() {
        if (has("startType")) {
            return Workout.StartType.fromCode(getString("startType"));
        } else {
            return null;
        }
    }

    public void setStartType(Workout.StartType startType) {
        if (startType != null) {
            put("startType", startType.getCode());
        } else {
            remove("startType");
        }
    }

    /**
     * Has no has() check; it casts the raw get result, and setCategory stores a pointer to a
     * "Category" row.
     */
    public ParseCategory getCategory() {
        return (ParseCategory) get("category");
    }

    public void setCategory(String categoryId) {
        if (categoryId != null) {
            put("category", createWithoutData("Category", categoryId));
        } else {
            remove("category");
        }
    }

    /**
     * Reads the same "test" key as getTest, but as a JSONArray rather than a List of strings.
     */
    public JSONArray getTestJson(){
        if (has("test")) {
            return getJSONArray("test");
        } else {
            return null;
        }
    }

    public List<String> getTest() {
        if (has("test")) {
            return getList("test");
        } else {
            return null;
        }
    }

    /**
     * Segments are visible only for SEGMENTS, DISTANCE, CUSTOM_INTERVALS and
     * CUSTOM_INTERVALS_DISTANCE; for any other type this returns null even when "segments" is
     * stored.
     */
    public JSONArray getSegments() {
        WorkoutType workoutType = getType();
        if (workoutType != WorkoutType.SEGMENTS
                && workoutType != WorkoutType.DISTANCE
                && workoutType != WorkoutType.CUSTOM_INTERVALS
                && workoutType != WorkoutType.CUSTOM_INTERVALS_DISTANCE) {
            return null;
        }

        return has("segments") ? getJSONArray("segments") : null;
    }

    /**
     * Stores segments whatever the type is, so a value written under another type is kept but
     * hidden by getSegments.
     */
    public void setSegments(JSONArray segments) {
        if (segments != null) {
            put("segments", segments);
        } else {
            remove("segments");
        }
    }

    public String getImage() {
        if (has("image")) {
            return getString("image");
        } else {
            return null;
        }
    }

    public String getVideo() {
        if (has("video")) {
            return getString("video");
        } else {
            return null;
        }
    }

    public String getFurtherReading() {
        if (has("furtherReading")) {
            return getString("furtherReading");
        } else {
            return null;
        }
    }

    /**
     * No has() check; Parse's getBoolean yields false for a missing key, which makes the workout
     * visible by default.
     */
    public boolean isHidden() {
        return getBoolean("hidden");
    }

    /**
     * Returns a workout summary object, or `null` if the workout doesn't have one.
     */
    public ParseWorkoutSummary getSummary() {
        // An empty map is treated the same as a missing key, which also keeps the notEmpty check
        // in the ParseWorkoutSummary constructor from being hit.
        if (has("summary")) {
            Map<String, Object> summary = getMap("summary");
            if (!CommonUtils.isNullOrEmpty(summary)) {
                return new ParseWorkoutSummary(summary);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns a training attributes object, or `null` if the workout doesn't have one.
     */
    public ParseTrainingAttributes getTrainingAttributes() {
        // An empty map returns null here, since ParseTrainingAttributes does no validation of its
        // own.
        if (has("trainingAttributes")) {
            Map<String, Object> trainingAttributes = getMap("trainingAttributes");
            if (!CommonUtils.isNullOrEmpty(trainingAttributes)) {
                return new ParseTrainingAttributes(trainingAttributes);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isRecommendable() {
        return getBoolean("isRecommendable");
    }

    public boolean isFeatured() {
        return getBoolean("isFeatured");
    }

    public boolean isPremium() {
        return getBoolean("isPremium");
    }

    /**
     * Returns a workout route object, or `null` if the workout doesn't have one.
     */
    public ParseWorkoutRoute getRoute() {
        // The list from getList is passed straight to ParseWorkoutRoute, whose constructor sorts
        // it in place by distance. An empty list returns null.
        if (has("route")) {
            List<Map<String, Object>> route = getList("route");
            if (!CommonUtils.isNullOrEmpty(route)) {
                return new ParseWorkoutRoute(route);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getControl() {
        if (has("control")) {
            return getString("control");
        } else {
            return null;
        }
    }

    /**
     * Summary values of a workout.
     */
    public static class ParseWorkoutSummary {
        /**
         * Keys inside the "summary" map, not columns on the workout object.
         */
        private static final String PROPERTY_TOTAL = "total";
        private static final String PROPERTY_ELEVATION = "elevation";
        private static final String PROPERTY_GRADIENT = "gradient";
        private static final String PROPERTY_CATEGORY = "category";

        /**
         * Holds the map exactly as passed; the constructor requires it to be non-empty.
         */
        private final Map<String, Object> summary;

        /**
         * Private, so only getSummary creates instances, and it passes only non-empty maps.
         */
        private ParseWorkoutSummary(Map<String, Object> summary) {
            ValidationUtils.notEmpty(summary);
            this.summary = summary;
        }

        public Double getTotal() {
            return CommonUtils.safeGetDouble(summary.get(PROPERTY_TOTAL));
        }

        public Double getElevation() {
            return CommonUtils.safeGetDouble(summary.get(PROPERTY_ELEVATION));
        }

        public Double getGradient() {
            return CommonUtils.safeGetDouble(summary.get(PROPERTY_GRADIENT));
        }

        public String getCategory() {
            return CommonUtils.safeGetString(summary.get(PROPERTY_CATEGORY));
        }
    }

    /**
     * Iterates route points, each a map keyed by "lat", "lng", "elv", "dist" and "grad", and also
     * serves as the comparator that orders them by distance.
     */
    public static class ParseWorkoutRoute implements Iterable<Map<String, Object>>, Comparator<Map<String, Object>> {
        private static final String PROPERTY_GRADIENT = "grad";
        private static final String PROPERTY_LATITUDE = "lat";
        private static final String PROPERTY_LONGITUDE = "lng";
        private static final String PROPERTY_ELEVATION = "elv";
        private static final String PROPERTY_DISTANCE = "dist";

        private final List<Map<String, Object>> route;

        /**
         * For example, points at dist 200, 0 and 100 iterate as 0, 100, 200. A point with no
         * "dist" counts as 0 and sorts first.
         */
        private ParseWorkoutRoute(List<Map<String, Object>> route) {
            ValidationUtils.notEmpty(route);
            // Make sure they're ordered from zero distance to max distance
            Collections.sort(route, this);
            this.route = route;
        }

        /**
         * A missing or unreadable distance becomes 0. The same applies to latitude, longitude and
         * elevation below.
         */
        public static double getDistance(Map<String, Object> entry) {
            ValidationUtils.notEmpty(entry);
            return CommonUtils.safeGetDouble(entry.get(PROPERTY_DISTANCE), 0d);
        }

        public static double getLatitude(Map<String, Object> entry) {
            ValidationUtils.notEmpty(entry);
            return CommonUtils.safeGetDouble(entry.get(PROPERTY_LATITUDE), 0d);
        }

        public static double getLongitude(Map<String, Object> entry) {
            ValidationUtils.notEmpty(entry);
            return CommonUtils.safeGetDouble(entry.get(PROPERTY_LONGITUDE), 0d);
        }

        public static double getElevation(Map<String, Object> entry) {
            ValidationUtils.notEmpty(entry);
            return CommonUtils.safeGetDouble(entry.get(PROPERTY_ELEVATION), 0d);
        }

        /**
         * The only accessor that returns a nullable Double, because it uses safeGetDouble without
         * a default.
         */
        public static Double getGradient(Map<String, Object> entry) {
            ValidationUtils.notEmpty(entry);
            return CommonUtils.safeGetDouble(entry.get(PROPERTY_GRADIENT));
        }

        @Override
        public Iterator<Map<String, Object>> iterator() {
            return route.iterator();
        }

        /**
         * A null entry compares as distance 0, so nulls sort with the zero-distance points instead
         * of failing.
         */
        @Override
        public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
            return Double.compare(lhs != null ? getDistance(lhs) : 0d, rhs != null ? getDistance(rhs) : 0d);
        }
    }

    public static class ParseWorkoutDynamicTest {
        /**
         * Keys of the "dynamicTest" map. "type" selects which sub-map ("submax", "healthSubmax",
         * "maxramp" or "aat") is read.
         */
        private static String PROPERTY_TYPE = "type",
            PROPERTY_SUBMAX = "submax",
            PROPERTY_HEALTH_SUBMAX = "healthSubmax",
            PROPERTY_MAXRAMP = "maxramp",
            PROPERTY_AAT = "aat",
            PROPERTY_START = "start",
            PROPERTY_RAMP = "ramp",
            PROPERTY_DURATION = "duration",
            PROPERTY_POWER = "power",
            PROPERTY_HR = "hr",
            PROPERTY_CADENCE = "cadence";

        private final Workout.DynamicTest.Type type;
        /**
         * rampStart and ramp are filled only for ramp-style types, and duration, power, hr and
         * cadence only for AAT. The fields that do not apply stay null.
         */
        private final Integer rampStart, ramp, duration, power, hr, cadence;

        private ParseWorkoutDynamicTest(Workout.DynamicTest.Type type,
                                        Integer rampStart,
                                        Integer ramp,
                                        Integer duration,
                                        Integer power,
                                        Integer hr,
                                        Integer cadence) {
            this.type = type;
            this.rampStart = rampStart;
            this.ramp = ramp;
            this.duration = duration;
            this.power = power;
            this.hr = hr;
            this.cadence = cadence;
        }

        /**
         * Null data returns null silently. An empty map or an unrecognized type code logs a
         * nonfatal warning and returns null, so callers only get an instance with a known type.
         */
        private static ParseWorkoutDynamicTest createFromData(Map<String, Object> data) {
            if (data == null) {
                return null;
            }

            if (CommonUtils.isNullOrEmpty(data)) {
                TLog.w(new NonfatalBellevelException(), "'dynamicTest' object present, not data in the object.");
                return null;
            }

            String typeCode = CommonUtils.safeGetString(data.get(PROPERTY_TYPE));
            Workout.DynamicTest.Type type = Workout.DynamicTest.Type.fromCode(typeCode);
            if (type == null) {
                TLog.w(new NonfatalBellevelException(), "'dynamicTest' object present, unknown type={0}", typeCode);
                return null;
            }

            // The type picks which sub-map is read. Any type without a case leaves both rampData
            // and aatData null, so every numeric field stays null.
            Object rampData = null, aatData = null;
            switch (type) {
                case SUBMAX:
                    rampData = data.get(PROPERTY_SUBMAX);
                    break;
                case HEALTH_SUBMAX:
                    rampData = data.get(PROPERTY_HEALTH_SUBMAX);
                    break;
                case MAX_RAMP:
                    rampData = data.get(PROPERTY_MAXRAMP);
                    break;
                case AAT:
                    aatData = data.get(PROPERTY_AAT);
                    break;
            }

            Integer rampStart = null, ramp = null;
            // A sub-value that is not a Map is ignored, and its fields stay null. The instanceof
            // check already excludes null.
            if (rampData != null && rampData instanceof Map) {
                Map<String, Object> rp = (Map<String, Object>) rampData;
                rampStart = CommonUtils.safeGetInteger(rp.get(PROPERTY_START));
                ramp = CommonUtils.safeGetInteger(rp.get(PROPERTY_RAMP));
            }

            Integer duration = null, power = null, hr = null, cadence = null;
            // For example, type AAT with "aat": {"duration": 600, "power": 200} gives duration 600
            // and power 200, with hr and cadence null.
            if (aatData != null && aatData instanceof Map) {
                Map<String, Object> ap = (Map<String, Object>) aatData;
                duration = CommonUtils.safeGetInteger(ap.get(PROPERTY_DURATION));
                power = CommonUtils.safeGetInteger(ap.get(PROPERTY_POWER));
                hr = CommonUtils.safeGetInteger(ap.get(PROPERTY_HR));
                cadence = CommonUtils.safeGetInteger(ap.get(PROPERTY_CADENCE));
            }

            return new ParseWorkoutDynamicTest(
                    type,
                    rampStart,
                    ramp,
                    duration,
                    power,
                    hr,
                    cadence
            );
        }

        public Workout.DynamicTest.Type getType() {
            return type;
        }

        public Integer getRampStart() {
            return rampStart;
        }

        public Integer getRamp() {
            return ramp;
        }

        public Integer getDuration() {
            return duration;
        }

        public Integer getPower() {
            return power;
        }

        public Integer getHr() {
            return hr;
        }

        public Integer getCadence() {
            return cadence;
        }
    }

    /**
     * Keys inside the "trainingAttributes" map. For example, "map" is read by getMaxAerobicPower.
     */
    public static class ParseTrainingAttributes {
        private static final String PROPERTY_PEAK_POWER = "peakPower";
        private static final String PROPERTY_AN_WORK_CAP = "anWorkCap";
        private static final String PROPERTY_HIGH_TORQUE = "highTorque";
        private static final String PROPERTY_MAX_AEROBIC_POWER = "map";
        private static final String PROPERTY_FTP = "ftp";
        private static final String PROPERTY_AEROBIC_THRESHOLD = "aerobicThreshold";
        private static final String PROPERTY_TECHNIQUE = "technique";

        private final Map<String, Object> attributes;

        /**
         * Does no validation; getTrainingAttributes passes only non-empty maps.
         */
        private ParseTrainingAttributes(Map<String, Object> attributes) {
            this.attributes = attributes;
        }

        /**
         * Passes an explicit null default, so a missing or unreadable value returns null. The same
         * holds for every getter below.
         */
        public Double getPeakPower() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_PEAK_POWER), null);
        }

        public Double getAnWorkCap() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_AN_WORK_CAP), null);
        }

        public Double getHighTorque() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_HIGH_TORQUE), null);
        }

        public Double getMaxAerobicPower() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_MAX_AEROBIC_POWER), null);
        }

        public Double getFtp() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_FTP), null);
        }

        public Double getAerobicThreshold() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_AEROBIC_THRESHOLD), null);
        }

        public Double getTechnique() {
            return CommonUtils.safeGetDouble(attributes.get(PROPERTY_TECHNIQUE), null);
        }
    }

}
