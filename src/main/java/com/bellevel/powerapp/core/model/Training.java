/*
 * Describes one training to run: a required workout and an optional plan with a day index and
 * whether the plan is followed. Only ids and plain values are persistent; the Workout and Plan
 * objects are transient caches, filled by the constructor, lazily by getWorkout and getPlan, or up
 * front by prepareTrainingData before a session starts. Parcels and Java serialization therefore
 * carry only ids, and the models are looked up again on the receiving side.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.WorkoutService;

import java.io.Serializable;

import rx.Subscriber;

/**
 * Represents training metadata.
 */
public class Training implements Serializable, Parcelable {

    private final String workoutId;
    private final String planId;
    private final int planDayIndex;
    /**
     * Tri-state value: null for a workout outside a plan, true or false otherwise; the constructor
     * ties it to whether a plan is given.
     */
    private final Boolean planFollowed;

    /**
     * Note: this is a transient, cached helper field.
     */
    private transient Workout workout;
    /**
     * Cached like workout: never parceled or serialized, and rebuilt from planId by getPlan.
     */
    private transient Plan plan;

    /**
     * Checks the inputs before storing them. The workout must be non-null. With a plan, its id
     * must be non-empty and planFollowed present. Without a plan, planFollowed must be null, so a
     * null plan together with planFollowed = false breaks the last rule.
     */
    public Training(final Workout workout,
                    final Plan plan,
                    final int planDayIndex,
                    final Boolean planFollowed) {
        ValidationUtils.notNull(workout, "Training workout cannot be null.");
        if (plan != null) {
            ValidationUtils.notEmpty(plan.getId(), "Training Plan must have a valid id.");
            ValidationUtils.notNull(planFollowed, "planFollowed must be present for plan workouts.");
        } else {
            ValidationUtils.isTrue(planFollowed == null, "planFollow must be missing for non plan workouts.");
        }

        this.workout = workout;
        this.plan = plan;
        this.planDayIndex = planDayIndex;

        // The ids are kept next to the cached objects so the caches can be rebuilt after the
        // transient fields are lost.
        this.workoutId = workout.getId();
        this.planId = plan != null ? plan.getId() : null;
        this.planFollowed = planFollowed;
    }

    public Workout getWorkout() {
        // Looks the workout up lazily on first call and caches it; when nothing is found it logs a
        // warning and returns null, and the next call tries again because the field is still null.
        if (workout == null) {
            workout = WorkoutService.getInstance().findWorkout(workoutId);
            if (workout == null) {
                TLog.w("Could not load local workout data for: {0}", workoutId);
            }
        }

        return workout;
    }

    /**
     * Load any external data like plan / workout models ahead of time before the actual training
     * session starts.
     */
    public void prepareTrainingData() {
        if (getWorkout() == null) {
            // toBlocking().subscribe blocks the calling thread until the local fetch finishes; a
            // failure is only logged and leaves workout null, so callers must still cope with a
            // null getWorkout().
            WorkoutService.getInstance()
                    .findLocalWorkout(workoutId)
                    .toBlocking()
                    .subscribe(new Subscriber<Workout>() {
                        @Override
                        public void onCompleted() {
                            TLog.d("prepareTrainingData -> workout fetch completed");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "prepareTrainingData -> workout fetch failed");
                        }

                        @Override
                        public void onNext(final Workout workout) {
                            TLog.d("prepareTrainingData -> workout fetched {0}", workout);
                            Training.this.workout = workout;
                        }
                    });
        }
        // getPlan() tries the direct lookup first, so the blocking fetch runs only when that
        // lookup found nothing.
        if (planId != null && getPlan() == null) {
            PlanService.getInstance()
                    .findLocalPlan(planId)
                    .toBlocking()
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {
                            TLog.d("prepareTrainingData -> plan fetch completed");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "prepareTrainingData -> plan fetch failed");
                        }

                        @Override
                        public void onNext(final Plan plan) {
                            TLog.d("prepareTrainingData -> plan fetched {0}", plan);
                            Training.this.plan = plan;
                        }
                    });
        }
    }

    public Plan getPlan() {
        // Same lazy pattern as getWorkout; a null or empty planId skips the lookup and returns
        // null.
        if (plan == null
                && !CommonUtils.isNullOrEmpty(planId)) {
            plan = PlanService.getInstance().findPlan(planId);
            if (plan == null) {
                TLog.w("Could not load local plan data for: {0}", planId);
            }
        }

        return plan;
    }

    public int getPlanDayIndex() {
        return planDayIndex;
    }

    public Boolean getPlanFollowed() {
        return planFollowed;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Training training = (Training) o;
        // Compares the day index, the ids and planFollowed, and also the cached workout and plan
        // objects; hashCode mixes in the same fields.
        if (planDayIndex != training.planDayIndex) {
            return false;
        }
        if (!workoutId.equals(training.workoutId)) {
            return false;
        }
        if (planId != null ? !planId.equals(training.planId) : training.planId != null) {
            return false;
        }
        if (workout != null ? !workout.equals(training.workout) : training.workout != null) {
            return false;
        }
        if (planFollowed != null ? !planFollowed.equals(training.planFollowed) : training.planFollowed != null) {
            return false;
        }
        return plan != null ? plan.equals(training.plan) : training.plan == null;

    }

    @Override
    public int hashCode() {
        int result = workoutId.hashCode();
        result = 31 * result + (planId != null ? planId.hashCode() : 0);
        result = 31 * result + (workout != null ? workout.hashCode() : 0);
        result = 31 * result + (plan != null ? plan.hashCode() : 0);
        result = 31 * result + planDayIndex;
        result = 31 * result + (planFollowed != null ? planFollowed.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Training{");
        sb.append("workout=").append(workout);
        sb.append(", plan=").append(plan);
        sb.append(", planDayIndex=").append(planDayIndex);
        sb.append(", planFollowed=").append((planFollowed != null ? planFollowed.toString() : "null"));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes only ids and plain values, in the order the Parcel constructor reads them back.
        dest.writeString(this.workoutId);
        dest.writeString(this.planId);
        dest.writeInt(this.planDayIndex);
        // planFollowed is encoded as byte -1 for null, 1 for true and 0 for false.
        if (this.planFollowed == null) {
            dest.writeByte((byte) -1);
        } else {
            dest.writeByte(this.planFollowed ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Leaves workout and plan null and skips the main constructor's checks; getWorkout, getPlan or
     * prepareTrainingData load the models from the restored ids.
     */
    protected Training(final Parcel in) {
        this.workoutId = in.readString();
        this.planId = in.readString();
        this.planDayIndex = in.readInt();
        byte tmpPlanFollowed = in.readByte();
        this.planFollowed = tmpPlanFollowed == -1 ? null : tmpPlanFollowed != 0;
    }

    /**
     * Required by Android's Parcelable mechanism to recreate instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<Training> CREATOR = new Parcelable.Creator<Training>() {
        @Override
        public Training createFromParcel(final Parcel source) {
            return new Training(source);
        }

        @Override
        public Training[] newArray(final int size) {
            return new Training[size];
        }
    };
}
