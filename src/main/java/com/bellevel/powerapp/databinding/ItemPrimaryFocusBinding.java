/*
 * Holds typed references to the four named children of the item_primary_focus layout, whose root
 * is a ConstraintLayout. Callers either reach bind through one of the inflate overloads or pass an
 * already inflated view straight to bind. bind looks up each child and builds an instance only
 * once all four are found.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemPrimaryFocusBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView background;

  public final LinearLayoutCompat content;

  public final TextView subtitle;

  public final TextView title;

  private ItemPrimaryFocusBinding(ConstraintLayout rootView,
      AppCompatImageView background, LinearLayoutCompat content,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPrimaryFocusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so bind runs on a standalone root. attachToParent
   * then adds the root by hand, which requires a non-null parent.
   */
  public static ItemPrimaryFocusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_primary_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPrimaryFocusBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // absent view. For example, with background, content and subtitle present but title absent,
    // the message names the title id.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new ItemPrimaryFocusBinding((ConstraintLayout) rootView, background, content, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
