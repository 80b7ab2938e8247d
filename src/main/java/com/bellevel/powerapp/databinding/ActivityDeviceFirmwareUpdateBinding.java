/*
 * Binds the firmware update screen's layout to typed fields. Either inflate method builds the view
 * tree and hands its root to bind, which finds seven required views by id, wraps the included
 * toolbar in its own ToolbarBinding and only then calls the private constructor. All fields are
 * final and set there, so a binding holds a full set of views or is never made; otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ActivityDeviceFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the included toolbar's root, so its children are reached through
   * this object rather than a raw View.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final Button dfuActionButton;

  @NonNull
  public final ProgressBar dfuIndeterminateProgress;

  @NonNull
  public final TextView dfuInfoText;

  @NonNull
  public final LinearLayout dfuProgressContainer;

  @NonNull
  public final TextView dfuUploadInfoText;

  @NonNull
  public final ProgressBar dfuUploadProgress;

  private ActivityDeviceFirmwareUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull Button dfuActionButton,
      @NonNull ProgressBar dfuIndeterminateProgress, @NonNull TextView dfuInfoText,
      @NonNull LinearLayout dfuProgressContainer, @NonNull TextView dfuUploadInfoText,
      @NonNull ProgressBar dfuUploadProgress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dfuActionButton = dfuActionButton;
    this.dfuIndeterminateProgress = dfuIndeterminateProgress;
    this.dfuInfoText = dfuInfoText;
    this.dfuProgressContainer = dfuProgressContainer;
    this.dfuUploadInfoText = dfuUploadInfoText;
    this.dfuUploadProgress = dfuUploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent still supplies layout params, and
    // inflate returns the layout's own root instead of the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_device_firmware_update, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // Ids are checked in alphabetical order and any failed lookup breaks past the return, so only
    // the earliest missing id is reported, e.g. dfu_info_text rather than dfu_upload_progress when
    // both are absent.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.dfu_action_button;
      Button dfuActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dfuActionButton == null) {
        break missingId;
      }

      id = R.id.dfu_indeterminate_progress;
      ProgressBar dfuIndeterminateProgress = ViewBindings.findChildViewById(rootView, id);
      if (dfuIndeterminateProgress == null) {
        break missingId;
      }

      id = R.id.dfu_info_text;
      TextView dfuInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dfuInfoText == null) {
        break missingId;
      }

      id = R.id.dfu_progress_container;
      LinearLayout dfuProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dfuProgressContainer == null) {
        break missingId;
      }

      id = R.id.dfu_upload_info_text;
      TextView dfuUploadInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dfuUploadInfoText == null) {
        break missingId;
      }

      id = R.id.dfu_upload_progress;
      ProgressBar dfuUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (dfuUploadProgress == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even after every lookup has passed.
      return new ActivityDeviceFirmwareUpdateBinding((LinearLayout) rootView, binding_appBar,
          dfuActionButton, dfuIndeterminateProgress, dfuInfoText, dfuProgressContainer,
          dfuUploadInfoText, dfuUploadProgress);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
