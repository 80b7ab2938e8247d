/*
 * Binds the bar_view layout, under a LinearLayout root, to typed fields. These are the app's
 * BarView, a TextStaticLayoutRenderView for the actual value, a label TextView, and a target
 * container with its value TextView. inflate builds the tree, and bind resolves the five children
 * in field order and passes them to the private constructor. Two fields use app-specific view
 * classes, so the layout elements with those ids must be of those classes for the assignments in
 * bind to succeed.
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
import com.bellevel.powerapp.ui.main.ride.training.view.BarView;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class BarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BarView from the training view package; the element with id bar_view must be of that
   * class.
   */
  @NonNull
  public final BarView barView;

  @NonNull
  public final TextStaticLayoutRenderView valueViewActualValueText;

  @NonNull
  public final TextView valueViewLabel;

  @NonNull
  public final LinearLayout valueViewTargetContainer;

  @NonNull
  public final TextView valueViewTargetValueText;

  private BarViewBinding(@NonNull LinearLayout rootView, @NonNull BarView barView,
      @NonNull TextStaticLayoutRenderView valueViewActualValueText,
      @NonNull TextView valueViewLabel, @NonNull LinearLayout valueViewTargetContainer,
      @NonNull TextView valueViewTargetValueText) {
    this.rootView = rootView;
    this.barView = barView;
    this.valueViewActualValueText = valueViewActualValueText;
    this.valueViewLabel = valueViewLabel;
    this.valueViewTargetContainer = valueViewTargetContainer;
    this.valueViewTargetValueText = valueViewTargetValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the LinearLayout root; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // bar_view is checked first and value_view_target_value_text last; if both are absent, the
      // message names bar_view.
      id = R.id.bar_view;
      BarView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.value_view_actual_value_text;
      // findChildViewById takes its return type from this assignment, so a view of a different
      // class under this id throws ClassCastException here instead of breaking out.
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

      id = R.id.value_view_target_value_text;
      TextView valueViewTargetValueText = ViewBindings.findChildViewById(rootView, id);
      if (valueViewTargetValueText == null) {
        break missingId;
      }

      // Every argument is non-null by this point; the cast assumes the layout root is a
      // LinearLayout.
      return new BarViewBinding((LinearLayout) rootView, barView, valueViewActualValueText,
          valueViewLabel, valueViewTargetContainer, valueViewTargetValueText);
    }
    // Runs only after a break and resolves the id current at that moment into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
