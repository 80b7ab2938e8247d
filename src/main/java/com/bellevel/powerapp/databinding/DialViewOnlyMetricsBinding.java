/*
 * Binds the dial_view_only_metrics layout. It has the same caption root and actual and target
 * value views as DialViewBinding, but no dial chart and no values container. Callers get it from
 * inflate, which inflates the layout and passes the root to bind, or from bind on a view they
 * already hold. bind looks up each required child in a fixed order and throws for the first one
 * absent. Otherwise it hands all of them to the private constructor, whose final fields then stay
 * fixed.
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
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class DialViewOnlyMetricsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as dialCaptionLinearLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root itself rather than found by id, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout dialCaptionLinearLayoutId;

  @NonNull
  public final TextView valueViewActualLabel;

  @NonNull
  public final TextView valueViewActualMetric;

  /**
   * The one value view with a custom type; a layout that puts a plain TextView at this id makes
   * bind fail with ClassCastException, not the missing-view error.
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
   * Only bind calls this, after every argument has been checked for null.
   */
  private DialViewOnlyMetricsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialCaptionLinearLayoutId, @NonNull TextView valueViewActualLabel,
      @NonNull TextView valueViewActualMetric,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText, @NonNull TextView valueViewLabel,
      @NonNull LinearLayout valueViewTargetContainer, @NonNull TextView valueViewTargetLabel,
      @NonNull TextView valueViewTargetMetric, @NonNull TextView valueViewTargetValueText,
      @NonNull TextView valueViewZone) {
    this.rootView = rootView;
    this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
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
  public static DialViewOnlyMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialViewOnlyMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; attaching is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.dial_view_only_metrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialViewOnlyMetricsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labeled block with id still set, which carries the
    // missing id to the throw after the block.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before any child is looked up.
      LinearLayout dialCaptionLinearLayoutId = (LinearLayout) rootView;

      id = R.id.value_view_actual_label;
      // Order matters only for error reporting: with several views missing, the first in this
      // sequence (starting at value_view_actual_label) is the one named.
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

      // Reached only when all nine lookups succeeded.
      return new DialViewOnlyMetricsBinding((LinearLayout) rootView, dialCaptionLinearLayoutId,
          valueViewActualLabel, valueViewActualMetric, valueViewActualValueText, valueViewLabel,
          valueViewTargetContainer, valueViewTargetLabel, valueViewTargetMetric,
          valueViewTargetValueText, valueViewZone);
    }
    // The message carries the full resource name, for example
    // "<package>:id/value_view_target_label" when only that label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
