/*
 * Typed wrapper over a Parse "RideSession" row that converts between app types and the raw values
 * stored in its columns. Getters for optional columns check has() first and return null, and most
 * setters remove the column when given null. In the app, outcomes are a map from TestCalculation
 * to String; in the row they are numeric values under output-code keys. The nested Location and
 * BellevelDevice builders turn a realm RSession into the plain maps that setLocation and
 * setBellevelDevice take, and getSessionDataType and getSessionDataNameValue read per-format
 * entries out of sessionData.
 */
package com.bellevel.powerapp.core.model.parse;

import android.text.TextUtils;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.test.TestCalculation;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@ParseClassName("RideSession")
public class ParseRideSession extends ParseObject
{
    /**
     * Processing state of a session, stored in the "state" column as its lower-case code.
     */
    public enum State
    {
        UPLOADED("uploaded"),
        PROCESSING("processing"),
        READY("ready");

        private final String code;

        State(String code)
        {
            this.code = code;
        }

        public String getCode()
        {
            return code;
        }

        /**
         * Matches codes ignoring case, so "READY" and "ready" both give READY; an unknown or null
         * code gives null.
         */
        @Nullable
        public static State fromCode(String code)
        {
            for (State value : values())
            {
                if (value.code.equalsIgnoreCase(code))
                {
                    return value;
                }
            }

            return null;
        }
    }

    /**
     * Session data formats; each code is the key of that format's entry inside the sessionData
     * map.
     */
    public enum SessionDataType
    {
        WBS("wbs"),
        WBSR("wbsr"),
        TCX("tcx"),
        FIT("fit"),
        CSV("csv");

        private final String code;

        SessionDataType(String code)
        {
            this.code = code;
        }

        public final String getCode()
        {
            return code;
        }

        /**
         * Uses the same case-insensitive lookup as State.fromCode; no match returns null.
         */
        @Nullable
        public static SessionDataType fromCode(String code)
        {
            for (SessionDataType value : values())
            {
                if (value.code.equalsIgnoreCase(code))
                {
                    return value;
                }
            }

            return null;
        }
    }

    /**
     * Key of the name value inside each per-format sessionData entry, read by
     * getSessionDataNameValue.
     */
    private static final String PROPERTY_SESSION_DATA_NAME = "name";

    @Nullable
    public Long getProcessingTime()
    {
        return has("processingTime") ? getLong("processingTime") : null;
    }

    /**
     * Rebuilds the outcomes map from the stored column. Each key goes through
     * TestCalculation.fromOutputCode, and CommonUtils.safeGetString turns each value into a
     * String. Returns null when the column is absent or empty; otherwise returns an unmodifiable
     * map, which is empty if every entry was skipped.
     */
    @Nullable
    public Map<TestCalculation, String> getOutcomes()
    {
        if (has("outcomes"))
        {
            Map<String, Object> outcomes = getMap("outcomes");

            if (!CommonUtils.isNullOrEmpty(outcomes))
            {
                Map<TestCalculation, String> outcomesMap = new HashMap<TestCalculation, String>();

                for (String key : outcomes.keySet())
                {
                    TestCalculation calculation = TestCalculation.fromOutputCode(key);
                        
                    // A key with no matching calculation is logged and skipped, so one bad key
                    // does not fail the whole read.
                    if (calculation == null)
                    {
                        TLog.w("Undefined test calculation key: {0}", key);
                        continue;
                    }

                    // setOutcomes stores the values as numbers, so they are converted to String
                    // here; a null result drops the entry.
                    String value = CommonUtils.safeGetString(outcomes.get(key));
                    if (value == null)
                    {
                        TLog.w("Missing test calculation value for key: {0}", key);
                        continue;
                    }

                    outcomesMap.put(calculation, value);
                }

                return Collections.unmodifiableMap(outcomesMap);
            }
        }

        return null;
    }

    /**
     * A null or empty map clears the column. Otherwise each value is parsed as a double and stored
     * under its calculation's outputSession key, so "215.5" is stored as 215.5.
     */
    public void setOutcomes(Map<TestCalculation, String> outcomes)
    {
        if (CommonUtils.isNullOrEmpty(outcomes))
        {
            remove("outcomes");
        }
        else
        {
            Map<String, Object> outcomesMap = new HashMap<String, Object>(outcomes.size());
            for (Map.Entry<TestCalculation, String> entry : outcomes.entrySet())
            {
                TestCalculation key = entry.getKey();

                // Store values as numbers
                String value = entry.getValue();
                Object parsedValue = value;
                try
                {
                    parsedValue = Double.parseDouble(value);
                }
                catch (NumberFormatException e)
                {
                    // A value that is not a number is logged and left out; if every value fails,
                    // an empty map is still put.
                    TLog.w(e, "Could not parse value for {0}:{1}", key, value);

                    continue;
                }

                outcomesMap.put(key.outputSession(), parsedValue);
            }

            put("outcomes", outcomesMap);
        }
    }

