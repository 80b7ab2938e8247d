/*
 * Fills a header with one Plan's image, duration, progress, day counts, author, end date and
 * description, plus read-more and video buttons. initView inflates plan_list_details_header into
 * this layout and keeps its child views; updatePlanDetails fills them from the plan, asking
 * PlanService for duration, progress, completed weeks and predicted end date.
 * setActionsClickListener wires both buttons to one listener. Both later methods rely on initView
 * having run, which each constructor does.
 */
package com.bellevel.powerapp.views;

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

import com.squareup.picasso.Picasso;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.util.Locale;

public class PlanDetailsHeaderView extends RelativeLayout {

    private TextView descriptionTextView;
    private TextView descriptionHeadingTextView;
    private FrameLayout planImageContainer;
    private ImageView planImageView;
    private InfoBlockView workoutDaysInfoBlock;
    private InfoBlockView restDaysInfoBlock;
    private InfoBlockView completedInfoBlock;
    private InfoBlockView authorInfoBlock;
    private ProgressBar planProgress;
    private InfoBlockBigView durationInfoBlock;
    private TextView endsTextView;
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

    public PlanDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * attrs and defStyle are accepted but not read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.plan_list_details_header, this);
        setScrollContainer(true);

        this.planImageContainer = findViewById(R.id.plan_image_container);
        this.planImageView = findViewById(R.id.plan_image);
        this.durationInfoBlock = findViewById(R.id.plan_duration);
        this.endsTextView = findViewById(R.id.plan_ends);
        this.workoutDaysInfoBlock = findViewById(R.id.plan_workout_days);
        this.restDaysInfoBlock = findViewById(R.id.plan_rest_days);
        this.completedInfoBlock = findViewById(R.id.plan_completed);
        this.authorInfoBlock = findViewById(R.id.plan_author);
        this.descriptionHeadingTextView = findViewById(R.id.plan_description_heading);
        this.descriptionTextView = findViewById(R.id.plan_description);
        this.planProgress = findViewById(R.id.plan_progress);
        ResourceUtils.adjustProgressIndicatorColors(planProgress, true);
        this.readMoreButton = findViewById(R.id.plan_read_more);
        this.videoButton = findViewById(R.id.plan_watch_video);
    }

    /**
     * Every field and visibility is set on both branches, so the same view can show another plan
     * without leftovers.
     */
    public void updatePlanDetails(Plan plan) {
        final Uri planImage = plan.getImage();

        // Without an image the container collapses and the drawable from an earlier plan is
        // cleared.
        if (planImage != null) {
            planImageContainer.setVisibility(View.VISIBLE);
            Picasso.get().load(planImage).into(planImageView);
        } else {
            planImageContainer.setVisibility(View.GONE);
            planImageView.setImageDrawable(null);
        }

        PlanService planService = PlanService.getInstance();

        authorInfoBlock.setInfo(plan.getAuthorDisplayName());

        final int durationInWeeks = planService.getDurationInWeeks(plan);

        // Formats the week count with the device locale's digits.
        durationInfoBlock.setInfo(String.format(Locale.getDefault(), "%d", durationInWeeks));

        final int maxProgress = planService.getMaxProgress(plan);
        final int currentProgress = planService.getCurrentProgress(plan);
        final int completeInWeeks = planService.getCompletedWeeks(plan);

        // Set before setProgress, because ProgressBar clamps progress to the current max.
        planProgress.setMax(maxProgress);

        // Only a current plan shows completed weeks and the bar; otherwise the block shows a
        // not-started label with no value and the bar is hidden and reset to 0.
        if (plan.isCurrent()) {

            completedInfoBlock.setLabel(getResources().getString(R.string.label_plan_completed));
            completedInfoBlock.setVisibility(View.VISIBLE);
            planProgress.setVisibility(View.VISIBLE);

            // completeInWeeks both picks the plural form and fills the template's number, so 1
            // takes the singular wording.
            completedInfoBlock.setInfo(getResources().getQuantityString(R.plurals.duration_in_weeks_template, completeInWeeks, completeInWeeks));
            planProgress.setProgress(currentProgress);

        } else {

            completedInfoBlock.setLabel(getResources().getString(R.string.label_plan_not_started_yet));
            completedInfoBlock.setInfo(null);

            planProgress.setVisibility(View.GONE);
            planProgress.setProgress(0);
        }

        // Computed for every plan, whether it has started or not.
        String formattedEndDate = DateUtils.formatPlanEndDateShort(planService.getPredictedPlanEndDate(plan));

        endsTextView.setText(formattedEndDate);
        workoutDaysInfoBlock.setInfo(String.valueOf(plan.getDaysActive()));
        restDaysInfoBlock.setInfo(String.valueOf(plan.getDaysRest()));
        descriptionHeadingTextView.setText(plan.getIntro());

        // Null or empty notes leave description null, which clears the text; otherwise the notes
        // are parsed as HTML.
        Spanned description = null;
        final String notes = plan.getNotes();
        if (!TextUtils.isEmpty(notes)) {
            description = Html.fromHtml(notes);
        }

        descriptionTextView.setText(description);

        // Each button shows only when the plan has the matching link.
        readMoreButton.setVisibility(plan.getFurtherReading() != null ? View.VISIBLE : View.GONE);
        videoButton.setVisibility(plan.getVideo() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * One listener serves both buttons, so it has to tell them apart by the clicked view.
     */
    public void setActionsClickListener(OnClickListener listener) {
        this.readMoreButton.setOnClickListener(listener);
        this.videoButton.setOnClickListener(listener);
    }
}
