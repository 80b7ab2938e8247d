/*
 * Binds the fragment_ride_setup layout, a ScrollView root, to typed fields for an action button
 * container and value, a control title, a controls block, a gear configuration view, a shifting
 * value and a warning text. The inflate overloads create the tree and hand the root to bind. bind
 * checks the seven required children in a fixed order and throws on the first absent one, so every
 * field is non-null in a returned binding.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.GearConfigurationView;

public final class FragmentRideSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final TextView actionButtonValue;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final LinearLayout controlsBlock;

  @NonNull
  public final GearConfigurationView gearConfigView;

  @NonNull
  public final TextView shiftingValue;

  @NonNull
  public final TextView warningText;

  private FragmentRideSetupBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull TextView actionButtonValue,
      @NonNull TextView controlTitle, @NonNull LinearLayout controlsBlock,
      @NonNull GearConfigurationView gearConfigView, @NonNull TextView shiftingValue,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonValue = actionButtonValue;
    this.controlTitle = controlTitle;
    this.controlsBlock = controlsBlock;
    this.gearConfigView = gearConfigView;
    this.shiftingValue = shiftingValue;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ride_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideSetupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent id ends the block, so later views are not
      // searched once one is missing.
      id = R.id.action_button_container;
      LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.action_button_value;
      TextView actionButtonValue = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonValue == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.controls_block;
      LinearLayout controlsBlock = ViewBindings.findChildViewById(rootView, id);
      if (controlsBlock == null) {
        break missingId;
      }

      id = R.id.gear_config_view;
      GearConfigurationView gearConfigView = ViewBindings.findChildViewById(rootView, id);
      if (gearConfigView == null) {
        break missingId;
      }

      id = R.id.shifting_value;
      TextView shiftingValue = ViewBindings.findChildViewById(rootView, id);
      if (shiftingValue == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException for any other root type, even when all
      // seven children were found.
      return new FragmentRideSetupBinding((ScrollView) rootView, actionButtonContainer,
          actionButtonValue, controlTitle, controlsBlock, gearConfigView, shiftingValue,
          warningText);
    }
    // getResourceName turns the saved id into its package:type/name form for the message; for
    // example, if controls_block is absent, id was last set to it and the text ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
