/*
 * Binds a zones layout that shows heart-rate and power blocks together under a RelativeLayout
 * root. It holds a spacer, a label and sixteen InfoBlockView children: eight heart-rate blocks and
 * eight power blocks with matching suffixes (recovery, supra max, zones one to six). Both inflate
 * overloads create the layout and pass its root to bind, and bind can also be used on an existing
 * tree. bind looks up all eighteen ids in a fixed order, and the first missing one aborts with an
 * exception naming it. Only a fully resolved tree yields a binding, so every field is non-null and
 * never reassigned.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class ViewPowerZoneHrBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the LinearLayout roots of the separate zone layouts, because bind
   * casts the passed root to this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Space draws nothing, but it is bound and required like the other views, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space gridLineHorizontalCenter;

  /**
   * Required like the zone blocks; a layout without this label fails in bind on the second lookup.
   */
  @NonNull
  public final TextView labelUserTrainingZones;

  /**
   * The eight profileHr fields and the eight profilePower fields that follow share the same
   * suffixes, so each heart-rate block has a power block with the same suffix.
   */
  @NonNull
  public final InfoBlockView profileHrRecovery;

  @NonNull
  public final InfoBlockView profileHrSupraMax;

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
   * Nineteen arguments in field order; private, so only bind creates instances, after checking
   * each one for null.
   */
  private ViewPowerZoneHrBinding(@NonNull RelativeLayout rootView,
      @NonNull Space gridLineHorizontalCenter, @NonNull TextView labelUserTrainingZones,
      @NonNull InfoBlockView profileHrRecovery, @NonNull InfoBlockView profileHrSupraMax,
      @NonNull InfoBlockView profileHrZoneFive, @NonNull InfoBlockView profileHrZoneFour,
      @NonNull InfoBlockView profileHrZoneOne, @NonNull InfoBlockView profileHrZoneSix,
      @NonNull InfoBlockView profileHrZoneThree, @NonNull InfoBlockView profileHrZoneTwo,
      @NonNull InfoBlockView profilePowerRecovery, @NonNull InfoBlockView profilePowerSupraMax,
      @NonNull InfoBlockView profilePowerZoneFive, @NonNull InfoBlockView profilePowerZoneFour,
      @NonNull InfoBlockView profilePowerZoneOne, @NonNull InfoBlockView profilePowerZoneSix,
      @NonNull InfoBlockView profilePowerZoneThree, @NonNull InfoBlockView profilePowerZoneTwo) {
    this.rootView = rootView;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.labelUserTrainingZones = labelUserTrainingZones;
    this.profileHrRecovery = profileHrRecovery;
    this.profileHrSupraMax = profileHrSupraMax;
    this.profileHrZoneFive = profileHrZoneFive;
    this.profileHrZoneFour = profileHrZoneFour;
    this.profileHrZoneOne = profileHrZoneOne;
    this.profileHrZoneSix = profileHrZoneSix;
    this.profileHrZoneThree = profileHrZoneThree;
    this.profileHrZoneTwo = profileHrZoneTwo;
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
  public RelativeLayout getRoot() {
    // Returns the same object bind received, now typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ViewPowerZoneHrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPowerZoneHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; parent, when given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.view_power_zone_hr, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPowerZoneHrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eighteen lookups run in this order: the spacer, the label, the eight heart-rate blocks,
    // then the eight power blocks. A break leaves id at the first one missing. For example, if
    // every heart-rate block resolves but profile_power_recovery does not, id is that power id and
    // the last seven lookups never run.
    missingId: {
      id = R.id.grid_line_horizontal_center;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches.
      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.label_user_training_zones;
      TextView labelUserTrainingZones = ViewBindings.findChildViewById(rootView, id);
      if (labelUserTrainingZones == null) {
        break missingId;
      }

      // Heart-rate lookups go in name order: recovery, supra max, five, four, one, six, three,
      // two.
      id = R.id.profile_hr_recovery;
      InfoBlockView profileHrRecovery = ViewBindings.findChildViewById(rootView, id);
      if (profileHrRecovery == null) {
        break missingId;
      }

      id = R.id.profile_hr_supra_max;
      InfoBlockView profileHrSupraMax = ViewBindings.findChildViewById(rootView, id);
      if (profileHrSupraMax == null) {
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

      // Power lookups follow the same name order as the heart-rate ones above.
      id = R.id.profile_power_recovery;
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

      // Reached only when all eighteen lookups succeeded; the cast then throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ViewPowerZoneHrBinding((RelativeLayout) rootView, gridLineHorizontalCenter,
          labelUserTrainingZones, profileHrRecovery, profileHrSupraMax, profileHrZoneFive,
          profileHrZoneFour, profileHrZoneOne, profileHrZoneSix, profileHrZoneThree,
          profileHrZoneTwo, profilePowerRecovery, profilePowerSupraMax, profilePowerZoneFive,
          profilePowerZoneFour, profilePowerZoneOne, profilePowerZoneSix, profilePowerZoneThree,
          profilePowerZoneTwo);
    }
    // Runs only after a break; id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that handles a layout mismatch
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
