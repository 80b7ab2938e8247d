/*
 * Shows workouts under Category headers, each row with a title, an optional summary total, intro
 * text and a rendered training graph. bindView reads the current user, picks the power metric and
 * power limits, and fills a TrainingGraph.Builder with the common settings. One of three branches
 * then sets the value interpreter, the Y range and the second detail line for time-based, route or
 * other workouts. The finished builder goes to the shared GraphBitmapGenerator together with the
 * workout id. Replacing the data source clears that generator's cache.
 */
package com.bellevel.powerapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.utils.FontUtils;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;
import com.bellevel.powerapp.utils.ResourceUtils;

public class WorkoutListAdapter extends TrainingItemListAdapter<Workout> {

    public WorkoutListAdapter(SelectionTracker selectionTracker) {
        // Keeps the shared header layout but uses the workout row layout, so the workout holder
        // below looks up its own view ids.
        super(R.layout.list_item_header, R.layout.list_item_workout, selectionTracker);
    }

    @Override
    protected ViewHolder<Workout> createItemViewHolder(View view, int viewType) {
        WorkoutItemViewHolder workoutItemViewHolder = new WorkoutItemViewHolder(getSelectionTracker(), view);
        workoutItemViewHolder.setClickable(true);
        return workoutItemViewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void updateDataSource(ListAdapterDataSourceWithSegments<Category, Workout> dataSource) {
        super.updateDataSource(dataSource);
        // Runs after the new data is in place, so graphs cached for the old data are dropped.
        GraphBitmapGenerator.getInstance().clearCache();
    }

    private static class WorkoutItemViewHolder extends ViewHolder<Workout> {
        TextView titleTextView;
        TextView detail1TextView;
        TextView detail2TextView;
        TextView graphDescriptionTextView;
        View graphView;

        WorkoutItemViewHolder(SelectionTracker selectionTracker, View itemView) {
            super(selectionTracker, itemView);
            titleTextView = itemView.findViewById(R.id.workout_title_text);
            detail1TextView = itemView.findViewById(R.id.workout_detail_1);
            detail2TextView = itemView.findViewById(R.id.workout_detail_2);
            graphDescriptionTextView = itemView.findViewById(R.id.workout_graph_description);
            graphView = itemView.findViewById(R.id.workout_graph);
        }

        @Override
        public void bindView(Workout workout) {
            titleTextView.setText(workout.getTitle());

            String summary = workout.getSummaryTotalAsString();
            // The summary line shows only when the workout allows it and the text is non-empty;
            // otherwise it is GONE rather than blank.
            if (workout.isSummaryTotalVisible() && !CommonUtils.isNullOrEmpty(summary)) {
                detail1TextView.setText(summary);
                detail1TextView.setVisibility(View.VISIBLE);
            } else {
                detail1TextView.setVisibility(View.GONE);
            }

            String intro = workout.getIntro();
            graphDescriptionTextView.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
            graphDescriptionTextView.setText(intro);

            // The user is read on every bind, so the power metric, the limits and the segments
            // follow the current profile each time a row binds.
            User user = UserService.getInstance().getCurrentUser();
            Workout.PowerMetric powerMetric = Ride.getTrainingPowerMetric(user, workout);
            int maxPower = Ride.getMaxPower(powerMetric, user);
            // maxPower becomes the reference line in the power branches, while maxPowerGraph is
            // used as the top of the Y axis there.
            int maxPowerGraph = Ride.getTotalMaxPower(powerMetric, maxPower, workout);

            TrainingGraph.Builder builder = new TrainingGraph.Builder(graphView.getResources().getDisplayMetrics().density);
            // The X span is the summary total rounded to the nearest int, for example 3599.6
            // becomes 3600, so the whole workout fits in one graph.
            builder.typeface(FontUtils.load("fonts/WorkSans-Regular.ttf"))
                    .segments(workout.getTrainingSegments(powerMetric, user))
                    .currentValueXVisibleSpanFraction(0.0f)
                    .axisXVisibleSpan((int) Math.round(workout.getSummaryTotal()));

            // Time-based is checked before route, so a workout with both flags is drawn as
            // time-based; anything matching neither is treated as distance-based.
            if (workout.isTimeBased()) {
                bindTimeBasedWorkout(workout, user, powerMetric, maxPower, maxPowerGraph, builder);
            } else if (workout.isRoute()) {
                bindClimbWorkout(workout, user, builder);
            } else {
                bindDistanceBasedWorkout(workout, user, powerMetric, maxPower, maxPowerGraph, builder);
            }

            // Called only after a branch has finished configuring the builder, with the workout id
            // identifying the graph to load.
            GraphBitmapGenerator.getInstance().loadGraph(workout.getId(), graphView, builder);
        }

        private void bindTimeBasedWorkout(Workout workout, User user, Workout.PowerMetric powerMetric, int maxPower, int maxPowerGraph, TrainingGraph.Builder builder) {
            // When no zone range is returned the detail line is set to null and shows empty;
            // otherwise elements 0 and 1 are formatted as a plural range.
            int[] zonesInWorkout = Ride.getZonesInWorkout(powerMetric, workout, user);
            String zonesString = zonesInWorkout != null
                    ? ResourceUtils.getQuantityStringForNumberRange(itemView.getResources(), zonesInWorkout[0], zonesInWorkout[1], R.plurals.zones_template)
                    : null;
            detail2TextView.setText(zonesString);

            TimeSegmentValueInterpreter timeSegmentValueInterpreter = new TimeSegmentValueInterpreter(itemView.getResources(), workout, user);
            timeSegmentValueInterpreter.setColorCoded(true);
            builder.segmentValueInterpreter(timeSegmentValueInterpreter)
                    .referenceValueY(maxPower)
                    .maxValueY(maxPowerGraph)
                    .referenceLineYVisible(true);
        }

        private void bindClimbWorkout(Workout workout, User user, TrainingGraph.Builder builder) {
            String summaryCategory = workout.getSummaryCategory();
            // Null or empty categories pass through unchanged; for example "3" becomes "Category
            // 3".
            String categoryDescription = !CommonUtils.isNullOrEmpty(summaryCategory) ? String.format(CommonUtils.FORMAT_LOCALE, "Category %s", summaryCategory) : summaryCategory;
            detail2TextView.setText(categoryDescription);

            // The Y range is widened to whole numbers, for example elevations 12.3 to 87.1 give 12
            // to 88, so the profile stays inside the axis. Route graphs get no power reference
            // line, and the power values are not used here.
            builder.segmentValueInterpreter(new ClimbSegmentValueInterpreter(itemView.getResources(), workout, user))
                    .minValueY((int) Math.floor(workout.getRouteMinElevation()))
                    .maxValueY((int) Math.ceil(workout.getRouteMaxElevation()));

        }

        private void bindDistanceBasedWorkout(Workout workout, User user, Workout.PowerMetric powerMetric, int maxPower, int maxPowerGraph, TrainingGraph.Builder builder) {
            // Reuses the time-based setup for the zones text and the power Y axis.
            // segmentValueInterpreter is then called again, so the distance interpreter is the one
            // set last on the builder.
            bindTimeBasedWorkout(workout, user, powerMetric, maxPower, maxPowerGraph, builder);
            DistanceSegmentValueInterpreter distanceSegmentValueInterpreter = new DistanceSegmentValueInterpreter(itemView.getResources(), workout, user);
            distanceSegmentValueInterpreter.setColorCoded(true);
            builder.segmentValueInterpreter(distanceSegmentValueInterpreter);
        }

        @Override
        public void unbindView() {
            super.unbindView();
            // Clearing the background on unbind makes a recycled row start with no graph until
            // loadGraph runs for its next workout.
            graphView.setBackground(null);
        }
    }
}
