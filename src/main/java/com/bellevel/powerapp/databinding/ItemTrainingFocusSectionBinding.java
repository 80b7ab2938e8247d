/*
 * Resolves the description and title text views of the item_training_focus_section layout, whose
 * root is a ConstraintLayout, and keeps them with the root. Instances come only from bind, reached
 * directly or through either inflate overload. bind returns only when both views exist.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemTrainingFocusSectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final TextView title;

  private ItemTrainingFocusSectionBinding(ConstraintLayout rootView,
      TextView description, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTrainingFocusSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTrainingFocusSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params for that
    // parent type. The one-argument overload passes null, so those params are not applied there.
    View root = inflater.inflate(R.layout.item_training_focus_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTrainingFocusSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTrainingFocusSectionBinding((ConstraintLayout) rootView, description, title);
    }
    // getResourceName turns the saved id into a package:type/entry string, for example one ending
    // in id/description when description is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
