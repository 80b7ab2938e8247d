/*
 * Holds a read-only training plan built from a stored plan record, its already-built days, a
 * category and, optionally, the user's training-plan record that supplies the progress fields.
 * When no training-plan record is given, the start, end, done and last-day fields stay unset and
 * the plan is not current. A plan counts as current while it has a start date but no end date, and
 * that state controls whether the last-day progress getters return anything and which date the
 * predicted start uses. Plans can move between Android components through writeToParcel and the
 * Parcel constructor, which must read fields in exactly the order they are written. Plans sort by
 * title, ignoring case.
 */
package com.bellevel.powerapp.core.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.user.User;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Plan entity.
 */
@SuppressWarnings({"PMD.TooManyMethods", "PMD.UnnecessaryFullyQualifiedName", "PMD.LooseCoupling"})
public class Plan implements Entity, TrainingItem, Serializable, Parcelable {

    // Android uses this factory to rebuild plans from a Parcel; it hands off to the protected
    // Parcel constructor.
    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
    private final String id;
    private final String authorDisplayName;
    private final String authorId;
    // The RPlan constructor always leaves this null; only a Parcel that carries a User can fill
    // it.
    private final User author;
    private final String title;
    private final String intro;
    private final String notes;
    private final int daysTotal;
    private final int daysActive;
    private final Category mainCategory;
    private final String image;
    private final String video;
    private final String furtherReading;
    private final Date updatedAt;
    // The RPlan constructor stores an unmodifiable view of this list, while the Parcel constructor
    // stores a freshly created list.
    private final List<PlanDay> days;
    private final Date startedAt;
    private final Date endedAt;
    private final boolean done;
    private final boolean hidden;
    private final Type type;
    // Both progress fields below are null when there is no training-plan record, and their getters
    // also hide them while the plan is not current.
    @Nullable
    private final Integer lastPlanDayIndex;
    @Nullable
    private final Date lastPlanDayCompletionDate;
    private final boolean isPremium;

    /**
     * Creates Plan entity from RPlan.
     *
     * @param rPlan    RPlan
     * @param planDays PlanDays
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public Plan(final RPlan rPlan, final List<PlanDay> planDays, Category category,
                @Nullable final RTrainingPlan rTrainingPlan) {
        // Content fields come from rPlan, and progress fields come from rTrainingPlan when it is
        // present.
        this.id = rPlan.getId();
        this.authorDisplayName = rPlan.getAuthorDisplayName();
        this.authorId = rPlan.getAuthorId();
        // An author entity is never resolved here, so only authorId and authorDisplayName identify
        // the author.
        this.author = null;
        this.title = rPlan.getTitle();
        this.intro = rPlan.getIntro();
        this.notes = rPlan.getNotes();
        this.daysTotal = rPlan.getDaysTotal();
        this.daysActive = rPlan.getDaysActive();
        this.mainCategory = category;
        this.image = rPlan.getImage();
        this.video = rPlan.getVideo();
        this.furtherReading = rPlan.getFurtherReading();
        // This wraps the caller's list without copying it, so callers cannot change the days
        // through this plan, but changes the caller makes to planDays still show up here.
        this.days = Collections.unmodifiableList(planDays);
        this.updatedAt = rPlan.getUpdatedAt();
        this.hidden = rPlan.isHidden();
        // An unknown or missing type code falls back to STATIC, which keeps type non-null for
        // hashCode, toString and writeToParcel, since they all call type.getCode().
        final Type planType = Plan.Type.fromCode(rPlan.getType());
        this.type = planType != null ? planType : Plan.Type.STATIC;
        // With no training-plan record, the plan has no start or end date, is not done and has no
        // last-day data, so isCurrent() is false.
        this.startedAt = rTrainingPlan != null ? rTrainingPlan.getStartAt() : null;
        this.endedAt = rTrainingPlan != null ? rTrainingPlan.getEndAt() : null;
        this.done = rTrainingPlan != null && rTrainingPlan.isDone();
        this.lastPlanDayIndex = rTrainingPlan != null ? rTrainingPlan.getLastPlanDayIndex() : null;
        this.lastPlanDayCompletionDate = rTrainingPlan != null ? rTrainingPlan.getLastPlanDayCompletionDate() : null;
        this.isPremium = rPlan.isPremium();
    }

    /**
     * Returns Plan unique identifier.
     *
     * @return unique identifier
     */
    public String getId() {
        return id;
    }

