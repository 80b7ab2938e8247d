/*
 * Binds the metrics_value_view_vertical layout to typed fields. inflate builds the hierarchy, bind
 * resolves each child by id in a fixed order, and the private constructor stores the results.
 * Every child is required, including the grid guidelines and the anchor, so a returned binding has
 * no null fields. A layout missing any of these ids fails in bind with a NullPointerException
 * naming the first absent id. The root ConstraintLayout is exposed both through getRoot and as
 * dialCaptionLinearLayoutId.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class MetricsValueViewVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout dialCaptionLinearLayoutId;

  /**
   * Non-null here, unlike the nullable grid fields of MetricsValueViewBinding, because bind throws
   * when this guideline is absent.
   */
  @NonNull
  public final Guideline gridLine1;

  @NonNull
  public final Guideline gridLine2;

  /**
   * An android.widget.Space. The lookup result is cast to this type at the assignment in bind, so
   * a view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final Space gridLineActualValueAnchor;

  /**
   * Typed as Guideline here, while MetricsValueViewBinding declares a Space under the same
   * grid_line_horizontal_center id. The view inflated under that id must match the type its
   * binding declares.
   */
  @NonNull
  public final Guideline gridLineHorizontalCenter;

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
   * Private, so instances come only from bind, which has null-checked every view it passes.
   */
  private MetricsValueViewVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialCaptionLinearLayoutId, @NonNull Guideline gridLine1,
      @NonNull Guideline gridLine2, @NonNull Space gridLineActualValueAnchor,
      @NonNull Guideline gridLineHorizontalCenter,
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
    this.gridLineActualValueAnchor = gridLineActualValueAnchor;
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
  public static MetricsValueViewVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are dropped, and the returned view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricsValueViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.metrics_value_view_vertical, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MetricsValueViewVerticalBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup and throws ClassCastException if the top element is not
      // a ConstraintLayout.
      ConstraintLayout dialCaptionLinearLayoutId = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the absent view. For
      // example, with grid_line_1 present and grid_line_2 absent, the break occurs with id equal
      // to R.id.grid_line_2.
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

      // Checked like every other child here: a layout without this anchor fails to bind instead of
      // giving a null field.
      id = R.id.grid_line_actual_value_anchor;
      Space gridLineActualValueAnchor = ViewBindings.findChildViewById(rootView, id);
      if (gridLineActualValueAnchor == null) {
        break missingId;
      }

      // Required here, though MetricsValueViewBinding's lookup under this id may return null.
      id = R.id.grid_line_horizontal_center;
      Guideline gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      // Lookup order sets which id is reported. If both the active indicator and the icon are
      // absent, only metrics_value_view_active_indicator appears in the message.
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

      // Containers and their children are each found by searching from the root, not from within
      // the container.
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

      // Reached only when all sixteen lookups succeed; the root is passed both as rootView and as
      // dialCaptionLinearLayoutId.
      return new MetricsValueViewVerticalBinding((ConstraintLayout) rootView,
          dialCaptionLinearLayoutId, gridLine1, gridLine2, gridLineActualValueAnchor,
          gridLineHorizontalCenter, metricsValueViewActiveIndicator, metricsValueViewIcon,
          valueViewActualMetric, valueViewActualValueText, valueViewAverageContainer,
          valueViewAverageLabel, valueViewAverageValueText, valueViewLabel, valueViewTargetContainer,
          valueViewTargetLabel, valueViewTargetValueText, valueViewZone);
    }
    // getResourceName maps the stored id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
