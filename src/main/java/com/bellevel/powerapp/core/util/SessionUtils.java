/*
 * Turns a finished ride into a stored session record, and turns a stored session back into the
 * nested map used for upload. create() fills a new RSession in a fixed order: device and monitor
 * metadata, then the summary, then per-revolution rows grouped by lap, then ride and user data,
 * which writes into the summary made earlier. applyTestData reads that same summary, so it needs a
 * session that create() has already filled. Lap boundaries are kept as cumulative millisecond
 * markers on the session, and getSessionUploadJson uses them to regroup the flat revolution list
 * into laps. Polar force is kept as a comma-separated string that getPolarData parses back.
 */
package com.bellevel.powerapp.core.util;

import android.os.Build;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.AppVersionFinder;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.coach.model.CoachMessage;
import com.bellevel.powerapp.core.communication.DropoutTracker;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary;
import com.bellevel.powerapp.core.model.EnhancedRevolution;
import com.bellevel.powerapp.core.model.Location;
import com.bellevel.powerapp.core.model.MonitorType;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.SessionDataVersion;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.mapper.CoachMessageToJsonMapper;
import com.bellevel.powerapp.core.model.mapper.DropoutToJsonMapper;
import com.bellevel.powerapp.core.model.realm.user.RCoachMessage;
import com.bellevel.powerapp.core.model.realm.user.RDropout;
import com.bellevel.powerapp.core.model.realm.user.RPowerData;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.model.test.TrainingTest;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.PolarUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import static com.bellevel.powerapp.common.utils.CommonUtils.isNullOrEmpty;

public final class SessionUtils {

  /**
   * Written as the serial number and also as the firmware version whenever the monitor reports an
   * empty or null value.
   */
  private static final String DEFAULT_DEVICE_SN = "0";

