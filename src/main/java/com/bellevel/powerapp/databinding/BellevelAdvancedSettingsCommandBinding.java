/*
 * Turns the command row layout into a typed holder of its RelativeLayout root, one button and two
 * text views. Both inflate overloads build the view tree from the layout resource, optionally add
 * it to a parent, and pass the inflated root to bind, which looks up each child by ID. bind either
 * returns a holder with every view set or throws before constructing anything, so the public
 * fields are never null.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Holds the views of R.layout.bellevel_advanced_settings_command. The layout root must be a
 * RelativeLayout, or bind throws ClassCastException.
 */
public final class BellevelAdvancedSettingsCommandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button commandButton;

  @NonNull
  public final TextView commandDescription;

  @NonNull
  public final TextView commandLabel;

  private BellevelAdvancedSettingsCommandBinding(@NonNull RelativeLayout rootView,
      @NonNull Button commandButton, @NonNull TextView commandDescription,
      @NonNull TextView commandLabel) {
    this.rootView = rootView;
    this.commandButton = commandButton;
    this.commandDescription = commandDescription;
    this.commandLabel = commandLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BellevelAdvancedSettingsCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BellevelAdvancedSettingsCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated view, since inflating
    // with attach set to true would return parent instead; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.bellevel_advanced_settings_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BellevelAdvancedSettingsCommandBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the first missing view for the
    // message below.
    missingId: {
      id = R.id.command_button;
      Button commandButton = ViewBindings.findChildViewById(rootView, id);
      if (commandButton == null) {
        break missingId;
      }

      id = R.id.command_description;
      TextView commandDescription = ViewBindings.findChildViewById(rootView, id);
      if (commandDescription == null) {
        break missingId;
      }

      id = R.id.command_label;
      TextView commandLabel = ViewBindings.findChildViewById(rootView, id);
      if (commandLabel == null) {
        break missingId;
      }

      return new BellevelAdvancedSettingsCommandBinding((RelativeLayout) rootView, commandButton,
          commandDescription, commandLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
