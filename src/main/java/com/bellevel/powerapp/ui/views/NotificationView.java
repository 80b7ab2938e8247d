/*
 * Renders one TrainingItemNotification as a card: an incomplete-profile prompt, a fit notice, or
 * the current plan day with its title, a day label, a progress bar and, for flexible plans, a
 * strip of the current week's days. setNotification stores the notification and picks one of three
 * apply methods, each of which sets the title, action button, progress bar and day strip afresh
 * because the same view is reused across notifications. Taps on the card and on its action button
 * are passed, with the stored notification, to a single NotificationActionListener. Plan state is
 * read from the PlanService and UserService singletons, and the nested UIPlanDaysBuilder turns the
 * current week's plan day indices into the Day entries that NotificationPlanDaysLayout shows.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.measurement.MeasurementFormatterExtKt;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.main.trainingitem.notification.TrainingItemNotification;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationView extends FrameLayout {

    private LinearLayout rootView;
    private TextView titleTextView;
    private TextView detailsTextView;
    private ImageButton iconImageView;
    private ProgressBar progressBar;
    private NotificationPlanDaysLayout planDaysLayout;
    private ImageButton actionButton;

    /**
     * The notification last passed to setNotification; both click listeners read it, so after
     * setNotification(null) clicks are dropped.
     */
    private TrainingItemNotification type;
    private NotificationActionListener notificationActionListener;

    public NotificationView(Context context) {
        super(context);

        initView();
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Called from every constructor. inflate attaches the layout to this FrameLayout, which is why
     * findViewById can find the children straight after. The listeners check both the listener and
     * type for null, so taps before either is set do nothing.
     */
    protected void initView() {
        inflate(getContext(), R.layout.notification_view, this);

        rootView = findViewById(R.id.notification_root_view);
        titleTextView = findViewById(R.id.notification_title_view);
        detailsTextView = findViewById(R.id.notification_details_view);
        iconImageView = findViewById(R.id.notification_icon_view);
        progressBar = findViewById(R.id.notification_progress);
        planDaysLayout = findViewById(R.id.plan_days_container);
        actionButton = findViewById(R.id.notification_action_button);

        rootView.setOnClickListener(v -> {
            if (notificationActionListener != null && type != null) {
                notificationActionListener.onNotificationClick(type);
            }
        });
        actionButton.setOnClickListener(v -> {
            if (notificationActionListener != null && type != null) {
                notificationActionListener.onNotificationActionClick(type);
            }
        });
    }

    /**
     * Null hides the view and clears type. The two singleton notifications are matched by
     * identity, while CurrentPlan carries data and is matched by instanceof. Any other value
     * leaves the subviews as they were and only makes the view visible.
     */
    public void setNotification(TrainingItemNotification notification) {
        type = notification;
        if (notification == null) {
            setVisibility(GONE);
            return;
        }

        if (notification == TrainingItemNotification.IncompleteProfile.INSTANCE) {
            applyIncompleteUserProfileNotification();
        } else if (notification == TrainingItemNotification.GoogleFit.INSTANCE) {
            applyFitNotification();
        } else if (notification instanceof TrainingItemNotification.CurrentPlan) {
            applyCurrentPlanNotification((TrainingItemNotification.CurrentPlan) notification);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Shows a pencil action button and hides and clears the title, so only the details text is
     * shown beside the icon.
     */
    private void applyIncompleteUserProfileNotification() {
        setIcon(R.drawable.ic_union);

        actionButton.setImageResource(R.drawable.ic_pencil);
        actionButton.setVisibility(VISIBLE);

        titleTextView.setVisibility(GONE);
        titleTextView.setText(null);

        detailsTextView.setText(R.string.incomplete_user_profile_notification);

        progressBar.setVisibility(GONE);

        planDaysLayout.setVisibility(GONE);
    }

    /**
     * The only variant without an action button; the title, progress bar and day strip are hidden
     * just as in the profile variant.
     */
    private void applyFitNotification() {
        setIcon(R.drawable.ic_information);

        titleTextView.setVisibility(GONE);
        titleTextView.setText(null);

        actionButton.setVisibility(GONE);

        detailsTextView.setText(R.string.fit_notification);

        progressBar.setVisibility(GONE);

        planDaysLayout.setVisibility(GONE);
    }

    private void setIcon(int resImg) {
        iconImageView.setImageResource(resImg);
    }

    /**
     * The title and the details line are each hidden when empty, so an untitled plan shows only
     * its day label. The bar's maximum and position come from PlanService; for example, a maximum
     * of 20 and a progress of 5 fill a quarter of the bar.
     */
    private void applyCurrentPlanNotification(TrainingItemNotification.CurrentPlan currentPlanNotification) {
        Plan plan = currentPlanNotification.getCurrentPlan();

        String titleString = plan.getTitle();
        if (TextUtils.isEmpty(titleString)) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(titleString);
        }

        actionButton.setImageResource(R.drawable.ic_play);
        actionButton.setVisibility(VISIBLE);

        setIcon(R.drawable.ic_vector_shortcut_plan_day);

        String detailsString = planDayLabel(currentPlanNotification);
        if (TextUtils.isEmpty(detailsString)) {
            detailsTextView.setVisibility(GONE);
        } else {
            detailsTextView.setVisibility(VISIBLE);
            detailsTextView.setText(detailsString);
        }

        progressBar.setVisibility(VISIBLE);
        ResourceUtils.adjustProgressIndicatorColors(progressBar, true);
        PlanService planService = PlanService.getInstance();
        int progressMax = planService.getMaxProgress(plan);
        int progress = planService.getCurrentProgress(plan);
        progressBar.setMax(progressMax);
        progressBar.setProgress(progress);

        // The strip is shown only for flexible plans, and displayPlanDays can still hide it again
        // when there is nothing to show.
        if (plan.isFlexible()) {
            planDaysLayout.setVisibility(VISIBLE);
            displayPlanDays(plan, currentPlanNotification.getCurrentPlanDay());
        } else {
            planDaysLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the details line for the current plan day. An ACTIVE day with a workout gives the
     * formatted workout total and the zone range, joined by ", ". A REST day gives the rest-day
     * string. The result is then prefixed with the day template.
     */
    private String planDayLabel(TrainingItemNotification.CurrentPlan currentPlanNotification) {
        Plan plan = currentPlanNotification.getCurrentPlan();
        PlanDay planDay = currentPlanNotification.getCurrentPlanDay();
        int planDayIndex = currentPlanNotification.getCurrentPlanDayIndex();

        String dayLabel = null;
        Workout workout = planDay.getWorkout();

        switch (planDay.getType()) {
            case ACTIVE:
                String workoutSummary = null;
                int[] targetZones = null;
                if (workout != null) {
                    workoutSummary = MeasurementFormatterExtKt.formatSummaryTotal(
                            MeasurementFormatterFactoryKt.createMeasurementFormatter(), getContext(), workout);

                    User user = UserService.getInstance().getCurrentUser();

                    // The first two entries of the returned array are passed below as the two ends
                    // of a number range for the zones plural.
                    targetZones = Ride.getZonesInWorkout(Ride.getTrainingPowerMetric(user, workout), workout, user);
                }
                StringBuilder workoutLabelBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(workoutSummary)) {
                    workoutLabelBuilder.append(workoutSummary);
                }

                if (targetZones != null) {
                    String zonesLabel = ResourceUtils.getQuantityStringForNumberRange(getResources(), targetZones[0], targetZones[1], R.plurals.zones_template);
                    if (workoutLabelBuilder.length() > 0) {
                        workoutLabelBuilder.append(", ");
                    }
                    workoutLabelBuilder.append(zonesLabel);
                }
                dayLabel = workoutLabelBuilder.toString();
                break;
            case REST:
                dayLabel = getContext().getString(R.string.label_rest_day);
                break;

        }

        // For a flexible plan, the label is replaced outright, with no day prefix, when the
        // service's current day index is both the last entry of the current week list and the
        // plan's last plan day index. For example, week days [7, 8, 9], current index 9 and last
        // index 9 give indexOf 2, which equals size minus 1, so the week-completed string is
        // returned.
        if (!TextUtils.isEmpty(dayLabel) && plan.isFlexible()) {
            PlanService planService = PlanService.getInstance();

            List<Integer> currentWeekDays = planService.getCurrentWeekDayIndices();
            int currentPlanDayIndex = planService.getCurrentPlanDayIndex();
            boolean isLastDayOfWeek = currentWeekDays.indexOf(currentPlanDayIndex) == (currentWeekDays.size() - 1);

            // The Integer is checked for null before the comparison unboxes it, which would
            // otherwise throw a NullPointerException.
            boolean isLastDay = plan.getLastPlanDayIndex() != null &&
                    currentPlanDayIndex == plan.getLastPlanDayIndex();

            if (isLastDayOfWeek && isLastDay) {
                return getContext().getString(R.string.label_plan_week_completed);
            }
        }

        // planDayIndex is zero-based, so index 2 passes 3 to the day template.
        String templateString = getContext().getString(R.string.template_day, planDayIndex + 1);
        dayLabel = String.format("%s %s", templateString, dayLabel);

        return dayLabel;
    }

    /**
     * The strip is hidden when the current day has no week index or when no day of the week has a
     * workout. Otherwise it passes a position to setPlanDays that is derived from today's weekday
     * and from where the current day sits in the week list.
     */
    private void displayPlanDays(Plan plan, PlanDay currentPlanDay) {
        if (currentPlanDay.getWeekIndex() == null) {
            planDaysLayout.setVisibility(GONE);
            return;
        }

        PlanService planService = PlanService.getInstance();
        List<Integer> currentWeekDays = planService.getCurrentWeekDayIndices();

        List<NotificationPlanDaysLayout.Day> planDays = new UIPlanDaysBuilder(getContext(), plan, currentWeekDays).createUIPlanDays();
        if (planDays.isEmpty()) {
            planDaysLayout.setVisibility(GONE);
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // DAY_OF_WEEK still numbers Sunday as 1 whatever setFirstDayOfWeek says, so subtracting 1
        // and then mapping 0 to 7 gives Monday 1 through Sunday 7.
        int todayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (todayOffset == 0) {
            todayOffset = 7;
        }

        // Worked example: on a Wednesday the offset is 3, and with the current day first in the
        // week list this gives 8 - 3 + 0 = 5. On a Monday it gives 7, and on a Sunday 1. If the
        // current day is not in the list, indexOf adds -1.
        int index = 8 - todayOffset + currentWeekDays.indexOf(currentPlanDay.getIndex());

        planDaysLayout.setPlanDays(planDays, index);
    }

    /**
     * A disabled card keeps its views but marks them disabled and dims the icon, title and details
     * to 70 percent opacity. Full opacity is restored when it is enabled again.
     */
    private void enableNotification(boolean isEnabled) {
        rootView.setEnabled(isEnabled);
        iconImageView.setEnabled(isEnabled);
        titleTextView.setEnabled(isEnabled);
        detailsTextView.setEnabled(isEnabled);

        float iconAlpha = isEnabled ? 1f : 0.7f;
        float titleAlpha = isEnabled ? 1f : 0.7f;
        float detailsAlpha = isEnabled ? 1f : 0.7f;

        iconImageView.setAlpha(iconAlpha);
        titleTextView.setAlpha(titleAlpha);
        detailsTextView.setAlpha(detailsAlpha);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops click forwarding.
     */
    public void setNotificationActionListener(NotificationActionListener notificationActionListener) {
        this.notificationActionListener = notificationActionListener;
    }

    /**
     * onNotificationClick fires for a tap on the card body, and onNotificationActionClick for a
     * tap on the action button.
     */
    public interface NotificationActionListener {

        void onNotificationClick(TrainingItemNotification type);

        void onNotificationActionClick(TrainingItemNotification type);
    }

    /**
     * Captures the plan, the service's current day index, the plan's last day index and its last
     * completion date once, at construction. createUIPlanDays then builds one Day per week day
     * index whose workout is not null, so the result can be shorter than the week or empty.
     */
    private static class UIPlanDaysBuilder {

        final Plan currentPlan;
        final int currentPlanDayIndex;
        final int lastPlanDayIndex;
        final Date lastPlanDayCompletionDate;
        final List<Integer> currentWeekDayIndices;

        /**
         * When true, isCompleted returns false for every day, so the whole strip is drawn as not
         * yet done.
         */
        final boolean lastCompletedInPreviousWeek;
        final String metricMinutes;
        final String metricMeters;
        final String labelTest;

        private UIPlanDaysBuilder(Context context, Plan plan, List<Integer> currentWeekDayIndices) {
            metricMinutes = context.getString(R.string.notification_area_day_metric_minutes);
            metricMeters = context.getString(R.string.notification_area_day_metric_meters);
            labelTest = context.getString(R.string.Test);

            currentPlan = plan;
            currentPlanDayIndex = PlanService.getInstance().getCurrentPlanDayIndex();
            // -1 when the plan has no last day index, so the current-and-last check in isCompleted
            // can match only if the current index is also -1.
            lastPlanDayIndex = currentPlan.getLastPlanDayIndex() != null ? currentPlan.getLastPlanDayIndex() : -1;
            lastPlanDayCompletionDate = plan.getLastPlanDayCompletionDate();
            this.currentWeekDayIndices = currentWeekDayIndices;

            boolean lastCompletedInPreviousWeek = false;
            // Only a gap of 2 or more, as counted by weeksBetweenDates, sets the flag; a result of
            // 1 leaves it false.
            if (lastPlanDayCompletionDate != null) {
                int weeksBetweenDates = DateUtils.weeksBetweenDates(lastPlanDayCompletionDate, new Date());
                if (weeksBetweenDates > 1) {
                    lastCompletedInPreviousWeek = true;
                }
            }
            this.lastCompletedInPreviousWeek = lastCompletedInPreviousWeek;
        }

        private List<NotificationPlanDaysLayout.Day> createUIPlanDays() {
            List<NotificationPlanDaysLayout.Day> planDays = new ArrayList<>();

            for (int i = 0; i < currentWeekDayIndices.size(); i++) {
                int dayPlanIndex = currentWeekDayIndices.get(i);
                // Each week day index is used directly as a position in the plan's day list.
                PlanDay planDay = currentPlan.getDays().get(dayPlanIndex);
                Workout workout = planDay.getWorkout();
                if (workout != null) {
                    NotificationPlanDaysLayout.Day viewDay = createUIPlanDay(dayPlanIndex, workout);
                    planDays.add(viewDay);
                }
            }

            return planDays;
        }

        private NotificationPlanDaysLayout.Day createUIPlanDay(int dayPlanIndex, Workout workout) {
            int dayStatus = dayType(dayPlanIndex, workout);
            String dayValue = dayValue(workout);
            String metric = dayMetric(workout);
            String testLabel = workout.isTest() ? labelTest : null;
            return new NotificationPlanDaysLayout.Day(dayStatus, dayValue, metric, testLabel);
        }

        // COMPLETE = completed, FUTURE_IMPORTANT = test, FUTURE = regular day
        private int dayType(int dayPlanIndex, Workout workout) {
            // Completion is checked first, so a completed test day reports COMPLETE, not FUTURE_IMPORTANT.
            if (isCompleted(dayPlanIndex)) {
                return NotificationPlanDaysLayout.Day.COMPLETE;
            } else if (workout.isTest()) {
                return NotificationPlanDaysLayout.Day.FUTURE_IMPORTANT;
            }

            return NotificationPlanDaysLayout.Day.FUTURE;
        }

        /**
         * Rounds up, so a partial unit counts as a whole one. For example, 1,530,000 ms is 25.5
         * minutes and shows as 26, and a distance of 5000.2 shows as 5001.
         */
        private String dayValue(Workout workout) {
            double summaryTotal = workout.getSummaryTotal();

            if (workout.isTimeBased()) {
                // milliseconds to minutes
                return String.valueOf((long) Math.ceil(summaryTotal / 60000.0));
            }

            return String.valueOf((long) Math.ceil(summaryTotal));
        }

        /**
         * The unit string follows the same time-based test as dayValue, so the number and its unit
         * stay in step.
         */
        private String dayMetric(Workout workout) {
            if (workout.isTimeBased()) {
                return metricMinutes;
            }

            return metricMeters;
        }

        /**
         * Days before the current one are complete, and so is the current day when it is also the
         * plan's last plan day. For example, with current 4 and last 4, days 0 through 4 are
         * complete; with current 4 and last 3, only days 0 through 3 are.
         */
        private boolean isCompleted(int dayPlanIndex) {
            boolean currentAndLastCompleted = dayPlanIndex == currentPlanDayIndex && currentPlanDayIndex == lastPlanDayIndex;
            boolean completed = dayPlanIndex < currentPlanDayIndex;
            return !lastCompletedInPreviousWeek && (completed || currentAndLastCompleted);
        }
    }
}
