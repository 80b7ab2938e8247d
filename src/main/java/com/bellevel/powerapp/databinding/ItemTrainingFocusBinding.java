/*
 * Wraps the item_training_focus layout, whose only view is its TextView root, and exposes that
 * same view both through getRoot and as description.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class ItemTrainingFocusBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView description;

  private ItemTrainingFocusBinding(TextView rootView, TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTrainingFocusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTrainingFocusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is always the inflated TextView and not the parent.
    View root = inflater.inflate(R.layout.item_training_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child search is needed because the root is the described view. The explicit null check
   * raises its exception before the cast, and a root that is not a TextView throws
   * ClassCastException.
   */
  public static ItemTrainingFocusBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView description = (TextView) rootView;

    return new ItemTrainingFocusBinding((TextView) rootView, description);
  }
}
