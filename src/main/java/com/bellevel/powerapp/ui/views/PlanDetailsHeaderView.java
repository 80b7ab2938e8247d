/*
 * Header block for a plan's details screen: initView inflates a layout and caches its child views,
 * and updatePlanDetails then fills them from a Plan, taking computed figures such as duration,
 * progress, completed weeks and predicted end date from the PlanService singleton. The image
 * section and the read-more and video buttons are hidden when the plan has nothing for them.
 * initView must have run, as every constructor ensures, before updatePlanDetails or
 * setActionsClickListener is called.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.ui.utils.ImageViewExtKt;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import java.util.Locale;

public class PlanDetailsHeaderView extends RelativeLayout {
  private FrameLayout planImageContainer;
  private ImageView planImageView;
  private InfoBlockBigView durationInfoBlock;
  private TextView endsTextView;
  private InfoBlockView workoutDaysInfoBlock;
  private InfoBlockView restDaysInfoBlock;
  private InfoBlockView completedInfoBlock;
  private InfoBlockView authorInfoBlock;
  private TextView descriptionHeadingTextView;
  private TextView descriptionTextView;
  private ProgressBar planProgress;

  private Button readMoreButton;
  private Button videoButton;

  public PlanDetailsHeaderView(Context context) {
    super(context);
    init(null, 0);
  }

  public PlanDetailsHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public PlanDetailsHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  /**
   * The attributes and style are not read; only the child views are set up.
   */
  private void init(AttributeSet attrs, int defStyle) {
    initView();
  }

  protected void initView() {
    inflate(getContext(), R.layout.plan_list_details_header, this);

    setScrollContainer(true);

    planImageContainer = findViewById(R.id.plan_image_container);
    planImageView = findViewById(R.id.plan_image);
    durationInfoBlock = findViewById(R.id.plan_duration);
    endsTextView = findViewById(R.id.plan_ends);
    workoutDaysInfoBlock = findViewById(R.id.plan_workout_days);
    restDaysInfoBlock = findViewById(R.id.plan_rest_days);
    completedInfoBlock = findViewById(R.id.plan_completed);
    authorInfoBlock = findViewById(R.id.plan_author);
    descriptionHeadingTextView = findViewById(R.id.plan_description_heading);
    descriptionTextView = findViewById(R.id.plan_description);

    planProgress = findViewById(R.id.plan_progress);
    ResourceUtils.adjustProgressIndicatorColors(planProgress, true);

    readMoreButton = findViewById(R.id.plan_read_more);
    videoButton = findViewById(R.id.plan_watch_video);
  }

  public void updatePlanDetails(Plan plan) {
    final Uri imageUri = plan.getImage();
    // Without an image the container is hidden and the old drawable cleared, so a previous plan's
    // picture does not remain when the view is filled again.
    if (imageUri != null) {
      planImageContainer.setVisibility(VISIBLE);
      ImageViewExtKt.load(imageUri, planImageView);
    } else {
      planImageContainer.setVisibility(GONE);
      planImageView.setImageDrawable(null);
    }
    PlanService planService = PlanService.getInstance();
    authorInfoBlock.setInfo(plan.getAuthorDisplayName());
    // The week count is formatted with the default locale, so its digits follow the user's locale.
    durationInfoBlock.setInfo(String.format(Locale.getDefault(), "%d", planService.getDurationInWeeks(plan)));
    final int max = planService.getMaxProgress(plan);
    final int current = planService.getCurrentProgress(plan);
    final int weeks = planService.getCompletedWeeks(plan);
    // The maximum is set before any progress, because ProgressBar clamps progress to its current
    // maximum.
    planProgress.setMax(max);
    // A current plan shows completed weeks and progress; any other plan shows the not-started
    // label, clears the info text, and hides and zeroes the bar.
    if (plan.isCurrent()) {
      completedInfoBlock.setLabel(getResources().getString(R.string.label_plan_completed));
      completedInfoBlock.setVisibility(VISIBLE);
      planProgress.setVisibility(VISIBLE);
      // weeks is passed twice: once to choose the plural form and once as the number formatted
      // into it.
      String weekStr =
          getResources().getQuantityString(R.plurals.duration_in_weeks_template, weeks,
              weeks);
      completedInfoBlock.setInfo(weekStr);
      planProgress.setProgress(current);
    } else {
      completedInfoBlock.setLabel(getResources().getString(R.string.label_plan_not_started_yet));
      completedInfoBlock.setInfo(null);
      planProgress.setVisibility(GONE);
      planProgress.setProgress(0);
    }
    // The predicted end date comes from PlanService and is shown as a localized month and day.
    final String endDateStr = DateUtils.toLocalizedMonthDay(planService.getPredictedPlanEndDate(plan));
    endsTextView.setText(endDateStr);

    workoutDaysInfoBlock.setInfo(String.valueOf(plan.getDaysActive()));
    restDaysInfoBlock.setInfo(String.valueOf(plan.getDaysRest()));

    descriptionHeadingTextView.setText(plan.getIntro());
    String notes = plan.getNotes();
    // Null or empty notes clear the text; anything else is parsed as HTML into styled text.
    Spanned notesText = TextUtils.isEmpty(notes) ? null : Html.fromHtml(notes);
    descriptionTextView.setText(notesText);

    // Each button is shown only when the plan has a further-reading or video value respectively.
    readMoreButton.setVisibility(plan.getFurtherReading() == null ? GONE : VISIBLE);
    videoButton.setVisibility(plan.getVideo() == null ? GONE : VISIBLE);
  }

  /**
   * Both buttons share one listener, which can tell them apart by the clicked view's id,
   * plan_read_more or plan_watch_video.
   */
  public void setActionsClickListener(View.OnClickListener listener) {
    readMoreButton.setOnClickListener(listener);
    videoButton.setOnClickListener(listener);
  }
}
