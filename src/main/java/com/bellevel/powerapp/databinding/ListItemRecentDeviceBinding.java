/*
 * Binds the recent-device list item, a RelativeLayout root holding a connection-state ImageView, a
 * delete icon, a description LinearLayout and three TextViews for name, details and sensor
 * details. Both inflate paths finish in bind, which resolves the six children once in a fixed
 * order and hands them to the private constructor. getRoot returns the root typed as
 * RelativeLayout rather than plain View. Any absent child, or a root that is not a RelativeLayout,
 * stops construction with an exception, so a returned binding always has every field set.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_recent_device.xml} layout file.
 */
public final class ListItemRecentDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceConnectionState;

  /**
   * The field is typed as AppCompatImageView, so the matching child must be of that type or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView deviceDeleteIcon;

  @NonNull
  public final LinearLayout deviceDescriptionContainer;

  @NonNull
  public final TextView deviceDetails;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceSensorDetails;

  private ListItemRecentDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceConnectionState, @NonNull AppCompatImageView deviceDeleteIcon,
      @NonNull LinearLayout deviceDescriptionContainer, @NonNull TextView deviceDetails,
      @NonNull TextView deviceName, @NonNull TextView deviceSensorDetails) {
    this.rootView = rootView;
    this.deviceConnectionState = deviceConnectionState;
    this.deviceDeleteIcon = deviceDeleteIcon;
    this.deviceDescriptionContainer = deviceDescriptionContainer;
    this.deviceDetails = deviceDetails;
    this.deviceName = deviceName;
    this.deviceSensorDetails = deviceSensorDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment, so the parent only contributes layout params, and with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_recent_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecentDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order, and the first one that returns null sets id and
    // breaks to the throw, so later children are not searched.
    missingId: {
      ImageView deviceConnectionState = ViewBindings.findChildViewById(rootView, R.id.device_connection_state);
      if (deviceConnectionState == null) {
        id = R.id.device_connection_state;
        break missingId;
      }

      AppCompatImageView deviceDeleteIcon = ViewBindings.findChildViewById(rootView, R.id.device_delete_icon);
      if (deviceDeleteIcon == null) {
        id = R.id.device_delete_icon;
        break missingId;
      }

      LinearLayout deviceDescriptionContainer = ViewBindings.findChildViewById(rootView, R.id.device_description_container);
      if (deviceDescriptionContainer == null) {
        id = R.id.device_description_container;
        break missingId;
      }

      TextView deviceDetails = ViewBindings.findChildViewById(rootView, R.id.device_details);
      if (deviceDetails == null) {
        id = R.id.device_details;
        break missingId;
      }

      TextView deviceName = ViewBindings.findChildViewById(rootView, R.id.device_name);
      if (deviceName == null) {
        id = R.id.device_name;
        break missingId;
      }

      TextView deviceSensorDetails = ViewBindings.findChildViewById(rootView, R.id.device_sensor_details);
      if (deviceSensorDetails == null) {
        id = R.id.device_sensor_details;
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and reaching this line means all
      // six children were found.
      return new ListItemRecentDeviceBinding((RelativeLayout) rootView, deviceConnectionState,
          deviceDeleteIcon, deviceDescriptionContainer, deviceDetails, deviceName,
          deviceSensorDetails);
    }
    // For example, if only device_sensor_details is absent, the five earlier lookups pass, id is
    // R.id.device_sensor_details, and the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
