/*
 * Binds the fragment_ftp layout under a ConstraintLayout root to typed fields. It binds a
 * TextOrLoadingButton to continue, an EditText with a separate TextInputLayout, an estimate
 * button, an image and a text view. inflate builds the tree and hands its root to bind, which
 * looks up six ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextOrLoadingButton;

public final class FragmentFtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here continue_btn is declared as TextOrLoadingButton, while the dob layout binds the same id
   * as a plain Button. The view in fragment_ftp must be a TextOrLoadingButton, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextOrLoadingButton continueBtn;

  @NonNull
  public final EditText editFtp;

  /**
   * editFtp and editFtpLayout are looked up independently by id; the binding does not check how
   * they are nested.
   */
  @NonNull
  public final TextInputLayout editFtpLayout;

  @NonNull
  public final Button ftpEstimateButton;

  @NonNull
  public final ImageView imgFtpIntegration;

  @NonNull
  public final TextView whatIs;

  private FragmentFtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextOrLoadingButton continueBtn, @NonNull EditText editFtp,
      @NonNull TextInputLayout editFtpLayout, @NonNull Button ftpEstimateButton,
      @NonNull ImageView imgFtpIntegration, @NonNull TextView whatIs) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.editFtp = editFtp;
    this.editFtpLayout = editFtpLayout;
    this.ftpEstimateButton = ftpEstimateButton;
    this.imgFtpIntegration = imgFtpIntegration;
    this.whatIs = whatIs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Passing false keeps inflate returning the
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_ftp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Lookups follow field order, and a null at any step skips the rest and jumps to the throw
    // below.
    missingId: {
      id = R.id.continue_btn;
      TextOrLoadingButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.edit_ftp;
      EditText editFtp = ViewBindings.findChildViewById(rootView, id);
      if (editFtp == null) {
        break missingId;
      }

      id = R.id.edit_ftp_layout;
      TextInputLayout editFtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFtpLayout == null) {
        break missingId;
      }

      id = R.id.ftp_estimate_button;
      Button ftpEstimateButton = ViewBindings.findChildViewById(rootView, id);
      if (ftpEstimateButton == null) {
        break missingId;
      }

      id = R.id.img_ftp_integration;
      ImageView imgFtpIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgFtpIntegration == null) {
        break missingId;
      }

      id = R.id.what_is;
      TextView whatIs = ViewBindings.findChildViewById(rootView, id);
      if (whatIs == null) {
        break missingId;
      }

      return new FragmentFtpBinding((ConstraintLayout) rootView, continueBtn, editFtp,
          editFtpLayout, ftpEstimateButton, imgFtpIntegration, whatIs);
    }
    // For example, if edit_ftp_layout is missing, continueBtn and editFtp were already found but
    // are dropped, and the message ends in :id/edit_ftp_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
