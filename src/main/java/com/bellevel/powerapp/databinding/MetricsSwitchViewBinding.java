/*
 * Holds the views of a switchable metrics display: a ConstraintLayout root, an icon, a
 * PageIndicator, a secondary value with its label, the actual value text, a value label and an
 * optional metric text. Callers inflate the layout, optionally attaching it, or bind an existing
 * view. bind resolves each child by ID, breaks on the first missing required one and reports it by
 * resource name. Only valueViewActualMetric may be null in the result, and
 * dialCaptionLinearLayoutId is the root view itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.PageIndicator;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class MetricsSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialCaptionLinearLayoutId;

  @NonNull
  public final ImageView metricsValueViewIcon;

  @NonNull
  public final PageIndicator pageIndicator;

  @NonNull
  public final TextView secondaryValueLabel;

  @NonNull
  public final TextStaticLayoutRenderView secondaryValueText;

  /**
   * Null when the layout has no view with this ID. Every other child field is non-null once bind
   * returns.
   */
  @Nullable
  public final TextView valueViewActualMetric;

  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  @NonNull
  public final TextView valueViewLabel;

  private MetricsSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialCaptionLinearLayoutId, @NonNull ImageView metricsValueViewIcon,
      @NonNull PageIndicator pageIndicator, @NonNull TextView secondaryValueLabel,
      @NonNull TextStaticLayoutRenderView secondaryValueText,
      @Nullable TextView valueViewActualMetric,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText,
      @NonNull TextView valueViewLabel) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
    this.metricsValueViewIcon = metricsValueViewIcon;
    this.pageIndicator = pageIndicator;
    this.secondaryValueLabel = secondaryValueLabel;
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
  public static MetricsSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricsSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and addView below attaches the view.
    // So attachToParent set to true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.metrics_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetricsSwitchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so it is always the same object getRoot
      // returns.
      ConstraintLayout dialCaptionLinearLayoutId = (ConstraintLayout) rootView;

      id = R.id.metrics_value_view_icon;
      ImageView metricsValueViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (metricsValueViewIcon == null) {
        break missingId;
      }

      // The PageIndicator is a required child, so a layout without it fails binding with its ID in
      // the message.
      id = R.id.page_indicator;
      PageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.secondary_value_label;
      TextView secondaryValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueLabel == null) {
        break missingId;
      }

      id = R.id.secondary_value_text;
      TextStaticLayoutRenderView secondaryValueText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueText == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.value_view_actual_metric;
      // No null check follows, so a missing view leaves this local null. The next lookup replaces
      // id before any break can report it.
      TextView valueViewActualMetric = ViewBindings.findChildViewById(rootView, id);

      // If this required lookup fails right after the optional one, the message names this view's
      // ID, not the optional one.
      id = R.id.value_view_actual_value_text;
      TextStaticLayoutRenderView valueViewActualValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewActualValueText == null) {
        break missingId;
      }

      id = R.id.value_view_label;
      TextView valueViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueViewLabel == null) {
        break missingId;
      }

      // Reached only when all six required children were found. valueViewActualMetric is passed
      // through whether or not it exists.
      return new MetricsSwitchViewBinding((ConstraintLayout) rootView, dialCaptionLinearLayoutId,
          metricsValueViewIcon, pageIndicator, secondaryValueLabel, secondaryValueText,
          valueViewActualMetric, valueViewActualValueText, valueViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
