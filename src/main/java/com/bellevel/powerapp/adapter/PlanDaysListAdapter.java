/*
 * Shows a training plan as a list of week headers and day rows, with an extra plan-details row on
 * top and an empty footer row at the bottom once a plan is set. With a plan set, position 0 maps
 * to the plan header and the last position maps to the footer. Every position in between goes to
 * the segmented base adapter at position minus one. Day rows are either workout rows or rest rows,
 * chosen by item type. Workout rows build a training graph from the current user's power metric
 * and the workout's segments, then render it through the shared GraphBitmapGenerator keyed by item
 * id. The start and list-header listeners are only read when holders are created, so set them
 * before rows are created.
 */
package com.bellevel.powerapp.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.datasource.PlanDayListAdapterDataSource;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.list.PlanDayListItem;
import com.bellevel.powerapp.core.model.list.PlanWeekHeader;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.utils.FontUtils;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.PlanDetailsHeaderView;

public class PlanDaysListAdapter extends SegmentsDataSourceListAdapter<PlanWeekHeader, PlanDayListItem> {

  /**
   * Maps view types to layouts; it is given to the base adapter and also read here to inflate the
   * list header and footer.
   */
  private static final SparseIntArray viewTypeMapping = new SparseIntArray(3);

  private static final int VIEW_TYPE_LIST_HEADER = 2;
  private static final int VIEW_TYPE_WORKOUT_DAY = 3;
  private static final int VIEW_TYPE_REST_DAY = 4;
  private static final int VIEW_TYPE_LIST_FOOTER = 5;

  /**
   * Shared by week header and day holders; the list header and footer holders get null instead.
   */
  private final SelectionTracker selectionTracker;
  /**
   * Cached from the plan type in updateDataSource and pushed into every workout holder before it
   * is bound.
   */
  private boolean isPlanFlexible;
  /**
   * Captured in createItemViewHolder, so a listener set later only reaches holders created
   * afterwards.
   */
  private StartWorkoutListener workoutListener;
  /**
   * Null until updateDataSource runs; while null, no header or footer rows exist and every
   * position method defers to the base class unchanged.
   */
  private Plan plan;
  /**
   * Captured when the list header holder is created, like workoutListener.
   */
  private View.OnClickListener listHeaderClickListener;

  static {
    viewTypeMapping.put(VIEW_TYPE_LIST_HEADER, R.layout.plan_list_list_header);
    viewTypeMapping.put(VIEW_TYPE_WORKOUT_DAY, R.layout.plan_list_item_workday);
    viewTypeMapping.put(VIEW_TYPE_REST_DAY, R.layout.plan_list_item_restday);
    viewTypeMapping.put(VIEW_TYPE_LIST_FOOTER, R.layout.plan_list_list_footer);
  }

  public PlanDaysListAdapter(SelectionTracker selectionTracker) {
    super(R.layout.plan_list_item_week_header, viewTypeMapping);
    this.selectionTracker = selectionTracker;
  }

  @Override
  protected PlanDayListAdapterDataSource getDataSource() {
    return (PlanDayListAdapterDataSource) super.getDataSource();
  }

  /**
   * The plan must not be null, since its type is read here; it is stored before the base update so
   * the header and footer offset is in place when the new data arrives.
   */
  public void updateDataSource(Plan plan, PlanDayListAdapterDataSource dataSource) {
    this.plan = plan;
    isPlanFlexible = Plan.Type.FLEXIBLE.equals(plan.getType());
    super.updateDataSource(dataSource);

    // Graph bitmaps are cached by item id in loadGraph, so clearing them keeps bitmaps from the
    // previous data from showing for ids in the new data.
    GraphBitmapGenerator.getInstance().clearCache();
  }

  public void setListHeaderClickListener(View.OnClickListener listHeaderClickListener) {
    this.listHeaderClickListener = listHeaderClickListener;
  }

  @Override
  public int getItemCount() {
    if (plan == null) {
      return super.getItemCount();
    }

    // One header and one footer are added, e.g. 10 data rows give 12 positions, with the header at
    // 0 and the footer at 11.
    return super.getItemCount() + 2;
  }

