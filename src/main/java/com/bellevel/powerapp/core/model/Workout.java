/*
 * Builds a workout model from stored records: either a user-built custom workout, or a catalogue
 * workout with optional per-user training state. While building it, the constructors turn text
 * codes into enums and derive segment start offsets, route edges, elevation extremes and a summary
 * total. Segment-based types keep an ordered list of WorkoutSegment whose durations add up to
 * summaryTotal, while route types keep edges between consecutive route points and take their total
 * from the last edge. Readers get segments through getSegments or getTrainingSegments, which may
 * rescale power targets between the FTP and MMP bases, and find a segment by position with
 * getTrainingSegmentFromStart. Instances and the nested DynamicTest pass between Android
 * components as Parcelables, whose write order and read order must match field for field.
 */
package com.bellevel.powerapp.core.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.JsonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.coach.CoachWorkoutFile;
import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout;
import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RSegment;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Serves as a list entry (Entity, TrainingItem) and as a payload that can be serialized or
 * parcelled. Most fields are final, but segments, laps, summaryTotal, generatedTestConfiguration,
 * coachedWorkout and the three catalogue flags can change after construction, and equals and
 * hashCode read them, so an instance's equality can change over its life.
 */
public class Workout implements Entity, TrainingItem, Serializable, Parcelable {

    /**
     * equals calls id.equals and hashCode calls id.hashCode, with no null check, so id must be
     * non-null for both to work.
     */
    private final String id;
    /**
     * Set only when the record carries both a coach script and its checksum; otherwise it stays
     * null.
     */
    private CoachWorkoutFile coachedWorkout;
    private final String authorDisplayName;
    private final String authorId;
    private final User author;
    private final String title;
    private final String intro;
    private final String notes;
    private final PowerMetric metric;
    private final StartType startType;
    private final Category mainCategory;
    private final List<TestCalculation> test;
    private final String image;
    private final String video;
    private final String furtherReading;
    /**
     * Starts as an empty list so reads before the first updateSegments see no segments.
     * updateSegments replaces it whole; it is never edited in place.
     */
    private List<WorkoutSegment> segments = Collections.emptyList();
    private final Date startedAt;
    private final Date endedAt;
    private final boolean done;
    private final Date updatedAt;
    private final boolean hidden;
    private final WorkoutType type;
    private final DynamicTest defaultTestConfiguration;
    /**
     * Null until updateDynamicTestConfiguration stores a copy of the configuration it is given.
     */
    private DynamicTest generatedTestConfiguration;
    /**
     * For time-based types this holds seconds, the sum of segment durations, and getSummaryTotal
     * reports it in milliseconds. For distance types the stored value is returned unchanged.
     */
    private double summaryTotal;
    private final Double summaryElevation;
    private final Double summaryGradient;
    private final String summaryCategory;
    /**
     * Holds one edge per pair of consecutive route points, and is filled only for ROUTE workouts;
     * every other type gets an empty list.
     */
    private final List<WorkoutRouteEdge> route;
    /**
     * These extremes are taken over all route points; both are 0 when there is no route or the
     * workout is not a route.
     */
    private final double routeMinElevation;
    private final double routeMaxElevation;
    /**
     * A lazy cache of lap durations built by getLapDuration. updateSegments resets it to null so
     * that it is rebuilt from the new segments.
     */
    private List<Integer> laps;
    @Nullable
    private final WorkoutControl control;
    /**
     * Null unless the record reports that it has training attributes.
     */
    private final TrainingAttributes trainingAttributes;
    private boolean endOnDisconnect;

    private boolean isRecommendable;
    private boolean isFeatured;
    private boolean isPremium;

    /**
     * Builds a workout from a user-built custom workout. Unknown type or metric codes fall back to
     * SEGMENTS and MMP, and every field that only catalogue records carry is null, empty or zero.
     * The result is marked hidden, not recommendable, not featured, and premium.
     */
    public Workout(RCustomWorkout workout, Category mainCategory) {
        this.mainCategory = mainCategory;
        this.id = workout.getId();
        this.title = workout.getTitle();
        this.intro = workout.getIntro();
        final WorkoutType workoutType = WorkoutType.fromCode(workout.getType());
        this.type = workoutType != null ? workoutType : WorkoutType.SEGMENTS;
        final PowerMetric metric = PowerMetric.fromCode(workout.getMetric());
        this.metric = metric != null ? metric : PowerMetric.MMP;
        // This running offset gives each segment a start equal to the sum of the durations before
        // it. For durations 30, 60 and 90 the starts are 0, 30 and 90, and the loop ends at 180.
        double startOffset = 0;
        List<WorkoutSegment> list = new ArrayList<>(workout.getSegments()
                                                           .size());
        for (RSegment segment : workout.getSegments()) {
            final WorkoutSegment se = new WorkoutSegment(segment, startOffset);
            list.add(se);
            startOffset += se.getDuration();
        }
        // updateSegments already sets summaryTotal from the durations, but only when the list is
        // non-empty. The next line also covers an empty list, where startOffset is still 0.
        this.updateSegments(list);
        this.summaryTotal = startOffset;
        // A fixed author marker for builder workouts; there is no display name or User behind it.
        this.authorId = "a-workout-builder";
        this.hidden = true;

        this.authorDisplayName = null;
        this.author = null;
        this.notes = null;
        this.startType = StartType.STANDING;
        this.test = Collections.emptyList();
        this.image = null;
        this.video = null;
        this.furtherReading = null;
        this.startedAt = null;
        this.endedAt = null;
        this.done = false;
        this.updatedAt = null;
        this.defaultTestConfiguration = null;
        this.trainingAttributes = null;
        this.summaryElevation = null;
        this.summaryGradient = null;
        this.summaryCategory = null;
        this.route = Collections.emptyList();
        this.routeMinElevation = 0;
        this.routeMaxElevation = 0;
        this.control = null;

        setRecommendable(false);
        setFeatured(false);
        setIsPremium(true);
    }

