/*
 * Wraps an inflated metrics_switch_view_vertical layout and exposes its views as final fields, so
 * callers reach them without repeated lookups. Each inflate overload inflates the layout and hands
 * the root to bind. bind casts the root, looks up each required child by id in a fixed order, and
 * builds the instance through the private constructor. A lookup that returns null stops binding
 * with a NullPointerException naming the missing id, so a returned binding never holds a null
 * field.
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
import com.bellevel.powerapp.ui.views.PageIndicator;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class MetricsSwitchViewVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object that getRoot returns, because bind assigns the cast root to it instead
   * of searching for a child.
   */
  @NonNull
  public final ConstraintLayout dialCaptionLinearLayoutId;

  @NonNull
  public final Guideline gridLine1;

  @NonNull
  public final Guideline gridLine2;

  @NonNull
  public final ImageView metricsValueViewIcon;

  @NonNull
  public final PageIndicator pageIndicator;

  @NonNull
  public final TextView secondaryValueLabel;

  @NonNull
  public final TextStaticLayoutRenderView secondaryValueText;

  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  @NonNull
  public final TextView valueViewLabel;

  /**
   * Private so that instances come only from bind, which has already null-checked every view it
   * passes in.
   */
  private MetricsSwitchViewVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialCaptionLinearLayoutId, @NonNull Guideline gridLine1,
      @NonNull Guideline gridLine2, @NonNull ImageView metricsValueViewIcon,
      @NonNull PageIndicator pageIndicator, @NonNull TextView secondaryValueLabel,
      @NonNull TextStaticLayoutRenderView secondaryValueText,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText,
      @NonNull TextView valueViewLabel) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
    this.gridLine1 = gridLine1;
    this.gridLine2 = gridLine2;
    this.metricsValueViewIcon = metricsValueViewIcon;
    this.pageIndicator = pageIndicator;
    this.secondaryValueLabel = secondaryValueLabel;
    this.secondaryValueText = secondaryValueText;
    this.valueViewActualValueText = valueViewActualValueText;
    this.valueViewLabel = valueViewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricsSwitchViewVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_* attributes are dropped and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricsSwitchViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout params; with true the inflater would
    // return the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.metrics_switch_view_vertical, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static MetricsSwitchViewVerticalBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast throws ClassCastException before any child lookup if the layout's top element is
      // not a ConstraintLayout.
      ConstraintLayout dialCaptionLinearLayoutId = (ConstraintLayout) rootView;

      // Each step stores the id before its lookup, so at a break id names the view not found. For
      // example, if grid_line_1 is found but grid_line_2 is not, id is R.id.grid_line_2 when the
      // break happens.
      id = R.id.grid_line_1;
      Guideline gridLine1 = ViewBindings.findChildViewById(rootView, id);
      if (gridLine1 == null) {
        break missingId;
      }

      id = R.id.grid_line_2;
      Guideline gridLine2 = ViewBindings.findChildViewById(rootView, id);
      if (gridLine2 == null) {
        break missingId;
      }

      id = R.id.metrics_value_view_icon;
      ImageView metricsValueViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (metricsValueViewIcon == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups succeeded; the root is passed twice, as rootView and
      // as dialCaptionLinearLayoutId.
      return new MetricsSwitchViewVerticalBinding((ConstraintLayout) rootView,
          dialCaptionLinearLayoutId, gridLine1, gridLine2, metricsValueViewIcon, pageIndicator,
          secondaryValueLabel, secondaryValueText, valueViewActualValueText, valueViewLabel);
    }
    // getResourceName gives the id's full package:type/entry name, so the message shows the name
    // used in the layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
