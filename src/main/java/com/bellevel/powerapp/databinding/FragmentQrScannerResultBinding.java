/*
 * Wraps the QR scanner result layout, exposing its guideline, three text views, success icon and
 * title as fields. inflate builds the view tree and passes it to bind, and bind can also be called
 * on a tree inflated elsewhere. bind looks up each child in a fixed order and either returns a
 * binding with every field filled or throws. Because the constructor is private and only bind
 * calls it, no instance exists with a missing view.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentQrScannerResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, but bind still requires it, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView qrResultConfirmBtn;

  @NonNull
  public final TextView qrResultInfo;

  @NonNull
  public final TextView qrResultTitle;

  @NonNull
  public final ImageView qrSuccessIcon;

  @NonNull
  public final TextView scanQrTitle;

  private FragmentQrScannerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView qrResultConfirmBtn,
      @NonNull TextView qrResultInfo, @NonNull TextView qrResultTitle,
      @NonNull ImageView qrSuccessIcon, @NonNull TextView scanQrTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.qrResultConfirmBtn = qrResultConfirmBtn;
    this.qrResultInfo = qrResultInfo;
    this.qrResultTitle = qrResultTitle;
    this.qrSuccessIcon = qrSuccessIcon;
    this.scanQrTitle = scanQrTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the root comes back unattached and without
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentQrScannerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The root is added to parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentQrScannerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scanner_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only after all six ids are found under rootView. scan_qr_title is checked last, so it
   * is reported as missing only when the five ids before it are present.
   */
  @NonNull
  public static FragmentQrScannerResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup. For example, a missing qr_result_info leaves id at
      // R.id.qr_result_info when the block is left.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.qr_result_confirm_btn;
      TextView qrResultConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrResultConfirmBtn == null) {
        break missingId;
      }

      id = R.id.qr_result_info;
      TextView qrResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (qrResultInfo == null) {
        break missingId;
      }

      id = R.id.qr_result_title;
      TextView qrResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrResultTitle == null) {
        break missingId;
      }

      id = R.id.qr_success_icon;
      ImageView qrSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrSuccessIcon == null) {
        break missingId;
      }

      id = R.id.scan_qr_title;
      TextView scanQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanQrTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentQrScannerResultBinding((ConstraintLayout) rootView, guideline,
          qrResultConfirmBtn, qrResultInfo, qrResultTitle, qrSuccessIcon, scanQrTitle);
    }
    // The message names the first missing id, and the exception ends the call without returning a
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