    /**
     * No has() guard here, unlike most getters; an absent column gives whatever getMap returns for
     * a missing key.
     */
    @Nullable
    public Map<String, Object> getBellevelDevice()
    {
        return getMap("bellevelDevice");
    }

    public void setBellevelDevice(Map<String, Object> bellevelDevice)
    {
        put("bellevelDevice", bellevelDevice);
    }

    /**
     * Null removes the column instead of storing a null value; setDisconnections,
     * setCoachMessages, setUser and the performance-state setters follow the same rule.
     */
    public void setHrBeltIdentifier(@Nullable String hrBeltIdentifier)
    {
        if (hrBeltIdentifier == null)
        {
            remove("hrBeltIdentifier");
        }
        else
        {
            put("hrBeltIdentifier", hrBeltIdentifier);
        }
    }

    @Nullable
    public String getHrBeltIdentifier()
    {
        return has("hrBeltIdentifier") ? getString("hrBeltIdentifier") : null;
    }

    public void setDisconnections(@Nullable List<Map<String, Integer>> disconnections)
    {
        if (disconnections == null)
        {
            remove("disconnections");
        }
        else
        {
            put("disconnections", disconnections);
        }
    }

    @Nullable
    public List<Map<String, Integer>> getDisconnections()
    {
        return has("disconnections") ? getList("disconnections") : null;
    }

    /**
     * Coach messages live in the "rulePasses" column, and the getter and setter must keep using
     * that same key.
     */
    @Nullable
    public List<Map<String, Object>> getCoachMessages()
    {
        return has("rulePasses") ? getList("rulePasses") : null;
    }

    public void setCoachMessages(@Nullable List<Map<String, Object>> coachMessages)
    {
        if (coachMessages == null)
        {
            remove("rulePasses");
        }
        else
        {
            put("rulePasses", coachMessages);
        }
    }

    /**
     * A read-only pointer kept apart from userPerformanceState under "outcomesPerformanceState";
     * this class has no setter for it.
     */
    @Nullable
    public ParseUserPerformanceState getOutcomesUserPerformanceState()
    {
        return has("outcomesPerformanceState") ?
            (ParseUserPerformanceState) getParseObject("outcomesPerformanceState") :
            null;
    }

    /**
     * No has() guard: an absent column is left to getString, which returns null for a missing key.
     */
    @Nullable
    public String getDeviceUserAgent()
    {
        return getString("deviceUserAgent");
    }

    public void setDeviceUserAgent(String deviceUserAgent)
    {
        put("deviceUserAgent", deviceUserAgent);
    }

    @Nullable
    public String getNotes()
    {
        return has("notes") ? getString("notes") : null;
    }

    public void setNotes(String notes)
    {
        put("notes", notes);
    }

    /**
     * Reads the raw value and converts it with CommonUtils.safeGetString instead of calling
     * getString.
     */
    @Nullable
    public String getDataVersion()
    {
        return CommonUtils.safeGetString(get("dataVersion"));
    }

    public void setDataVersion(String dataVersion)
    {
        put("dataVersion", dataVersion);
    }

    @Nullable
    public ParseCustomUser getUser()
    {
        return (ParseCustomUser) getParseObject("user");
    }

    public void setUser(@Nullable ParseCustomUser user)
    {
        if (user == null)
        {
            remove("user");
        }
        else
        {
            put("user", user);
        }
    }

    @Nullable
    public ParseUserPerformanceState getUserPerformanceState()
    {
        return has("userPerformanceState") ?
            (ParseUserPerformanceState) getParseObject("userPerformanceState") :
            null;
    }

