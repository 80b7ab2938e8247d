/*
 * Binds the avgtrg_value_view layout, a LinearLayout root holding two parallel groups, average and
 * target. Each group has a container LinearLayout plus label, metric and value TextViews. inflate
 * creates the tree and calls bind, which fetches all eight children by id, the average group first
 * and then the target group, and hands them to the private constructor. One id variable is reused
 * across the lookups, so the exception after a failed lookup names exactly the view that was
 * absent.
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

public final class AvgtrgValueViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the average group; the three average TextViews are found by their own ids under
   * the root and kept as separate fields.
   */
  @NonNull
  public final LinearLayout valueViewAverageContainer;

  @NonNull
  public final TextView valueViewAverageLabel;

  @NonNull
  public final TextView valueViewAverageMetric;

  @NonNull
  public final TextView valueViewAverageValueText;

  /**
   * Target counterpart of valueViewAverageContainer, looked up only after all four average views
   * have been found.
   */
  @NonNull
  public final LinearLayout valueViewTargetContainer;

  @NonNull
  public final TextView valueViewTargetLabel;

  @NonNull
  public final TextView valueViewTargetMetric;

  @NonNull
  public final TextView valueViewTargetValueText;

  /**
   * Private; bind is its only caller and passes the views in the same average-then-target order as
   * the fields.
   */
  private AvgtrgValueViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout valueViewAverageContainer, @NonNull TextView valueViewAverageLabel,
      @NonNull TextView valueViewAverageMetric, @NonNull TextView valueViewAverageValueText,
      @NonNull LinearLayout valueViewTargetContainer, @NonNull TextView valueViewTargetLabel,
      @NonNull TextView valueViewTargetMetric, @NonNull TextView valueViewTargetValueText) {
    this.rootView = rootView;
    this.valueViewAverageContainer = valueViewAverageContainer;
    this.valueViewAverageLabel = valueViewAverageLabel;
    this.valueViewAverageMetric = valueViewAverageMetric;
    this.valueViewAverageValueText = valueViewAverageValueText;
    this.valueViewTargetContainer = valueViewTargetContainer;
    this.valueViewTargetLabel = valueViewTargetLabel;
    this.valueViewTargetMetric = valueViewTargetMetric;
    this.valueViewTargetValueText = valueViewTargetValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvgtrgValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvgtrgValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's own LinearLayout root,
    // which bind casts; attaching later with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.avgtrg_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvgtrgValueViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The average views are checked before the target views, so a layout missing both
      // value_view_average_label and value_view_target_label reports value_view_average_label.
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

      id = R.id.value_view_average_metric;
      TextView valueViewAverageMetric = ViewBindings.findChildViewById(rootView, id);
      if (valueViewAverageMetric == null) {
        break missingId;
      }

      id = R.id.value_view_average_value_text;
      TextView valueViewAverageValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewAverageValueText == null) {
        break missingId;
      }

      // Target lookups begin here; a failure below still reports its own id, because id is
      // reassigned before each search.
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

      // Only reached after the eighth lookup succeeds; the cast needs the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new AvgtrgValueViewBinding((LinearLayout) rootView, valueViewAverageContainer,
          valueViewAverageLabel, valueViewAverageMetric, valueViewAverageValueText,
          valueViewTargetContainer, valueViewTargetLabel, valueViewTargetMetric,
          valueViewTargetValueText);
    }
    // getResourceName converts the failing id into its resource name, so the message identifies
    // the layout element rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
