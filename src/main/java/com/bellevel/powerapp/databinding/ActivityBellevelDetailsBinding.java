/*
 * Connects the activity_bellevel_details layout to typed fields. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id, and the private
 * constructor stores the views it finds so callers can read them as public final fields. The
 * layout root must be a LinearLayout, because bind casts rootView to that type. The app_bar child
 * is wrapped in a ToolbarBinding rather than stored as a plain view, and every instance keeps
 * references into the one tree it was bound to.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Binding for activity_bellevel_details. Nine views are required, and bind refuses to build an
 * instance unless all nine are present.
 */
public final class ActivityBellevelDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, already typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout advancedSettingsContainer;

  /**
   * Not a view but the nested binding built from the app_bar child, giving typed access to that
   * toolbar's own views.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ImageView deviceConnectionState;

  @NonNull
  public final TextView deviceConnectionStateText;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View separator;

  @NonNull
  public final Button showAdvancedSettingsButton;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Private, so instances come only from bind, which passes non-null views after its checks have
   * succeeded.
   */
  private ActivityBellevelDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advancedSettingsContainer, @NonNull ToolbarBinding appBar,
      @NonNull LinearLayout buttonBar, @NonNull ImageView deviceConnectionState,
      @NonNull TextView deviceConnectionStateText, @NonNull TextView deviceName,
      @NonNull View separator, @NonNull Button showAdvancedSettingsButton,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.advancedSettingsContainer = advancedSettingsContainer;
    this.appBar = appBar;
    this.buttonBar = buttonBar;
    this.deviceConnectionState = deviceConnectionState;
    this.deviceConnectionStateText = deviceConnectionStateText;
    this.deviceName = deviceName;
    this.separator = separator;
    this.showAdvancedSettingsButton = showAdvancedSettingsButton;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBellevelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so no parent layout params
    // apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBellevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root
    // instead of the parent; attaching is done by hand below, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bellevel_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBellevelDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and id is reassigned before each one, so when several views are
      // absent the error names the earliest; if device_name and separator are both missing, the
      // message names device_name.
      id = R.id.advanced_settings_container;
      LinearLayout advancedSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built right after the app_bar null check, before any later view is looked up, so the field
      // keeps the toolbar's binding rather than the raw view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.device_connection_state;
      ImageView deviceConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectionState == null) {
        break missingId;
      }

      id = R.id.device_connection_state_text;
      TextView deviceConnectionStateText = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectionStateText == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.show_advanced_settings_button;
      Button showAdvancedSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (showAdvancedSettingsButton == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only after the last check passes; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityBellevelDetailsBinding((LinearLayout) rootView, advancedSettingsContainer,
          binding_appBar, buttonBar, deviceConnectionState, deviceConnectionStateText, deviceName,
          separator, showAdvancedSettingsButton, viewSwitcher);
    }
    // Runs only after a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