    /**
     * Builds a pointer-only object from the id with createWithoutData, so only the reference is
     * stored, not the state's fields. A null or empty id clears the column. The cast selects the
     * object overload, because a bare null would match both overloads.
     */
    public void setUserPerformanceState(String userPerformanceStateObjectId)
    {
        if (CommonUtils.isNullOrEmpty(userPerformanceStateObjectId))
        {
            setUserPerformanceState((ParseUserPerformanceState) null);
        }
        else
        {
            setUserPerformanceState(
                ParseUserPerformanceState.createWithoutData(
                    ParseUserPerformanceState.class,
                    userPerformanceStateObjectId));
        }
    }

    public void setUserPerformanceState(@Nullable ParseUserPerformanceState userPerformanceState)
    {
        if (userPerformanceState == null)
        {
            remove("userPerformanceState");
        }
        else
        {
            put("userPerformanceState", userPerformanceState);
        }
    }

    @Nullable
    public ParseRideSessionSummary getSessionSummary()
    {
        return has("sessionSummary") ?
                (ParseRideSessionSummary) getParseObject("sessionSummary") :
                null;
    }

    public void setSessionSummary(ParseRideSessionSummary sessionSummary)
    {
        put("sessionSummary", sessionSummary);
    }

    @Nullable
    public Date getStartDate()
    {
        return getDate("startDate");
    }

    public void setStartDate(Date startDate)
    {
        put("startDate", startDate);
    }

    /**
     * Null when the column is absent or holds a code that State.fromCode does not know.
     */
    @Nullable
    public ParseRideSession.State getState()
    {
        return has("state") ? ParseRideSession.State.fromCode(getString("state")) : null;
    }

    /**
     * Stores the code string, not the enum; state must be non-null because getCode is called on
     * it.
     */
    public void setState(ParseRideSession.State state)
    {
        put("state", state.getCode());
    }

    @Nullable
    public Map<String, Object> getLocation()
    {
        return has("location") ? getMap("location") : null;
    }

    /**
     * Location map:
     * <ul>
     *     <li>latitude: double</li>
     *     <li>longitude: double</li>
     *     <li>altitude: double (not required)</li>
     * </ul>
     *
     * @param location location data
     */
    public void setLocation(Map<String, Object> location)
    {
        put("location", location);
    }

    @Nullable
    public List<Integer> getLaps()
    {
        return has("laps") ? getList("laps") : null;
    }

    public void setLaps(List<Integer> laps)
    {
        put("laps", laps);
    }

    @Nullable
    public String getTitle()
    {
        return getString("title");
    }

    public void setTitle(String title)
    {
        put("title", title);
    }

    @Nullable
    public ParseRideSessionTraining getTraining()
    {
        return has("training") ? (ParseRideSessionTraining) getParseObject("training") : null;
    }

    public void setTraining(ParseRideSessionTraining training)
    {
        put("training", training);
    }

    @Nullable
    public ParseFile getFile()
    {
        return getParseFile("file");
    }

    public void setFile(ParseFile file)
    {
        put("file", file);
    }

    @Nullable
    public Map<String, Map<String, String>> getSessionData()
    {
        return has("sessionData") ? getMap("sessionData") : null;
    }

    /**
     * Looks up the entry for one format by its code, so SessionDataType.FIT reads
     * sessionData["fit"]. Returns null when sessionData is absent or empty, or has no entry for
     * that code.
     */
    @Nullable
    public Map<String, String> getSessionDataType(SessionDataType type)
    {
        Map<String, Map<String, String>> sessionData = getSessionData();

        if (!CommonUtils.isNullOrEmpty(sessionData))
        {
            return sessionData.get(type.getCode());
        }

        return null;
    }

    @Nullable
    public Boolean isAssociated()
    {
        return has("associated") ? getBoolean("associated") : null;
    }

    /**
     * Goes through getSessionDataType and reads the "name" value of that entry; returns null if
     * any step is missing.
     */
    @Nullable
    public String getSessionDataNameValue(SessionDataType type)
    {
        Map<String, String> sessionDataType = getSessionDataType(type);

        return !CommonUtils.isNullOrEmpty(sessionDataType) ? sessionDataType.get(PROPERTY_SESSION_DATA_NAME) : null;
    }

    /**
     * A missing column reads as false, so a session without the flag counts as stabilisation off.
     */
    public boolean getErgStabilisationEnabled()
    {
        return has("ergModeDataStabilisationEnabled") ?
            getBoolean("ergModeDataStabilisationEnabled") :
            false;
    }

    public void setErgStabilisationEnabled(boolean ergStabilisationEnabled)
    {
        put("ergModeDataStabilisationEnabled", ergStabilisationEnabled);
    }

