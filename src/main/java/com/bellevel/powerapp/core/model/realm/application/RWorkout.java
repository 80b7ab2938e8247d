/*
 * Keeps a local Realm copy of one workout so it can be read without the remote record. The
 * converting constructor copies a ParseWorkout field by field and turns enums into their code
 * strings. It also packs the test list into JSON, falls back to the segments type when none is
 * given, and works out summaryTotal from whichever source has a value. Route summary values are
 * copied only for route workouts. The route, the dynamic test and the in-memory segments list are
 * not filled here; callers attach them afterwards through setRoute, setDynamicTest and
 * getSegments.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.google.gson.Gson;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RWorkout extends RealmObject implements RealmEntity {

	/**
	 * Primary key, taken from the source object id in the converting constructor.
	 */
	@PrimaryKey
	@Required
	private String id;

	private String authorDisplayName;
	private String authorId;

	@Required
	private String title;
	private String intro;
	private String notes;
	@Required
	private String metric; //Metric.code

	@Required
	private String mainCategory;

	/**
	 * Null when the source has no test entries, so an empty list is never stored as JSON.
	 */
	private String test; //json: { "calculations": [] }

	private String coachedWorkoutScript;
	private String coachedWorkoutScriptChecksum;

	private String image;
	private String video;
	private String furtherReading;

	@Ignore
	private final List<RSegment> segments;

	private Date updatedAt;
	private boolean hidden;
	private boolean isRecommendable;
	private boolean isFeatured;
	private boolean isPremium;

	private String startType; //Workout.StartType.code
	@Required
	private String type; //WorkoutType.code

	private boolean endOnDisconnect;

	private RWorkoutDynamicTest dynamicTest;

	/**
	 * Primitive, so a missing total is stored as 0 rather than null.
	 */
	private double summaryTotal;

	private Double summaryElevation; //only for the route workout
	private Double summaryGradient; //only for the route workout
	private String summaryCategory; //only for the route workout

	/**
	 * The seven training attribute values can each be null; hasTrainingAttributes reports whether
	 * any of them is set.
	 */
	private Double trainingAttributesPeakPower;
	private Double trainingAttributesAnWorkCap;
	private Double trainingAttributesHighTorque;
	private Double trainingAttributesMaxAerobicPower;
	private Double trainingAttributesFtp;
	private Double trainingAttributesAerobicThreshold;
	private Double trainingAttributesTechnique;

	/**
	 * Never set by the converting constructor, so it stays null until setRoute is called.
	 */
	private RealmList<RRoutePoint> route;

	private String control;

	/**
	 * Realm needs this no-argument constructor to create managed instances; every persisted field
	 * keeps its default value.
	 */
	public RWorkout() {
		this.segments = new LinkedList<>();
	}

	/**
	 * Requires a non-null parseWorkout whose getPowerMetric() and getCategory() are also non-null,
	 * since both are dereferenced.
	 */
	public RWorkout(final ParseWorkout parseWorkout) {
		this.segments = new LinkedList<>();

		setId(parseWorkout.getObjectId());

		setAuthorDisplayName(parseWorkout.getAuthorDisplayName());
		setAuthorId(parseWorkout.getAuthorId());

		setTitle(parseWorkout.getTitle());
		setIntro(parseWorkout.getIntro());
		setNotes(parseWorkout.getNotes());
		setMetric(parseWorkout.getPowerMetric().getCode());
		setMainCategory(parseWorkout.getCategory().getObjectId());
		setControl(parseWorkout.getControl());

		setEndOnDisconnect(parseWorkout.getEndOnDisconnect());

		// Assigned directly because this class has no setters for these two fields.
		this.coachedWorkoutScript = parseWorkout.getCoachedWorkoutScript();
		this.coachedWorkoutScriptChecksum = parseWorkout.getCoachedWorkoutScriptChecksum();

		// Example: tests ["a","b"] become {"calculations":["a","b"]}; a null or empty list leaves
		// the field null.
		final List<String> tests = parseWorkout.getTest();
		if (tests != null && !tests.isEmpty()) {
			final Map<String, List<String>> testCalculations = new HashMap<>();
			testCalculations.put("calculations", tests);
			final Gson gson = new Gson();
			setTest(gson.toJson(testCalculations));
		} else {
			setTest(null);
		}

		setImage(parseWorkout.getImage());
		setVideo(parseWorkout.getVideo());
		setFurtherReading(parseWorkout.getFurtherReading());
		// The source's update time is read only when isDataAvailable() is true; otherwise null is
		// stored.
		setUpdatedAt(parseWorkout.isDataAvailable() ? parseWorkout.getUpdatedAt() : null);

		setHidden(parseWorkout.isHidden());

		final Workout.StartType startType = parseWorkout.getStartType();
		setStartType(startType != null ? startType.getCode() : null);

		// A missing type falls back to SEGMENTS and a warning with the object id is logged. This
		// keeps the required type column non-null and stops the switch below from throwing a
		// NullPointerException on a null enum.
		WorkoutType type = parseWorkout.getType();
		if (type == null) {
			type = WorkoutType.SEGMENTS;
			TLog.w(new NonfatalBellevelException(), "{0} Workout.type fields missing! fallback to default: segments", parseWorkout.getObjectId());
		}
		setType(type.getCode());

		final ParseWorkout.ParseWorkoutSummary summary = parseWorkout.getSummary();

		// Precedence is summary.getTotal(), then getTimeTotal() widened to double, then 0.
		// Example: summary absent and timeTotal 3600 gives 3600.0; both absent gives 0.
		Double summaryTotal = null;
		if (summary != null) {
			summaryTotal = summary.getTotal();
		}
		if (summaryTotal == null) {
			Integer timeTotal = parseWorkout.getTimeTotal();
			if (timeTotal != null) {
				summaryTotal = timeTotal.doubleValue();
			}
		}
		setSummaryTotal(summaryTotal != null ? summaryTotal : 0);

		// Only ROUTE workouts fill the three summary route fields; every other type leaves them
		// null.
		switch (type) {
			case ROUTE:
				// Summary is passed to ValidationUtils.notNull before the calls below dereference
				// it; each route value also passes through notNull before it is stored.
				ValidationUtils.notNull(summary);
				setSummaryElevation(ValidationUtils.notNull(summary.getElevation()));
				setSummaryGradient(ValidationUtils.notNull(summary.getGradient()));
				setSummaryCategory(ValidationUtils.notNull(summary.getCategory()));
				break;
		}

		loadTrainingAttributes(parseWorkout.getTrainingAttributes());

		setRecommendable(parseWorkout.isRecommendable());
		setFeatured(parseWorkout.isFeatured());
		setIsPremium(parseWorkout.isPremium());
	}

	/**
	 * Copies all seven attributes from the source, or sets all seven to null when the source has
	 * none. A stored null therefore means the value was absent, not 0.
	 */
	private void loadTrainingAttributes(
				final ParseWorkout.ParseTrainingAttributes trainingAttributes) {

		if (trainingAttributes != null) {
			this.trainingAttributesAerobicThreshold = trainingAttributes.getAerobicThreshold();
			this.trainingAttributesAnWorkCap = trainingAttributes.getAnWorkCap();
			this.trainingAttributesFtp = trainingAttributes.getFtp();
			this.trainingAttributesHighTorque = trainingAttributes.getHighTorque();
			this.trainingAttributesMaxAerobicPower = trainingAttributes.getMaxAerobicPower();
			this.trainingAttributesPeakPower = trainingAttributes.getPeakPower();
			this.trainingAttributesTechnique = trainingAttributes.getTechnique();
		} else {
			this.trainingAttributesAerobicThreshold = null;
			this.trainingAttributesAnWorkCap = null;
			this.trainingAttributesFtp = null;
			this.trainingAttributesHighTorque = null;
			this.trainingAttributesMaxAerobicPower = null;
			this.trainingAttributesPeakPower = null;
			this.trainingAttributesTechnique = null;
		}
	}

	/**
	 * True when at least one of the seven training attributes is non-null.
	 */
	public boolean hasTrainingAttributes () {
		return trainingAttributesAerobicThreshold   != null
			|| trainingAttributesAnWorkCap			!= null
			|| trainingAttributesFtp				!= null
			|| trainingAttributesHighTorque			!= null
			|| trainingAttributesMaxAerobicPower	!= null
			|| trainingAttributesPeakPower			!= null
			|| trainingAttributesTechnique			!= null;
	}

	/**
	 * Read-only: only the converting constructor sets the script and its checksum.
	 */
	public String getCoachedWorkoutScript() {
		return coachedWorkoutScript;
	}

	public String getCoachedWorkoutScriptChecksum() {
		return coachedWorkoutScriptChecksum;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getAuthorDisplayName() {
		return authorDisplayName;
	}

	public void setAuthorDisplayName(final String authorDisplayName) {
		this.authorDisplayName = authorDisplayName;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(final String authorId) {
		this.authorId = authorId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(final String intro) {
		this.intro = intro;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(final String notes) {
		this.notes = notes;
	}

	public String getMetric() {
		return metric;
	}

	public void setMetric(final String metric) {
		this.metric = metric;
	}

	public String getMainCategory() {
		return mainCategory;
	}

	public void setMainCategory(final String mainCategory) {
		this.mainCategory = mainCategory;
	}

	public String getTest() {
		return test;
	}

	public void setTest(final String test) {
		this.test = test;
	}

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(final String video) {
		this.video = video;
	}

	public String getFurtherReading() {
		return furtherReading;
	}

	public void setFurtherReading(final String furtherReading) {
		this.furtherReading = furtherReading;
	}

	/**
	 * Returns the live list, so adding or removing elements changes this workout's in-memory
	 * segments.
	 */
	public List<RSegment> getSegments() {
		return segments;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}

	public String getStartType() {
		return startType;
	}

	public void setStartType(final String startType) {
		this.startType = startType;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public boolean getEndOnDisconnect() {
		return endOnDisconnect;
	}

	public void setEndOnDisconnect(final boolean endOnDisconnect) {
		this.endOnDisconnect = endOnDisconnect;
	}

	public RWorkoutDynamicTest getDynamicTest() {
		return dynamicTest;
	}

	public void setDynamicTest(final RWorkoutDynamicTest dynamicTest) {
		this.dynamicTest = dynamicTest;
	}

	/**
	 * A value of 0 can mean the source supplied no total; see the fallback in the constructor.
	 */
	public double getSummaryTotal() {
		return summaryTotal;
	}

	public void setSummaryTotal(final double summaryTotal) {
		this.summaryTotal = summaryTotal;
	}

	public Double getSummaryElevation() {
		return summaryElevation;
	}

	public void setSummaryElevation(final Double summaryElevation) {
		this.summaryElevation = summaryElevation;
	}

	public Double getSummaryGradient() {
		return summaryGradient;
	}

	public void setSummaryGradient(final Double summaryGradient) {
		this.summaryGradient = summaryGradient;
	}

	public String getSummaryCategory() {
		return summaryCategory;
	}

	public void setSummaryCategory(final String summaryCategory) {
		this.summaryCategory = summaryCategory;
	}

	/**
	 * May be null; the converting constructor does not build the route.
	 */
	public RealmList<RRoutePoint> getRoute() {
		return route;
	}

	public void setRoute(final RealmList<RRoutePoint> route) {
		this.route = route;
	}

	public String getControl() {
		return control;
	}

	public void setControl(final String control) {
		this.control = control;
	}

	public Double getTrainingAttributesPeakPower() {
		return trainingAttributesPeakPower;
	}

	public Double getTrainingAttributesAnWorkCap() {
		return trainingAttributesAnWorkCap;
	}

	public Double getTrainingAttributesHighTorque() {
		return trainingAttributesHighTorque;
	}

	public Double getTrainingAttributesMaxAerobicPower() {
		return trainingAttributesMaxAerobicPower;
	}

	public Double getTrainingAttributesFtp() {
		return trainingAttributesFtp;
	}

	public Double getTrainingAttributesAerobicThreshold() {
		return trainingAttributesAerobicThreshold;
	}

	public Double getTrainingAttributesTechnique() {
		return trainingAttributesTechnique;
	}

	public boolean isRecommendable() {
		return isRecommendable;
	}

	/**
	 * Writes the isRecommendable field even though the setter name drops the "is".
	 */
	public void setRecommendable(final boolean recommendable) {
		isRecommendable = recommendable;
	}

	public boolean isFeatured() {
		return isFeatured;
	}

	public void setFeatured(final boolean featured) {
		isFeatured = featured;
	}

	public boolean isPremium() {
		return isPremium;
	}

	public void setIsPremium(final boolean isPremium) {
		this.isPremium = isPremium;
	}
}
