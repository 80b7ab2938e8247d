/*
 * Wraps the QR scanner camera layout in one object whose fields point at its eight required child
 * views, so callers can reach them without repeated lookups. A caller either inflates the layout
 * through one of the inflate methods, both of which end in bind, or passes an already inflated
 * view straight to bind. bind checks each child in a fixed order and builds the object only when
 * every one is found; otherwise it throws. An instance holds only these view references and keeps
 * no other state.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.settings.qr.camera.CameraSourcePreview;
import com.bellevel.powerapp.ui.main.settings.qr.camera.GraphicOverlay;

public final class FragmentQrScannerCameraBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view given to bind; it is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraOverlay;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final TextView qrConnectionInfoText;

  @NonNull
  public final ConstraintLayout qrInfoContainer;

  @NonNull
  public final TextView scanQrTitle;

  @NonNull
  public final ImageView wrongQrIcon;

  private FragmentQrScannerCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraOverlay, @NonNull FrameLayout detailContainer,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview,
      @NonNull TextView qrConnectionInfoText, @NonNull ConstraintLayout qrInfoContainer,
      @NonNull TextView scanQrTitle, @NonNull ImageView wrongQrIcon) {
    this.rootView = rootView;
    this.cameraOverlay = cameraOverlay;
    this.detailContainer = detailContainer;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
    this.qrConnectionInfoText = qrConnectionInfoText;
    this.qrInfoContainer = qrInfoContainer;
    this.scanQrTitle = scanQrTitle;
    this.wrongQrIcon = wrongQrIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from the XML
   * are not applied, and the root is returned detached.
   */
  @NonNull
  public static FragmentQrScannerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; parent is passed only so the root gets layout
   * params. When attachToParent is true, the root is added afterwards, and a null parent then
   * fails in addView with a NullPointerException. Because the result goes through bind, a layout
   * that lacks a required child throws here too.
   */
  @NonNull
  public static FragmentQrScannerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scanner_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child id under rootView in field order and returns a binding only when all eight
   * are present.
   */
  @NonNull
  public static FragmentQrScannerCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so after a break id still names the view that
      // failed. For example, if camera_overlay is found but detail_container is not, id holds
      // R.id.detail_container when control reaches the throw.
      id = R.id.camera_overlay;
      ImageView cameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.detail_container;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.qr_connection_info_text;
      TextView qrConnectionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (qrConnectionInfoText == null) {
        break missingId;
      }

      id = R.id.qr_info_container;
      ConstraintLayout qrInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrInfoContainer == null) {
        break missingId;
      }

      id = R.id.scan_qr_title;
      TextView scanQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanQrTitle == null) {
        break missingId;
      }

      id = R.id.wrong_qr_icon;
      ImageView wrongQrIcon = ViewBindings.findChildViewById(rootView, id);
      if (wrongQrIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the layout's root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentQrScannerCameraBinding((ConstraintLayout) rootView, cameraOverlay,
          detailContainer, graphicOverlay, preview, qrConnectionInfoText, qrInfoContainer,
          scanQrTitle, wrongQrIcon);
    }
    // getResourceName turns the numeric id into its resource name for the message; from here the
    // method can only end by throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