    /**
     * Builds the "location" map from the string coordinates of a realm session; only the static
     * factory creates instances.
     */
    public static class Location
    {
        public static final String PROPERTY_LATITUDE = "latitude";
        public static final String PROPERTY_LONGITUDE = "longitude";
        public static final String PROPERTY_ALTITUDE = "altitude";

        private final Map<String, Object> data = new HashMap<String, Object>();

        private Location()
        {
            // Prevent instantiation
        }

        /**
         * Needs non-empty latitude and longitude, otherwise returns null, and adds altitude only
         * when it is non-empty. Any parse failure, altitude included, returns null for the whole
         * location: "52.1", "4.3", "" gives a two-entry map, while "52.1", "4.3", "x" gives null.
         */
        @Nullable
        public static Location fromRealmSession(RSession session)
        {
            String latitudeString = session.getLatitude();
            String longitudeString = session.getLongitude();
            String altitudeString = session.getAltitude();

            if (!(TextUtils.isEmpty(latitudeString) || TextUtils.isEmpty(longitudeString)))
            {
                try
                {
                    double latitude = Double.parseDouble(latitudeString);
                    double longitude = Double.parseDouble(longitudeString);

                    Location location = new Location();

                    location.data.put(PROPERTY_LATITUDE, latitude);
                    location.data.put(PROPERTY_LONGITUDE, longitude);

                    if (!TextUtils.isEmpty(altitudeString))
                    {
                        double altitude = Double.parseDouble(altitudeString);

                        location.data.put(PROPERTY_ALTITUDE, altitude);
                    }

                    return location;
                }
                catch (NumberFormatException e)
                {
                    TLog.w(e, "Cannot parse location data.");

                    return null;
                }
            }
            else
            {
                return null;
            }
        }

        /**
         * Returns a read-only view of the built map, in the shape setLocation takes.
         */
        public Map<String, Object> getData()
        {
            return Collections.unmodifiableMap(data);
        }
    }

    /**
     * Builds the "bellevelDevice" map from the realm session.
     */
    public static class BellevelDevice
    {
        public static final String PROPERTY_SERIAL_NUMBER = "serialNumber";
        public static final String PROPERTY_FIRMWARE_VERSION = "firmwareVersion";
        public static final String PROPERTY_COMM_ID = "commId";
        public static final String PROPERTY_CRANK_LENGTH = "crankLength";
        public static final String PROPERTY_APP_VERSION = "appVersion";
        public static final String PROPERTY_SENSOR_SERIAL_NUMBER = "sensorSerialNumber";
        public static final String PROPERTY_SENSOR_FIRMWARE_VERSION = "sensorFirmwareVersion";

        private final Map<String, Object> data = new HashMap<String, Object>();

        private BellevelDevice()
        {
            // Prevent instantiation
        }

        /**
         * Serial number, firmware version, comm id and crank length are always put, even when the
         * session returns null for them. App version and the two sensor fields are added only when
         * non-empty, so a missing value leaves its key out.
         */
        public static BellevelDevice fromRealmSession(RSession session)
        {
            BellevelDevice device = new BellevelDevice();

            device.data.put(PROPERTY_SERIAL_NUMBER, session.getSerialNumber());
            device.data.put(PROPERTY_FIRMWARE_VERSION, session.getFirmwareVersion());
            device.data.put(PROPERTY_COMM_ID, session.getCommId());
            device.data.put(PROPERTY_CRANK_LENGTH, session.getCrankLength());

            if (!CommonUtils.isNullOrEmpty(session.getAppVersion()))
            {
                device.data.put(PROPERTY_APP_VERSION, session.getAppVersion());
            }

            String sensorSerialNumber = session.getSensorSerialNumber();
            if (!CommonUtils.isNullOrEmpty(sensorSerialNumber))
            {
                device.data.put(PROPERTY_SENSOR_SERIAL_NUMBER, sensorSerialNumber);
            }

            String sensorFirmwareVersion = session.getSensorFirmwareVersion();
            if (!CommonUtils.isNullOrEmpty(sensorFirmwareVersion))
            {
                device.data.put(PROPERTY_SENSOR_FIRMWARE_VERSION, sensorFirmwareVersion);
            }

            return device;
        }

        /**
         * Returns a read-only view of the map, in the form setBellevelDevice takes.
         */
        public Map<String, Object> getData()
        {
            return Collections.unmodifiableMap(data);
        }
    }
}
