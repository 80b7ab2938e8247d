/*
 * Lists training plans through the shared training item adapter, using a header layout and a plan
 * row layout. Every plan row is clickable. Each row shows the plan title, a details line built
 * from PlanService's duration in weeks and predicted end date, and the plan intro.
 */
package com.bellevel.powerapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.PlanService;

public class PlanListAdapter extends TrainingItemListAdapter<Plan> {

  public PlanListAdapter(SelectionTracker selectionTracker) {
    super(R.layout.list_item_header, R.layout.list_item_plan, selectionTracker);
  }

  @Override
  protected ViewHolder<Plan> createItemViewHolder(View view, int viewType) {
    PlanViewHolder holder = new PlanViewHolder(getSelectionTracker(), view);
    holder.setClickable(true);
    return holder;
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
  }

  private static class PlanViewHolder extends ViewHolder<Plan> {

    TextView titleTextView;
    TextView detail1TextView;
    TextView detail2TextView;

    PlanViewHolder(SelectionTracker selectionTracker, @NonNull View itemView) {
      super(selectionTracker, itemView);

      titleTextView = itemView.findViewById(R.id.plan_title);
      detail1TextView = itemView.findViewById(R.id.plan_detail_1);
      detail2TextView = itemView.findViewById(R.id.plan_detail_2);
    }

    @Override
    public void bindView(Plan bindingElement) {
      titleTextView.setText(bindingElement.getTitle());

      PlanService planService = PlanService.getInstance();
      int numberOfWeeks = planService.getDurationInWeeks(bindingElement);

      String endDate = DateUtils.formatPlanEndDate(planService.getPredictedPlanEndDate(bindingElement));
      // The plural form is chosen by numberOfWeeks, which also fills the first format argument,
      // with the end date second; e.g. 1 and 8 weeks pick different plural forms.
      detail1TextView.setText(itemView.getResources().getQuantityString(R.plurals.plan_list_details_template, numberOfWeeks, numberOfWeeks, endDate));

      final String intro = bindingElement.getIntro();
      // Hidden when the intro is null or empty.
      detail2TextView.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
      detail2TextView.setText(intro);
    }
  }

}