    /**
     * Returns display name of author.
     *
     * @return authorDisplayName
     */
    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    /**
     * Returns identifier of author.
     *
     * @return authorId
     */
    public String getAuthorId() {
        return authorId;
    }

    /**
     * Returns User entity of the plan's author.
     *
     * @return the author of the plan
     */
    public User getAuthor() {
        return author;
    }

    /**
     * Returns Plan title.
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns Plan intro.
     *
     * @return intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * Returns Plan notes.
     *
     * @return notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Returns total Days count.
     *
     * @return total Days count
     */
    public int getDaysTotal() {
        return daysTotal;
    }

    /**
     * Returns active Days count.
     *
     * @return active Days count
     */
    public int getDaysActive() {
        return daysActive;
    }

    /**
     * Returns rest Days count.
     *
     * @return rest Days count
     */
    public int getDaysRest() {
        // Derives rest days as total minus active; for example, 28 total and 20 active gives 8
        // rest days.
        return daysTotal - daysActive;
    }

    /**
     * Returns image URI.
     *
     * @return image URI
     */
    public Uri getImage() {
        // The raw string is stored, and a Uri is built on each call.
        return CommonUtils.uriFromString(image);
    }

    /**
     * Returns video URI.
     *
     * @return video URI
     */
    public Uri getVideo() {
        return CommonUtils.uriFromString(video);
    }

    /**
     * Returns further reading URI.
     *
     * @return further reading URI
     */
    public Uri getFurtherReading() {
        return CommonUtils.uriFromString(furtherReading);
    }

    /**
     * Returns Plan main category.
     *
     * @return main category
     */
    public Category getMainCategory() {
        return mainCategory;
    }

    /**
     * Returns Plan updated at datetime.
     *
     * @return updated at datetime
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns Plan Days.
     *
     * @return Days
     */
    public List<PlanDay> getDays() {
        return days;
    }

    /**
     * Returns Plan start datetime if there is any.
     *
     * @return startedAt
     */
    public Date getStartedAt() {
        return startedAt;
    }

    // Implements the TrainingItem start date by delegating to getStartedAt().
    @Override
    @Nullable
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

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * Returns Plan's type.
     *
     * @return Type of the Plan. Probably it isn't null.
     */
    public Type getType() {
        return type;
    }

    @Nullable
    public Integer getLastPlanDayIndex() {
        // The stored index is hidden unless the plan is current (started but not ended), so a
        // finished or never-started plan reports null.
        return isCurrent() ? lastPlanDayIndex : null;
    }

    @Nullable
    public Date getLastPlanDayCompletionDate() {
        // This uses the same isCurrent() gate as getLastPlanDayIndex().
        return isCurrent() ? lastPlanDayCompletionDate : null;
    }

    /**
     * Returns Plan predicted start date - today by default, the startedAt date if the plan is current,
     * and the midnight of that day.
     *
     * @return startDate
     */

    public Date getPredictedPlanStartDate() {
        // A current plan keeps its real start day, and any other plan is treated as starting
        // today.
        Date now = new Date();
        // This condition is the same test as isCurrent().
        Date startDate = (getStartedAt() != null && getEndedAt() == null) ? getStartedAt() : now;
        // Truncates to local midnight with the default Calendar; for example, a start at 14:35 on
        // some day becomes 00:00 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTime();
    }

