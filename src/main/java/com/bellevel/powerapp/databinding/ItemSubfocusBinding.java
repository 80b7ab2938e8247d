/*
 * Binds the item_subfocus layout, whose LinearLayoutCompat root doubles as the content field, to
 * typed references for its title and subtitle text views. Both inflate overloads inflate the
 * layout detached and hand the root to bind. bind checks the two children in order and throws if
 * either is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemSubfocusBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final LinearLayoutCompat content;

  public final TextView subtitle;

  public final TextView title;

  private ItemSubfocusBinding(LinearLayoutCompat rootView,
      LinearLayoutCompat content, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ItemSubfocusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSubfocusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subfocus, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSubfocusBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the content container.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      // Only the first missing id reaches the message: without subtitle, title is never searched.
      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSubfocusBinding((LinearLayoutCompat) rootView, content, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
