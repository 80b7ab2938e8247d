/*
 * Holds one day of a plan, built from a stored plan-day record and its already-resolved Workout,
 * and it can be sent through a Parcel. The id is the record's composite id, and the day's position
 * is given by its index and week index. Type, index and week index can be null. When parceled,
 * null values are written as -1, and the type is written by its enum position.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.core.model.realm.application.RPlanDay;

import java.io.Serializable;

/**
 * PlanDay entity.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class PlanDay implements Entity, Serializable, Parcelable {

    /**
     * Plan's Parcel constructor uses this factory to rebuild its days list.
     */
    public static final Creator<PlanDay> CREATOR = new Creator<PlanDay>() {
        @Override
        public PlanDay createFromParcel(Parcel in) {
            return new PlanDay(in);
        }

        @Override
        public PlanDay[] newArray(int size) {
            return new PlanDay[size];
        }
    };

    private final String id;
    private final Type type;
    private final String notes;
    private final Workout workout;
    private final Integer index;
    private final Integer weekIndex;

    public PlanDay(final RPlanDay rPlanDay, final Workout workout) {
        // The composite id serves as both this day's identity and its unique identifier.
        this.id = rPlanDay.getCompositeId();
        // An unknown or missing type code leaves the type null, because here there is no default.
        this.type = Type.fromCode(rPlanDay.getType());
        this.notes = rPlanDay.getNotes();
        this.workout = workout;
        this.index = rPlanDay.getIndex();
        this.weekIndex = rPlanDay.getWeekIndex();
    }

    /**
     * Returns PlanDay's type.
     *
     * @return type
     */
    public Type getType() {
        return type;
    }

    /**
     * Returns PlanDay's notes.
     *
     * @return notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Returns PlanDay's Workout.
     *
     * @return workout
     */
    public Workout getWorkout() {
        return workout;
    }

    /**
     * Returns PlanDay weekIndex.
     *
     * @return weekIndex
     */
    public Integer getWeekIndex() {
        return weekIndex;
    }

    /**
     * Returns PlanDay index.
     *
     * @return index
     */
    public Integer getIndex() {
        return index;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PlanDay planDay = (PlanDay) o;

        if (id != null ? !id.equals(planDay.id) : planDay.id != null) {
            return false;
        }
        // Enum constants are singletons, so comparing them by reference is enough, and it also
        // handles null.
        if (type != planDay.type) {
            return false;
        }
        if (notes != null ? !notes.equals(planDay.notes) : planDay.notes != null) {
            return false;
        }
        if (index != null ? !index.equals(planDay.index) : planDay.index != null) {
            return false;
        }
        if (weekIndex != null ? !weekIndex.equals(planDay.weekIndex) : planDay.weekIndex != null) {
            return false;
        }
        return workout != null ? workout.equals(planDay.workout) : planDay.workout == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, multiplying by 31 at each step.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (workout != null ? workout.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (weekIndex != null ? weekIndex.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlanDay{"
                + "id='" + id + '\''
                + ", type=" + type
                + ", notes='" + notes + '\''
                + ", workout=" + workout
                + ", index=" + (index == null ? "null" : index)
                + ", weekIndex=" + (weekIndex == null ? "null" : weekIndex)
                + '}';
    }

    @Override
    public String getUniqueIdentifier() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The type is written by its ordinal, so reordering ACTIVE and REST would change how
        // existing parcels read back; -1 stands for a null type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.notes);
        dest.writeParcelable(this.workout, flags);
        dest.writeInt(this.index == null ? -1 : this.index);
        dest.writeInt(this.weekIndex != null ? this.weekIndex : -1);
    }

    protected PlanDay(Parcel in) {
        this.id = in.readString();
        int tmpType = in.readInt();
        // The ordinal read here indexes values(), so it must match the order used when the day was
        // written.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.notes = in.readString();
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        int tmpIndex = in.readInt();
        this.index = tmpIndex == -1 ? null : tmpIndex;
        int tmpWeekIndex = in.readInt();
        // The reads follow the write order exactly, and -1 maps back to a null week index.
        this.weekIndex = tmpWeekIndex != -1 ? tmpWeekIndex : null;
    }

    /**
     * Defines constants for PlanDay Type field.
     */
    public enum Type {

        ACTIVE("active"),
        REST("rest");

        private final String code;

        Type(String code) {
            this.code = code;
        }

        /**
         * Matches codes ignoring case, and returns null when no constant matches or the code is
         * null.
         */
        public static Type fromCode(String code) {
            for (Type type : values()) {
                if (type.code.equalsIgnoreCase(code)) {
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
