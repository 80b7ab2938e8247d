/*
 * Wraps the item_fitness_level layout: a LinearLayoutCompat root holding two TextViews, number and
 * text. The inflate overloads build the tree and call bind. bind exposes the root a second time as
 * content, then resolves the two TextViews in order. The first missing TextView leads to a
 * NullPointerException that names its ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemFitnessLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the very same object as rootView, since bind fills it from the root by cast instead
   * of a lookup.
   */
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView text;

  private ItemFitnessLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat content, @NonNull TextView number, @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.number = number;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFitnessLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFitnessLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fitness_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFitnessLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, because findChildViewById searches only inside the root. The
      // cast throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      // Only number and text can trigger the break; content never does, because it comes from the
      // root.
      TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
      if (number == null) {
        id = R.id.number;
        break missingId;
      }

      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      // The root is passed twice, once as rootView and once as content, so getRoot and content
      // return the same view.
      return new ItemFitnessLevelBinding((LinearLayoutCompat) rootView, content, number, text);
    }
    // Runs only after a break from the number or text lookup, with id set to whichever was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
