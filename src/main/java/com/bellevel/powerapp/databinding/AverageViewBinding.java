/*
 * Binds the average_view layout, which is inflated straight into a caller-supplied parent rather
 * than built as a standalone tree. inflate puts the layout into that parent and then binds the
 * parent itself. As a result getRoot returns the parent, and the three TextViews are looked up
 * beneath it. bind needs all three ids present and otherwise throws a NullPointerException naming
 * the first missing one.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class AverageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView averageLabelTextViewId;

  @NonNull
  public final TextView averageMetricTextViewId;

  @NonNull
  public final TextView averageValueTextViewId;

  private AverageViewBinding(@NonNull View rootView, @NonNull TextView averageLabelTextViewId,
      @NonNull TextView averageMetricTextViewId, @NonNull TextView averageValueTextViewId) {
    this.rootView = rootView;
    this.averageLabelTextViewId = averageLabelTextViewId;
    this.averageMetricTextViewId = averageMetricTextViewId;
    this.averageValueTextViewId = averageValueTextViewId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload: the parent is required because it becomes the binding's
   * root.
   */
  @NonNull
  public static AverageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before any inflation, with a NullPointerException whose message is
    // just parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This two-argument inflate attaches to parent, so the new views become descendants of parent
    // and bind(parent) can find them.
    inflater.inflate(R.layout.average_view, parent);

    return bind(parent);
  }

  @NonNull
  public static AverageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is label, metric, value; if the metric and value views are both missing, the
      // error names averageMetricTextViewId.
      id = R.id.averageLabelTextViewId;
      TextView averageLabelTextViewId = ViewBindings.findChildViewById(rootView, id);
      if (averageLabelTextViewId == null) {
        break missingId;
      }

      id = R.id.averageMetricTextViewId;
      TextView averageMetricTextViewId = ViewBindings.findChildViewById(rootView, id);
      if (averageMetricTextViewId == null) {
        break missingId;
      }

      id = R.id.averageValueTextViewId;
      TextView averageValueTextViewId = ViewBindings.findChildViewById(rootView, id);
      if (averageValueTextViewId == null) {
        break missingId;
      }

      // rootView is stored as the plain View it was given, with no cast, so a parent of any view
      // type works as the root.
      return new AverageViewBinding(rootView, averageLabelTextViewId, averageMetricTextViewId,
          averageValueTextViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
