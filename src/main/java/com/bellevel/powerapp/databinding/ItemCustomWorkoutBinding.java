/*
 * Wraps the item_custom_workout layout: a ConstraintLayout root with a button, two
 * AppCompatTextViews and an image view. inflate creates the tree, attaches it to parent only if
 * asked, and hands the root to bind. bind looks up the four children in a fixed order (button,
 * description, phone, title) and stops at the first one missing, throwing a NullPointerException
 * that names it. A returned binding therefore has every field set.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemCustomWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView phone;

  @NonNull
  public final AppCompatTextView title;

  private ItemCustomWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView phone, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.phone = phone;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives correct layout params and returns the
    // ConstraintLayout root. An attachToParent of true assumes parent is not null.
    View root = inflater.inflate(R.layout.item_custom_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in sequence; the first failure stops the rest. For example, with button
    // present and description absent, phone and title are never searched and the message names
    // description.
    missingId: {
      AppCompatButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      AppCompatTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      // The phone image view is searched only after button and description have both been found.
      AppCompatImageView phone = ViewBindings.findChildViewById(rootView, R.id.phone);
      if (phone == null) {
        id = R.id.phone;
        break missingId;
      }

      // If only title is missing, the three earlier lookups succeeded and the message names title.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemCustomWorkoutBinding((ConstraintLayout) rootView, button, description, phone,
          title);
    }
    // The resource name, of the form package:id/entry, is appended to a fixed prefix to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
