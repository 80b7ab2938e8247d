/*
 * Holds typed references to seven InfoBlockView children of a heart-rate zones layout: one
 * recovery block and six numbered zone blocks. Both inflate overloads create the layout and pass
 * its root to bind, and bind can also be called on an existing tree. bind looks up every id in a
 * fixed order and constructs the binding only when all seven are present. Each public field is
 * therefore non-null for the object's whole lifetime.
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

public final class ViewHrZonesBinding implements ViewBinding {
  /**
   * Set from rootView cast to LinearLayout in bind, after all seven children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBlockView profileHrRecovery;

  @NonNull
  public final InfoBlockView profileHrZoneFive;

  @NonNull
  public final InfoBlockView profileHrZoneFour;

  @NonNull
  public final InfoBlockView profileHrZoneOne;

  @NonNull
  public final InfoBlockView profileHrZoneSix;

  @NonNull
  public final InfoBlockView profileHrZoneThree;

  @NonNull
  public final InfoBlockView profileHrZoneTwo;

  /**
   * Reachable only through bind, so no argument can be null.
   */
  private ViewHrZonesBinding(@NonNull LinearLayout rootView,
      @NonNull InfoBlockView profileHrRecovery, @NonNull InfoBlockView profileHrZoneFive,
      @NonNull InfoBlockView profileHrZoneFour, @NonNull InfoBlockView profileHrZoneOne,
      @NonNull InfoBlockView profileHrZoneSix, @NonNull InfoBlockView profileHrZoneThree,
      @NonNull InfoBlockView profileHrZoneTwo) {
    this.rootView = rootView;
    this.profileHrRecovery = profileHrRecovery;
    this.profileHrZoneFive = profileHrZoneFive;
    this.profileHrZoneFour = profileHrZoneFour;
    this.profileHrZoneOne = profileHrZoneOne;
    this.profileHrZoneSix = profileHrZoneSix;
    this.profileHrZoneThree = profileHrZoneThree;
    this.profileHrZoneTwo = profileHrZoneTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHrZonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHrZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // own root, which is what bind needs, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.view_hr_zones, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHrZonesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field-name order, not zone order: recovery, five, four, one, six, three, two.
    // If zone four is absent, the break leaves id at R.id.profile_hr_zone_four and the remaining
    // three lookups are skipped.
    missingId: {
      id = R.id.profile_hr_recovery;
      InfoBlockView profileHrRecovery = ViewBindings.findChildViewById(rootView, id);
      if (profileHrRecovery == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_five;
      InfoBlockView profileHrZoneFive = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneFive == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_four;
      InfoBlockView profileHrZoneFour = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneFour == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_one;
      InfoBlockView profileHrZoneOne = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneOne == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_six;
      InfoBlockView profileHrZoneSix = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneSix == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_three;
      InfoBlockView profileHrZoneThree = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneThree == null) {
        break missingId;
      }

      id = R.id.profile_hr_zone_two;
      InfoBlockView profileHrZoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (profileHrZoneTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though every
      // child was found.
      return new ViewHrZonesBinding((LinearLayout) rootView, profileHrRecovery, profileHrZoneFive,
          profileHrZoneFour, profileHrZoneOne, profileHrZoneSix, profileHrZoneThree,
          profileHrZoneTwo);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
