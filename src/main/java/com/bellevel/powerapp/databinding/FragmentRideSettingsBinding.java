/*
 * Binds the fragment_ride_settings layout, whose LinearLayout root holds a checkbox and an erg
 * stabilisation description text, to typed fields. The inflate overloads build the tree and pass
 * its root to bind, which throws if either child is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentRideSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView ergStabilisationDescription;

  /**
   * Refers to the same LinearLayout object as rootView, since bind takes it from the root rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout rideSettings;

  private FragmentRideSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView ergStabilisationDescription, @NonNull LinearLayout rideSettings) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ergStabilisationDescription = ergStabilisationDescription;
    this.rideSettings = rideSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ride_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideSettingsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.erg_stabilisation_description;
      TextView ergStabilisationDescription = ViewBindings.findChildViewById(rootView, id);
      if (ergStabilisationDescription == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so no null check applies; a root that is not
      // a LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout rideSettings = (LinearLayout) rootView;

      return new FragmentRideSettingsBinding((LinearLayout) rootView, checkbox,
          ergStabilisationDescription, rideSettings);
    }
    // id holds the checkbox id if the checkbox was absent, otherwise the description's id, so the
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
