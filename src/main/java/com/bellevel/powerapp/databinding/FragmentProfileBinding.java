/*
 * Binds the views of the fragment_profile layout into one object of final fields, so callers can
 * reach each view without their own findViewById calls. Control enters through either inflate
 * overload, which inflates the layout and hands its root to bind, or through bind directly on a
 * view tree that is already inflated. bind looks up thirty-three required views under the root in
 * a fixed order and builds the instance only when every one is found. Otherwise the first absent
 * id is turned into a resource name and thrown as a NullPointerException. The private constructor
 * only stores what bind found, so no instance exists with a null view.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.fab.FloatingActionButton;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.InfoBlockView;
import com.bellevel.powerapp.ui.views.PowerZonesHrView;

/**
 * Holds one final reference per required view plus the private layout root. All of them are set
 * once in the constructor and never reassigned, so a binding stays tied to the view tree it was
 * made from.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView externalFitButton;

  @NonNull
  public final AppCompatImageView externalGarminButton;

  @NonNull
  public final LinearLayout externalServicesContainer;

  @NonNull
  public final View externalServicesSeparator;

  @NonNull
  public final AppCompatImageView externalStravaButton;

  @NonNull
  public final AppCompatImageView externalTrainingpeaksButton;

  @NonNull
  public final FloatingActionButton fabEditProfile;

  @NonNull
  public final FragmentContainerView fragmentLoginDetails;

  @NonNull
  public final Space gridLineHorizontalCenter;

  /**
   * Typed as a nested binding, not a view. The children of the included info_view layout are read
   * through this object's own fields, and the included view itself through its getRoot.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final TextView labelLinkedAccounts;

  @NonNull
  public final TextView labelPersonalDetails;

  @NonNull
  public final TextView labelPreferences;

  @NonNull
  public final TextView labelUserData;

  @NonNull
  public final TextView logOutButton;

  @NonNull
  public final View personalDetailsSeparator;

  @NonNull
  public final PowerZonesHrView powerZones;

  @NonNull
  public final View preferencesSeparator;

  @NonNull
  public final InfoBlockView profileArmyUserBlock;

  @NonNull
  public final InfoBlockView profileBirthDateBlock;

  @NonNull
  public final InfoBlockView profileFirstNameBlock;

  @NonNull
  public final InfoBlockView profileFitnessLevelBlock;

  @NonNull
  public final InfoBlockView profileGenderBlock;

  @NonNull
  public final InfoBlockView profileHeartRateBlock;

  @NonNull
  public final InfoBlockView profileLastNameBlock;

  @NonNull
  public final InfoBlockView profileMeasurementUnitsBlock;

  @NonNull
  public final InfoBlockView profilePowerBlock;

  @NonNull
  public final InfoBlockView profilePowerMetricBlock;

  @NonNull
  public final InfoBlockView profileUsernameBlock;

  @NonNull
  public final InfoBlockView profileWeightBlock;

  @NonNull
  public final LinearLayout requestAccountDeletionProfileBlock;

  @NonNull
  public final LinearLayout rideSettingsBlock;

  @NonNull
  public final LinearLayout trainingProfileBlock;

  /**
   * Private, so bind is the only way in. bind calls it only after every lookup has succeeded,
   * which is what makes the NonNull annotations on the fields hold.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView externalFitButton, @NonNull AppCompatImageView externalGarminButton,
      @NonNull LinearLayout externalServicesContainer, @NonNull View externalServicesSeparator,
      @NonNull AppCompatImageView externalStravaButton,
      @NonNull AppCompatImageView externalTrainingpeaksButton,
      @NonNull FloatingActionButton fabEditProfile,
      @NonNull FragmentContainerView fragmentLoginDetails,
      @NonNull Space gridLineHorizontalCenter, @NonNull InfoViewBinding infoView,
      @NonNull TextView labelLinkedAccounts, @NonNull TextView labelPersonalDetails,
      @NonNull TextView labelPreferences, @NonNull TextView labelUserData,
      @NonNull TextView logOutButton, @NonNull View personalDetailsSeparator,
      @NonNull PowerZonesHrView powerZones, @NonNull View preferencesSeparator,
      @NonNull InfoBlockView profileArmyUserBlock, @NonNull InfoBlockView profileBirthDateBlock,
      @NonNull InfoBlockView profileFirstNameBlock,
      @NonNull InfoBlockView profileFitnessLevelBlock, @NonNull InfoBlockView profileGenderBlock,
      @NonNull InfoBlockView profileHeartRateBlock, @NonNull InfoBlockView profileLastNameBlock,
      @NonNull InfoBlockView profileMeasurementUnitsBlock,
      @NonNull InfoBlockView profilePowerBlock,
      @NonNull InfoBlockView profilePowerMetricBlock,
      @NonNull InfoBlockView profileUsernameBlock, @NonNull InfoBlockView profileWeightBlock,
      @NonNull LinearLayout requestAccountDeletionProfileBlock,
      @NonNull LinearLayout rideSettingsBlock, @NonNull LinearLayout trainingProfileBlock) {
    this.rootView = rootView;
    this.externalFitButton = externalFitButton;
    this.externalGarminButton = externalGarminButton;
    this.externalServicesContainer = externalServicesContainer;
    this.externalServicesSeparator = externalServicesSeparator;
    this.externalStravaButton = externalStravaButton;
    this.externalTrainingpeaksButton = externalTrainingpeaksButton;
    this.fabEditProfile = fabEditProfile;
    this.fragmentLoginDetails = fragmentLoginDetails;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.infoView = infoView;
    this.labelLinkedAccounts = labelLinkedAccounts;
    this.labelPersonalDetails = labelPersonalDetails;
    this.labelPreferences = labelPreferences;
    this.labelUserData = labelUserData;
    this.logOutButton = logOutButton;
    this.personalDetailsSeparator = personalDetailsSeparator;
    this.powerZones = powerZones;
    this.preferencesSeparator = preferencesSeparator;
    this.profileArmyUserBlock = profileArmyUserBlock;
    this.profileBirthDateBlock = profileBirthDateBlock;
    this.profileFirstNameBlock = profileFirstNameBlock;
    this.profileFitnessLevelBlock = profileFitnessLevelBlock;
    this.profileGenderBlock = profileGenderBlock;
    this.profileHeartRateBlock = profileHeartRateBlock;
    this.profileLastNameBlock = profileLastNameBlock;
    this.profileMeasurementUnitsBlock = profileMeasurementUnitsBlock;
    this.profilePowerBlock = profilePowerBlock;
    this.profilePowerMetricBlock = profilePowerMetricBlock;
    this.profileUsernameBlock = profileUsernameBlock;
    this.profileWeightBlock = profileWeightBlock;
    this.requestAccountDeletionProfileBlock = requestAccountDeletionProfileBlock;
    this.rideSettingsBlock = rideSettingsBlock;
    this.trainingProfileBlock = trainingProfileBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Overrides ViewBinding.getRoot with a narrower return type, so callers get the RelativeLayout
    // without casting.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is returned unattached. With no parent,
    // LayoutInflater has nothing to build the root's layout parameters against, so layout_
    // attributes on the root tag are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent still
    // supplies layout parameters, but LayoutInflater then returns the inflated root instead of the
    // parent, and the inflated root is the view bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done here by hand instead, so parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view raises its exception with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view holding this layout's tree, including one inflated elsewhere. Lookups search
   * only beneath rootView, and the method either returns a complete binding or throws, never a
   * partial one.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every failed check breaks out of this labelled block, skipping the return and landing on the
    // error path below, with id still holding the id of the view just looked up. The label shares
    // its name with the String declared after the block, which Java allows because labels and
    // variables live in separate namespaces.
    missingId: {
      // Lookups run in alphabetical order of id, and that order decides what is reported when
      // several views are absent. If both log_out_button and power_zones are missing, only
      // log_out_button is named, because the break happens at the first failure.
      id = R.id.external_fit_button;
      AppCompatImageView externalFitButton = ViewBindings.findChildViewById(rootView, id);
      if (externalFitButton == null) {
        break missingId;
      }

      id = R.id.external_garmin_button;
      AppCompatImageView externalGarminButton = ViewBindings.findChildViewById(rootView, id);
      if (externalGarminButton == null) {
        break missingId;
      }

      id = R.id.external_services_container;
      LinearLayout externalServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalServicesContainer == null) {
        break missingId;
      }

      id = R.id.external_services_separator;
      View externalServicesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (externalServicesSeparator == null) {
        break missingId;
      }

      id = R.id.external_strava_button;
      AppCompatImageView externalStravaButton = ViewBindings.findChildViewById(rootView, id);
      if (externalStravaButton == null) {
        break missingId;
      }

      id = R.id.external_trainingpeaks_button;
      AppCompatImageView externalTrainingpeaksButton = ViewBindings.findChildViewById(rootView, id);
      if (externalTrainingpeaksButton == null) {
        break missingId;
      }

      id = R.id.fab_edit_profile;
      FloatingActionButton fabEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (fabEditProfile == null) {
        break missingId;
      }

      id = R.id.fragment_login_details;
      FragmentContainerView fragmentLoginDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginDetails == null) {
        break missingId;
      }

      id = R.id.grid_line_horizontal_center;
      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Looked up as a plain View because it is the root of an included layout. It is only checked
      // for null here, then wrapped by the next line.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included view is handed to InfoViewBinding.bind, so that binding's lookups search
      // under info_view rather than the whole profile tree. If that call throws, the lookups below
      // never run and the error comes from that call, not from this block's own error path.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.label_linked_accounts;
      TextView labelLinkedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (labelLinkedAccounts == null) {
        break missingId;
      }

      id = R.id.label_personal_details;
      TextView labelPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelPersonalDetails == null) {
        break missingId;
      }

      id = R.id.label_preferences;
      TextView labelPreferences = ViewBindings.findChildViewById(rootView, id);
      if (labelPreferences == null) {
        break missingId;
      }

      id = R.id.label_user_data;
      TextView labelUserData = ViewBindings.findChildViewById(rootView, id);
      if (labelUserData == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      TextView logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.personal_details_separator;
      View personalDetailsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsSeparator == null) {
        break missingId;
      }

      id = R.id.power_zones;
      PowerZonesHrView powerZones = ViewBindings.findChildViewById(rootView, id);
      if (powerZones == null) {
        break missingId;
      }

      id = R.id.preferences_separator;
      View preferencesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (preferencesSeparator == null) {
        break missingId;
      }

      id = R.id.profile_army_user_block;
      InfoBlockView profileArmyUserBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileArmyUserBlock == null) {
        break missingId;
      }

      id = R.id.profile_birth_date_block;
      InfoBlockView profileBirthDateBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileBirthDateBlock == null) {
        break missingId;
      }

      id = R.id.profile_first_name_block;
      InfoBlockView profileFirstNameBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstNameBlock == null) {
        break missingId;
      }

      id = R.id.profile_fitness_level_block;
      InfoBlockView profileFitnessLevelBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileFitnessLevelBlock == null) {
        break missingId;
      }

      id = R.id.profile_gender_block;
      InfoBlockView profileGenderBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileGenderBlock == null) {
        break missingId;
      }

      id = R.id.profile_heart_rate_block;
      InfoBlockView profileHeartRateBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileHeartRateBlock == null) {
        break missingId;
      }

      id = R.id.profile_last_name_block;
      InfoBlockView profileLastNameBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileLastNameBlock == null) {
        break missingId;
      }

      id = R.id.profile_measurement_units_block;
      InfoBlockView profileMeasurementUnitsBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileMeasurementUnitsBlock == null) {
        break missingId;
      }

      id = R.id.profile_power_block;
      InfoBlockView profilePowerBlock = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerBlock == null) {
        break missingId;
      }

      id = R.id.profile_power_metric_block;
      InfoBlockView profilePowerMetricBlock = ViewBindings.findChildViewById(rootView, id);
      if (profilePowerMetricBlock == null) {
        break missingId;
      }

      id = R.id.profile_username_block;
      InfoBlockView profileUsernameBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileUsernameBlock == null) {
        break missingId;
      }

      id = R.id.profile_weight_block;
      InfoBlockView profileWeightBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileWeightBlock == null) {
        break missingId;
      }

      id = R.id.request_account_deletion_profile_block;
      LinearLayout requestAccountDeletionProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (requestAccountDeletionProfileBlock == null) {
        break missingId;
      }

      id = R.id.ride_settings_block;
      LinearLayout rideSettingsBlock = ViewBindings.findChildViewById(rootView, id);
      if (rideSettingsBlock == null) {
        break missingId;
      }

      id = R.id.training_profile_block;
      LinearLayout trainingProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (trainingProfileBlock == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A view tree with every id present but a root
      // that isn't a RelativeLayout therefore fails here with ClassCastException instead of the
      // missing-view NullPointerException.
      return new FragmentProfileBinding((RelativeLayout) rootView, externalFitButton,
          externalGarminButton, externalServicesContainer, externalServicesSeparator,
          externalStravaButton, externalTrainingpeaksButton, fabEditProfile, fragmentLoginDetails,
          gridLineHorizontalCenter, binding_infoView, labelLinkedAccounts, labelPersonalDetails,
          labelPreferences, labelUserData, logOutButton, personalDetailsSeparator, powerZones,
          preferencesSeparator, profileArmyUserBlock, profileBirthDateBlock, profileFirstNameBlock,
          profileFitnessLevelBlock, profileGenderBlock, profileHeartRateBlock, profileLastNameBlock,
          profileMeasurementUnitsBlock, profilePowerBlock, profilePowerMetricBlock,
          profileUsernameBlock, profileWeightBlock, requestAccountDeletionProfileBlock,
          rideSettingsBlock, trainingProfileBlock);
    }
    // Reached only through a break, so id is the first absent view's id. getResourceName expands
    // it to the full package:type/entry name; for example, a missing label_preferences yields a
    // message ending in id/label_preferences.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need not declare it, and neither
    // inflate overload catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
