/*
 * Holds typed references to the views of the dial_view layout: the dial chart, the values
 * container, the actual and target value texts with their labels and metric texts, and the zone
 * text. Callers get an instance only through bind, either directly on an existing view or through
 * inflate, which inflates the layout and then calls bind. bind checks each required view before
 * the private constructor runs, so a returned binding never has a null field. The fields are final
 * and do not change afterwards.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.ride.training.view.DialChartView;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class DialViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here as in dialCaptionLinearLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself to LinearLayout, so this field and
   * getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout dialCaptionLinearLayoutId;

  @NonNull
  public final DialChartView dialDialChartViewId;

  @NonNull
  public final LinearLayout dialValuesLinearLayoutId;

  @NonNull
  public final TextView valueViewActualLabel;

  @NonNull
  public final TextView valueViewActualMetric;

  /**
   * Typed as TextStaticLayoutRenderView rather than TextView, so the layout must use that class
   * for value_view_actual_value_text or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  @NonNull
  public final TextView valueViewLabel;

  @NonNull
  public final LinearLayout valueViewTargetContainer;

  @NonNull
  public final TextView valueViewTargetLabel;

  @NonNull
  public final TextView valueViewTargetMetric;

  @NonNull
  public final TextView valueViewTargetValueText;

  @NonNull
  public final TextView valueViewZone;

  /**
   * Private so that every instance goes through bind's checks; it only stores its arguments.
   */
  private DialViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialCaptionLinearLayoutId, @NonNull DialChartView dialDialChartViewId,
      @NonNull LinearLayout dialValuesLinearLayoutId, @NonNull TextView valueViewActualLabel,
      @NonNull TextView valueViewActualMetric,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText, @NonNull TextView valueViewLabel,
      @NonNull LinearLayout valueViewTargetContainer, @NonNull TextView valueViewTargetLabel,
      @NonNull TextView valueViewTargetMetric, @NonNull TextView valueViewTargetValueText,
      @NonNull TextView valueViewZone) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
    this.dialDialChartViewId = dialDialChartViewId;
    this.dialValuesLinearLayoutId = dialValuesLinearLayoutId;
    this.valueViewActualLabel = valueViewActualLabel;
    this.valueViewActualMetric = valueViewActualMetric;
    this.valueViewActualValueText = valueViewActualValueText;
    this.valueViewLabel = valueViewLabel;
    this.valueViewTargetContainer = valueViewTargetContainer;
    this.valueViewTargetLabel = valueViewTargetLabel;
    this.valueViewTargetMetric = valueViewTargetMetric;
    this.valueViewTargetValueText = valueViewTargetValueText;
    this.valueViewZone = valueViewZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so a caller
    // that needs them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent here only supplies layout
    // params and inflate returns the layout's own root rather than the parent. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialViewBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress; when a check fails, break leaves the labeled
    // block with id still naming the missing view, and the code after the block turns it into the
    // error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout dialCaptionLinearLayoutId = (LinearLayout) rootView;

      id = R.id.dialDialChartViewId;
      // A null result means no view with this id exists below rootView. The lookups run in a fixed
      // order, so if both the chart and the values container are missing, the message names the
      // chart.
      DialChartView dialDialChartViewId = ViewBindings.findChildViewById(rootView, id);
      if (dialDialChartViewId == null) {
        break missingId;
      }

      id = R.id.dialValuesLinearLayoutId;
      LinearLayout dialValuesLinearLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialValuesLinearLayoutId == null) {
        break missingId;
      }

      id = R.id.value_view_actual_label;
      TextView valueViewActualLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueViewActualLabel == null) {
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

      id = R.id.value_view_target_metric;
      TextView valueViewTargetMetric = ViewBindings.findChildViewById(rootView, id);
      if (valueViewTargetMetric == null) {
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

      // Reached only when all eleven lookups found their views.
      return new DialViewBinding((LinearLayout) rootView, dialCaptionLinearLayoutId,
          dialDialChartViewId, dialValuesLinearLayoutId, valueViewActualLabel, valueViewActualMetric,
          valueViewActualValueText, valueViewLabel, valueViewTargetContainer, valueViewTargetLabel,
          valueViewTargetMetric, valueViewTargetValueText, valueViewZone);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing zone text
    // gives "Missing required view with ID: <package>:id/value_view_zone".
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
