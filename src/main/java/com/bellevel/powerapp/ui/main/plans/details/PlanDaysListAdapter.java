/*
 * Renders a plan's details as a scrolling list: a plan header row, then week headers with rest-day
 * and workout-day rows from PlanDayListAdapterDataSource, then a footer row. Once updateDataSource
 * has supplied a plan, every position-based override reserves position 0 for the plan header and
 * the last position for the footer. All other positions are shifted down by one before they reach
 * the segment-based superclass. Before the superclass binds a day row, bindItemViewHolder copies
 * the data source's current-plan flag and the plan's flexible flag onto the holder. The holder's
 * bindView uses those flags to choose labels, the selection highlight, the workout graph and the
 * start-workout button. Until a plan is set, the adapter behaves exactly like the superclass, with
 * no extra rows.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.measurement.MeasurementFormatterExtKt;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.list.PlanDayListItem;
import com.bellevel.powerapp.core.model.list.PlanWeekHeader;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.PlanDetailsHeaderView;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import java.util.Date;

public class PlanDaysListAdapter
    extends SegmentsDataSourceListAdapter<PlanWeekHeader, PlanDayListItem> {

    /**
     * Adapter-level view types for the extra rows and the two kinds of day row; each one maps to a
     * layout in viewTypeMapping.
     */
    private static final int VIEW_TYPE_LIST_HEADER = 2;
    private static final int VIEW_TYPE_WORKOUT_DAY = 3;
    private static final int VIEW_TYPE_REST_DAY = 4;
    private static final int VIEW_TYPE_LIST_FOOTER = 5;

    /**
     * Lookup from view type to layout resource; it is shared by the superclass and by the list
     * header and footer inflation in onCreateViewHolder.
     */
    private static final SparseIntArray viewTypeMapping = new SparseIntArray(3);
    static {
        viewTypeMapping.put(VIEW_TYPE_LIST_HEADER, R.layout.plan_list_list_header);
        viewTypeMapping.put(VIEW_TYPE_WORKOUT_DAY, R.layout.plan_list_item_workday);
        viewTypeMapping.put(VIEW_TYPE_REST_DAY, R.layout.plan_list_item_restday);
        viewTypeMapping.put(VIEW_TYPE_LIST_FOOTER, R.layout.plan_list_list_footer);
    }

    private final SelectionTracker selectionTracker;
    private Plan plan;

    /** set from #updateDataSource: whether the plan is of the flexible type */
    private boolean isPlanFlexible;
    private StartWorkoutListener workoutListener;
    private View.OnClickListener listHeaderClickListener;
    private MeasurementFormatter measurementFormatter;

    public PlanDaysListAdapter(final SelectionTracker selectionTracker,
        final MeasurementFormatter measurementFormatter) {
        // The superclass receives the layout for week header rows together with the
        // view-type-to-layout mapping.
        super(R.layout.plan_list_item_week_header, viewTypeMapping);
        this.measurementFormatter = measurementFormatter;
        this.selectionTracker = selectionTracker;

    }

    @Override
    protected PlanDayListAdapterDataSource getDataSource() {
        return (PlanDayListAdapterDataSource) super.getDataSource();
    }

    /**
     * The plan must be set together with its data source, because the extra header and footer rows
     * and the flexible flag depend on it.
     */
    public void updateDataSource(final Plan plan, final PlanDayListAdapterDataSource newDataSource) {
        this.plan = plan;
        this.isPlanFlexible = Plan.Type.FLEXIBLE.equals(plan.getType());
        super.updateDataSource(newDataSource);
        // Cached graph bitmaps are dropped on every data change so that graphs of the previous
        // data are not reused.
        GraphBitmapGenerator.getInstance().clearCache();
    }

    public void setListHeaderClickListener(final View.OnClickListener listHeaderClickListener) {
        this.listHeaderClickListener = listHeaderClickListener;
    }

    @Override
    public int getItemCount() {
        // Without a plan there are no header and footer rows; with one, a data source of n rows
        // reports n + 2.
        if (plan == null) {
            return super.getItemCount();
        }

        // add one for list header and one for list footer
        return super.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(final int position) {
        if (plan == null) {
            return super.getItemViewType(position);
        }

        // Example: with 10 data rows, the count is 12, so position 0 is the plan header, 11 is the
        // footer, and positions 1 to 10 map to data rows 0 to 9.
        if (position == 0) {
            return VIEW_TYPE_LIST_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_LIST_FOOTER;
        } else {
            return super.getItemViewType(position - 1);
        }
    }

    @Override
    public Object getItem(final int position) {
        if (plan == null) {
            return super.getItem(position);
        }

        // The plan header's item is the plan itself, while the footer has no item and returns
        // null.
        if (position == 0) {
            return plan;
        } else if (position == getItemCount() - 1) {
            return null;
        } else {
            return super.getItem(position - 1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Header and footer rows are inflated here because the superclass only builds holders for
        // week headers and day rows.
        if (viewType == VIEW_TYPE_LIST_HEADER) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View view =
                layoutInflater.inflate(viewTypeMapping.get(VIEW_TYPE_LIST_HEADER), parent, false);
            final ListHeaderViewHolder viewHolder = new ListHeaderViewHolder(view,
                listHeaderClickListener);
            // The list header takes clicks, which go to the listener set through
            // setListHeaderClickListener; that listener must be set before the holder is created.
            viewHolder.setClickable(true);
            return viewHolder;
        } else if (viewType == VIEW_TYPE_LIST_FOOTER) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View view =
                layoutInflater.inflate(viewTypeMapping.get(VIEW_TYPE_LIST_FOOTER), parent, false);
            final ListFooterViewHolder viewHolder = new ListFooterViewHolder(view);
            return viewHolder;
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (plan == null) {
            super.onBindViewHolder(holder, position);
            return;
        }

        if (position == 0) {
            // The header receives the plan and the footer receives null. Other positions are
            // shifted by one so the superclass indexes its own segments.
            holder.bindView(plan, null);
        } else if (position == getItemCount() - 1) {
            holder.bindView(null, null);
        } else {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected int getNonHeaderItemViewType(final int itemPosition) {
        // The index is a position in the data source, so the cast relies on it not pointing at a
        // week header row.
        final PlanDayListItem dayListItem = (PlanDayListItem) getDataSource().getItem(itemPosition);
        switch (dayListItem.getType()) {
            case WORKOUT_DAY:
                return VIEW_TYPE_WORKOUT_DAY;
            case REST_DAY:
                return VIEW_TYPE_REST_DAY;
        }

        // Day types other than workout and rest fall back to the superclass view type.
        return super.getNonHeaderItemViewType(itemPosition);
    }

    @Override
    protected ViewHolder<PlanWeekHeader> createHeaderViewHolder(final View itemView,
        final int viewType) {
        return new HeaderViewHolder(selectionTracker, itemView);
    }

    @Override
    protected ViewHolder<PlanDayListItem> createItemViewHolder(final View itemView, final int viewType) {
        // Only the rest and workout view types produce a holder here; workout rows are made
        // clickable and carry the start-workout listener held at creation time.
        ViewHolder outHolder = null;
        switch (viewType) {
            case VIEW_TYPE_REST_DAY:
                outHolder = new RestDayViewHolder(selectionTracker, itemView);
                break;
            case VIEW_TYPE_WORKOUT_DAY:
                outHolder = new WorkoutDayViewHolder(selectionTracker, itemView, workoutListener);
                outHolder.setClickable(true);
                break;
        }

        return outHolder;
    }

    @Override
    protected void bindItemViewHolder(final ViewHolder<PlanDayListItem> holder,
        final PlanDayListItem item) {
        // The flags are pushed onto the holder before the superclass bind runs, so that the
        // holder's bindView sees values for this plan and not those of an earlier one.
        final PlanDayListAdapterDataSource dataSource = getDataSource();
        switch (item.getType()){
            case REST_DAY:
                final RestDayViewHolder restDayVH = (RestDayViewHolder) holder;
                restDayVH.setCurrentPlan(dataSource.isCurrentPlan());
                break;
            case WORKOUT_DAY:
                final WorkoutDayViewHolder workoutDayVH = (WorkoutDayViewHolder) holder;
                workoutDayVH.setCurrentPlan(dataSource.isCurrentPlan());
                workoutDayVH.setFlexible(isPlanFlexible);
                break;
        }
        super.bindItemViewHolder(holder, item);
    }

    public void setStartWorkoutListener(final StartWorkoutListener workoutListener) {
        this.workoutListener = workoutListener;
    }

    /**
     * Subclasses get the tapped day and its index without dealing with views. onClick is final so
     * that the tag-based lookup cannot be bypassed.
     */
    public abstract static class StartWorkoutListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {
            final Object tag = v.getTag();
            // The tag is the item that WorkoutDayViewHolder stores on its start button, or null
            // for non-current plans; anything that is not a PlanDayListItem is ignored.
            if (tag instanceof PlanDayListItem) {
                final PlanDayListItem planDayListItem = (PlanDayListItem) tag;
                onStartWorkout(planDayListItem.getPlanDay(), planDayListItem.getDayIndex());
            }
        }

        public abstract void onStartWorkout(PlanDay day, int dayIndex);
    }

    private static class RestDayViewHolder extends ViewHolder<PlanDayListItem> {
        private final TextView weekDayTextView;
        private boolean currentPlan;

        RestDayViewHolder(final SelectionTracker selectionTracker, final View view) {
            super(selectionTracker, view);
            weekDayTextView = (TextView) view.findViewById(R.id.plan_list_item_weekday_label);
        }

        void setCurrentPlan(final boolean currentPlan) {
            this.currentPlan = currentPlan;
        }

        @Override
        public void bindView(final PlanDayListItem item) {
            final Date itemDate = item.getDate();
            String weekDay = DateUtils.getWeekday(itemDate);
            // The selection is cleared first because holders are recycled, and a row that showed
            // today must not stay highlighted.
            itemView.setSelected(false);
            // The "today" label and highlight are only applied in the current plan; other plans
            // always show the weekday name.
            if (currentPlan) {
                if (DateUtils.isToday(itemDate)) {
                    weekDay = itemView.getResources().getString(R.string.today);
                    itemView.setSelected(true);
                }
            }
            weekDayTextView.setText(weekDay);
        }
    }

    private static class ListHeaderViewHolder extends ViewHolder<Plan> {

        private View.OnClickListener actionsClickListener;

        ListHeaderViewHolder(final View view, final View.OnClickListener actionsClickListener) {
            // No selection tracker is passed, so this row takes no part in list selection.
            super(null, view);
            this.actionsClickListener = actionsClickListener;
        }

        @Override
        protected void bindView(final Plan plan) {
            // The cast requires the root of the list header layout to be a PlanDetailsHeaderView.
            final PlanDetailsHeaderView header = (PlanDetailsHeaderView) itemView;
            header.updatePlanDetails(plan);
            header.setActionsClickListener(actionsClickListener);
        }
    }

    /**
     * The footer shows only its static layout and has no data to bind.
     */
    private static class ListFooterViewHolder extends ViewHolder<Object> {

        ListFooterViewHolder(final View view) {
            super(null, view);
        }

        @Override
        protected void bindView(final Object stub) {
            // Empty by design.
        }
    }

    private static class HeaderViewHolder extends ViewHolder<PlanWeekHeader> {
        TextView headerWeekIndexTextView;
        TextView headerWeekDescriptionTextView;

        HeaderViewHolder(final SelectionTracker selectionTracker, final View view) {
            super(selectionTracker, view);
            headerWeekIndexTextView = (TextView) view.findViewById(R.id.plan_list_item_week_index_label);
            headerWeekDescriptionTextView = (TextView) view.findViewById(R.id.plan_list_item_week_description_label);
        }

        @Override
        public void bindView(final PlanWeekHeader item) {
            headerWeekIndexTextView.setText(itemView.getResources().getString(R.string.plan_week_index, item.getWeekIndex()));
            final Boolean completed = item.getCompleted();
            // A null completion state counts as not completed, so weeks of fixed or inactive plans
            // always show their Monday-to-Sunday date range.
            if (completed !=  null && completed) {
                headerWeekDescriptionTextView.setText(itemView.getResources().getString(R.string.label_plan_completed));
            } else {
                final Date weekStartDate = item.getWeekStartDate();
                final Date weekEndDate = item.getWeekEndDate();
                final String weekDescription = String.format(itemView.getContext().getString(R.string.date_range),
                        DateUtils.toLocalizedMonthDay(weekStartDate), DateUtils.toLocalizedMonthDay(weekEndDate));
                headerWeekDescriptionTextView.setText(weekDescription);
            }
        }
    }

    /**
     * Non-static so it can use the adapter's measurementFormatter when formatting workout totals.
     */
    private class WorkoutDayViewHolder extends ViewHolder<PlanDayListItem> {
        private final TextView titleTextView;
        private final TextView detail1TextView;
        private final TextView detail2TextView;
        private final TextView graphDescriptionTextView;
        private final View graphView;
        private final ImageView startWorkoutImageButton;
        private boolean currentPlan;
        private boolean flexible = false;

        private View.OnClickListener startWorkoutClickListener;

        WorkoutDayViewHolder(final SelectionTracker selectionTracker, final View view,
            final StartWorkoutListener startWorkoutClickListener) {
            super(selectionTracker, view);

            titleTextView = (TextView) view.findViewById(R.id.plan_workday_label);
            detail1TextView = (TextView) view.findViewById(R.id.plan_workout_detail_1);
            detail2TextView = (TextView) view.findViewById(R.id.plan_workout_detail_2);
            graphDescriptionTextView = (TextView) view.findViewById(R.id.plan_workout_graph_description);
            graphView = view.findViewById(R.id.plan_workout_graph);

            startWorkoutImageButton = (ImageView) view.findViewById(R.id.plan_workday_start_workout_button);

            this.startWorkoutClickListener = startWorkoutClickListener;
        }

        void setCurrentPlan(final boolean currentPlan) {
            this.currentPlan = currentPlan;
            // Highlights the whole row while the plan is current; bindView then resets it and
            // highlights only the current day.
            itemView.setSelected(currentPlan);
        }

        void setFlexible(final boolean flexible) {
            this.flexible = flexible;

        }

        @Override
        public void bindView(final PlanDayListItem item) {
            final PlanDay day = item.getPlanDay();
            final Workout workout = day.getWorkout();
            // A workout day without a workout is logged and left with whatever the view already
            // showed.
            if (workout == null) {
                TLog.w("Workout plan day is without a workout {0}", item);
                return;
            }
            itemView.setSelected(false);
            startWorkoutImageButton.setSelected(false);
            // Flexible days in the same week share one date in the data source, so their title is
            // shown in place of a weekday name.
            String dayLabel = flexible ? item.getTitle() : DateUtils.getWeekday(item.getDate());

            // Only the current day of the current plan is highlighted, and only fixed plans
            // relabel it as "today".
            if (currentPlan && item.isCurrent()) {
                itemView.setSelected(true);
                startWorkoutImageButton.setSelected(true);
                if (!flexible) {
                    dayLabel = itemView.getResources().getString(R.string.today);
                }
            }

            titleTextView.setText(dayLabel);
            final String formattedTotal = MeasurementFormatterExtKt.formatSummaryTotal(measurementFormatter, itemView.getContext(), workout);
            // The total and the notes lines collapse when their text is empty, so empty rows take
            // no space.
            detail1TextView.setVisibility(TextUtils.isEmpty(formattedTotal)
                    ? View.GONE : View.VISIBLE);
            detail1TextView.setText(formattedTotal);

            final String notes = day.getNotes();
            graphDescriptionTextView.setVisibility(TextUtils.isEmpty(notes)
                    ? View.GONE : View.VISIBLE);
            graphDescriptionTextView.setText(notes);

            // The graph scales to the current user's power metric. referenceValue is that user's
            // max power, and maxValue is the workout's overall peak relative to it.
            final User user = UserService.getInstance().getCurrentUser();
            final PowerMetric metric = Ride.getTrainingPowerMetric(user, workout);
            final int referenceValue = Ride.getMaxPower(metric, user);
            final int maxValue = Ride.getTotalMaxPower(metric, referenceValue, workout);
            final TrainingGraph.Builder builder =
                    new TrainingGraph.Builder(graphView.getResources().getDisplayMetrics().density);
                    // The X axis spans the workout's summary total rounded to a whole number, for
                    // example 3600.4 becomes 3600.
                    builder.context(graphView.getContext())
                    .typeface(FontUtils.load("fonts/WorkSans-Regular.ttf", itemView.getContext()))
                    .segments(workout.getTrainingSegments(metric, user))
                    .currentValueXVisibleSpanFraction(0F)
                    .axisXVisibleSpan((int) Math.round(workout.getSummaryTotal()));
            // Route workouts are checked only when the workout is not time-based, and anything
            // that is neither is drawn as distance-based.
            if (workout.isTimeBased()) {
                bindTimeBasedWorkout(workout, user, metric, referenceValue, maxValue, builder);
            } else if (workout.isRoute()) {
                bindClimbWorkout(workout, user, builder);
            } else {
                bindDistanceBasedWorkout(workout, user, metric, referenceValue, maxValue, builder);
            }

            // Graph rendering is keyed by the item id, which ties the cached bitmap to this day.
            GraphBitmapGenerator.getInstance().loadGraph(item.getId(), graphView, builder);

            // For non-current plans the start button is hidden, and its tag and listener are
            // cleared so a recycled row cannot start the previous day's workout.
            if (!currentPlan) {
                startWorkoutImageButton.setVisibility(View.GONE);
                startWorkoutImageButton.setTag(null);
                startWorkoutImageButton.setOnClickListener(null);
            } else {
                startWorkoutImageButton.setVisibility(View.VISIBLE);
                startWorkoutImageButton.setTag(item);
                startWorkoutImageButton.setOnClickListener(startWorkoutClickListener);
                // The icon is tinted with the title's current text color so it follows the row's
                // selected state.
                startWorkoutImageButton.setColorFilter(titleTextView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
            }
        }

        private void bindTimeBasedWorkout(final Workout workout, final User user,
                final PowerMetric metric, final int referenceValue, final int maxValue,
                final TrainingGraph.Builder builder) {
            final int[] zonesInWorkout = Ride.getZonesInWorkout(metric, workout, user);
            String zones = null;
            // The zone range is read from the first two array entries; if there is no zone data,
            // zones stays null and the line collapses.
            if (zonesInWorkout != null) {
                zones = ResourceUtils.getQuantityStringForNumberRange(itemView.getResources(),
                        zonesInWorkout[0], zonesInWorkout[1], R.plurals.zones_template);
            }

            detail2TextView.setVisibility(TextUtils.isEmpty(zones)
                    ? View.GONE : View.VISIBLE);
            detail2TextView.setText(zones);

            final TimeSegmentValueInterpreter segmentValueInterpreter = new TimeSegmentValueInterpreter(itemView.getResources(), workout, user);
            segmentValueInterpreter.setColorCoded(true);

            // Time-based graphs draw a reference line at the user's max power, with the Y axis
            // capped at the workout's peak.
            builder.segmentValueInterpreter(segmentValueInterpreter)
                    .referenceValueY(referenceValue)
                    .maxValueY(maxValue)
                    .referenceLineYVisible(true);
        }

        private void bindClimbWorkout(final Workout workout, final User user,
                final TrainingGraph.Builder builder) {
            final String category = workout.getSummaryCategory();
            String categoryText = category;
            // An empty or null category is shown as-is, which collapses the line; otherwise it is
            // placed into the category template.
            if (!CommonUtils.isNullOrEmpty(category)) {
                categoryText = String.format(CommonUtils.FORMAT_LOCALE,
                        itemView.getContext().getString(R.string.climb_workout_category),
                        category);
            }
            detail2TextView.setVisibility(TextUtils.isEmpty(categoryText)
                    ? View.GONE : View.VISIBLE);
            detail2TextView.setText(categoryText);

            final ClimbSegmentValueInterpreter segmentValueInterpreter = new ClimbSegmentValueInterpreter(itemView.getResources(), workout, user);

            // Flooring the minimum and ceiling the maximum elevation keeps the whole route inside
            // the Y range; for example, 12.7 to 340.2 becomes 12 to 341.
            builder.segmentValueInterpreter(segmentValueInterpreter)
                    .minValueY((int) Math.floor(workout.getRouteMinElevation()))
                    .maxValueY((int) Math.ceil(workout.getRouteMaxElevation()));
        }

        private void bindDistanceBasedWorkout(final Workout workout, final User user,
                final PowerMetric metric, final int referenceValue, final int maxValue,
                final TrainingGraph.Builder builder) {
            // Reuses the time-based zone text, Y bounds and reference line. The distance
            // interpreter is set afterwards, so it is the last interpreter given to the builder.
            bindTimeBasedWorkout(workout, user, metric, referenceValue, maxValue, builder);
            final DistanceSegmentValueInterpreter segmentValueInterpreter = new DistanceSegmentValueInterpreter(itemView.getResources(), workout, user);
            segmentValueInterpreter.setColorCoded(true);
            builder.segmentValueInterpreter(segmentValueInterpreter);
        }

        @Override
        public void unbindView() {
            super.unbindView();
            // Removes any background left on the graph view, so a recycled row does not briefly
            // show another day's graph.
            graphView.setBackground(null);
        }
    }
}
