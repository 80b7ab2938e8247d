/*
 * Wraps a stored session for list display, choosing an icon name and a category once in create and
 * answering identity, title, duration, peak power and sync questions from the wrapped record. The
 * category comes from the session's training plan first and its workout second, looked up through
 * the PlanService and WorkoutService singletons. compareTo orders sessions newest first, with
 * undated sessions last and the id as tie-breaker.
 */
package com.bellevel.powerapp.core.model;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.core.util.SessionUtils;

import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class SessionWrapper implements Entity, ListItem<SessionWrapper> {

    private final RSession session;
    private final String icon;
    private final Category category;

    private SessionWrapper(RSession session, String icon, Category category) {
        this.session = session;
        this.icon = icon;
        this.category = category;
    }

    /**
     * Chooses icon and category in priority order. A training plan sets the icon to "calendar"
     * even when the plan itself cannot be found, and supplies the category when it is found. A
     * found workout fills only what is still unset. Example: plan id not found but workout found
     * gives icon "calendar" and the workout's category. With neither, the icon falls back to
     * "rider" and category stays null.
     */
    public static SessionWrapper create(final RSession session) {
        RTrainingPlan trainingPlan = session.getTrainingPlan();
        RTrainingWorkout trainingWorkout = session.getTrainingWorkout();

        Category category = null;
        String icon = null;
        if (trainingPlan != null) {
            final Plan plan = PlanService.getInstance().findPlan(trainingPlan.getPlanId());
            if (plan != null) {
                category = plan.getMainCategory();
            }
            icon = "calendar";
        }

        if (trainingWorkout != null) {
            Workout workout = WorkoutService.getInstance().findWorkout(trainingWorkout.getWorkoutId());
            if (workout != null) {
                Category categoryFromWorkout = workout.getMainCategory();
                if (icon == null) {
                    icon = categoryFromWorkout.getIcon();
                }
                if (category == null) {
                    category = categoryFromWorkout;
                }
            }
        }

        // Also replaces an empty icon string coming from the workout category.
        if (CommonUtils.isNullOrEmpty(icon)) {
            icon = "rider";
        }

        return new SessionWrapper(session, icon, category);
    }

    public Category getCategory() {
        return category;
    }

    public RSession getSession() {
        return session;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getUniqueIdentifier() {
        return session.getId();
    }

    @Override
    public String getId() {
        return session.getId();
    }

    // maps id to use for displaying on user's side
    public String getRemoteOrLocalId() {
        // Prefers the hub session id and falls back to the local id when it is null or empty.
        return CommonUtils.isNullOrEmpty(session.getHubSessionId()) ?
                getId() : session.getHubSessionId();
    }

    @Override
    public String getTitle() {
        return SessionUtils.titleOrDefault(session);
    }

    @Nullable
    @Override
    public Date getStartedDate() {
        return session.getStartDate();
    }

    public Integer getDuration() {
        RSessionSummary summary = getSession().getSummary();
        // Returns null when the session has no summary, even though the time itself comes from
        // SessionUtils.getTime on the whole session.
        if (summary == null) {
            return null;
        }

        return SessionUtils.getTime(session);
    }

    public Integer getPeakPower() {
        RSessionSummary summary = getSession().getSummary();
        if (summary == null) {
            return null;
        }

        // Math.round yields a long that is narrowed to int; for example a powerMax of 312.5
        // becomes 313.
        return (int) Math.round(summary.getPowerMax());
    }

    @Override
    public int compareTo(SessionWrapper another) {
        // == holds when both dates are null or are the same object; in that case the id alone
        // decides the order.
        if (this.getStartedDate() == another.getStartedDate()) {
            return String.CASE_INSENSITIVE_ORDER.compare(this.getId(), another.getId());
        }
        // Sessions without a start date sort after dated ones.
        if (this.getStartedDate() == null && another.getStartedDate() != null) {
            return 1;
        }
        if (this.getStartedDate() != null && another.getStartedDate() == null) {
            return -1;
        }
        int startDateComparison = this.getStartedDate().compareTo(another.getStartedDate());
        if (startDateComparison != 0) {
            // Negated so that a later start date sorts first.
            return -startDateComparison;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(this.getId(), another.getId());
    }

    public boolean isFullyLoaded() {
        return session.detectIsFullyLoaded();
    }

    public boolean isUploaded() {
        return session.detectIsSessionSyncedWithHub();
    }

    public boolean hasPolarData() {
        return session.detectHasPolarData();
    }

    public List<RSessionLapData> getRevolutions() {
        return session.retrieveRevolutions();
    }
}
