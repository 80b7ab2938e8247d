/*
 * Binds a list item built on a PowerZonesView root. The layout exposes no child views to this
 * holder, so inflate and bind only wrap that root, and getRoot returns it.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.PowerZonesView;

public final class ListItemViewPowerZoneBinding implements ViewBinding {
  @NonNull
  private final PowerZonesView rootView;

  private ListItemViewPowerZoneBinding(@NonNull PowerZonesView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PowerZonesView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemViewPowerZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemViewPowerZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still uses parent for layout params, but attachment is done by addView below. A
    // null parent with attachToParent set to true throws NullPointerException there.
    View root = inflater.inflate(R.layout.list_item_view_power_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemViewPowerZoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ListItemViewPowerZoneBinding((PowerZonesView) rootView);
  }
}