  /**
   * summary.getTime() is in seconds here, as the log line shows; applySessionSummary stores it as
   * milliseconds.
   */
  public static RSession create(
      List<List<EnhancedRevolution>> allRevolutionLaps,
      RevolutionSummary summary,
      Ride ride,
      MonitorSessionManager monitorSessionManager,
      Location location,
      BellevelSensor hrSensor,
      AppVersionFinder appVersionFinder,
      ApplicationConfiguration applicationConfiguration,
      DropoutTracker dropoutTracker,
      List<CoachMessage> coachMessages) {

    final double summaryTime = summary.getTime();

    TLog.i("Creating local session object from raw data. Duration: {0} s; Ride: {1}",
        (int) Math.round(summaryTime),
        ride.toString());

    final Monitor monitor = monitorSessionManager.getMonitor();
    final RSession session = new RSession(ride.getStartDate(), null);
    session.setTitle(null); // Will be filled in after the rest of the ride is applied, if appropriate

    applyHrMonitor(session, hrSensor);
    applyDisconnections(session, dropoutTracker);
    applyCoachMessages(session, coachMessages);
    // Boolean.TRUE.equals turns a null flag from the manager into false instead of failing on
    // unboxing.
    session.setErgStabilisationEnabled(Boolean.TRUE.equals(monitorSessionManager.getErgStabilisationEnabled()));
    session.setBellevelModel(monitorSessionManager.getMonitorType().getCode());
    session.setDataVersion(SessionDataVersion.V1_5.getCode());

    // DEVICE INFO
    final String serialNumber = monitor.getCompleteSerialNumber();
    session.setSerialNumber(isNullOrEmpty(serialNumber) ? DEFAULT_DEVICE_SN : serialNumber);

    final String fwVersion = monitor.getFirmware().getVersion();
    session.setFirmwareVersion(!isNullOrEmpty(fwVersion) ? fwVersion : DEFAULT_DEVICE_SN);
    session.setAppVersion(appVersionFinder.getAppVersion());

    // COMM ID
    MonitorType monitorType = Monitor.Type.USB.equals(monitor.getType()) ? MonitorType.USB : MonitorType.BLE;
    // A test monitor can simulate a USB channel, and that simulated channel wins over getType().
    // It can only switch the type to USB, never back to BLE.
    if (monitor instanceof TestMonitor) {
      if (Monitor.Type.USB.equals(((TestMonitor) monitor).getCommunicationSimulatedChannel())) {
        monitorType = MonitorType.USB;
      }
    }
    session.setCommId(monitorType.getCode());

    // Build the correct user agent
    String userAgent = String.format("%s %s", Build.BRAND, Build.MODEL);
    // A configured user agent replaces the brand and model string entirely, but the sub-board
    // suffix below is still appended to it.
    if (!isNullOrEmpty(applicationConfiguration.getUserAgent())) {
      userAgent = applicationConfiguration.getUserAgent();
    }

    // Commercial and PTS2 monitors carry a sensor board. Its serial is appended, for example
    // "Brand Model - SB: 1234", and its serial and firmware are stored separately. Without subType
    // info a nonfatal is logged and the agent ends in " - " with nothing after it.
    if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType()) || Monitor.BellevelType.PTS2.equals(monitor.getBellevelType())) {
      if (monitor.getSubType() == null) {
        TLog.w(new NonfatalBellevelException(), "Session done again a Performance Touchscreen without subType info: {0}", monitor);
        userAgent = String.format("%s - %s", userAgent, "");
      } else {
        userAgent = String.format("%s - SB: %s", userAgent, String.valueOf(monitor.getSubType().getSerialNumber()));
        session.setSensorSerialNumber(String.valueOf(monitor.getSubType().getSerialNumber()));
        session.setSensorFirmwareVersion(monitor.getSubType().getFirmwareVersion().getVersion());
      }
    }

    session.setDeviceUserAgent(userAgent);
    session.setCrankLength(monitor.getCrankLength());

    // applySessionSummary must run before applyRide, because applyRide writes user fields into
    // session.getSummary() and would hit a null summary otherwise. The title is still null at this
    // point, so applyRide picks it.
    applySessionSummary(session, summary);
    applyFullSessionRevolutionsModel(session, allRevolutionLaps);
    applyRide(session, ride);

    // Location is optional. Altitude is stored only when the fix has one, so the session's
    // altitude may stay unset while latitude and longitude are set.
    if (location != null) {
      session.setLatitude(CommonUtils.decimalFormat(location.getLatitude()));
      session.setLongitude(CommonUtils.decimalFormat(location.getLongitude()));
      if (location.hasAltitude()) {
        session.setAltitude(CommonUtils.decimalFormat(location.getAltitude()));
      }
    }

    return session;
  }

  private static void applyHrMonitor(RSession session, BellevelSensor hrSensor) {
    if (hrSensor != null) {
      // With no heart rate sensor the belt identifier stays unset, and the upload map then carries
      // it as null.
      session.setHrBeltIdentifier(HrBeltUtilsKt.generateSessionString(hrSensor));
    }
  }

  private static void applyDisconnections(RSession session, DropoutTracker dropoutTracker) {
    session.setDropouts(RDropout.fromDropouts(dropoutTracker.getDropouts()));
  }

  private static void applyCoachMessages(RSession session, List<CoachMessage> coachMessages) {
    session.setCoachMessages(RCoachMessage.fromMessages(coachMessages));
  }

  /**
   * The title is chosen in this order: workout title, "Quick Ride" when there is no workout, then
   * the formatted start date if the workout title is empty. userData and its gender are
   * dereferenced directly, so a ride must carry both.
   */
  private static void applyRide(RSession session, Ride ride) {
    final RideUserMetrics userData = ride.getUserData();
    final Training training = ride.getTraining();
    final Workout workout = training != null ? training.getWorkout() : null;

    final RSessionSummary summary = session.getSummary();

    if (isNullOrEmpty(session.getTitle())) {
      String resultTitle;
      if (workout != null) {
        resultTitle = workout.getTitle();
      } else {
        resultTitle = "Quick Ride";
      }
      session.setTitle(isNullOrEmpty(resultTitle) ? DateUtils.formatSessionTitleDate(session.getStartDate()) : resultTitle);
    }

    // Plan day index and planFollowed are copied only when the training has a plan;
    // getSessionUploadJson falls back to dates when planFollowed stays null.
    if (training != null && training.getPlan() != null) {
      session.setTrainingPlanDayIndex(training.getPlanDayIndex());
      session.setPlanFollowed(training.getPlanFollowed());
    }

    session.setUserId(ride.getUserId());
    String userPerformanceStateId = ride.getPerformanceStateId();
    if (!isNullOrEmpty(userPerformanceStateId)) {
      session.setUserPerformanceStateId(userPerformanceStateId);
    } else {
      // A missing performance state id is reported only for non-anonymous users. In every case the
      // session is still built without it.
      if (!User.isAnonymousUser(ride.getUserId())) {
        String msg = String.format("Could not get userPerformanceStateId for user: %s while saving session %s in Realm...", ride.getUserId(), session.getId());
        TLog.w(new NonfatalBellevelException("Ride Has No Performance State Id"), msg);
      }
    }
    summary.setWorkoutType(ride.getPowerMetric().getCode());
    summary.setUserPower(ride.getMaxPower());
    summary.setUserMhr(userData.getMhr());

    final Double weight = userData.getWeight();
    summary.setUserWeight(weight);
    // The session weight gets the same value as the user weight
    summary.setWeight(weight);

    summary.setUserGender(userData.getGender().getCode());
    summary.setUserDob(userData.getDob());
  }

  /**
   * Returns early, leaving no test title, when there is no training or the workout has no test
   * calculations. A training with no workout would fail at workout.getTest(). Outcomes are stored
   * as a JSON string of code to value, which getTestOutcomes parses back.
   */
  public static void applyTestData(RSession session, Ride ride) {

    Training training = ride.getTraining();

    if (training == null) {
      return;
    }

    Workout workout = training.getWorkout();
    RSessionSummary summary = session.getSummary();
    List<TestCalculation> testCalculationList = workout.getTest();

    if (isNullOrEmpty(testCalculationList)) {
      return;
    }

    summary.setTestTitle(workout.getTitle());
    Map<String, String> testMap = TrainingTest.computeOutcomes(testCalculationList, session, ride);

    // A failed JSON conversion is only logged, so the summary then has a test title but no
    // outcomes.
    if (testMap != null && !testMap.isEmpty()) {
      try {
        JSONObject json = new JSONObject(testMap);
        summary.setTestOutcomes(json.toString());
      } catch (Exception e) {
        TLog.w(e, "Could not convert test outcome to json");
      }
    }
  }

  private static void applySessionSummary(RSession session, RevolutionSummary rawSummary) {

    // NORMAL SUMMARY VALUES
    final RSessionSummary rSummary = new RSessionSummary(session);
    rSummary.setRevolutions(rawSummary.getRevolutions());
    // Seconds become rounded milliseconds, e.g. 1234.5678 s -> 1234568 ms; getTime reverses this.
    rSummary.setTime((int) Math.round(rawSummary.getTime() * 1000.0));
    rSummary.setDistance(rawSummary.getDistance());

    rSummary.setPowerAvg(rawSummary.getPowerAvg());
    rSummary.setPowerMax(rawSummary.getPowerMax());
    rSummary.setPowerKgAvg(rawSummary.getPowerKgAvg());
    rSummary.setPowerKgMax(rawSummary.getPowerKgMax());

    rSummary.setEnergy(rawSummary.getEnergy());

    rSummary.setCadenceAvg(rawSummary.getCadenceAvg());
    rSummary.setCadenceMax(rawSummary.getCadenceMax());

    rSummary.setBalanceAvg(rawSummary.getBalanceAvg());

    rSummary.setSpeedAvg(rawSummary.getSpeedAvg());
    rSummary.setSpeedMax(rawSummary.getSpeedMax());

    rSummary.setHrAvg(rawSummary.getHrAvg());
    rSummary.setHrMax(rawSummary.getHrMax());

    rSummary.setPesLeftCoefficient(rawSummary.getLeftPesCoefficient());
    rSummary.setPesRightCoefficient(rawSummary.getRightPesCoefficient());

    rSummary.setAnglePeakForceLeftAvg(rawSummary.getAnglePeakForceLeftAvg());
    rSummary.setAnglePeakForceLeftNewtonsAvg(rawSummary.getAnglePeakForceLeftNewtonsAvg());
    rSummary.setAnglePeakForceRightAvg(rawSummary.getAnglePeakForceRightAvg());
    rSummary.setAnglePeakForceRightNewtonsAvg(rawSummary.getAnglePeakForceRightNewtonsAvg());

    session.setSummary(rSummary);
  }

  /**
   * Flattens all laps into one list of rows. Each row carries a 1-based lap number and a 0-based
   * index that runs across the whole session and does not restart per lap. Accumulated time is the
   * sum of per-revolution times already rounded to ms, e.g. 0.8004 s and 0.7996 s give 800 and
   * 800, so 1600.
   */
  private static void applyFullSessionRevolutionsModel(RSession session, List<List<EnhancedRevolution>> laps) {

    RealmList<RSessionLapData> rRevolutions = new RealmList<>();
    // One marker per lap holds the accumulated ms at that lap's end, e.g. lap 1 with three 1000 ms
    // revolutions and lap 2 with two 500 ms revolutions give [3000, 4000]. An empty lap repeats
    // the previous marker.
    int[] lapMarkers = new int[laps.size()];
    double distance = 0;
    int revolutionIndex = 0;
    int timeAccumulated = 0;
    int timeMs;

    // CONVERT REVOLUTIONS TO REALM OBJECTS
    for (int lapNo = 0; lapNo < laps.size(); lapNo++) {
      List<EnhancedRevolution> lap = laps.get(lapNo);
      for (EnhancedRevolution data : lap) {
        final RSessionLapData rData = new RSessionLapData(session, lapNo + 1, revolutionIndex);
        revolutionIndex++;

        timeMs = (int) (Math.round(data.getTime() * 1000.0));
        timeAccumulated += timeMs;
        rData.setTime(timeMs);
        rData.setTimeAccumulated(timeAccumulated);

        distance += data.getDistance();
        rData.setDistance(data.getDistance());
        rData.setDistanceAccumulated(distance);

        rData.setWork(data.getWork());
        rData.setForce(data.getForce());
        rData.setBalance(data.getBalance());
        rData.setHeartrate(data.getHeartRate());
        rData.setPower(data.getPower());
        rData.setCadence(data.getCadence());
        rData.setSpeed(data.getSpeed());
        rData.setPowerData(RPowerData.from(data.getPowerData()));

        // Force values are rounded and joined with commas, e.g. [12.4, -3.6, 7.5] -> "12,-4,8". If
        // getValidValueOrDefault returns null for any value, the whole string and the left count
        // are dropped, so the row has no polar data at all.
        final RawRevolution.PolarData polarData = data.getPolar();
        if (polarData != null) {
          double[] force = polarData.getForce();
          final int nn = force.length;
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < nn; ++i) {
            final long ln = Math.round(force[i]);

            if (ConvertUtils.getValidValueOrDefault(ln) == null) {
              sb = null;
              break;
            }

            sb.append(ln);
            if (i < nn - 1) {
              sb.append(',');
            }
          }

          if (sb != null) {
            rData.setPolarForce(sb.toString());
            rData.setPolarLeftCount(polarData.getLeftCount());
          }
        }

        rRevolutions.add(rData);
      }
      // Recorded after the inner loop, so the marker is the time at the end of this lap's last
      // revolution.
      lapMarkers[lapNo] = timeAccumulated;
    }

    session.applyLapMarkers(lapMarkers);

    // ADD TO SESSION
    final RSessionRevolutions underlyingModel = new RSessionRevolutions(session, RSessionRevolutions.ModelType.FULL_SESSION);
    underlyingModel.setRevolutions(rRevolutions);

    final RealmList<RSessionRevolutions> rRevolutionsModels = new RealmList<>();
    rRevolutionsModels.add(underlyingModel);

    session.setRevolutions(rRevolutionsModels);
  }

  /**
   * Same date fallback as applyRide, for sessions whose stored title is empty.
   */
  public static String titleOrDefault(RSession session) {
    String title = session.getTitle();
    return isNullOrEmpty(title) ? DateUtils.formatSessionTitleDate(session.getStartDate()) : title;
  }

  /**
   * Null when the session has no summary yet.
   */
  public static Double getDistance(RSession session) {
    RSessionSummary summary = session.getSummary();
    return summary != null ? summary.getDistance() : null;
  }

  /**
   * Converts stored ms back to whole seconds, e.g. 90499 -> 90 and 90500 -> 91. Unlike getDistance
   * it does not check for a missing summary.
   */
  public static int getTime(RSession session) {
    return (int) Math.round(session.getSummary().getTime() / 1000.0);
  }

  /**
   * Returns null when the left count or the string is missing, or when any value fails the
   * validity check. An item that does not parse, including one outside short range, is logged and
   * checked as 0. Empty items keep 0 unchecked, e.g. "12,,8" gives [12, 0, 8] and a total of 3.
   * String.split drops trailing empty items, so a trailing comma does not count.
   */
  public static PolarData getPolarData(final RSessionLapData line) {
    final Integer left = line.getPolarLeftCount();
    final String list = line.getPolarForce();

    if (left == null || isNullOrEmpty(list)) {
      return null;
    }

    final String[] items = list.split(Pattern.quote(","));
    final int nn = items.length;
    short sVal;
    final short[] force = new short[nn];
    for (int i = 0; i < items.length; ++i) {
      String is = items[i];
      if (!isNullOrEmpty(is)) {
        is = is.trim();
        try {
          sVal = Short.parseShort(is);
        } catch (NumberFormatException e) {
          sVal = 0;
          TLog.w("Could not parse polar force value {0}", is);
        }

        if (ConvertUtils.getValidValueOrDefault(sVal) == null) {
          return null;
        }

        force[i] = sVal;
      }
    }

    PolarData data = new PolarData();
    data.mnTotal = nn;
    data.mnLeft = left;
    data.mnForce = force;

    return data;
  }

  /**
   * Reverses the storage done in applyTestData. It returns null for an empty or malformed string,
   * skips keys that fromCode does not recognise, and can return an empty map.
   */
  public static Map<TestCalculation, String> getTestOutcomes(String testJson) {

    if (isNullOrEmpty(testJson)) {
      return null;
    }

    JSONObject json;

    try {
      json = new JSONObject(testJson);
    } catch (JSONException e) {
      TLog.w(e, "Could not parse string to JSON: {0}", testJson);
      return null;
    }

    final Map<TestCalculation, String> map = new HashMap<>();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      TestCalculation testCalculation = TestCalculation.fromCode(key);
      if (testCalculation != null) {
        try {
          map.put(testCalculation, json.getString(key));
        } catch (JSONException e) {
          TLog.w(e, "Could not get value for key: {0}", key);
        }
      }
    }

    return map;
  }

  /**
   * Returns null unless the session reports it is fully loaded. Otherwise it builds the metadata,
   * the plan fields, the test outcomes, and then "laps" as a list of {"lap": n, "data": [...]}
   * maps.
   */
  public static Map<String, Object> getSessionUploadJson(RSession session) {

    if (!session.detectIsFullyLoaded()) {
      return null;
    }

    final Map<String, Object> uploadJson = new HashMap<>();
    uploadJson.put("dataVersion", session.getDataVersion());
    uploadJson.put("serialNumber", session.getSerialNumber());
    uploadJson.put("firmwareVersion", session.getFirmwareVersion());
    uploadJson.put("deviceUserAgent", session.getDeviceUserAgent());
    uploadJson.put("commId", session.getCommId());
    uploadJson.put("startDate", DateUtils.formatRfc3339(session.getStartDate()));
    uploadJson.put("userId", session.getUserId());

    // Heart rate belt Id
    uploadJson.put("hrBeltIdentifier", session.getHrBeltIdentifier());

    uploadJson.put("disconnections", new DropoutToJsonMapper().toMap(session.getDropouts()));
    uploadJson.put("rulePasses", new CoachMessageToJsonMapper().toMap(session.getCoachMessages()));

    String sensorBoardSerialNumber = session.getSensorSerialNumber();
    if (!CommonUtils.isNullOrEmpty(sensorBoardSerialNumber)) {
      uploadJson.put("sensorBoardSerialNumber", sensorBoardSerialNumber);
    }

    String sensorBoardFirmwareVersion = session.getSensorFirmwareVersion();
    if (!CommonUtils.isNullOrEmpty(sensorBoardFirmwareVersion)) {
      uploadJson.put("sensorBoardFirmwareVersion", sensorBoardFirmwareVersion);
    }

    String title = session.getTitle();
    if (!isNullOrEmpty(title)) {
      uploadJson.put("title", title);
    }

    uploadJson.put("latitude", session.getLatitude());
    uploadJson.put("longitude", session.getLongitude());
    uploadJson.put("altitude", session.getAltitude());

    // isTodayWorkout prefers the stored planFollowed flag. Without it, the flag is 1 when the plan
    // day index equals the day count between the two dates, both cut to midnight. For example, a
    // plan started Mon 18:00 and a ride on Wed 07:00 compare Mon 00:00 with Wed 00:00.
    RTrainingPlan plan = session.getTrainingPlan();
    if (plan != null) {
      final Integer trainingPlanDayIndex = session.getTrainingPlanDayIndex();

      // Get Plan Start Date
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(plan.getStartAt());
      // Zeroing the time of day keeps hours from shifting the day count between plan start and
      // ride.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      Date planStartDate = calendar.getTime();

      // Get workout date (hours, minutes, seconds, and millis set to 0)
      calendar.setTime(session.getStartDate());
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      Date workoutStartDate = calendar.getTime();

      // Determine if this session was today's recommended workout
      // If this session does not have the planFollowed flag, then
      // fallback and try to calculate whether or not it was today's
      // workout based on the start dates and training day index.
      final boolean isTodayWorkout;
      if (session.getPlanFollowed() != null) {
        isTodayWorkout = Boolean.TRUE.equals(session.getPlanFollowed());
      } else {
        long daysSinceStart = DateUtils.daysBetweenDates(planStartDate, workoutStartDate);
        isTodayWorkout = trainingPlanDayIndex == daysSinceStart;
      }

      uploadJson.put("plan", plan.getPlanId());
      uploadJson.put("planDayIndex", trainingPlanDayIndex);
      uploadJson.put("planStartDate", DateUtils.formatRfc3339(plan.getStartAt()));
      uploadJson.put("isTodayWorkout", isTodayWorkout ? 1 : 0);
    }

    final RTrainingWorkout workout = session.getTrainingWorkout();
    if (workout != null) {
      uploadJson.put("workout", workout.getWorkoutId());
    }

    // Outcomes are re-keyed by each calculation's outputSession name. This assumes the session has
    // a summary.
    Map<TestCalculation, String> testOutcomeMap = SessionUtils.getTestOutcomes(session.getSummary().getTestOutcomes());
    if (testOutcomeMap != null && !testOutcomeMap.isEmpty()) {
      Map<String, Object> testOutcomeSessionMap = new HashMap<>();
      for (TestCalculation testCalculation : testOutcomeMap.keySet()) {
        testOutcomeSessionMap.put(testCalculation.outputSession(), testOutcomeMap.get(testCalculation));
      }
      uploadJson.put("outcomes", testOutcomeSessionMap);
    }

    final int[] marks = session.retrieveLapMarkers();
    final List<RSessionLapData> revolutionList = session.retrieveRevolutions();

    final List<Map<String, Object>> lapList = new ArrayList<>(marks.length);
    Map<String, Object> lap = new HashMap<>();
    lap.put("lap", 1);

    List<Map<String, Object>> lapRevolutionList = new LinkedList<>();
    int lapNumber = 1;

    int cumulativeTime = 0;
    boolean newLap = false;

    // Uses the stored accumulated time when present and otherwise adds the row's own time, so rows
    // without it still advance through the markers.
    for (RSessionLapData rev : revolutionList) {
      Integer timeAccumulated = rev.retrieveTimeAccumulated();
      if (timeAccumulated != null) {
        cumulativeTime = timeAccumulated;
      } else {
        cumulativeTime += rev.getTime();
      }

      // Advances past every marker the time has passed. A revolution ending exactly on a marker
      // stays in that lap. With markers [3000, 3000, 4000], a revolution at 3500 jumps from lap 1
      // to lap 3, so the empty lap 2 is never emitted. Times past the last marker land in lap
      // marks.length + 1.
      while (lapNumber <= marks.length && cumulativeTime > marks[lapNumber - 1]) {
        ++lapNumber;
        newLap = true;
      }

      // Closes the lap being built with its revolutions, then opens the next one under the new lap
      // number.
      if (newLap) {
        newLap = false;

        lap.put("data", lapRevolutionList);
        lapList.add(lap);

        lap = new HashMap<>();
        lap.put("lap", lapNumber);
        lapRevolutionList = new LinkedList<>();
      }

      Map<String, Object> data = new HashMap<>();
      // Stored ms are sent as seconds.
      data.put("time", CommonUtils.decimalFormat(rev.getTime() / 1000.0));
      data.put("distance", CommonUtils.decimalFormat(rev.getDistance()));
      data.put("force", CommonUtils.decimalFormat(rev.getForce()));
      data.put("balance", CommonUtils.decimalFormat(rev.getBalance()));

      Double heartrate = rev.getHeartrate();
      if (heartrate != null) {
        data.put("heartrate", CommonUtils.decimalFormat(heartrate));
      }

      data.put("power", CommonUtils.decimalFormat(rev.getPower()));
      data.put("cadence", CommonUtils.decimalFormat(rev.getCadence()));
      data.put("speed", CommonUtils.decimalFormat(rev.getSpeed()));

      RPowerData rPowerData = rev.getPowerData();
      if (rPowerData != null) {
        data.put("gradient", rPowerData.getGradient());
        data.put("targetPower", rPowerData.getWatts());

        Map<String, Object> gears = new HashMap<>();
        gears.put("chainwheelGear", rPowerData.getChainwheelGear());
        gears.put("cassetteGear", rPowerData.getCassetteGear());
        data.put("gears", gears);
      }

      // The "polar" entry is added only when getPolarData parses the string. PES and angle peak
      // force are derived from the row independently of that result.
      String rPolarForce = rev.getPolarForce();
      if (!isNullOrEmpty(rPolarForce)) {
        final Map<String, Object> polar = new HashMap<>();

        final PolarData polarData = getPolarData(rev);
        if (polarData != null) {
          polar.put("cnt", polarData.mnTotal);
          polar.put("lcnt", rev.getPolarLeftCount());
          polar.put("force", rPolarForce);
          data.put("polar", polar);
        }

        // PES values are added only when PolarUtil can derive them from this row; otherwise "pes"
        // is left out.
        final RawRevolution.PedalEffectivenessScore pes = PolarUtil.getPesFromRSessionLapData(rev);
        if (pes != null) {
          final Map<String, Object> pesValues = new HashMap<>();
          pesValues.put("leftCoefficient", CommonUtils.decimalFormat(pes.getLeftCoefficient()));
          pesValues.put("rightCoefficient", CommonUtils.decimalFormat(pes.getRightCoefficient()));
          pesValues.put("combinedCoefficient", CommonUtils.decimalFormat(pes.getCombinedCoefficient()));

          data.put("pes", pesValues);
        }


        final RawRevolution.SampledPolarData pfsValues = PolarUtil.getSampledPolarDataFromRSessionLapData(rev);
        if (pfsValues != null) {
          final Map<String, Object> pfsMap = new HashMap<>();

          RawRevolution.Sample sample = pfsValues.getLeftPeak();
          if (sample != null) {
            pfsMap.put("leftAngle", CommonUtils.decimalFormat(sample.getAngle()));
            pfsMap.put("leftAngleForce", sample.getForceInt());
          }

          sample = pfsValues.getRightPeak();
          if (sample != null) {
            pfsMap.put("rightAngle", CommonUtils.decimalFormat(sample.getAngle()));
            pfsMap.put("rightAngleForce", sample.getForceInt());
          }

          data.put("anglePeakForce", pfsMap);
        }
      }

      lapRevolutionList.add(data);
    }

    // The last lap is always appended, so a session with no revolutions still uploads one lap 1
    // with empty data.
    lap.put("data", lapRevolutionList);
    lapList.add(lap);

    uploadJson.put("laps", lapList);

    return uploadJson;
  }

}