  @Override
  public int getItemViewType(int position) {
    if (plan == null) {
      return super.getItemViewType(position);
    }

    if (position == 0) {
      return VIEW_TYPE_LIST_HEADER;
    }

    if (position == getItemCount() - 1) {
      return VIEW_TYPE_LIST_FOOTER;
    }

    // Shifts back by one so the base adapter sees its own indexing, e.g. adapter position 1 is
    // base position 0.
    return super.getItemViewType(position - 1);
  }

  @Override
  public Object getItem(int position) {
    if (plan == null) {
      return super.getItem(position);
    }

    if (position == 0) {
      return plan;
    }

    if (position == getItemCount() - 1) {
      // The footer has no backing item.
      return null;
    }

    return super.getItem(position - 1);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_LIST_HEADER) {
      // Header and footer are inflated here because the base adapter only builds week header and
      // day holders; the header holder gets the click listener set at this moment.
      View view = LayoutInflater.from(parent.getContext()).inflate(viewTypeMapping.get(viewType), parent, false);
      ListHeaderViewHolder holder = new ListHeaderViewHolder(view, listHeaderClickListener);
      holder.setClickable(true);
      return holder;
    }

    if (viewType == VIEW_TYPE_LIST_FOOTER) {
      View view = LayoutInflater.from(parent.getContext()).inflate(viewTypeMapping.get(viewType), parent, false);
      return new ListFooterViewHolder(view);
    }

    return super.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    if (plan == null) {
      super.onBindViewHolder(holder, position);
      return;
    }

