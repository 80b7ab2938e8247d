/*
 * Binds a device row: a RelativeLayout root with a connection-state image, a description
 * container, three text views and two AppCompat images under device_rssi and device_usb. bind
 * checks all seven ids in a fixed order and returns only when every one is found; the first absent
 * id stops the chain and is reported by resource name. Each view is looked up from the root, not
 * from another found view, so each is reachable directly wherever it sits in the tree.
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

public final class ListItemConnectableDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceConnectionState;

  /**
   * Found by its own id; bind does not use it to find the text views, which it looks up from the
   * root.
   */
  @NonNull
  public final LinearLayout deviceDescriptionContainer;

  @NonNull
  public final TextView deviceDetails;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final AppCompatImageView deviceRssi;

  @NonNull
  public final TextView deviceSensorDetails;

  @NonNull
  public final AppCompatImageView deviceUsb;

  /**
   * Private: instances come only from bind, which has already checked that all seven views are
   * non-null.
   */
  private ListItemConnectableDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceConnectionState,
      @NonNull LinearLayout deviceDescriptionContainer, @NonNull TextView deviceDetails,
      @NonNull TextView deviceName, @NonNull AppCompatImageView deviceRssi,
      @NonNull TextView deviceSensorDetails, @NonNull AppCompatImageView deviceUsb) {
    this.rootView = rootView;
    this.deviceConnectionState = deviceConnectionState;
    this.deviceDescriptionContainer = deviceDescriptionContainer;
    this.deviceDetails = deviceDetails;
    this.deviceName = deviceName;
    this.deviceRssi = deviceRssi;
    this.deviceSensorDetails = deviceSensorDetails;
    this.deviceUsb = deviceUsb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConnectableDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConnectableDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false, so a list container can size the row while
    // keeping control of when it is added.
    View root = inflater.inflate(R.layout.list_item_connectable_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConnectableDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: in a tree that has device_connection_state, device_description_container and
      // device_details but no device_name, the chain breaks at the fourth check with id set to
      // R.id.device_name. device_rssi, device_sensor_details and device_usb are never searched.
      id = R.id.device_connection_state;
      ImageView deviceConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectionState == null) {
        break missingId;
      }

      id = R.id.device_description_container;
      LinearLayout deviceDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.device_details;
      TextView deviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetails == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_rssi;
      // AppCompatImageView is a subclass of ImageView, so a plain ImageView under device_rssi or
      // device_usb fails the cast instead of being reported as missing.
      AppCompatImageView deviceRssi = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssi == null) {
        break missingId;
      }

      id = R.id.device_sensor_details;
      TextView deviceSensorDetails = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorDetails == null) {
        break missingId;
      }

      id = R.id.device_usb;
      AppCompatImageView deviceUsb = ViewBindings.findChildViewById(rootView, id);
      if (deviceUsb == null) {
        break missingId;
      }

      return new ListItemConnectableDeviceBinding((RelativeLayout) rootView, deviceConnectionState,
          deviceDescriptionContainer, deviceDetails, deviceName, deviceRssi, deviceSensorDetails,
          deviceUsb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
