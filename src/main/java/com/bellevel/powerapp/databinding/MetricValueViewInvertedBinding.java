/*
 * Holds the views of an inverted metric value display: a ConstraintLayout root with guidelines, an
 * icon, two TextStaticLayoutRenderView values, their metric texts and a label. Three fields may be
 * null: gridLine2, gridLineHorizontalCenter and valueViewLabel are looked up but never checked, so
 * callers must test them before use. dialCaptionLinearLayoutId is not a child but the root itself,
 * so it and getRoot return the same object.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class MetricValueViewInvertedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout dialCaptionLinearLayoutId;

  @NonNull
  public final Guideline gridLine1;

  /**
   * Null when the inflated layout has no view with this ID.
   */
  @Nullable
  public final Guideline gridLine2;

  @Nullable
  public final Guideline gridLineHorizontalCenter;

  @NonNull
  public final ImageView metricsValueViewIcon;

  @NonNull
  public final TextView secondaryValueMetric;

  @NonNull
  public final TextStaticLayoutRenderView secondaryValueText;

  @NonNull
  public final TextView valueViewActualMetric;

  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  /**
   * Null when the layout lacks this label's ID, so check it before setting text.
   */
  @Nullable
  public final TextView valueViewLabel;

  private MetricValueViewInvertedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialCaptionLinearLayoutId, @NonNull Guideline gridLine1,
      @Nullable Guideline gridLine2, @Nullable Guideline gridLineHorizontalCenter,
      @NonNull ImageView metricsValueViewIcon, @NonNull TextView secondaryValueMetric,
      @NonNull TextStaticLayoutRenderView secondaryValueText,
      @NonNull TextView valueViewActualMetric,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText,
      @Nullable TextView valueViewLabel) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
    this.gridLine1 = gridLine1;
    this.gridLine2 = gridLine2;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.metricsValueViewIcon = metricsValueViewIcon;
    this.secondaryValueMetric = secondaryValueMetric;
    this.secondaryValueText = secondaryValueText;
    this.valueViewActualMetric = valueViewActualMetric;
    this.valueViewActualValueText = valueViewActualValueText;
    this.valueViewLabel = valueViewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricValueViewInvertedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricValueViewInvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metric_value_view_inverted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetricValueViewInvertedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself fills this role, so no lookup or null check happens, and this step cannot
      // break out of the block.
      ConstraintLayout dialCaptionLinearLayoutId = (ConstraintLayout) rootView;

      id = R.id.grid_line_1;
      Guideline gridLine1 = ViewBindings.findChildViewById(rootView, id);
      if (gridLine1 == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      id = R.id.grid_line_2;
      // A missing view here leaves the local null and the method goes on. The next lookup then
      // overwrites id, so id never names an optional view when the block breaks.
      Guideline gridLine2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.grid_line_horizontal_center;
      Guideline gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);

      // Required lookups resume here. If the icon is missing, id equals
      // R.id.metrics_value_view_icon, even though the two optional lookups ran before it.
      id = R.id.metrics_value_view_icon;
      ImageView metricsValueViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (metricsValueViewIcon == null) {
        break missingId;
      }

      id = R.id.secondary_value_metric;
      TextView secondaryValueMetric = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueMetric == null) {
        break missingId;
      }

      id = R.id.secondary_value_text;
      TextStaticLayoutRenderView secondaryValueText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueText == null) {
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

      id = R.id.value_view_label;
      // This last lookup is optional, so after it no failure path remains and the constructor
      // always runs. For example, a layout without the label yields a binding whose valueViewLabel
      // is null.
      TextView valueViewLabel = ViewBindings.findChildViewById(rootView, id);

      return new MetricValueViewInvertedBinding((ConstraintLayout) rootView,
          dialCaptionLinearLayoutId, gridLine1, gridLine2, gridLineHorizontalCenter,
          metricsValueViewIcon, secondaryValueMetric, secondaryValueText, valueViewActualMetric,
          valueViewActualValueText, valueViewLabel);
    }
    // Only required IDs reach this point. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
