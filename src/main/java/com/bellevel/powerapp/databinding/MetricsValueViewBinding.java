/*
 * Binds the metrics_value_view layout to typed fields. inflate produces the view hierarchy, and
 * bind resolves each child by id and builds the instance through the private constructor. Three
 * grid helpers are looked up without a check, so their fields may be null; all other fields are
 * non-null once bind returns. The first required child that cannot be found ends binding with a
 * NullPointerException naming its resource id. The root and dialCaptionLinearLayoutId refer to the
 * same ConstraintLayout.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class MetricsValueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root from getRoot; bind assigns the cast root here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout dialCaptionLinearLayoutId;

  /**
   * Null whenever the inflated layout has no view with this id, so callers must check it before
   * use.
   */
  @Nullable
  public final Guideline gridLine1;

  /**
   * May be null for the same reason as gridLine1, since bind applies no check to it.
   */
  @Nullable
  public final Guideline gridLine2;

  /**
   * Typed as the androidx.legacy Space. The lookup's result is cast at the assignment in bind, so
   * a view of another class under this id throws ClassCastException instead of yielding null.
   */
  @Nullable
  public final Space gridLineHorizontalCenter;

  /**
   * From here on every field is required: bind throws if any is absent, so these are never null in
   * a returned binding.
   */
  @NonNull
  public final AppCompatImageView metricsValueViewActiveIndicator;

  @NonNull
  public final ImageView metricsValueViewIcon;

  @NonNull
  public final TextView valueViewActualMetric;

  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  @NonNull
  public final LinearLayout valueViewAverageContainer;

  @NonNull
  public final TextView valueViewAverageLabel;

  @NonNull
  public final TextView valueViewAverageValueText;

  @NonNull
  public final TextView valueViewLabel;

  @NonNull
  public final LinearLayout valueViewTargetContainer;

  @NonNull
  public final TextView valueViewTargetLabel;

  @NonNull
  public final TextView valueViewTargetValueText;

  @NonNull
  public final TextView valueViewZone;

  /**
   * Private, so instances come only from bind. The three nullable views arrive as found, and every
   * other argument has been null-checked.
   */
  private MetricsValueViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialCaptionLinearLayoutId, @Nullable Guideline gridLine1,
      @Nullable Guideline gridLine2, @Nullable Space gridLineHorizontalCenter,
      @NonNull AppCompatImageView metricsValueViewActiveIndicator,
      @NonNull ImageView metricsValueViewIcon, @NonNull TextView valueViewActualMetric,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText,
      @NonNull LinearLayout valueViewAverageContainer, @NonNull TextView valueViewAverageLabel,
      @NonNull TextView valueViewAverageValueText, @NonNull TextView valueViewLabel,
      @NonNull LinearLayout valueViewTargetContainer, @NonNull TextView valueViewTargetLabel,
      @NonNull TextView valueViewTargetValueText, @NonNull TextView valueViewZone) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
    this.gridLine1 = gridLine1;
    this.gridLine2 = gridLine2;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.metricsValueViewActiveIndicator = metricsValueViewActiveIndicator;
    this.metricsValueViewIcon = metricsValueViewIcon;
    this.valueViewActualMetric = valueViewActualMetric;
    this.valueViewActualValueText = valueViewActualValueText;
    this.valueViewAverageContainer = valueViewAverageContainer;
    this.valueViewAverageLabel = valueViewAverageLabel;
    this.valueViewAverageValueText = valueViewAverageValueText;
    this.valueViewLabel = valueViewLabel;
    this.valueViewTargetContainer = valueViewTargetContainer;
    this.valueViewTargetLabel = valueViewTargetLabel;
    this.valueViewTargetValueText = valueViewTargetValueText;
    this.valueViewZone = valueViewZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricsValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are dropped and the view is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricsValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; the parent is used only to create
    // layout params.
    View root = inflater.inflate(R.layout.metrics_value_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MetricsValueViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the layout's top element is not a
      // ConstraintLayout.
      ConstraintLayout dialCaptionLinearLayoutId = (ConstraintLayout) rootView;

      // Optional views; these may be null.
      Guideline gridLine1 = ViewBindings.findChildViewById(rootView, R.id.grid_line_1);

      // These lookups leave id unassigned, since they never break out. Each break below follows an
      // assignment to id, which Java requires before id is read after the block.
      Guideline gridLine2 = ViewBindings.findChildViewById(rootView, R.id.grid_line_2);

      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, R.id.grid_line_horizontal_center);

      // This is the first required lookup, and only the first missing view is reported. If the
      // active indicator is absent, the message names metrics_value_view_active_indicator even
      // when later views are also missing.
      id = R.id.metrics_value_view_active_indicator;
      AppCompatImageView metricsValueViewActiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metricsValueViewActiveIndicator == null) {
        break missingId;
      }

      id = R.id.metrics_value_view_icon;
      ImageView metricsValueViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (metricsValueViewIcon == null) {
        break missingId;
      }

      id = R.id.value_view_actual_metric;
      TextView valueViewActualMetric = ViewBindings.findChildViewById(rootView, id);
      if (valueViewActualMetric == null) {
        break missingId;
      }

      id = R.id.value_view_actual_value_text;
      TextStaticLayoutRenderView valueViewActualValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewActualValueText == null) {
        break missingId;
      }

      // Each container is required along with its label and value views. All of them are searched
      // for from the root, not from inside the container.
      id = R.id.value_view_average_container;
      LinearLayout valueViewAverageContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueViewAverageContainer == null) {
        break missingId;
      }

      id = R.id.value_view_average_label;
      TextView valueViewAverageLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueViewAverageLabel == null) {
        break missingId;
      }

      id = R.id.value_view_average_value_text;
      TextView valueViewAverageValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewAverageValueText == null) {
        break missingId;
      }

      id = R.id.value_view_label;
      TextView valueViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueViewLabel == null) {
        break missingId;
      }

      id = R.id.value_view_target_container;
      LinearLayout valueViewTargetContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueViewTargetContainer == null) {
        break missingId;
      }

      id = R.id.value_view_target_label;
      TextView valueViewTargetLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueViewTargetLabel == null) {
        break missingId;
      }

      id = R.id.value_view_target_value_text;
      TextView valueViewTargetValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewTargetValueText == null) {
        break missingId;
      }

      id = R.id.value_view_zone;
      TextView valueViewZone = ViewBindings.findChildViewById(rootView, id);
      if (valueViewZone == null) {
        break missingId;
      }

      // Reached only after all twelve required lookups succeed; the three optional views are
      // passed through whether found or null.
      return new MetricsValueViewBinding((ConstraintLayout) rootView, dialCaptionLinearLayoutId,
          gridLine1, gridLine2, gridLineHorizontalCenter, metricsValueViewActiveIndicator,
          metricsValueViewIcon, valueViewActualMetric, valueViewActualValueText,
          valueViewAverageContainer, valueViewAverageLabel, valueViewAverageValueText, valueViewLabel,
          valueViewTargetContainer, valueViewTargetLabel, valueViewTargetValueText, valueViewZone);
    }
    // Converts the id stored at the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