    /**
     * Builds a catalogue workout. trainingWorkout, when given, supplies the user's start time, end
     * time and done state. localSegmentList, when non-empty, takes priority over the segments
     * stored in the record. For ROUTE workouts, segments are skipped and route edges are built
     * instead.
     */
    public Workout(
            RWorkout workout,
            Category mainCategory,
            @Nullable RTrainingWorkout trainingWorkout,
            DynamicTest defaultTestConfiguration,
            List<WorkoutSegment> localSegmentList
    ) {
        this.id = workout.getId();

        this.authorDisplayName = workout.getAuthorDisplayName();
        this.authorId = workout.getAuthorId();
        this.author = null;

        this.title = workout.getTitle();
        this.intro = workout.getIntro();
        this.notes = workout.getNotes();
        this.endOnDisconnect = workout.getEndOnDisconnect();

        // The coach file needs both the script and its checksum, and a record with only one of
        // them gets no coach file.
        if (workout.getCoachedWorkoutScript() != null && workout.getCoachedWorkoutScriptChecksum() != null) {
            this.coachedWorkout = new CoachWorkoutFile(workout.getCoachedWorkoutScript(), workout.getCoachedWorkoutScriptChecksum());
        } else {
            this.coachedWorkout = null;
        }

        // Unknown codes fall back to MMP and STANDING here, so metric and startType are never null
        // from this constructor, which hashCode relies on.
        PowerMetric metric = PowerMetric.fromCode(workout.getMetric());
        this.metric = metric != null ? metric : PowerMetric.MMP;
        StartType startType = StartType.fromCode(workout.getStartType());
        this.startType = startType != null ? startType : StartType.STANDING;

        this.mainCategory = mainCategory;

        // The test JSON is expected to be an object holding a "calculations" array of code
        // strings. Text that is empty, does not parse or has the wrong shape leaves the list
        // empty.
        List<TestCalculation> test = new ArrayList<>();
        String testJson = workout.getTest();
        if (!TextUtils.isEmpty(testJson)) {
            final JsonObject jsonObject = JsonUtils.parseJson(testJson);
            if (jsonObject != null && jsonObject.isJsonObject()) {
                JsonElement calculationsElement = jsonObject.get("calculations");
                if (calculationsElement != null && calculationsElement.isJsonArray()) {
                    JsonArray calculations = calculationsElement.getAsJsonArray();
                    if (calculations != null && calculations.size() > 0) {
                        for (JsonElement element : calculations) {
                            // Null array entries are skipped, and codes that
                            // TestCalculation.fromCode does not recognise are dropped, so the list
                            // holds only known calculations.
                            if (element.isJsonNull()) {
                                continue;
                            }
                            final TestCalculation testCalculation = TestCalculation.fromCode(element.getAsString());
                            if (testCalculation != null) {
                                test.add(testCalculation);
                            }
                        }
                    }
                }
            }
        }
        // The list is wrapped read-only so that callers of getTest cannot change which
        // calculations the workout runs.
        this.test = Collections.unmodifiableList(test);

        this.image = workout.getImage();
        this.video = workout.getVideo();
        this.furtherReading = workout.getFurtherReading();
        this.updatedAt = workout.getUpdatedAt();
        // Without a training record the workout counts as not started, not ended and not done.
        this.startedAt = trainingWorkout != null ? trainingWorkout.getStartAt() : null;
        this.endedAt = trainingWorkout != null ? trainingWorkout.getEndAt() : null;
        this.done = trainingWorkout != null && trainingWorkout.isDone();

        final WorkoutType workoutType = WorkoutType.fromCode(workout.getType());
        this.type = workoutType != null ? workoutType : WorkoutType.SEGMENTS;

        this.hidden = workout.isHidden();
        this.summaryTotal = workout.getSummaryTotal();
        this.summaryElevation = workout.getSummaryElevation();
        this.summaryGradient = workout.getSummaryGradient();
        this.summaryCategory = workout.getSummaryCategory();
        // The test uses the raw parsed type, which is null for an unknown code. A null type takes
        // this branch, which matches this.type having fallen back to SEGMENTS.
        if (!WorkoutType.ROUTE.equals(workoutType)) {
            List<WorkoutSegment> list = Collections.emptyList();
            // A caller-supplied segment list wins over the record's segments. When both are empty,
            // the workout keeps the empty list.
            if (!CommonUtils.isNullOrEmpty(localSegmentList)) {
                list = localSegmentList;
            } else if (!CommonUtils.isNullOrEmpty(workout.getSegments())) {
                // offsets are accumulated in whole seconds
                int startOffset = 0;
                list = new ArrayList<>(workout.getSegments()
                                               .size());
                for (RSegment segment : workout.getSegments()) {
                    // Each segment starts where the previous one ended: durations 60 and 120 give
                    // starts of 0 and 60.
                    final WorkoutSegment se = new WorkoutSegment(segment, startOffset);
                    list.add(se);
                    startOffset += se.getDuration();
                }
            }
            // When the list is non-empty, the sum of durations replaces the summaryTotal read from
            // the record. An empty list keeps the record's value.
            this.updateSegments(list);

            this.route = Collections.emptyList();
            this.routeMinElevation = 0;
            this.routeMaxElevation = 0;
        } else {
            // The edges link each pair of neighbouring points, so n points give n − 1 edges. The
            // extremes begin at opposite sentinels so that the first comparison replaces them.
            List<WorkoutRouteEdge> list = Collections.emptyList();
            double minElevation;
            double maxElevation;
            if (!CommonUtils.isNullOrEmpty(workout.getRoute())) {
                final int pointsSize = workout.getRoute()
                                              .size();
                list = new ArrayList<>(pointsSize);
                minElevation = Double.MAX_VALUE;
                maxElevation = -Double.MAX_VALUE;
                // Starting at index 1 pairs every point with the one before it. With a single
                // point no edge is built and the extremes keep their sentinel values.
                for (int i = 1; i < pointsSize; i++) {
                    final RRoutePoint a = workout.getRoute()
                                                 .get(i - 1);
                    final RRoutePoint b = workout.getRoute()
                                                 .get(i);
                    // With point elevations 100, 120 and 90, the edges are (100,120) and (120,90),
                    // which gives a minimum of 90 and a maximum of 120.
                    final double min = Math.min(a.getElevation(), b.getElevation());
                    final double max = Math.max(a.getElevation(), b.getElevation());
                    minElevation = Math.min(minElevation, min);
                    maxElevation = Math.max(maxElevation, max);
                    list.add(new WorkoutRouteEdge(a, b));
                }
                this.routeMinElevation = minElevation;
                this.routeMaxElevation = maxElevation;
            } else {
                this.routeMinElevation = 0;
                this.routeMaxElevation = 0;
            }
            this.route = Collections.unmodifiableList(list);
            // The route's total length is the end position of its last edge. When there are no
            // edges, the summaryTotal read from the record stays.
            if (!CommonUtils.isNullOrEmpty(list)) {
                this.summaryTotal = list.get(list.size() - 1)
                                       .getSegmentEndPosition();
            }
        }

        this.defaultTestConfiguration = defaultTestConfiguration;
        // fromCode returns null for a missing or unknown code, which is why control is marked
        // nullable.
        this.control = WorkoutControl.fromCode(workout.getControl());
        // Training attributes are built only when the record says it has them; otherwise the
        // getter returns null.
        if (workout.hasTrainingAttributes()) {
            this.trainingAttributes = new TrainingAttributes(
                    workout.getTrainingAttributesHighTorque(),
                    workout.getTrainingAttributesPeakPower(),
                    workout.getTrainingAttributesAnWorkCap(),
                    workout.getTrainingAttributesMaxAerobicPower(),
                    workout.getTrainingAttributesFtp(),
                    workout.getTrainingAttributesAerobicThreshold(),
                    workout.getTrainingAttributesTechnique()
            );
        } else {
            this.trainingAttributes = null;
        }

        // These flags are copied from the record and can be changed later through their setters.
        setRecommendable(workout.isRecommendable());
        setFeatured(workout.isFeatured());
        setIsPremium(workout.isPremium());
    }