    /**
     * Returns the midnight of the Monday of the week containing the predicted plan start date.
     *
     * @return startDate
     */
    public Date getPredictedPlanStartingWeekMonday() {
        Calendar calendar = Calendar.getInstance();
        // Monday is set as the first day of the week before setTime, so the week fields are
        // computed with Monday first; a Sunday start then resolves to the Monday six days earlier,
        // not the following day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(getPredictedPlanStartDate());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Moves to Monday within the same week, keeping the midnight time set above.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    // A plan is current only when it has been started and has no end date.
    public boolean isCurrent() {
        return getStartedAt() != null && getEndedAt() == null;
    }

    public boolean isFlexible() {
        // Calling equals on the constant still returns false if getType() is null.
        return Type.FLEXIBLE.equals(getType());
    }

    @Override
    public boolean equals(final Object o) {
        // Compares every field, including the progress fields and the days list, so the same plan
        // at different progress counts as unequal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Plan plan = (Plan) o;

        if (daysTotal != plan.daysTotal) {
            return false;
        }
        if (daysActive != plan.daysActive) {
            return false;
        }
        if (done != plan.done) {
            return false;
        }
        if (hidden != plan.hidden) {
            return false;
        }
        if (isPremium != plan.isPremium) {
            return false;
        }
        if (id != null ? !id.equals(plan.id) : plan.id != null) {
            return false;
        }
        if (authorDisplayName != null ? !authorDisplayName.equals(plan.authorDisplayName) : plan.authorDisplayName != null) {
            return false;
        }
        if (authorId != null ? !authorId.equals(plan.authorId) : plan.authorId != null) {
            return false;
        }
        if (author != null ? !author.equals(plan.author) : plan.author != null) {
            return false;
        }
        if (title != null ? !title.equals(plan.title) : plan.title != null) {
            return false;
        }
        if (intro != null ? !intro.equals(plan.intro) : plan.intro != null) {
            return false;
        }
        if (notes != null ? !notes.equals(plan.notes) : plan.notes != null) {
            return false;
        }
        if (image != null ? !image.equals(plan.image) : plan.image != null) {
            return false;
        }
        if (video != null ? !video.equals(plan.video) : plan.video != null) {
            return false;
        }
        if (furtherReading != null ? !furtherReading.equals(plan.furtherReading) : plan.furtherReading != null) {
            return false;
        }
        if (updatedAt != null ? !updatedAt.equals(plan.updatedAt) : plan.updatedAt != null) {
            return false;
        }
        if (mainCategory != null ? !mainCategory.equals(plan.mainCategory) : plan.mainCategory != null) {
            return false;
        }
        // List.equals compares the days element by element, so an unmodifiable view and a
        // parcel-built list with equal PlanDays are equal.
        if (days != null ? !days.equals(plan.days) : plan.days != null) {
            return false;
        }
        if (startedAt != null ? !startedAt.equals(plan.startedAt) : plan.startedAt != null) {
            return false;
        }
        if (type != null ? !type.equals(plan.type) : plan.type != null) {
            return false;
        }
        if (lastPlanDayIndex != null ? !lastPlanDayIndex.equals(plan.lastPlanDayIndex) : plan.lastPlanDayIndex != null) {
            return false;
        }
        if (lastPlanDayCompletionDate != null ?
                !lastPlanDayCompletionDate.equals(plan.lastPlanDayCompletionDate) : plan.lastPlanDayCompletionDate != null) {
            return false;
        }
        return endedAt != null ? endedAt.equals(plan.endedAt) : plan.endedAt == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with the usual multiply-by-31 chaining,
        // so equal plans give equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (authorDisplayName != null ? authorDisplayName.hashCode() : 0);
        result = 31 * result + (authorId != null ? authorId.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (intro != null ? intro.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + daysTotal;
        result = 31 * result + daysActive;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (furtherReading != null ? furtherReading.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (mainCategory != null ? mainCategory.hashCode() : 0);
        result = 31 * result + (days != null ? days.hashCode() : 0);
        result = 31 * result + (startedAt != null ? startedAt.hashCode() : 0);
        result = 31 * result + (endedAt != null ? endedAt.hashCode() : 0);
        result = 31 * result + (done ? 1 : 0);
        result = 31 * result + (hidden ? 1 : 0);
        // Unlike the other fields, this has no null check and relies on type being non-null.
        result = 31 * result + type.getCode().hashCode();
        result = 31 * result + (lastPlanDayIndex != null ? lastPlanDayIndex.hashCode() : 0);
        result = 31 * result + (lastPlanDayCompletionDate != null ? lastPlanDayCompletionDate.hashCode() : 0);
        result = 31 * result + (isPremium ? 1 : 0);
        return result;
    }

    @Override
    @SuppressWarnings("PMD.ConsecutiveLiteralAppends")
    public String toString() {
        // Only identity, title, category, dates and progress are printed; the intro, notes, media
        // strings and days are left out.
        return "Plan{"
                + "id='" + id + '\''
                + ", authorId='" + authorId + '\''
                + ", authorDisplayName='" + authorDisplayName + '\''
                + ", title='" + title + '\''
                + ", daysTotal=" + daysTotal
                + ", mainCategory=" + mainCategory
                + ", updatedAt=" + updatedAt
                + ", startedAt=" + startedAt
                + ", endedAt=" + endedAt
                + ", done=" + done
                + ", type=" + type.getCode()
                + ", lastPlanDayIndex=" + (lastPlanDayIndex == null ? "null" : lastPlanDayIndex)
                + ", lastPlanDayCompletionDate=" + (lastPlanDayCompletionDate == null ? "null" : lastPlanDayCompletionDate.toString())
                + '}';
    }

    @Override
    @SuppressWarnings("PMD.CompareObjectsWithEquals")
    public int compareTo(final TrainingItem another) {
        // Orders plans by title, ignoring case, with a null or empty title, or a null other item,
        // treated as the empty string; for example, "abs" sorts before "Back", and an untitled
        // plan sorts first.
        String thisTitle = !CommonUtils.isNullOrEmpty(title) ? title : "";
        String anotherTitle = another != null && !CommonUtils.isNullOrEmpty(another.getTitle()) ? another.getTitle() : "";
        return String.CASE_INSENSITIVE_ORDER.compare(thisTitle, anotherTitle);

    }

    @Override
    public String getUniqueIdentifier() {
        // The plan id also serves as the TrainingItem identifier.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in Parcel(Parcel); adding, removing or reordering
        // a field means changing both methods together.
        dest.writeString(this.id);
        dest.writeString(this.authorDisplayName);
        dest.writeString(this.authorId);
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.notes);
        dest.writeInt(this.daysTotal);
        dest.writeInt(this.daysActive);
        dest.writeString(this.image);
        dest.writeString(this.video);
        dest.writeString(this.furtherReading);
        // Null dates are written as -1, so a date whose millisecond value is exactly -1 reads back
        // as null.
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeParcelable(this.mainCategory, flags);
        // The days are written as a typed list, which the reader rebuilds with PlanDay.CREATOR.
        dest.writeTypedList(this.days);
        dest.writeLong(this.startedAt != null ? this.startedAt.getTime() : -1);
        dest.writeLong(this.endedAt != null ? this.endedAt.getTime() : -1);
        dest.writeByte(this.done ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        // The type is sent as its code string and turned back into a constant with Type.fromCode
        // on read.
        dest.writeString(this.type.getCode());
        // A null index is written as -1, so a real index of -1 reads back as null.
        dest.writeInt(this.lastPlanDayIndex != null ? this.lastPlanDayIndex : -1);
        dest.writeLong(this.lastPlanDayCompletionDate != null ? this.lastPlanDayCompletionDate.getTime() : -1);
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
    }

    protected Plan(Parcel in) {
        // Reads fields in the exact order writeToParcel wrote them; any mismatch shifts every
        // later value.
        this.id = in.readString();
        this.authorDisplayName = in.readString();
        this.authorId = in.readString();
        // The author is read with User's class loader, so the reader can create the User it
        // contains.
        this.author = in.readParcelable(User.class.getClassLoader());
        this.title = in.readString();
        this.intro = in.readString();
        this.notes = in.readString();
        this.daysTotal = in.readInt();
        this.daysActive = in.readInt();
        this.image = in.readString();
        this.video = in.readString();
        this.furtherReading = in.readString();
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.mainCategory = in.readParcelable(Category.class.getClassLoader());
        // This yields a new modifiable list, unlike the unmodifiable view set by the RPlan
        // constructor.
        this.days = in.createTypedArrayList(PlanDay.CREATOR);
        long tmpStartedAt = in.readLong();
        this.startedAt = tmpStartedAt == -1 ? null : new Date(tmpStartedAt);
        long tmpEndedAt = in.readLong();
        this.endedAt = tmpEndedAt == -1 ? null : new Date(tmpEndedAt);
        this.done = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        // Here an unknown code gives null, because this path has no STATIC fallback.
        this.type = Type.fromCode(in.readString());
        int tmpLastPlanDayIndex = in.readInt();
        this.lastPlanDayIndex = tmpLastPlanDayIndex == -1 ? null : tmpLastPlanDayIndex;
        long tmpLastCompletionDate = in.readLong();
        this.lastPlanDayCompletionDate = tmpLastCompletionDate == -1 ? null : new Date(tmpLastCompletionDate);
        this.isPremium = in.readByte() != 0;
    }

    /**
     * Defines constants for plan Type field.
     */
    public enum Type {

        STATIC("static"),
        FLEXIBLE("flexible");

        private final String code;

        Type(String code) {
            this.code = code;
        }

        /**
         * Matches codes ignoring case, so "Flexible" maps to FLEXIBLE; a null or unknown code
         * matches no constant and returns null.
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
