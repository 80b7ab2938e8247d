/*
 * Gives typed access to eight InfoBlockView children of a power-zone layout: a recovery block, a
 * supra-max block and six numbered zones. Both inflate overloads create the layout and hand its
 * root to bind, and bind can also wrap an existing tree. bind resolves the ids one at a time,
 * stops at the first one missing and throws with that id's name. Only when all eight are found
 * does it cast the root and build the immutable binding.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class ViewPowerZoneBinding implements ViewBinding {
  /**
   * Holds the root that bind received, cast to LinearLayout, so bind fails with ClassCastException
   * for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBlockView profilePowerRecovery;

  @NonNull
  public final InfoBlockView profilePowerSupraMax;

  @NonNull
  public final InfoBlockView profilePowerZoneFive;

  @NonNull
  public final InfoBlockView profilePowerZoneFour;

  @NonNull
  public final InfoBlockView profilePowerZoneOne;

  @NonNull
  public final InfoBlockView profilePowerZoneSix;

  @NonNull
  public final InfoBlockView profilePowerZoneThree;

  @NonNull
  public final InfoBlockView profilePowerZoneTwo;

  /**
   * Private; bind is the only caller and has null-checked all eight children beforehand.
   */
  private ViewPowerZoneBinding(@NonNull LinearLayout rootView,
      @NonNull InfoBlockView profilePowerRecovery, @NonNull InfoBlockView profilePowerSupraMax,
      @NonNull InfoBlockView profilePowerZoneFive, @NonNull InfoBlockView profilePowerZoneFour,
      @NonNull InfoBlockView profilePowerZoneOne, @NonNull InfoBlockView profilePowerZoneSix,
      @NonNull InfoBlockView profilePowerZoneThree, @NonNull InfoBlockView profilePowerZoneTwo) {
    this.rootView = rootView;
    this.profilePowerRecovery = profilePowerRecovery;
    this.profilePowerSupraMax = profilePowerSupraMax;
    this.profilePowerZoneFive = profilePowerZoneFive;
    this.profilePowerZoneFour = profilePowerZoneFour;
    this.profilePowerZoneOne = profilePowerZoneOne;
    this.profilePowerZoneSix = profilePowerZoneSix;
    this.profilePowerZoneThree = profilePowerZoneThree;
    this.profilePowerZoneTwo = profilePowerZoneTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPowerZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPowerZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, so the returned view
    // is the layout's root rather than parent.
    View root = inflater.inflate(R.layout.view_power_zone, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPowerZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that failed. For
    // example, a layout lacking profile_power_supra_max passes the recovery lookup and then breaks
    // with id at that second id, and the last six lookups are skipped.
    missingId: {
      id = R.id.profile_power_recovery;
      // findChildViewById searches rootView's descendants and returns null when the id is not
      // found.
      InfoBlockView profilePowerRecovery = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerRecovery == null) {
        break missingId;
      }

      id = R.id.profile_power_supra_max;
      InfoBlockView profilePowerSupraMax = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerSupraMax == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_five;
      InfoBlockView profilePowerZoneFive = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneFive == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_four;
      InfoBlockView profilePowerZoneFour = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneFour == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_one;
      InfoBlockView profilePowerZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneOne == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_six;
      InfoBlockView profilePowerZoneSix = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneSix == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_three;
      InfoBlockView profilePowerZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneThree == null) {
        break missingId;
      }

      id = R.id.profile_power_zone_two;
      InfoBlockView profilePowerZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerZoneTwo == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so every argument is non-null.
      return new ViewPowerZoneBinding((LinearLayout) rootView, profilePowerRecovery,
          profilePowerSupraMax, profilePowerZoneFive, profilePowerZoneFour, profilePowerZoneOne,
          profilePowerZoneSix, profilePowerZoneThree, profilePowerZoneTwo);
    }
    // Runs only after a break; the name comes from the id the failed step stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