    /**
     * Passes a null local segment list, so the segments always come from the record.
     */
    public Workout(RWorkout workout, Category mainCategory, @Nullable RTrainingWorkout trainingWorkout, DynamicTest defaultTestConfiguration) {
        this(workout, mainCategory, trainingWorkout, defaultTestConfiguration, null);
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Null when the record lacked a coach script or its checksum.
     */
    @Nullable
    public CoachWorkoutFile getCoachedWorkout() {
        return coachedWorkout;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public String getAuthorId() {
        return authorId;
    }

    /**
     * Always null from the record-based constructors; only a parcel can fill it.
     */
    public User getAuthor() {
        return author;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    public String getNotes() {
        return notes;
    }

    public PowerMetric getMetric() {
        return metric;
    }

    public StartType getStartType() {
        return startType;
    }

    @Override
    public Category getMainCategory() {
        return mainCategory;
    }

    /**
     * Returns the read-only list from the record-based constructors; after unparcelling it is a
     * plain list.
     */
    public List<TestCalculation> getTest() {
        return test;
    }

    /**
     * True when the test JSON named at least one recognised calculation.
     */
    public boolean isTest() {
        return !getTest().isEmpty();
    }

    public boolean getEndOnDisconnect() {
        return endOnDisconnect;
    }

    /**
     * Converts the stored string each time it is called, so every call returns a new Uri. The same
     * holds for video and furtherReading.
     */
    public Uri getImage() {
        return CommonUtils.uriFromString(image);
    }

    public Uri getVideo() {
        return CommonUtils.uriFromString(video);
    }

    public Uri getFurtherReading() {
        return CommonUtils.uriFromString(furtherReading);
    }

    /**
     * Returns the stored list unchanged for DYNAMIC_TEST and CUSTOM_INTERVALS workouts, or when
     * the requested metric matches the workout's own. Otherwise it builds a new read-only list on
     * every call, with each segment's start rescaled by convertSegmentValues.
     */
    public List<WorkoutSegment> getSegments(PowerMetric metric, RideUserMetrics userMetrics) {
        if (type == WorkoutType.DYNAMIC_TEST || type == WorkoutType.CUSTOM_INTERVALS || metric == this.metric) {
            return segments;
        }
        if (CommonUtils.isNullOrEmpty(segments)) {
            return Collections.emptyList();
        }
        List<WorkoutSegment> list = new ArrayList<>(segments.size());
        for (WorkoutSegment segment : segments) {
            list.add(convertSegmentValues(segment, metric, userMetrics));
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Gives the duration of one lap in a time-based workout that has segments. A segment flagged
     * as a lap starts a new lap, except the first segment. For durations 60, 120, 30 and 90 with
     * flags on the second and fourth, the laps are 60, 150 and 90. Returns null for other workout
     * types, for a negative index and for an index past the last lap.
     */
    public Integer getLapDuration(int lapIndex) {
        if (isTimeBased() && hasTrainingSegments()) {
            if (lapIndex < 0) {
                return null;
            }

            // Built on first use and reused until updateSegments clears the cache.
            if (laps == null) {
                laps = new ArrayList<>();
                // summarize laps sections
                int lap = 0;
                for (int i = 0; i < segments.size(); i++) {
                    final WorkoutSegment seg = segments.get(i);
                    if (seg.getLap() && i > 0) {
                        laps.add(lap);
                        lap = 0;
                    }
                    lap += seg.getDuration();
                }
                // The last lap is added only when it has a positive length, so trailing
                // zero-length segments add no lap.
                if (lap > 0) {
                    laps.add(lap);
                }
            }

            if (lapIndex >= 0 && lapIndex < laps.size()) {
                return laps.get(lapIndex);
            }
        }
        return null;
    }

    /**
     * Rescales a segment's start percentage from one power base to the other: new start =
     * round(fromMax × start/100 × 100 / toMax). With an FTP max of 250, an MMP max of 400 and a
     * start of 80 on the FTP base, the result is 250 × 0.8 × 100 / 400 = 50. Only start changes;
     * every other segment value is copied. DYNAMIC_TEST workouts and same-base pairs get the
     * segment itself back.
     */
    private WorkoutSegment convertSegmentValues(WorkoutSegment segment, PowerMetric metric, RideUserMetrics userMetrics) {
        if (type == WorkoutType.DYNAMIC_TEST) {
            return segment;
        }

        int start = 0;
        if (this.metric == PowerMetric.FTP && metric == PowerMetric.MMP) {
            // convert segment values from FTP base to MMP base
            final int segmentStart = segment.getStart();
            start = Math.round(Ride.getMaxPower(PowerMetric.FTP, userMetrics) * (segmentStart / 100.0f) * 100 / Ride.getMaxPower(PowerMetric.MMP, userMetrics));
        } else if (this.metric == PowerMetric.MMP && metric == PowerMetric.FTP) {
            // convert segment values from MMP base to FTP base
            final int segmentStart = segment.getStart();
            start = Math.round(Ride.getMaxPower(PowerMetric.MMP, userMetrics) * (segmentStart / 100.0f) * 100 / Ride.getMaxPower(PowerMetric.FTP, userMetrics));
        } else {
            return segment;
        }
        return new WorkoutSegment(segment.getDuration(),
                                  start,
                                  segment.getHr(),
                                  segment.getCadence(),
                                  segment.getLap(),
                                  segment.getFlashNote(),
                                  segment.getFlashNoteOffset(),
                                  segment.getSegmentStartPosition(),
                                  segment.getType());
    }

    public Date getStartedAt() {
        return startedAt;
    }

    /**
     * Satisfies TrainingItem by reporting the user's start time, which is null when there is no
     * training record.
     */
    @Nullable
    @Override
    public Date getStartedDate() {
        return getStartedAt();
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public WorkoutType getType() {
        return type;
    }

    public DynamicTest getDefaultTestConfiguration() {
        return defaultTestConfiguration;
    }

    public DynamicTest getGeneratedTestConfiguration() {
        return generatedTestConfiguration;
    }

    /**
     * Distance types return the stored total as it is. Time types convert stored seconds to
     * milliseconds and round, so 180 s is reported as 180000.
     */
    public double getSummaryTotal() {
        return isDurationInDistance() ? summaryTotal : Math.round(summaryTotal * 1000);
    }

    /**
     * These three types measure progress in distance. isTimeBased covers the time-measured types.
     */
    public boolean isDurationInDistance() {
        return WorkoutType.ROUTE.equals(type)
               || WorkoutType.DISTANCE.equals(type)
               || WorkoutType.CUSTOM_INTERVALS_DISTANCE.equals(type);
    }

    public Double getSummaryElevation() {
        return summaryElevation;
    }

    public Double getSummaryGradient() {
        return summaryGradient;
    }

    public String getSummaryCategory() {
        return summaryCategory;
    }

    /**
     * Private because only getTrainingSegments and hasTrainingSegments read route edges.
     */
    private List<WorkoutRouteEdge> getRoute() {
        return route;
    }

    public double getRouteMinElevation() {
        return routeMinElevation;
    }

    public double getRouteMaxElevation() {
        return routeMaxElevation;
    }

    @Nullable
    public WorkoutControl getControl() {
        return control;
    }

    /**
     * Compares every field except the laps cache, including the mutable flags and
     * generatedTestConfiguration. id, mainCategory and test are dereferenced without null checks,
     * so they must be non-null. Any field added here must also be added to hashCode so that equal
     * objects keep equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Workout workout = (Workout) o;

        if (done != workout.done) {
            return false;
        }
        if (hidden != workout.hidden) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps this
        // test consistent with the doubleToLongBits hashing.
        if (Double.compare(workout.summaryTotal, summaryTotal) != 0) {
            return false;
        }
        if (Double.compare(workout.routeMinElevation, routeMinElevation) != 0) {
            return false;
        }
        if (Double.compare(workout.routeMaxElevation, routeMaxElevation) != 0) {
            return false;
        }
        if (!id.equals(workout.id)) {
            return false;
        }
        if (!Objects.equals(authorDisplayName, workout.authorDisplayName)) {
            return false;
        }
        if (!Objects.equals(authorId, workout.authorId)) {
            return false;
        }
        if (!Objects.equals(author, workout.author)) {
            return false;
        }
        if (!Objects.equals(title, workout.title)) {
            return false;
        }
        if (!Objects.equals(intro, workout.intro)) {
            return false;
        }
        if (!Objects.equals(notes, workout.notes)) {
            return false;
        }
        if (metric != workout.metric) {
            return false;
        }
        if (startType != workout.startType) {
            return false;
        }
        if (!mainCategory.equals(workout.mainCategory)) {
            return false;
        }
        if (!test.equals(workout.test)) {
            return false;
        }
        if (!Objects.equals(image, workout.image)) {
            return false;
        }
        if (!Objects.equals(video, workout.video)) {
            return false;
        }
        if (!Objects.equals(furtherReading, workout.furtherReading)) {
            return false;
        }
        if (!Objects.equals(segments, workout.segments)) {
            return false;
        }
        if (!Objects.equals(startedAt, workout.startedAt)) {
            return false;
        }
        if (!Objects.equals(endedAt, workout.endedAt)) {
            return false;
        }
        if (!Objects.equals(updatedAt, workout.updatedAt)) {
            return false;
        }
        if (type != workout.type) {
            return false;
        }
        if (!Objects.equals(defaultTestConfiguration, workout.defaultTestConfiguration)) {
            return false;
        }
        if (!Objects.equals(generatedTestConfiguration, workout.generatedTestConfiguration)) {
            return false;
        }
        if (!Objects.equals(summaryElevation, workout.summaryElevation)) {
            return false;
        }
        if (!Objects.equals(summaryGradient, workout.summaryGradient)) {
            return false;
        }
        if (!Objects.equals(summaryCategory, workout.summaryCategory)) {
            return false;
        }
        if (!Objects.equals(control, workout.control)) {
            return false;
        }
        if (!Objects.equals(trainingAttributes, workout.trainingAttributes)) {
            return false;
        }
        if (endOnDisconnect != workout.endOnDisconnect) {
            return false;
        }
        if (!Objects.equals(coachedWorkout, workout.coachedWorkout)) {
            return false;
        }
        if (isRecommendable != workout.isRecommendable) {
            return false;
        }
        if (isFeatured != workout.isFeatured) {
            return false;
        }
        if (isPremium != workout.isPremium) {
            return false;
        }
        return Objects.equals(route, workout.route);
    }

    /**
     * Folds the same fields that equals compares, each step multiplying by 31. metric, startType,
     * mainCategory, test and type are dereferenced directly, so a parcel carrying null for any of
     * them would make this throw.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (authorDisplayName != null ? authorDisplayName.hashCode() : 0);
        result = 31 * result + (authorId != null ? authorId.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (intro != null ? intro.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + metric.hashCode();
        result = 31 * result + startType.hashCode();
        result = 31 * result + mainCategory.hashCode();
        result = 31 * result + test.hashCode();
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (furtherReading != null ? furtherReading.hashCode() : 0);
        result = 31 * result + (segments != null ? segments.hashCode() : 0);
        result = 31 * result + (startedAt != null ? startedAt.hashCode() : 0);
        result = 31 * result + (endedAt != null ? endedAt.hashCode() : 0);
        result = 31 * result + (done ? 1 : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + type.hashCode();
        result = 31 * result + (defaultTestConfiguration != null ? defaultTestConfiguration.hashCode() : 0);
        result = 31 * result + (generatedTestConfiguration != null ? generatedTestConfiguration.hashCode() : 0);
        long temp;
        // A double is hashed through its 64-bit pattern, with the high and low halves XORed
        // together into an int.
        temp = Double.doubleToLongBits(summaryTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (summaryElevation != null ? summaryElevation.hashCode() : 0);
        result = 31 * result + (summaryGradient != null ? summaryGradient.hashCode() : 0);
        result = 31 * result + (summaryCategory != null ? summaryCategory.hashCode() : 0);
        result = 31 * result + (route != null ? route.hashCode() : 0);
        temp = Double.doubleToLongBits(routeMinElevation);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(routeMaxElevation);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (control != null ? control.hashCode() : 0);
        result = 31 * result + (trainingAttributes != null ? trainingAttributes.hashCode() : 0);
        result = 31 * result + (endOnDisconnect ? 1 : 0);
        result = 31 * result + (coachedWorkout != null ? coachedWorkout.hashCode() : 0);
        result = 31 * result + (isRecommendable ? 1 : 0);
        result = 31 * result + (isFeatured ? 1 : 0);
        result = 31 * result + (isPremium ? 1 : 0);
        return result;
    }

    /**
     * Lists only identifying and summary fields; segments and route are left out to keep the
     * string short.
     */
    @Override
    public String toString() {
        return "Workout{" +
               "id='" + id + '\'' +
               ", title='" + title + '\'' +
               ", summaryTotal=" + summaryTotal +
               ", metric=" + metric +
               ", startType=" + startType +
               ", mainCategory=" + mainCategory +
               ", test=" + test +
               ", hidden=" + hidden +
               ", type=" + type +
               ", control=" + control +
               '}';
    }

    /**
     * Orders items by title, ignoring case, so "apple" comes before "Banana". A missing or empty
     * title on either side, or a null item, counts as the empty string and sorts first.
     */
    @Override
    public int compareTo(TrainingItem item) {
        String s1 = "";
        String s2 = "";
        if (!TextUtils.isEmpty(title)) {
            s1 = title;
        }

        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            s2 = item.getTitle();
        }
        return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
    }

    @Override
    public String getUniqueIdentifier() {
        return id;
    }

    /**
     * Route workouts return their edges and ignore metric and userMetrics. Every other type goes
     * through getSegments, which may rescale the segments.
     */
    public List<? extends TrainingSegment> getTrainingSegments(PowerMetric metric, RideUserMetrics userMetrics) {
        if (WorkoutType.ROUTE.equals(getType())) {
            return getRoute();
        }
        return getSegments(metric, userMetrics);
    }

    /**
     * Replaces the segments, which recomputes the total and clears the lap cache, then stores a
     * copy of the configuration. The copy constructor reads the configuration directly, so it must
     * not be null.
     */
    public void updateDynamicTestConfiguration(List<WorkoutSegment> segments, DynamicTest testConfiguration) {
        this.updateSegments(segments);
        this.generatedTestConfiguration = new DynamicTest(testConfiguration);
    }

    /**
     * Segments apply only to non-route workouts, and ValidationUtils checks that before anything
     * changes. The list must not be null, since it is wrapped in a read-only view. The total is
     * recomputed only for a non-empty list, so an empty list keeps the previous summaryTotal.
     */
    private void updateSegments(List<WorkoutSegment> segments) {
        ValidationUtils.isTrue(!WorkoutType.ROUTE.equals(type));
        this.segments = Collections.unmodifiableList(segments);
        // Clears the lap cache so that the next getLapDuration rebuilds laps from the new
        // segments.
        this.laps = null;
        if (!CommonUtils.isNullOrEmpty(this.segments)) {
            int duration = 0;
            for (WorkoutSegment segment : this.segments) {
                duration += segment.getDuration();
            }
            this.summaryTotal = duration;
        }
    }

    /**
     * Route workouts count edges. Other workouts count segments flagged as laps, which counts
     * flags rather than the intervals getLapDuration builds: flags on the second and fourth
     * segments give 2 here and three laps there.
     */
    public int getLapsCount() {
        if (WorkoutType.ROUTE.equals(getType())) {
            return route.size();
        }
        return (int) segments.stream()
                             .filter(WorkoutSegment::getLap)
                             .count();
    }

    /**
     * Route workouts have no tagged segments and always give 0. Tags are matched with
     * Objects.equals, so passing null counts the untagged segments.
     */
    public int getSegmentsCount(SegmentTag type) {
        if (WorkoutType.ROUTE.equals(getType())) {
            return 0;
        }
        return (int) segments.stream()
                             .filter(segment -> Objects.equals(segment.getType(), type))
                             .count();
    }

    /**
     * Finds the segment that covers a position given in getSummaryTotal's units: milliseconds for
     * time types, distance otherwise. A position at or below 0 returns the first segment, and one
     * at or past the total returns the last. Returns null when there are no segments or the total
     * is not positive. T is an unchecked cast, so the caller must ask for the matching type.
     */
    public <T extends TrainingSegment> T getTrainingSegmentFromStart(PowerMetric metric, RideUserMetrics userMetrics, double start) {
        final List<? extends TrainingSegment> trainingSegments = getTrainingSegments(metric, userMetrics);
        if (CommonUtils.isNullOrEmpty(trainingSegments)) {
            return null;
        }

        int segmentsLength = trainingSegments.size();
        final double totalWidth = getSummaryTotal();
        if (CommonUtils.compareDouble(totalWidth, 0) <= 0) {
            return null;
        }

        if (CommonUtils.compareDouble(start, 0) <= 0) {
            return (T) trainingSegments.get(0);
        }

        if (CommonUtils.compareDouble(start, totalWidth) >= 0) {
            return (T) trainingSegments.get(segmentsLength - 1);
        }

        // Segment widths are summed in seconds for time types, so the millisecond position is
        // scaled down to match.
        if (isTimeBased()) {
            // convert ms to s
            start /= 1000;
        }
        // Returns the first segment whose running end reaches the position. With widths 30, 60 and
        // 90 s and a start of 45000 ms, the position becomes 45 s; the running end is 30 after the
        // first segment and 90 after the second, so the second segment is returned.
        double currentWidth = 0;
        for (int i = 0; i < segmentsLength; i++) {
            TrainingSegment segment = trainingSegments.get(i);
            currentWidth += segment.getWidth();
            if (CommonUtils.compareDouble(start, currentWidth) <= 0) {
                return (T) segment;
            }
        }

        // Reached only when the widths add up to less than the position.
        return null;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The author stays hidden for SUBMAX and MAX_RAMP dynamic tests, while HEALTH_SUBMAX tests
     * still show one. Otherwise the author shows whenever a display name is present.
     */
    public boolean isAuthorVisible() {
        if (WorkoutType.DYNAMIC_TEST.equals(getType())) {
            final DynamicTest.Type dynamicTestType = getDefaultTestConfiguration() != null ? getDefaultTestConfiguration().getType() : null;
            if (DynamicTest.Type.SUBMAX.equals(dynamicTestType) || DynamicTest.Type.MAX_RAMP.equals(dynamicTestType)) {
                return false;
            }
        }
        return !CommonUtils.isNullOrEmpty(getAuthorDisplayName());
    }

    /**
     * Hidden for SUBMAX, HEALTH_SUBMAX and MAX_RAMP dynamic tests. Otherwise shown only when the
     * total is positive.
     */
    public boolean isSummaryTotalVisible() {
        if (WorkoutType.DYNAMIC_TEST.equals(getType())) {
            final DynamicTest.Type dynamicTestType = getDefaultTestConfiguration() != null ? getDefaultTestConfiguration().getType() : null;
            if (DynamicTest.Type.SUBMAX.equals(dynamicTestType)
                || DynamicTest.Type.HEALTH_SUBMAX.equals(dynamicTestType)
                || DynamicTest.Type.MAX_RAMP.equals(dynamicTestType)) {
                return false;
            }
        }
        return CommonUtils.compareDouble(getSummaryTotal(), 0) > 0;
    }

    /**
     * These types measure progress in time. That decides millisecond scaling in
     * getTrainingSegmentFromStart and whether getLapDuration computes laps.
     */
    public boolean isTimeBased() {
        final WorkoutType type = getType();
        return WorkoutType.SEGMENTS.equals(type)
               || WorkoutType.DYNAMIC_TEST.equals(type)
               || WorkoutType.CUSTOM_INTERVALS.equals(type);
    }

    /**
     * Maps route workouts to one fixed monitor type and every other workout to null.
     */
    @Deprecated
    public Monitor.BellevelType getCompatibleBellevelType() {
        if (WorkoutType.ROUTE.equals(getType())) {
            return Monitor.BellevelType.ATOM;
        }
        return null;
    }

    public boolean isRoute() {
        return WorkoutType.ROUTE.equals(getType());
    }

    /**
     * Types not listed in the switch, such as CUSTOM_INTERVALS_DISTANCE, report no training
     * segments. type must be non-null, since a switch on a null enum throws NullPointerException.
     */
    public boolean hasTrainingSegments() {
        switch (type) {
            case DISTANCE:
            case DYNAMIC_TEST:
            case CUSTOM_INTERVALS:
            case SEGMENTS:
                return !CommonUtils.isNullOrEmpty(segments);
            case ROUTE:
                return !getRoute().isEmpty();
        }
        return false;
    }

    public TrainingAttributes getTrainingAttributes() {
        return trainingAttributes;
    }

    /**
     * This flag and the next two are mutable and take part in equals and hashCode, so changing
     * them alters equality.
     */
    public boolean isRecommendable() {
        return isRecommendable;
    }

    public void setRecommendable(boolean recommendable) {
        isRecommendable = recommendable;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    @Override
    public boolean isPremium() {
        return isPremium;
    }
    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format, and the Parcel constructor must read fields back in exactly
     * this order. Enums are written as ordinals with -1 for null, so reordering enum constants
     * changes how parcels decode. Dates are written as epoch milliseconds with -1 for null. Boxed
     * doubles go through writeValue so that null survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.authorDisplayName);
        dest.writeString(this.authorId);
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.notes);
        dest.writeInt(this.metric == null ? -1 : this.metric.ordinal());
        dest.writeInt(this.startType == null ? -1 : this.startType.ordinal());
        dest.writeParcelable(this.mainCategory, flags);
        dest.writeList(this.test);
        dest.writeString(this.image);
        dest.writeString(this.video);
        dest.writeString(this.furtherReading);
        // The laps cache is not written; the receiving side rebuilds it on first use.
        dest.writeTypedList(this.segments);
        dest.writeLong(this.startedAt != null ? this.startedAt.getTime() : -1);
        dest.writeLong(this.endedAt != null ? this.endedAt.getTime() : -1);
        dest.writeByte(this.done ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.defaultTestConfiguration, flags);
        dest.writeParcelable(this.generatedTestConfiguration, flags);
        dest.writeDouble(this.summaryTotal);
        dest.writeValue(this.summaryElevation);
        dest.writeValue(this.summaryGradient);
        dest.writeString(this.summaryCategory);
        dest.writeTypedList(this.route);
        dest.writeDouble(this.routeMinElevation);
        dest.writeDouble(this.routeMaxElevation);
        dest.writeInt(this.control == null ? -1 : this.control.ordinal());
        dest.writeParcelable(this.trainingAttributes, flags);
        dest.writeByte(this.endOnDisconnect ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coachedWorkout, flags);
        dest.writeByte(this.isRecommendable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFeatured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. The lists arrive as plain
     * ArrayLists rather than the read-only wrappers the other constructors use.
     */
    protected Workout(Parcel in) {
        this.id = in.readString();
        this.authorDisplayName = in.readString();
        this.authorId = in.readString();
        this.author = in.readParcelable(User.class.getClassLoader());
        this.title = in.readString();
        this.intro = in.readString();
        this.notes = in.readString();
        int tmpMetric = in.readInt();
        // -1 restores null; any other value indexes into values(), so it must be an ordinal
        // written by the same enum.
        this.metric = tmpMetric == -1 ? null : PowerMetric.values()[tmpMetric];
        int tmpStartType = in.readInt();
        this.startType = tmpStartType == -1 ? null : StartType.values()[tmpStartType];
        this.mainCategory = in.readParcelable(Category.class.getClassLoader());
        this.test = new ArrayList<>();
        in.readList(this.test, TestCalculation.class.getClassLoader());
        this.image = in.readString();
        this.video = in.readString();
        this.furtherReading = in.readString();
        this.segments = in.createTypedArrayList(WorkoutSegment.CREATOR);
        long tmpStartedAt = in.readLong();
        // The -1 marker means no date was written, so the field goes back to null.
        this.startedAt = tmpStartedAt == -1 ? null : new Date(tmpStartedAt);
        long tmpEndedAt = in.readLong();
        this.endedAt = tmpEndedAt == -1 ? null : new Date(tmpEndedAt);
        this.done = in.readByte() != 0;
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.hidden = in.readByte() != 0;
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : WorkoutType.values()[tmpType];
        this.defaultTestConfiguration = in.readParcelable(DynamicTest.class.getClassLoader());
        this.generatedTestConfiguration = in.readParcelable(DynamicTest.class.getClassLoader());
        this.summaryTotal = in.readDouble();
        this.summaryElevation = (Double) in.readValue(Double.class.getClassLoader());
        this.summaryGradient = (Double) in.readValue(Double.class.getClassLoader());
        this.summaryCategory = in.readString();
        this.route = in.createTypedArrayList(WorkoutRouteEdge.CREATOR);
        this.routeMinElevation = in.readDouble();
        this.routeMaxElevation = in.readDouble();
        int tmpControl = in.readInt();
        this.control = tmpControl == -1 ? null : WorkoutControl.values()[tmpControl];
        this.trainingAttributes = in.readParcelable(TrainingAttributes.class.getClassLoader());
        this.endOnDisconnect = in.readByte() != 0;
        this.coachedWorkout = in.readParcelable(CoachWorkoutFile.class.getClassLoader());
        this.isRecommendable = in.readByte() != 0;
        this.isFeatured = in.readByte() != 0;
        this.isPremium = in.readByte() != 0;
    }

    /**
     * Android uses this factory to rebuild Workout instances and arrays of them from a Parcel.
     */
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel source) {
            return new Workout(source);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    /**
     * fromCode matches codes ignoring case and returns null for an unknown or null code. Callers
     * in this class turn that null into STANDING.
     */
    public enum StartType {
        STANDING("standing"),
        FLYING("flying");

        private final String code;

        StartType(String code) {
            this.code = code;
        }

        public static StartType fromCode(String code) {
            for (StartType type : values()) {
                if (type.getCode().equalsIgnoreCase(code)) {
                    return type;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Only gears control is defined. fromCode returns null for any other code, including null.
     */
    public enum WorkoutControl {
        GEARS("gears");

        private final String code;

        WorkoutControl(String code) {
            this.code = code;
        }

        public static WorkoutControl fromCode(String code) {
            for (WorkoutControl control : values()) {
                if (control.getCode()
                           .equalsIgnoreCase(code)) {
                    return control;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Settings for a dynamic test: its type, a copy of the rider's data, and optional ramp, AAT
     * and power values that stay null when unused. Its three constructors differ in how much they
     * check: the copy and record constructors only copy values, while the field constructor checks
     * them by type.
     */
    public static class DynamicTest implements Serializable, Parcelable {
        private final Type type;
        private final RideUserData userData;
        private final Integer rampStart;
        private final Integer ramp;
        private final Integer a3Standard;
        private final Integer maxPower;
        private final Integer passPower;
        private final Integer duration;
        private final Integer power;
        private final Integer hr;
        private final Integer cadence;

        /**
         * Copies each field and builds a new RideUserData from the source's, so the copy does not
         * share the user-data object. The boxed Integer values are shared, which is harmless
         * because Integer cannot change.
         */
        public DynamicTest(DynamicTest testConfiguration) {
            this.type = testConfiguration.getType();
            this.userData = new RideUserData(testConfiguration.getUserData());
            this.rampStart = testConfiguration.getRampStart();
            this.ramp = testConfiguration.getRamp();
            this.a3Standard = testConfiguration.getA3Standard();
            this.maxPower = testConfiguration.getMaxPower();
            this.passPower = testConfiguration.getPassPower();
            this.duration = testConfiguration.getDuration();
            this.power = testConfiguration.getPower();
            this.hr = testConfiguration.getHr();
            this.cadence = testConfiguration.getCadence();
        }

        /**
         * Builds the settings from a stored test record. It throws when the type code is unknown,
         * leaves a3Standard, maxPower and passPower null, and does not run the ramp or AAT checks
         * of the field constructor.
         */
        public DynamicTest(RWorkoutDynamicTest workoutTest, RideUserData userData) {
            String type = workoutTest.getType();
            final Type dynamicTestType = Type.fromCode(type);
            if (dynamicTestType == null) {
                throw new IllegalArgumentException("Unknown dynamic test type stored in Realm: " + type);
            }
            this.type = dynamicTestType;
            this.userData = new RideUserData(userData);
            this.rampStart = workoutTest.getRampStart();
            this.ramp = workoutTest.getRamp();
            this.a3Standard = null;
            this.maxPower = null;
            this.passPower = null;
            this.duration = workoutTest.getDuration();
            this.power = workoutTest.getPower();
            this.hr = workoutTest.getHr();
            this.cadence = workoutTest.getCadence();
        }

        /**
         * Checks values according to the test type. Ramp types need rampStart and ramp above 0.
         * AAT needs positive duration and power and non-negative hr and cadence. Other types are
         * not checked. For example, AAT with duration 1200, power 150, hr 0 and cadence 0 passes,
         * but hr −1 throws. type must be non-null for the switch.
         */
        public DynamicTest(
                Type type, RideUserData userData, Integer rampStart, Integer ramp, Integer a3Standard, Integer maxPower, Integer passPower, Integer duration, Integer power,
                Integer hr, Integer cadence
        ) {
            this.type = type;
            this.userData = new RideUserData(userData);
            switch (type) {
                case SUBMAX:
                case HEALTH_SUBMAX:
                case MAX_RAMP:
                    if (rampStart == null || ramp == null || rampStart <= 0 || ramp <= 0) {
                        throw new IllegalArgumentException("Invalid ramp test configuration.");
                    }
                    break;
                case AAT:
                    if (duration == null || duration <= 0 || power == null || power <= 0 || hr == null || hr < 0 || cadence == null || cadence < 0) {
                        throw new IllegalArgumentException("Invalid AAT test configuration.");
                    }
                    break;
            }
            this.rampStart = rampStart;
            this.ramp = ramp;
            this.a3Standard = a3Standard;
            this.maxPower = maxPower;
            this.passPower = passPower;
            this.duration = duration;
            this.power = power;
            this.hr = hr;
            this.cadence = cadence;
        }

        /**
         * SUBMAX, HEALTH_SUBMAX and MAX_RAMP count as ramp tests, the same set the field
         * constructor checks for ramp values.
         */
        public boolean isRampTest() {
            switch (this.type) {
                case SUBMAX:
                case HEALTH_SUBMAX:
                case MAX_RAMP:
                    return true;
                default:
                    return false;
            }
        }

        public Type getType() {
            return type;
        }

        public RideUserData getUserData() {
            return userData;
        }

        public Integer getRampStart() {
            return rampStart;
        }

        public Integer getRamp() {
            return ramp;
        }

        public Integer getA3Standard() {
            return a3Standard;
        }

        public Integer getMaxPower() {
            return maxPower;
        }

        public Integer getPassPower() {
            return passPower;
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

        /**
         * Compares all eleven fields, nulls included, matching the fields hashed in hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DynamicTest that = (DynamicTest) o;

            if (type != that.type) {
                return false;
            }
            if (!Objects.equals(userData, that.userData)) {
                return false;
            }
            if (!Objects.equals(rampStart, that.rampStart)) {
                return false;
            }
            if (!Objects.equals(ramp, that.ramp)) {
                return false;
            }
            if (!Objects.equals(a3Standard, that.a3Standard)) {
                return false;
            }
            if (!Objects.equals(maxPower, that.maxPower)) {
                return false;
            }
            if (!Objects.equals(passPower, that.passPower)) {
                return false;
            }
            if (!Objects.equals(duration, that.duration)) {
                return false;
            }
            if (!Objects.equals(power, that.power)) {
                return false;
            }
            if (!Objects.equals(hr, that.hr)) {
                return false;
            }
            return Objects.equals(cadence, that.cadence);
        }

        /**
         * Objects.hash accepts nulls, so optional fields need no special handling here.
         */
        @Override
        public int hashCode() {
            return Objects.hash(
                    type,
                    userData,
                    rampStart,
                    ramp,
                    a3Standard,
                    maxPower,
                    passPower,
                    duration,
                    power,
                    hr,
                    cadence
                               );
        }

        @Override
        public String toString() {
            return "DynamicTest{" +
                   "type=" + type +
                   ", userData=" + userData +
                   ", rampStart=" + rampStart +
                   ", ramp=" + ramp +
                   ", a3Standard=" + a3Standard +
                   ", maxPower=" + maxPower +
                   ", passPower=" + passPower +
                   ", duration=" + duration +
                   ", power=" + power +
                   ", hr=" + hr +
                   ", cadence=" + cadence +
                   '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Integer fields go through writeValue so that null survives. The type is written as its
         * ordinal, with -1 for null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            dest.writeParcelable(this.userData, flags);
            dest.writeValue(this.rampStart);
            dest.writeValue(this.ramp);
            dest.writeValue(this.a3Standard);
            dest.writeValue(this.maxPower);
            dest.writeValue(this.passPower);
            dest.writeValue(this.duration);
            dest.writeValue(this.power);
            dest.writeValue(this.hr);
            dest.writeValue(this.cadence);
        }

        /**
         * Reads fields in the order writeToParcel wrote them. userData comes straight from the
         * parcel and is not copied, unlike in the other constructors.
         */
        protected DynamicTest(Parcel in) {
            int tmpType = in.readInt();
            this.type = tmpType == -1 ? null : Type.values()[tmpType];
            this.userData = in.readParcelable(RideUserData.class.getClassLoader());
            this.rampStart = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ramp = (Integer) in.readValue(Integer.class.getClassLoader());
            this.a3Standard = (Integer) in.readValue(Integer.class.getClassLoader());
            this.maxPower = (Integer) in.readValue(Integer.class.getClassLoader());
            this.passPower = (Integer) in.readValue(Integer.class.getClassLoader());
            this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
            this.power = (Integer) in.readValue(Integer.class.getClassLoader());
            this.hr = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cadence = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<DynamicTest> CREATOR = new Creator<DynamicTest>() {
            @Override
            public DynamicTest createFromParcel(Parcel source) {
                return new DynamicTest(source);
            }

            @Override
            public DynamicTest[] newArray(int size) {
                return new DynamicTest[size];
            }
        };

        /**
         * Each constant carries the code stored in records. fromCode matches it ignoring case, so
         * "HEALTHSUBMAX" maps to HEALTH_SUBMAX, and it returns null for unknown codes, which the
         * record constructor turns into an exception.
         */
        public enum Type {
            SUBMAX("submax"),
            A3("a3"),
            HEALTH_SUBMAX("healthSubmax"),
            AAT("aat"),
            MAX_RAMP("maxramp"),
            FIRE_FIT("firefit");

            private final String code;

            Type(String code) {
                this.code = code;
            }

            public static Type fromCode(String code) {
                for (Type type : values()) {
                    if (type.getCode()
                             .equalsIgnoreCase(code)) {
                        return type;
                    }
                }
                return null;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