    if (position == 0) {
      // The header binds the stored plan and the footer binds null, which its empty bindView
      // ignores.
      holder.bindView(plan, null);
    } else if (position == getItemCount() - 1) {
      holder.bindView(null, null);
    } else {
      super.onBindViewHolder(holder, position - 1);
    }
  }

  @Override
  public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
  }

  @Override
  protected int getNonHeaderItemViewType(int position) {
    // Reads the data source directly, so position here is a data-source index, not an adapter
    // position.
    PlanDayListItem item = (PlanDayListItem) getDataSource().getItem(position);
    switch (item.getType()) {
      case WORKOUT_DAY:
        return VIEW_TYPE_WORKOUT_DAY;
      case REST_DAY:
        return VIEW_TYPE_REST_DAY;
      default:
        return super.getNonHeaderItemViewType(position);
    }
  }

  @Override
  protected ViewHolder<PlanWeekHeader> createHeaderViewHolder(View view, int viewType) {
    return new HeaderViewHolder(selectionTracker, view);
  }

  @Override
  protected ViewHolder<PlanDayListItem> createItemViewHolder(View view, int viewType) {
    // Any type other than rest or workout day leaves the holder null; only workout rows are made
    // clickable.
    ViewHolder<PlanDayListItem> holder = null;

    switch (viewType) {
      case VIEW_TYPE_REST_DAY:
        holder = new RestDayViewHolder(selectionTracker, view);
        break;
      case VIEW_TYPE_WORKOUT_DAY:
        holder = new WorkoutDayViewHolder(selectionTracker, view, workoutListener);
        holder.setClickable(true);
        break;
      default:
    }

    return holder;
  }

  @Override
  protected void bindItemViewHolder(ViewHolder<PlanDayListItem> holder, PlanDayListItem item) {
    // The flags are pushed into the holder before the base bind, so they are already set when the
    // row content is bound. The casts rely on getNonHeaderItemViewType giving the same item types
    // these holders.
    PlanDayListAdapterDataSource dataSource = getDataSource();
    switch (item.getType()) {
      case WORKOUT_DAY:
        final WorkoutDayViewHolder workoutDayViewHolder = (WorkoutDayViewHolder) holder;
        workoutDayViewHolder.setCurrentPlan(dataSource.isCurrentPlan());
        workoutDayViewHolder.setFlexible(isPlanFlexible);
        break;
      case REST_DAY:
        final RestDayViewHolder restDayViewHolder = (RestDayViewHolder) holder;
        restDayViewHolder.setCurrentPlan(dataSource.isCurrentPlan());
        break;
      default:
    }
    super.bindItemViewHolder(holder, item);
  }

  public void setStartWorkoutListener(StartWorkoutListener workoutListener) {
    this.workoutListener = workoutListener;
  }

  private static class HeaderViewHolder extends ViewHolder<PlanWeekHeader> {

    TextView headerWeekIndexTextView;
    TextView headerWeekDescriptionTextView;

    HeaderViewHolder(SelectionTracker selectionTracker, @NonNull View itemView) {
      super(selectionTracker, itemView);

      headerWeekIndexTextView = itemView.findViewById(R.id.plan_list_item_week_index_label);
      headerWeekDescriptionTextView = itemView.findViewById(R.id.plan_list_item_week_description_label);
    }

    @Override
    public void bindView(PlanWeekHeader aHeader) {
      headerWeekIndexTextView.setText(itemView.getResources().getString(R.string.plan_week_index, aHeader.getWeekIndex()));
      // The completed flag may be null; null counts as not completed, so the week's date range is
      // shown.
      Boolean completed = aHeader.getCompleted();
      if(completed != null && completed) {
          headerWeekDescriptionTextView.setText(itemView.getResources().getString(R.string.label_plan_completed));
      } else {
          headerWeekDescriptionTextView.setText(DateUtils.getWeekStartEnd(aHeader.getWeekStartDate(), aHeader.getWeekEndDate()));
      }
    }
  }

  /**
   * Reads the PlanDayListItem that WorkoutDayViewHolder stores as the start button's tag. Clicks
   * on views without such a tag are ignored. onClick is final, so subclasses only implement
   * onStartWorkout.
   */
  public abstract static class StartWorkoutListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
      Object tag = v.getTag();
      if (tag instanceof PlanDayListItem) {
        PlanDayListItem item = (PlanDayListItem) tag;
        onStartWorkout(item.getPlanDay(), item.getDayIndex());
      }
    }

    public abstract void onStartWorkout(PlanDay planDay, int dayIndex);
  }

  private static class WorkoutDayViewHolder extends ViewHolder<PlanDayListItem> {

    private final TextView titleTextView;
    private final TextView detail1TextView;
    private final TextView detail2TextView;
    private final TextView graphDescriptionTextView;
    private final View graphView;
    private final ImageView startWorkoutImageButton;
    /**
     * Set by the adapter before each bind; bindView reads it to decide highlighting and whether
     * the start button shows.
     */
    private boolean currentPlan;
    private boolean flexible = false;
    private View.OnClickListener startWorkoutClickListener;

    WorkoutDayViewHolder(
      SelectionTracker selectionTracker,
      @NonNull View itemView,
      StartWorkoutListener listener
    ) {
      super(selectionTracker, itemView);

      titleTextView = itemView.findViewById(R.id.plan_workday_label);
      detail1TextView = itemView.findViewById(R.id.plan_workout_detail_1);
      detail2TextView = itemView.findViewById(R.id.plan_workout_detail_2);
      graphDescriptionTextView = itemView.findViewById(R.id.plan_workout_graph_description);
      graphView = itemView.findViewById(R.id.plan_workout_graph);
      startWorkoutImageButton = itemView.findViewById(R.id.plan_workday_start_workout_button);
      startWorkoutClickListener = listener;
    }

    void setCurrentPlan(boolean currentPlan) {
      this.currentPlan = currentPlan;
      // bindView resets the selection afterwards, selecting the row only for the current day.
      itemView.setSelected(currentPlan);
    }

    void setFlexible(boolean flexible) {
      this.flexible = flexible;
    }

    @Override
    public void bindView(PlanDayListItem item) {
      PlanDay day = item.getPlanDay();

      Workout workout = day.getWorkout();
      // A workout day with no workout logs a warning and returns before any view is changed.
      if (workout == null) {
        TLog.w("Workout plan day is without a workout {0}", item);
        return;
      }

      // Cleared first because holders are reused; otherwise a previous row's highlight would carry
      // over.
      itemView.setSelected(false);
      startWorkoutImageButton.setSelected(false);
      // Flexible plans show the item's own title; fixed plans show the weekday of the item's date.
      String title = flexible ? item.getTitle() : DateUtils.getWeekday(item.getDate());
      if (currentPlan) {
        // Only the current day of the current plan is highlighted. For fixed plans its title
        // becomes the "today" string, while flexible plans keep the item title.
        if (item.isCurrent()) {
          itemView.setSelected(true);
          startWorkoutImageButton.setSelected(true);
          title = flexible ? title : itemView.getResources().getString(R.string.today);
        }
      }

      titleTextView.setText(title);

      String detail1 = workout.getSummaryTotalAsString();
      // Hidden when the summary is null or empty, so the row takes no space for it.
      detail1TextView.setVisibility(TextUtils.isEmpty(detail1) ? View.GONE : View.VISIBLE);
      detail1TextView.setText(detail1);

      String description = day.getNotes();
      graphDescriptionTextView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
      graphDescriptionTextView.setText(description);

      User currentUser = UserService.getInstance().getCurrentUser();
      Workout.PowerMetric trainingPowerMetric = Ride.getTrainingPowerMetric(currentUser, workout);

      // The reference line is the user's max power for the chosen metric; the top of the Y axis is
      // the overall max, which getTotalMaxPower derives from that reference and the workout.
      int referenceValueY = Ride.getMaxPower(trainingPowerMetric, currentUser);
      int maxValueY = Ride.getTotalMaxPower(trainingPowerMetric, referenceValueY, workout);

      // Sizes are scaled by screen density. The X axis spans the workout's summary total rounded
      // to a whole number, and the current-value span fraction is zero.
      TrainingGraph.Builder graphBuilder = new TrainingGraph.Builder(graphView.getResources().getDisplayMetrics().density);
      graphBuilder
              .typeface(FontUtils.load("fonts/WorkSans-Regular.ttf"))
              .segments(workout.getTrainingSegments(trainingPowerMetric, currentUser))
              .currentValueXVisibleSpanFraction(.0f)
              .axisXVisibleSpan((int) Math.round(workout.getSummaryTotal()));

      // Time-based is checked before route, and any other workout is treated as distance-based.
      // Each branch fills detail2 and sets the segment interpreter and Y range on the builder.
      if (workout.isTimeBased()) {
        bindTimeBasedWorkout(workout, currentUser, trainingPowerMetric, referenceValueY, maxValueY, graphBuilder);
      } else if (workout.isRoute()) {
        bindClimbWorkout(workout, currentUser, graphBuilder);
      } else {
        bindDistanceBasedWorkout(workout, currentUser, trainingPowerMetric, referenceValueY, maxValueY, graphBuilder);
      }

      // Runs after the branch so the builder is complete; the bitmap is loaded under the item id.
      GraphBitmapGenerator.getInstance().loadGraph(item.getId(), graphView, graphBuilder);

      // Outside the current plan the button is hidden and its tag and listener are cleared, so a
      // reused row cannot start the workout of an earlier item. Otherwise the tag carries the item
      // for StartWorkoutListener, and the icon is tinted with the title's current text color.
      if (!currentPlan) {
        startWorkoutImageButton.setVisibility(View.GONE);
        startWorkoutImageButton.setTag(null);
        startWorkoutImageButton.setOnClickListener(null);
      } else {
        startWorkoutImageButton.setVisibility(View.VISIBLE);
        startWorkoutImageButton.setTag(item);
        startWorkoutImageButton.setOnClickListener(startWorkoutClickListener);
        startWorkoutImageButton.setColorFilter(titleTextView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
      }
    }


    private void bindDistanceBasedWorkout(Workout workout, User currentUser, Workout.PowerMetric trainingPowerMetric, int referenceValueY, int maxValueY, TrainingGraph.Builder graphBuilder) {
      // Reuses the time-based binding for detail2 and the Y range. The distance interpreter is set
      // afterwards, so it is the last interpreter handed to the builder.
      bindTimeBasedWorkout(workout, currentUser, trainingPowerMetric, referenceValueY, maxValueY, graphBuilder);

      DistanceSegmentValueInterpreter interpreter = new DistanceSegmentValueInterpreter(itemView.getResources(), workout, currentUser);
      interpreter.setColorCoded(true);
      graphBuilder.segmentValueInterpreter(interpreter);
    }

    private void bindTimeBasedWorkout(Workout workout, User currentUser, Workout.PowerMetric trainingPowerMetric, int referenceValueY, int maxValueY, TrainingGraph.Builder graphBuilder) {
      String detail2;
      // A null range hides detail2; otherwise the two ends fill the zones plural as a low and high
      // bound.
      int[] powerZonesRange = Ride.getZonesInWorkout(trainingPowerMetric, workout, currentUser);
      if (powerZonesRange != null) {
        detail2 = ResourceUtils.getQuantityStringForNumberRange(itemView.getResources(), powerZonesRange[0], powerZonesRange[1], R.plurals.zones_template);
      } else {
        detail2 = null;
      }
      detail2TextView.setVisibility(TextUtils.isEmpty(detail2) ? View.GONE : View.VISIBLE);
      detail2TextView.setText(detail2);

      TimeSegmentValueInterpreter interpreter = new TimeSegmentValueInterpreter(itemView.getResources(), workout, currentUser);
      interpreter.setColorCoded(true);

      graphBuilder
        .segmentValueInterpreter(interpreter)
        .referenceValueY(referenceValueY)
        .maxValueY(maxValueY)
        .referenceLineYVisible(true);
    }

    private void bindClimbWorkout(Workout workout, User currentUser, TrainingGraph.Builder graphBuilder) {
      String workoutCategory = workout.getSummaryCategory();
      String detail2 = workoutCategory;
      // A null or empty category is passed through unchanged and the view is hidden.
      if (!CommonUtils.isNullOrEmpty(workoutCategory)) {
        detail2 = String.format(CommonUtils.FORMAT_LOCALE, "Category %s", workoutCategory);
      }
      detail2TextView.setVisibility(TextUtils.isEmpty(detail2) ? View.GONE : View.VISIBLE);
      detail2TextView.setText(detail2);

      ClimbSegmentValueInterpreter interpreter = new ClimbSegmentValueInterpreter(itemView.getResources());
      interpreter.setWorkout(workout);
      interpreter.setUserMetrics(currentUser);
      // Elevations are floored and ceiled so the whole route fits the axis, e.g. 12.3 to 845.6
      // gives 12 to 846.
      graphBuilder.segmentValueInterpreter(interpreter)
              .minValueY((int) Math.floor(workout.getRouteMinElevation()))
              .maxValueY((int) Math.ceil(workout.getRouteMaxElevation()));
    }

    @Override
    public void unbindView() {
      super.unbindView();
      // Clears the graph view's background on unbind, so nothing drawn there carries over to the
      // next bind.
      graphView.setBackground(null);
    }

  }

  private static class RestDayViewHolder extends ViewHolder<PlanDayListItem> {

    private final TextView weekDayTextView;
    private boolean currentPlan;

    RestDayViewHolder(SelectionTracker selectionTracker, @NonNull View itemView) {
      super(selectionTracker, itemView);

      weekDayTextView = itemView.findViewById(R.id.plan_list_item_weekday_label);
    }

    void setCurrentPlan(boolean currentPlan) {
      this.currentPlan = currentPlan;
    }

    @Override
    public void bindView(PlanDayListItem aBindingElement) {
      String weekday = DateUtils.getWeekday(aBindingElement.getDate());
      itemView.setSelected(false);
      // Unlike workout rows, today is decided from the date itself rather than item.isCurrent, and
      // only for the current plan; the flexible setting plays no part here.
      if (currentPlan && DateUtils.isToday(aBindingElement.getDate())) {
        weekday = itemView.getResources().getString(R.string.today);
        itemView.setSelected(true);
      }
      weekDayTextView.setText(weekday);
    }
  }

  private static class ListHeaderViewHolder extends ViewHolder<Plan> {

    private View.OnClickListener actionsClickListener;

    ListHeaderViewHolder(@NonNull View itemView, View.OnClickListener actionsClickListener) {
      // The list header takes part in no selection, so no tracker is passed.
      super(null, itemView);

      this.actionsClickListener = actionsClickListener;
    }

    @Override
    protected void bindView(Plan plan) {
      // The cast requires the list header layout's root view to be a PlanDetailsHeaderView.
      PlanDetailsHeaderView headerView = (PlanDetailsHeaderView) itemView;
      headerView.updatePlanDetails(plan);
      headerView.setActionsClickListener(actionsClickListener);
    }
  }

  /**
   * The footer only shows its layout; binding does nothing.
   */
  private static class ListFooterViewHolder extends ViewHolder<Object> {

    ListFooterViewHolder(View itemView) {
      super(null, itemView);
    }

    @Override
    protected void bindView(Object o) {

    }
  }
}
