/*
 * Binds the advanced-settings debug layout's fourteen views: seven detail command views, two
 * buttons, two edit blocks, two containers and a label. Unlike the other bindings here, inflate
 * has no detached form: it inflates the layout straight into the given parent and then binds the
 * parent itself, so the binding's root is the caller's container rather than a view owned by this
 * layout. bind looks up every view by ID in a fixed order and throws on the first one it cannot
 * find, so a returned binding always has all fields set.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.EditBlockView;
import com.bellevel.powerapp.ui.views.BellevelDetailsCommandView;

public final class BellevelAdvancedSettingsDebugBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever view bind received; after
   * inflate it is the caller's parent, which may hold other children besides these.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BellevelDetailsCommandView digitalBoardDfu;

  @NonNull
  public final BellevelDetailsCommandView disableExamMode;

  @NonNull
  public final BellevelDetailsCommandView enableExamMode;

  @NonNull
  public final Button getThresholdValueButton;

  @NonNull
  public final BellevelDetailsCommandView leftShifterDfu;

  @NonNull
  public final BellevelDetailsCommandView rightShifterDfu;

  @NonNull
  public final BellevelDetailsCommandView sendSessionToken;

  @NonNull
  public final BellevelDetailsCommandView sensorBoardDfu;

  @NonNull
  public final EditBlockView thresholdValue1EditBlock;

  @NonNull
  public final EditBlockView thresholdValue2EditBlock;

  @NonNull
  public final Button thresholdValueButton;

  @NonNull
  public final LinearLayout thresholdValuesContainer;

  @NonNull
  public final RelativeLayout thresholdsDebugContainer;

  @NonNull
  public final TextView thresholdsLabel;

  private BellevelAdvancedSettingsDebugBinding(@NonNull View rootView,
      @NonNull BellevelDetailsCommandView digitalBoardDfu,
      @NonNull BellevelDetailsCommandView disableExamMode,
      @NonNull BellevelDetailsCommandView enableExamMode, @NonNull Button getThresholdValueButton,
      @NonNull BellevelDetailsCommandView leftShifterDfu,
      @NonNull BellevelDetailsCommandView rightShifterDfu,
      @NonNull BellevelDetailsCommandView sendSessionToken,
      @NonNull BellevelDetailsCommandView sensorBoardDfu,
      @NonNull EditBlockView thresholdValue1EditBlock,
      @NonNull EditBlockView thresholdValue2EditBlock, @NonNull Button thresholdValueButton,
      @NonNull LinearLayout thresholdValuesContainer,
      @NonNull RelativeLayout thresholdsDebugContainer, @NonNull TextView thresholdsLabel) {
    this.rootView = rootView;
    this.digitalBoardDfu = digitalBoardDfu;
    this.disableExamMode = disableExamMode;
    this.enableExamMode = enableExamMode;
    this.getThresholdValueButton = getThresholdValueButton;
    this.leftShifterDfu = leftShifterDfu;
    this.rightShifterDfu = rightShifterDfu;
    this.sendSessionToken = sendSessionToken;
    this.sensorBoardDfu = sensorBoardDfu;
    this.thresholdValue1EditBlock = thresholdValue1EditBlock;
    this.thresholdValue2EditBlock = thresholdValue2EditBlock;
    this.thresholdValueButton = thresholdValueButton;
    this.thresholdValuesContainer = thresholdValuesContainer;
    this.thresholdsDebugContainer = thresholdsDebugContainer;
    this.thresholdsLabel = thresholdsLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BellevelAdvancedSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime; a parent is required because the views are
    // attached to it and then searched for through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches to a non-null parent and returns that
    // parent, so its result is not needed and the parent itself is bound on the next line.
    inflater.inflate(R.layout.bellevel_advanced_settings_debug, parent);
    return bind(parent);
  }

  @NonNull
  public static BellevelAdvancedSettingsDebugBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it holding the ID that was not
    // found. Lookups run in the order the fields are declared, and the first missing one ends the
    // block: if only thresholds_label were absent, thirteen lookups succeed and the exception
    // names thresholds_label.
    missingId: {
      id = R.id.digital_board_dfu;
      BellevelDetailsCommandView digitalBoardDfu = ViewBindings.findChildViewById(rootView, id);
      if (digitalBoardDfu == null) {
        break missingId;
      }

      id = R.id.disable_exam_mode;
      BellevelDetailsCommandView disableExamMode = ViewBindings.findChildViewById(rootView, id);
      if (disableExamMode == null) {
        break missingId;
      }

      id = R.id.enable_exam_mode;
      BellevelDetailsCommandView enableExamMode = ViewBindings.findChildViewById(rootView, id);
      if (enableExamMode == null) {
        break missingId;
      }

      id = R.id.get_threshold_value_button;
      Button getThresholdValueButton = ViewBindings.findChildViewById(rootView, id);
      if (getThresholdValueButton == null) {
        break missingId;
      }

      id = R.id.left_shifter_dfu;
      BellevelDetailsCommandView leftShifterDfu = ViewBindings.findChildViewById(rootView, id);
      if (leftShifterDfu == null) {
        break missingId;
      }

      id = R.id.right_shifter_dfu;
      BellevelDetailsCommandView rightShifterDfu = ViewBindings.findChildViewById(rootView, id);
      if (rightShifterDfu == null) {
        break missingId;
      }

      id = R.id.send_session_token;
      BellevelDetailsCommandView sendSessionToken = ViewBindings.findChildViewById(rootView, id);
      if (sendSessionToken == null) {
        break missingId;
      }

      id = R.id.sensor_board_dfu;
      BellevelDetailsCommandView sensorBoardDfu = ViewBindings.findChildViewById(rootView, id);
      if (sensorBoardDfu == null) {
        break missingId;
      }

      // The two threshold edit blocks are separate views with their own IDs, found from the root
      // like every other view rather than through threshold_values_container.
      id = R.id.threshold_value_1_edit_block;
      EditBlockView thresholdValue1EditBlock = ViewBindings.findChildViewById(rootView, id);
      if (thresholdValue1EditBlock == null) {
        break missingId;
      }

      id = R.id.threshold_value_2_edit_block;
      EditBlockView thresholdValue2EditBlock = ViewBindings.findChildViewById(rootView, id);
      if (thresholdValue2EditBlock == null) {
        break missingId;
      }

      id = R.id.threshold_value_button;
      Button thresholdValueButton = ViewBindings.findChildViewById(rootView, id);
      if (thresholdValueButton == null) {
        break missingId;
      }

      id = R.id.threshold_values_container;
      LinearLayout thresholdValuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (thresholdValuesContainer == null) {
        break missingId;
      }

      // The containers are bound alongside their contents, so callers can reach both a whole
      // section and the views inside it.
      id = R.id.thresholds_debug_container;
      RelativeLayout thresholdsDebugContainer = ViewBindings.findChildViewById(rootView, id);
      if (thresholdsDebugContainer == null) {
        break missingId;
      }

      id = R.id.thresholds_label;
      TextView thresholdsLabel = ViewBindings.findChildViewById(rootView, id);
      if (thresholdsLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every
      // constructor parameter carry @NonNull.
      return new BellevelAdvancedSettingsDebugBinding(rootView, digitalBoardDfu, disableExamMode,
          enableExamMode, getThresholdValueButton, leftShifterDfu, rightShifterDfu,
          sendSessionToken, sensorBoardDfu, thresholdValue1EditBlock, thresholdValue2EditBlock,
          thresholdValueButton, thresholdValuesContainer, thresholdsDebugContainer, thresholdsLabel
          );
    }
    // Runs only after a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
