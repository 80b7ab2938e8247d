/*
 * Realm-stored record of one recorded ride session, holding device and sensor details, location
 * strings, training-plan links, a summary and revolution data. Revolution data lives in one of two
 * layouts: a newer one where a semicolon-separated lapMarkers string plus the first
 * RSessionRevolutions entry hold everything, and a deprecated one where each RSessionLap holds its
 * own revolutions. Each derived read (lap count, revolution count, revolution list, lap markers,
 * fully-loaded check) parses lapMarkers first and takes the newer layout only when at least one
 * marker comes out, otherwise it falls back to the lap list. applyLapMarkers writes the string
 * those reads parse, and sorting uses a Realm query when the object is managed and an in-memory
 * TreeSet when it is not.
 */
package com.bellevel.powerapp.core.model.realm.user;

import android.text.TextUtils;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.MonitorType;
import com.bellevel.powerapp.core.model.SessionDataVersion;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class RSession extends RealmObject implements RealmEntity {
	private static final String LAP_MARKERS_SEPARATOR = ";";

	/**
	 * Quoting makes the separator match literally in the regex split done by
	 * retrieveLapMarkersInternal.
	 */
	private static final Pattern PATTERN_LAP_MARKERS_SEPARATOR = Pattern.compile(Pattern.quote(LAP_MARKERS_SEPARATOR));
	
	@PrimaryKey
	@Required
	private String id;
	private String hubSessionId;
	private String hubSessionLink;
	private Date updatedAt;
	@Required
	private String dataVersion;
	@Required
	private String serialNumber;
	@Required
	private String firmwareVersion;
	@Required
	private String deviceUserAgent;
	private double crankLength;
	private RealmList<RDropout> dropouts;
	private RealmList<RCoachMessage> coachMessages;
	private int commId;
	@Deprecated
	private RealmList<RSessionLap> laps;
	private String title;
	@Required
	private String userId;
	private String userPerformanceStateId;
	@Required
	private Date startDate;
	private String latitude;
	private String longitude;
	private String altitude;
	private RTrainingWorkout trainingWorkout;
	private RTrainingPlan trainingPlan;
	private Integer trainingPlanDayIndex;
	private Boolean planFollowed;
	private String sensorSerialNumber;
	private String sensorFirmwareVersion;
	private Boolean associated;
	private String appVersion;
	private RSessionSummary summary;
	private String lapMarkers;
	private RealmList<RSessionRevolutions> revolutions;
	/**
	 * Kept as a primitive, so the Boolean passed to setErgStabilisationEnabled must be non-null,
	 * since it is unboxed on assignment.
	 */
	private boolean isErgModeStabilisationEnabled;
	private String hrBeltIdentifier;
	private String bellevelModel;

	public RSession() {
	}

	/**
	 * A null id falls back to the start time in epoch milliseconds, e.g. a start date at 1000 ms
	 * gives the id "1000"; startDate must then be non-null.
	 */
	public RSession(final Date startDate, final String id) {
		this.setStartDate(startDate);
		this.setId(id != null ? id : String.valueOf(startDate.getTime()));
	}

	public String getId() {
		return this.id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getHubSessionId() {
		return this.hubSessionId;
	}

	public void setHubSessionId(final String hubSessionId) {
		this.hubSessionId = hubSessionId;
	}

	public String getHubSessionLink() {
		return this.hubSessionLink;
	}

	public void setHubSessionLink(final String hubSessionLink) {
		this.hubSessionLink = hubSessionLink;
	}

	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(final Date date) {
		this.updatedAt = date;
	}

	public String getDataVersion() {
		return this.dataVersion;
	}

	public void setDataVersion(final String dataVersion) {
		this.dataVersion = dataVersion;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getFirmwareVersion() {
		return this.firmwareVersion;
	}

	public void setFirmwareVersion(final String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getDeviceUserAgent() {
		return this.deviceUserAgent;
	}

	public void setDeviceUserAgent(final String deviceUserAgent) {
		this.deviceUserAgent = deviceUserAgent;
	}

	public void setDropouts(final RealmList<RDropout> dropouts) {
		this.dropouts = dropouts;
	}

	public void setCoachMessages(final RealmList<RCoachMessage> coachMessages) {
		this.coachMessages = coachMessages;
	}

	public int getCommId() {
		return this.commId;
	}

	public void setCommId(final int commId) {
		this.commId = commId;
	}

	public double getCrankLength() {
		return this.crankLength;
	}

	public void setCrankLength(final double crankLength) {
		this.crankLength = crankLength;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public void setAppVersion(final String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public String getUserPerformanceStateId() {
		return this.userPerformanceStateId;
	}

	public void setUserPerformanceStateId(final String userPerformanceStateId) {
		this.userPerformanceStateId = userPerformanceStateId;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public String getAltitude() {
		return this.altitude;
	}

	public void setAltitude(final String altitude) {
		this.altitude = altitude;
	}

	public RTrainingWorkout getTrainingWorkout() {
		return this.trainingWorkout;
	}

	public void setTrainingWorkout(final RTrainingWorkout trainingWorkout) {
		this.trainingWorkout = trainingWorkout;
	}

	public RTrainingPlan getTrainingPlan() {
		return this.trainingPlan;
	}

	public void setTrainingPlan(final RTrainingPlan trainingPlan) {
		this.trainingPlan = trainingPlan;
	}

	public Integer getTrainingPlanDayIndex() {
		return this.trainingPlanDayIndex;
	}

	public void setTrainingPlanDayIndex(final Integer trainingPlanDayIndex) {
		this.trainingPlanDayIndex = trainingPlanDayIndex;
	}

	public Boolean getPlanFollowed() {
		return this.planFollowed;
	}

	public void setPlanFollowed(final Boolean planFollowed) {
		this.planFollowed = planFollowed;
	}

	public String getSensorSerialNumber() {
		return this.sensorSerialNumber;
	}

	public void setSensorSerialNumber(final String sensorSerialNumber) {
		this.sensorSerialNumber = sensorSerialNumber;
	}

	public String getSensorFirmwareVersion() {
		return this.sensorFirmwareVersion;
	}

	public void setSensorFirmwareVersion(final String sensorFirmwareVersion) {
		this.sensorFirmwareVersion = sensorFirmwareVersion;
	}

	public Boolean getAssociated() {
		return this.associated;
	}

	public void setAssociated(final Boolean associated) {
		this.associated = associated;
	}

	public RSessionSummary getSummary() {
		return this.summary;
	}

	public void setSummary(final RSessionSummary summary) {
		this.summary = summary;
	}

	public String getLapMarkers() {
		return this.lapMarkers;
	}

	public void setLapMarkers(final String lapMarkers) {
		this.lapMarkers = lapMarkers;
	}

	public RealmList<RSessionRevolutions> getRevolutions() {
		return this.revolutions;
	}

	public void setRevolutions(final RealmList<RSessionRevolutions> revolutions) {
		this.revolutions = revolutions;
	}
	
	public void setHrBeltIdentifier(final String hrBeltIdentifier) {
		this.hrBeltIdentifier = hrBeltIdentifier;
	}

	public String getHrBeltIdentifier() {
		return this.hrBeltIdentifier;
	}

	public RealmList<RDropout> getDropouts() {
		return this.dropouts;
	}

	public RealmList<RCoachMessage> getCoachMessages() {
		return this.coachMessages;
	}

	public Boolean getErgStabilisationEnabled() {
		return this.isErgModeStabilisationEnabled;
	}

	public void setErgStabilisationEnabled(final Boolean ergStabilisationEnabled) {
		this.isErgModeStabilisationEnabled = ergStabilisationEnabled;
	}
	
	public String getBellevelModel() {
		return this.bellevelModel;
	}

	public void setBellevelModel(final String bellevelModel) {
		this.bellevelModel = bellevelModel;
	}

	@Deprecated
	public RealmList<RSessionLap> getLaps() {
		return this.laps;
	}

	@Deprecated
	public void setLaps(final RealmList<RSessionLap> laps) {
		this.laps = laps;
	}

	@Deprecated
	private List<RSessionLap> retrieveLapsSorted() {
		final RealmList<RSessionLap> sessionLaps = this.getLaps();
		if (CommonUtils.isNullOrEmpty(sessionLaps)) {
			return Collections.emptyList();
		}

		List<RSessionLap> result = new LinkedList<>();
		if (this.isManaged()) {
			result = sessionLaps.sort("lap", Sort.ASCENDING);
		} else {
			final SortedSet<RSessionLap> sortedLaps = new TreeSet<>(RSessionLap.COMPARATOR);
			sortedLaps.addAll(sessionLaps);
			result = new LinkedList<>(sortedLaps);
			result = Collections.unmodifiableList(result);
		}
		return result;
	}

	/**
	 * The newer layout is recognised only by a non-empty parse result, so a null, empty or
	 * unparseable-to-nothing lapMarkers string routes every caller to the deprecated laps.
	 */
	private boolean detectIsNewRevolutionsModel() {
		final int[] lapMarkers = this.retrieveLapMarkersInternal();
		return lapMarkers.length > 0;
	}

	/**
	 * Null or empty text gives an empty array; an entry that fails to parse is logged and left as
	 * 0, which sorting then moves to the front, e.g. "300;abc;100" becomes [0, 100, 300].
	 */
	private int[] retrieveLapMarkersInternal() {
		final String lapMarkers = this.getLapMarkers();
		if (TextUtils.isEmpty(lapMarkers)) {
			return new int[0];
		}

		final String[] strings = TextUtils.split(lapMarkers, PATTERN_LAP_MARKERS_SEPARATOR);
		if (strings.length == 0) {
			return new int[0];
		}

		final int[] result = new int[strings.length];
		for (int nextIndex = 0; nextIndex < result.length; nextIndex += 1) {
			try {
				result[nextIndex] = Integer.parseInt(strings[nextIndex]);
			} catch (final NumberFormatException e) {
				TLog.w(e, "Could not parse lapMarker value: {0}", strings[nextIndex]);
			}
		}
		Arrays.sort(result);
		return result;
	}

	/**
	 * With markers stored, each marker counts as one lap, e.g. "1000;2500" gives 2; otherwise the
	 * size of the deprecated lap list, or 0 when it is null.
	 */
	public int retrieveLapsCount() {
		final int[] lapMarkers = retrieveLapMarkersInternal();
		final int result = lapMarkers.length;
		if (result > 0) {
			return result;
		}
		final RealmList<RSessionLap> laps = getLaps();
		return laps != null ? laps.size() : 0;
	}

	/**
	 * In the newer layout only the first revolutions entry is counted, and it must exist; in the
	 * deprecated layout the lap list must be non-null and the count is the sum of each lap's data
	 * size.
	 */
	public int retrieveStoredRevolutionsCount() {
		if (detectIsNewRevolutionsModel()) {
			return getRevolutions().get(0).getRevolutions().size();
		}

		int result = 0;
		final RealmList<RSessionLap> laps = getLaps();
		for (final RSessionLap lap : laps) {
			result += lap.getLaps().size();
		}
		return result;
	}

	/**
	 * The newer layout returns only the first revolutions entry, sorted; the deprecated layout
	 * concatenates each lap's sorted revolutions in lap order, so output is ordered by lap, then
	 * within the lap.
	 */
	public List<RSessionLapData> retrieveRevolutions() {
		if (detectIsNewRevolutionsModel()) {
			final List<RSessionRevolutions> revolutions = getRevolutions();
			if (revolutions.size() == 0) {
				return Collections.emptyList();
			}
			return revolutions.get(0).retrieveRevolutionsSorted();
		}
		final List<RSessionLap> sessionLaps = retrieveLapsSorted();
		if (CommonUtils.isNullOrEmpty(sessionLaps)) {
			return Collections.emptyList();
		}

		final List<RSessionLapData> result = new LinkedList<>();
		for (final RSessionLap lap : sessionLaps) {
			result.addAll(lap.retrieveRevolutionsSorted());
		}
		return result;
	}

	/**
	 * Stored markers win; otherwise markers are derived as cumulative lap end times in
	 * milliseconds and sorted ascending.
	 */
	public int[] retrieveLapMarkers() {
		final int[] result = this.retrieveLapMarkersInternal();
		if (result.length > 0) {
			return result;
		}
		final RSessionSummary sessionSummary = this.getSummary();
		final List<Integer> values = new ArrayList<>();

		if (isManaged()) {
			// The managed path needs a non-null lap list; each lap with data adds its time total
			// to the running sum and records it, so the last lap's end is included and the summary
			// time is not added.
			final List<RSessionLap> laps = this.getLaps().sort("lap", Sort.ASCENDING);
			int sessionRuntimeToLapMillis = 0;
			for (final RSessionLap lap : laps) {
				final RealmList<RSessionLapData> lapsData = lap.getLaps();
				if (CommonUtils.isNullOrEmpty(lapsData)) {
					continue;
				}
				// Realm sums the "time" field of the lap's data; intValue truncates any fractional
				// or oversized result.
				final Number sum = lapsData.sum("time");
				sessionRuntimeToLapMillis += sum.intValue();
				values.add(sessionRuntimeToLapMillis);
			}
		} else {
			final List<RSessionLap> sessionLaps = this.retrieveLapsSorted();
			// Only laps before the last contribute, and the summary time then stands in for the
			// last lap's end, e.g. laps summing 400, 600 and anything, with summary time 1500,
			// give [400, 1000, 1500]; with one lap only the summary time is used.
			if (sessionLaps.size() > 1) {
				int sessionRuntimeToLapMillis = 0;
				for (int i = 0; i < sessionLaps.size() - 1; i++) {
					final List<RSessionLapData> revolutions = sessionLaps.get(i).retrieveRevolutionsSorted();
					// A lap without revolutions adds no marker and leaves the running sum
					// unchanged.
					if (CommonUtils.isNullOrEmpty(revolutions)) {
						continue;
					}
					for (final RSessionLapData lap : revolutions) {
						sessionRuntimeToLapMillis += lap.getTime();
					}
					values.add(sessionRuntimeToLapMillis);
				}
			}

			if (sessionSummary != null) {
				values.add(sessionSummary.getTime());
			}
		}

		// With neither laps nor a summary, the result is an empty array.
		if (values.size() == 0 && sessionSummary != null) {
			// there were no laps, so duration is used as lapMarker
			values.add(sessionSummary.getTime());
		}

		final int[] lapMarkers = new int[values.size()];
		for (int nextIndex = 0; nextIndex < values.size(); nextIndex += 1) {
			lapMarkers[nextIndex] = values.get(nextIndex);
		}
		Arrays.sort(lapMarkers);
		return lapMarkers;
	}

	/**
	 * Sorts the caller's array in place, then joins with ";", e.g. {2500, 1000} becomes
	 * "1000;2500"; an empty array stores "", which reads back as no markers and sends reads to the
	 * deprecated laps.
	 */
	public void applyLapMarkers(final int[] lapMarkers) {
		Arrays.sort(lapMarkers);
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < lapMarkers.length; i++) {
			final int lapMarker = lapMarkers[i];
			builder.append(lapMarker);
			if (i < lapMarkers.length - 1) {
				builder.append(LAP_MARKERS_SEPARATOR);
			}
		}

		this.setLapMarkers(builder.toString());
	}

	/**
	 * Fully loaded means a summary exists and the first data container of whichever layout is
	 * active is non-null and holds at least one revolution.
	 */
	public boolean detectIsFullyLoaded() {
		if (detectIsNewRevolutionsModel()) {
			return !(this.getSummary() == null || this.getRevolutions() == null || this.getRevolutions().size() <= 0 || this.getRevolutions().get(0) == null
					|| this.getRevolutions().get(0).getRevolutions() == null || this.getRevolutions().get(0).getRevolutions().size() <= 0);
		} else {
			return !(this.getSummary() == null || this.getLaps() == null || this.getLaps().size() <= 0 || this.getLaps().get(0) == null
					|| this.getLaps().get(0).getLaps() == null || this.getLaps().get(0).getLaps().size() <= 0);
		}
	}

	/**
	 * Counted as synced once a non-empty hub session id has been set.
	 */
	public boolean detectIsSessionSyncedWithHub() {
		return !CommonUtils.isNullOrEmpty(getHubSessionId());
	}

	/**
	 * True when the data version code does not map to V1_1 and the comm id maps to either the BLE
	 * or the USB monitor type.
	 */
	public boolean detectHasPolarData() {
		return !SessionDataVersion.V1_1.equals(SessionDataVersion.fromCode(this.getDataVersion()))
				&& (MonitorType.BLE.equals(MonitorType.fromCode(this.getCommId()))
						|| MonitorType.USB.equals(MonitorType.fromCode(this.getCommId())));
	}
}
