/*
 * Binds the layout_integration layout, a ConstraintLayout with four TextOrLoadingButton views:
 * three connect buttons and a continue button. The inflate overloads inflate the layout without
 * attaching, optionally add it to the given parent, and pass the root to bind. bind resolves the
 * buttons in the order declared and returns a binding only when none is absent, so every public
 * field of a returned instance is non-null.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextOrLoadingButton;

public final class LayoutIntegrationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextOrLoadingButton btnConnectGooglefit;

  public final TextOrLoadingButton btnConnectStrava;

  public final TextOrLoadingButton btnConnectTrainingpeaks;

  public final TextOrLoadingButton btnContinue;

  private LayoutIntegrationBinding(ConstraintLayout rootView,
      TextOrLoadingButton btnConnectGooglefit,
      TextOrLoadingButton btnConnectStrava,
      TextOrLoadingButton btnConnectTrainingpeaks,
      TextOrLoadingButton btnContinue) {
    this.rootView = rootView;
    this.btnConnectGooglefit = btnConnectGooglefit;
    this.btnConnectStrava = btnConnectStrava;
    this.btnConnectTrainingpeaks = btnConnectTrainingpeaks;
    this.btnContinue = btnContinue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutIntegrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding the view after inflation, rather than attaching during inflation, keeps the returned
   * view as the inflated root, which bind needs. With attachToParent true the parent must be
   * non-null.
   */
  public static LayoutIntegrationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_integration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutIntegrationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_connect_googlefit;
      // A view found under this id but of another class fails the cast with ClassCastException,
      // which is not caught here.
      TextOrLoadingButton btnConnectGooglefit = (TextOrLoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnectGooglefit == null) {
        break missingId;
      }

      id = R.id.btn_connect_strava;
      TextOrLoadingButton btnConnectStrava = (TextOrLoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnectStrava == null) {
        break missingId;
      }

      id = R.id.btn_connect_trainingpeaks;
      TextOrLoadingButton btnConnectTrainingpeaks = (TextOrLoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnectTrainingpeaks == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextOrLoadingButton btnContinue = (TextOrLoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new LayoutIntegrationBinding((ConstraintLayout) rootView, btnConnectGooglefit,
          btnConnectStrava, btnConnectTrainingpeaks, btnContinue);
    }
    // For example, with the googlefit and strava buttons present but trainingpeaks absent, id
    // still holds btn_connect_trainingpeaks and btn_continue is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
