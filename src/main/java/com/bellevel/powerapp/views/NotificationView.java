/*
 * Shows one notification banner that either asks the user to complete their profile or summarizes
 * the current training plan, and hides itself when neither applies. Callers push plan state
 * through setCurrentPlan or cleanCurrentPlanData, which store it and call updateNotificationData.
 * That method picks the type and fills the title, details, icon and progress bar, plus the week's
 * day strip for flexible plans. The chosen type is kept in a field, so onClick can log an
 * analytics event and hand that type to the registered listener. The nested builder turns the
 * current week's plan days into the entries the day strip draws.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationView extends FrameLayout implements View.OnClickListener {

    private LinearLayout rootView;
    private TextView titleTextView;
    private TextView detailsTextView;
    private ImageButton iconImageView;
    private ProgressBar progressBar;
    private NotificationPlanDaysLayout planDaysLayout;

    /**
     * Receives the chosen type on click; while it is null, clicks do nothing.
     */
    private NotificationActionListener notificationActionListener;
    /**
     * Type applied by the last updateNotificationData call, or null when the view is hidden;
     * onClick reads it to decide what to log and report.
     */
    private Type type;

    private Plan currentPlan;
    private PlanDay planDay;
    /**
     * Zero-based position of planDay, shown one-based in the details text.
     */
    private int planDayIndex;
    private boolean isPlanDayActive;

    public NotificationView(Context context) {
        super(context);
        init(null, 0);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initView();
    }

    protected void initView() {
        // Inflates into this FrameLayout, so the views found below are its children; the casts
        // require the layout ids to belong to these widget types.
        inflate(getContext(), R.layout.notification_view, this);
        rootView = (LinearLayout) findViewById(R.id.notification_root_view);
        titleTextView = (TextView) findViewById(R.id.notification_title_view);
        detailsTextView = (TextView) findViewById(R.id.notification_details_view);
        iconImageView = (ImageButton) findViewById(R.id.notification_icon_view);
        progressBar = (ProgressBar) findViewById(R.id.notification_progress);
        planDaysLayout = (NotificationPlanDaysLayout) findViewById(R.id.plan_days_container);

        // Both the banner body and the icon button route to onClick, which treats them alike.
        rootView.setOnClickListener(this);
        iconImageView.setOnClickListener(this);
    }

    public void cleanCurrentPlanData() {
        // Clearing the plan also refreshes the view, which then shows only the profile prompt or
        // hides itself.
        setCurrentPlan(null, null, 0, false);
    }

    public void setCurrentPlan(Plan currentPlan, PlanDay planDay, int planDayIndex, boolean isPlanDayActive) {
        this.currentPlan = currentPlan;
        this.planDay = planDay;
        this.planDayIndex = planDayIndex;
        this.isPlanDayActive = isPlanDayActive;
        updateNotificationData();
    }

    public void updateNotificationData() {
        final User currentUser = UserService.getInstance().getCurrentUser();
        // The profile prompt takes priority over the plan: a signed-in user without a ride-ready
        // profile gets INCOMPLETE_USER_PROFILE even when a plan is set, and with no user only the
        // plan decides.
        Type appliedType = (currentUser != null && !currentUser.isRideReadyProfile()) ? Type.INCOMPLETE_USER_PROFILE : null;

        if (appliedType == null && currentPlan != null) {
            appliedType = Type.CURRENT_PLAN;
        }

        if (appliedType != null) {
            switch (appliedType) {
                case INCOMPLETE_USER_PROFILE:
                    applyIncompleteUserProfileNotification();
                    setVisibility(VISIBLE);
                    break;

                case CURRENT_PLAN:
                    applyCurrentPlanNotification();
                    setVisibility(VISIBLE);
                    break;
            }
        }

        // Stored even when null, so onClick never reports a type that is no longer shown.
        type = appliedType;

        if (type == null) {
            setVisibility(GONE);
        }
    }

    private void applyIncompleteUserProfileNotification() {
        setIcon(R.drawable.ic_information);

        titleTextView.setVisibility(GONE);
        titleTextView.setText(null);
        detailsTextView.setText(R.string.incomplete_user_profile_notification);

        progressBar.setVisibility(GONE);
        planDaysLayout.setVisibility(GONE);
    }

    private void setIcon(int iconResource) {
        iconImageView.setImageResource(iconResource);
    }

    private void applyCurrentPlanNotification() {
        String planTitle = currentPlan.getTitle();
        if (TextUtils.isEmpty(planTitle)) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(planTitle);
        }


        // Without a plan day only the title is updated; the icon, details, progress bar and day
        // strip keep whatever an earlier call set.
        if (planDay == null) {
            return;
        }

        setIcon(R.drawable.ic_wb_category_event);
        String planDayLabel = planDayLabel();

        if (TextUtils.isEmpty(planDayLabel)) {
            detailsTextView.setVisibility(GONE);
        } else {
            detailsTextView.setVisibility(VISIBLE);
            detailsTextView.setText(planDayLabel);
        }


        progressBar.setVisibility(VISIBLE);
        ResourceUtils.adjustProgressIndicatorColors(progressBar, true);

        PlanService planService = PlanService.getInstance();
        // Progress values come from PlanService's own state for this plan, not from planDayIndex.
        int max = planService.getMaxProgress(currentPlan);
        int current = planService.getCurrentProgress(currentPlan);

        progressBar.setMax(max);
        progressBar.setProgress(current);

        // Only flexible plans show the per-day strip, and displayPlanDays may hide it again when
        // there is nothing to draw.
        if (currentPlan.isFlexible()) {
            planDaysLayout.setVisibility(VISIBLE);
            displayPlanDays();
        } else {
            planDaysLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the details line: a rest-day string, or for an active day the workout summary and
     * zone range, joined by ", " only when both exist; it is then prefixed with the one-based day
     * number. A flexible plan on its final day returns a week-completed string instead. For
     * example, planDayIndex 2 passes 3 to the day template.
     */
    private String planDayLabel() {
        String planDayLabel = null;

        Workout workout = planDay.getWorkout();
        switch (planDay.getType()) {
            case REST:
                planDayLabel = getContext().getString(R.string.label_rest_day);
                break;
            case ACTIVE:
                int[] zones = null;
                if (workout != null) {
                    planDayLabel = workout.getSummaryTotalAsString();
                    User user = UserService.getInstance().getCurrentUser();
                    // zones is read below as the range zones[0] to zones[1]; it stays null without
                    // a workout, so the label then holds only the summary or nothing.
                    zones = Ride.getZonesInWorkout(Ride.getTrainingPowerMetric(user, workout), workout, user);
                }
                StringBuilder labelsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(planDayLabel)) {
                    labelsBuilder.append(planDayLabel);
                }

                if (zones != null) {
                    String zonesSummary = ResourceUtils.getQuantityStringForNumberRange(getResources(),
                            zones[0], zones[1], R.plurals.zones_template);

                    if (labelsBuilder.length() > 0) {
                        labelsBuilder.append(", ");
                    }
                    labelsBuilder.append(zonesSummary);
                }

                planDayLabel = labelsBuilder.toString();
        }

        if (TextUtils.isEmpty(planDayLabel) == false && currentPlan.isFlexible()) {
            PlanService planService = PlanService.getInstance();
            List<Integer> currentWeekDayIndices = planService.getCurrentWeekDayIndices();
            int currentPlanDayIndex = planService.getCurrentPlanDayIndex();
            // True when the current plan day is the last entry of this week's index list. For an
            // empty list, indexOf gives -1, which equals size() - 1, so this is also true.
            boolean lastDayOfWeek = currentWeekDayIndices.indexOf(currentPlanDayIndex) == currentWeekDayIndices.size() - 1;
            // getLastPlanDayIndex is nullable; the null check avoids unboxing null, and a missing
            // value means this is not the last day.
            boolean lastDayOfPlan = currentPlan.getLastPlanDayIndex() != null && currentPlanDayIndex == currentPlan.getLastPlanDayIndex();
            if (lastDayOfWeek && lastDayOfPlan) {
                return getContext().getString(R.string.label_plan_week_completed);
            }
        }

        return String.format("%s %s",
                getContext().getString(R.string.template_day, planDayIndex + 1),
                planDayLabel);
    }

    /**
     * Feeds the day strip with the current week's workout days and a position derived from today's
     * weekday. It hides the strip when the plan day has no week or the week has no workout days.
     */
    private void displayPlanDays() {
        if (planDay.getWeekIndex() == null) {
            planDaysLayout.setVisibility(GONE);
            return;
        }

        PlanService planService = PlanService.getInstance();
        List<Integer> currentWeekDayIndices = planService.getCurrentWeekDayIndices();
        UIPlanDaysBuilder daysBuilder = new UIPlanDaysBuilder(getContext(), currentPlan, currentWeekDayIndices);
        List<NotificationPlanDaysLayout.Day> uiPlanDays = daysBuilder.createUIPlanDays();

        if (uiPlanDays.isEmpty()) {
            planDaysLayout.setVisibility(GONE);
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Setting Monday as the first day does not change DAY_OF_WEEK, which still runs from
        // Sunday = 1 to Saturday = 7; the next lines remap it.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Sunday is treated as the 7th day of the week
        int calendarDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (calendarDayOfWeek == 0) {
            calendarDayOfWeek = 7;
        }

        // Days left in the week counting today: Monday gives 7, Wednesday 5 and Sunday 1.
        int todayRelativeIndex = 7 - calendarDayOfWeek + 1;

        // Adds the plan day's position in the week list. For example, Wednesday (5) with the plan
        // day second in the list (position 1) gives 6; a plan day missing from the list adds -1.
        todayRelativeIndex += currentWeekDayIndices.indexOf(planDay.getIndex());

        planDaysLayout.setPlanDays(uiPlanDays, todayRelativeIndex);
    }

    private void enableNotification(boolean notificationEnabled) {
        rootView.setEnabled(notificationEnabled);
        iconImageView.setEnabled(notificationEnabled);
        titleTextView.setEnabled(notificationEnabled);
        detailsTextView.setEnabled(notificationEnabled);

        iconImageView.setAlpha(notificationEnabled ? 1.0f : 0.7f);
        titleTextView.setAlpha(notificationEnabled ? 1.0f : 0.7f);
        detailsTextView.setAlpha(notificationEnabled ? 1.0f : 0.7f);
    }

    public void setNotificationActionListener(NotificationActionListener notificationActionListener) {
        this.notificationActionListener = notificationActionListener;
    }

    @Override
    public void onClick(View view) {


        // Both clickable views share this listener, so clicks from any other id are ignored.
        if (view.getId() == rootView.getId() || view.getId() == iconImageView.getId()) {
            // With no listener or no shown type, the click is dropped without logging.
            if (notificationActionListener != null && type != null) {

                switch (type) {
                    case INCOMPLETE_USER_PROFILE:
                        Map<String, Object> profileData = new HashMap<>();
                        profileData.put("origin", "Notification Area");
                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE_EDIT, profileData);
                        break;
                    case CURRENT_PLAN:
                        Map<String, Object> planData = new HashMap<>();
                        planData.put("origin", "Notification Area");

                        // The plan id and title are added only when a plan is set; the origin key
                        // is always sent.
                        if (currentPlan != null) {
                            planData.put("id", currentPlan.getId());
                            planData.put("title", currentPlan.getTitle());
                        }

                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PLAN_DETAILS, planData);
                        break;
                }

                // Analytics is logged before the listener is told.
                notificationActionListener.onNotificationClick(type);
            }
        }
    }

    public enum Type {CURRENT_PLAN, INCOMPLETE_USER_PROFILE}

    public interface NotificationActionListener {
        public void onNotificationClick(Type type);
    }

    /**
     * Snapshots PlanService's current plan-day index, the plan's last plan-day index and its last
     * completion date at construction. It then maps each workout day of the given week to a strip
     * entry with a state, a rounded value, a unit and an optional test label.
     */
    private static class UIPlanDaysBuilder {

        final Plan currentPlan;

        final int currentPlanDayIndex;
        /**
         * Set to -1 when the plan has no last plan day, so it matches no non-negative index.
         */
        final int lastPlanDayIndex;
        final Date lastPlanDayCompletionDate;
        final List<Integer> currentWeekDayIndices;
        /**
         * True when DateUtils counts more than one week between the last completion and now;
         * isCompleted then reports every day as not complete.
         */
        final boolean lastCompletedInPreviousWeek;

        final String metricMinutes;
        final String metricMeters;
        final String labelTest;

        private UIPlanDaysBuilder(Context context, Plan currentPlan, List<Integer> currentWeekDayIndices) {
            metricMinutes = context.getString(R.string.notification_area_day_metric_minutes);
            metricMeters = context.getString(R.string.notification_area_day_metric_meters);
            labelTest = context.getString(R.string.Test);

            this.currentPlan = currentPlan;
            final PlanService planService = PlanService.getInstance();
            currentPlanDayIndex = planService.getCurrentPlanDayIndex();
            lastPlanDayIndex = currentPlan.getLastPlanDayIndex() != null ? currentPlan.getLastPlanDayIndex() : -1;
            lastPlanDayCompletionDate = currentPlan.getLastPlanDayCompletionDate();
            this.currentWeekDayIndices = currentWeekDayIndices;
            lastCompletedInPreviousWeek = lastPlanDayCompletionDate != null && DateUtils.weeksBetweenDates(lastPlanDayCompletionDate, new Date()) > 1;
        }

        private List<NotificationPlanDaysLayout.Day> createUIPlanDays() {
            List<NotificationPlanDaysLayout.Day> uiPlanDays = new ArrayList<>();
            for (int i = 0; i < currentWeekDayIndices.size(); i++) {
                Integer planDayIndex = currentWeekDayIndices.get(i);
                // Week entries are plan-day indices into getDays(), not positions. Days without a
                // workout are skipped, so the result can be shorter than the week or empty.
                PlanDay planDay = currentPlan.getDays().get(planDayIndex);
                Workout workout = planDay.getWorkout();

                if (workout != null) {
                    NotificationPlanDaysLayout.Day uiPlanDay = createUIPlanDay(planDayIndex, workout);
                    uiPlanDays.add(uiPlanDay);
                }
            }
            return uiPlanDays;
        }

        private NotificationPlanDaysLayout.Day createUIPlanDay(int uiPlanDayIndex, Workout uiPlanDayWorkout) {
            int type = dayType(uiPlanDayIndex, uiPlanDayWorkout);
            String value = dayValue(uiPlanDayWorkout);
            String metric = dayMetric(uiPlanDayWorkout);
            String label = uiPlanDayWorkout.isTest() ? labelTest : null;
            return new NotificationPlanDaysLayout.Day(type, value, metric, label);
        }

        // COMPLETE = completed, FUTURE_IMPORTANT = test, FUTURE = regular day
        private int dayType(int uiPlanDayIndex, Workout uiPlanDayWorkout) {
            if (isCompleted(uiPlanDayIndex)) {
                return NotificationPlanDaysLayout.Day.COMPLETE;
            } else if (uiPlanDayWorkout.isTest()) {
                return NotificationPlanDaysLayout.Day.FUTURE_IMPORTANT;
            } else {
                return NotificationPlanDaysLayout.Day.FUTURE;
            }
        }

        private String dayValue(Workout uiPlanDayWorkout) {
            double value = uiPlanDayWorkout.getSummaryTotal();
            if (uiPlanDayWorkout.isTimeBased()) {
                // Time-based totals are treated as milliseconds and rounded up to whole minutes:
                // 90000 gives 1.5, shown as 2.
                return String.valueOf((long) Math.ceil(value / 60000.0));
            } else {
                // Other totals are rounded up as they are, so 1234.2 becomes 1235, labelled with
                // the meters metric.
                return String.valueOf((long) Math.ceil(value));
            }
        }

        private String dayMetric(Workout uiPlanDayWorkout) {
            if (uiPlanDayWorkout.isTimeBased()) {
                return metricMinutes;
            } else {
                return metricMeters;
            }
        }

        private boolean isCompleted(int uiPlanDayIndex) {
            // Earlier days count as done, but the current day counts only when it also equals the
            // plan's last plan-day index. For example, with current index 5, index 3 is complete,
            // while index 5 is complete only if lastPlanDayIndex is 5.
            boolean becauseConfigured = uiPlanDayIndex == currentPlanDayIndex && currentPlanDayIndex == lastPlanDayIndex;
            boolean becauseInPast = uiPlanDayIndex < currentPlanDayIndex;
            return !lastCompletedInPreviousWeek && (becauseInPast || becauseConfigured);
        }
    }
}
