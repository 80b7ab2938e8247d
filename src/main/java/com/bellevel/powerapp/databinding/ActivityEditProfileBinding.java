/*
 * Binds the profile editing screen's layout to twenty-one final fields: twelve EditBlockView rows,
 * three TextViews, two plain separators, a spacer, a RelativeLayout and two included layouts.
 * inflate builds the view tree and hands its root to bind, which looks each required view up by id
 * in alphabetical order, wraps the toolbar and info includes in their own bindings, and only then
 * calls the private constructor. A binding therefore holds every view or is never made; the first
 * missing id in that order is reported through a NullPointerException.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.EditBlockView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested ToolbarBinding made from the included toolbar's root, not the raw view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final EditBlockView editArmyUserBlock;

  @NonNull
  public final EditBlockView editBirthDateBlock;

  @NonNull
  public final EditBlockView editDisplayNameBlock;

  @NonNull
  public final EditBlockView editFirstNameBlock;

  @NonNull
  public final EditBlockView editFitnessLevelBlock;

  @NonNull
  public final EditBlockView editGenderBlock;

  @NonNull
  public final EditBlockView editHeartRateBlock;

  @NonNull
  public final EditBlockView editLastNameBlock;

  @NonNull
  public final EditBlockView editMeasurementUnitsBlock;

  @NonNull
  public final EditBlockView editPowerBlock;

  @NonNull
  public final EditBlockView editPowerMetricBlock;

  /**
   * Found by id among the root's descendants; the root itself is the LinearLayout kept in
   * rootView.
   */
  @NonNull
  public final RelativeLayout editProfileContainer;

  @NonNull
  public final EditBlockView editWeightBlock;

  /**
   * Space from androidx.legacy.widget, not android.widget.Space; the view under this id must be
   * that class or the lookup cast fails.
   */
  @NonNull
  public final Space gridLineHorizontalCenter;

  /**
   * Nested InfoViewBinding built from the included view, unlike most fields here, which hold views
   * directly.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final TextView labelPersonalDetails;

  @NonNull
  public final TextView labelPreferences;

  @NonNull
  public final TextView labelUserData;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View personalDetailsSeparator;

  @NonNull
  public final View preferencesSeparator;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull EditBlockView editArmyUserBlock, @NonNull EditBlockView editBirthDateBlock,
      @NonNull EditBlockView editDisplayNameBlock, @NonNull EditBlockView editFirstNameBlock,
      @NonNull EditBlockView editFitnessLevelBlock, @NonNull EditBlockView editGenderBlock,
      @NonNull EditBlockView editHeartRateBlock, @NonNull EditBlockView editLastNameBlock,
      @NonNull EditBlockView editMeasurementUnitsBlock, @NonNull EditBlockView editPowerBlock,
      @NonNull EditBlockView editPowerMetricBlock, @NonNull RelativeLayout editProfileContainer,
      @NonNull EditBlockView editWeightBlock, @NonNull Space gridLineHorizontalCenter,
      @NonNull InfoViewBinding infoView, @NonNull TextView labelPersonalDetails,
      @NonNull TextView labelPreferences, @NonNull TextView labelUserData,
      @NonNull View personalDetailsSeparator, @NonNull View preferencesSeparator) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editArmyUserBlock = editArmyUserBlock;
    this.editBirthDateBlock = editBirthDateBlock;
    this.editDisplayNameBlock = editDisplayNameBlock;
    this.editFirstNameBlock = editFirstNameBlock;
    this.editFitnessLevelBlock = editFitnessLevelBlock;
    this.editGenderBlock = editGenderBlock;
    this.editHeartRateBlock = editHeartRateBlock;
    this.editLastNameBlock = editLastNameBlock;
    this.editMeasurementUnitsBlock = editMeasurementUnitsBlock;
    this.editPowerBlock = editPowerBlock;
    this.editPowerMetricBlock = editPowerMetricBlock;
    this.editProfileContainer = editProfileContainer;
    this.editWeightBlock = editWeightBlock;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.infoView = infoView;
    this.labelPersonalDetails = labelPersonalDetails;
    this.labelPreferences = labelPreferences;
    this.labelUserData = labelUserData;
    this.personalDetailsSeparator = personalDetailsSeparator;
    this.preferencesSeparator = preferencesSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout attributes on the root tag have no parent to resolve against
    // and are ignored by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // Any failed lookup breaks out past the return to the throw below with id still set, so only
    // the alphabetically first missing id is named, e.g. edit_gender_block when both it and
    // edit_weight_block are absent.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.edit_army_user_block;
      // findChildViewById is generic, so this assignment casts the result to EditBlockView; a view
      // of another class under this id throws ClassCastException here instead of being reported as
      // missing.
      EditBlockView editArmyUserBlock = ViewBindings.findChildViewById(rootView, id);
      if (editArmyUserBlock == null) {
        break missingId;
      }

      id = R.id.edit_birth_date_block;
      EditBlockView editBirthDateBlock = ViewBindings.findChildViewById(rootView, id);
      if (editBirthDateBlock == null) {
        break missingId;
      }

      id = R.id.edit_display_name_block;
      EditBlockView editDisplayNameBlock = ViewBindings.findChildViewById(rootView, id);
      if (editDisplayNameBlock == null) {
        break missingId;
      }

      id = R.id.edit_first_name_block;
      EditBlockView editFirstNameBlock = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameBlock == null) {
        break missingId;
      }

      id = R.id.edit_fitness_level_block;
      EditBlockView editFitnessLevelBlock = ViewBindings.findChildViewById(rootView, id);
      if (editFitnessLevelBlock == null) {
        break missingId;
      }

      id = R.id.edit_gender_block;
      EditBlockView editGenderBlock = ViewBindings.findChildViewById(rootView, id);
      if (editGenderBlock == null) {
        break missingId;
      }

      id = R.id.edit_heart_rate_block;
      EditBlockView editHeartRateBlock = ViewBindings.findChildViewById(rootView, id);
      if (editHeartRateBlock == null) {
        break missingId;
      }

      id = R.id.edit_last_name_block;
      EditBlockView editLastNameBlock = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameBlock == null) {
        break missingId;
      }

      id = R.id.edit_measurement_units_block;
      EditBlockView editMeasurementUnitsBlock = ViewBindings.findChildViewById(rootView, id);
      if (editMeasurementUnitsBlock == null) {
        break missingId;
      }

      id = R.id.edit_power_block;
      EditBlockView editPowerBlock = ViewBindings.findChildViewById(rootView, id);
      if (editPowerBlock == null) {
        break missingId;
      }

      id = R.id.edit_power_metric_block;
      EditBlockView editPowerMetricBlock = ViewBindings.findChildViewById(rootView, id);
      if (editPowerMetricBlock == null) {
        break missingId;
      }

      id = R.id.edit_profile_container;
      RelativeLayout editProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileContainer == null) {
        break missingId;
      }

      id = R.id.edit_weight_block;
      EditBlockView editWeightBlock = ViewBindings.findChildViewById(rootView, id);
      if (editWeightBlock == null) {
        break missingId;
      }

      id = R.id.grid_line_horizontal_center;
      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Looked up as a plain View and then wrapped by InfoViewBinding.bind, like the app_bar
      // include above.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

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

      id = R.id.personal_details_separator;
      View personalDetailsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsSeparator == null) {
        break missingId;
      }

      id = R.id.preferences_separator;
      View preferencesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (preferencesSeparator == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; twelve are EditBlockView, so
      // swapping two would still compile but put views in the wrong fields.
      return new ActivityEditProfileBinding((LinearLayout) rootView, binding_appBar,
          editArmyUserBlock, editBirthDateBlock, editDisplayNameBlock, editFirstNameBlock,
          editFitnessLevelBlock, editGenderBlock, editHeartRateBlock, editLastNameBlock,
          editMeasurementUnitsBlock, editPowerBlock, editPowerMetricBlock, editProfileContainer,
          editWeightBlock, gridLineHorizontalCenter, binding_infoView, labelPersonalDetails,
          labelPreferences, labelUserData, personalDetailsSeparator, preferencesSeparator);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
