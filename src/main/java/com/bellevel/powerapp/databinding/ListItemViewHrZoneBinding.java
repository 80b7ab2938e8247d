/*
 * Binds a list item whose root is an HrZonesView and which exposes no child views. The holder
 * keeps only that root, and both inflate overloads end in bind, which wraps it.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.HrZonesView;

public final class ListItemViewHrZoneBinding implements ViewBinding {
  @NonNull
  private final HrZonesView rootView;

  private ListItemViewHrZoneBinding(@NonNull HrZonesView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HrZonesView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemViewHrZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemViewHrZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_view_hr_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemViewHrZoneBinding bind(@NonNull View rootView) {
    // The explicit check makes a null view fail here with the message rootView, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view handed in is not an HrZonesView.
    return new ListItemViewHrZoneBinding((HrZonesView) rootView);
  }
}
