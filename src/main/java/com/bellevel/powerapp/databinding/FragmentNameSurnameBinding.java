/*
 * Binds the fragment_name_surname layout: a ConstraintLayout root with first and last name labels,
 * two EditText fields each with a TextInputLayout, two ImageViews and a continue Button. bind
 * looks up all nine children one after another and builds the binding only when every lookup
 * succeeds; inflate inflates the layout and delegates to bind.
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

public final class FragmentNameSurnameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutYouFirstNameLabel;

  @NonNull
  public final TextView aboutYouLastNameLabel;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final TextInputLayout editFirstNameLayout;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final TextInputLayout editLastNameLayout;

  @NonNull
  public final ImageView imgNameIntegration;

  @NonNull
  public final ImageView imgSurnameIntegration;

  private FragmentNameSurnameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutYouFirstNameLabel, @NonNull TextView aboutYouLastNameLabel,
      @NonNull Button continueBtn, @NonNull EditText editFirstName,
      @NonNull TextInputLayout editFirstNameLayout, @NonNull EditText editLastName,
      @NonNull TextInputLayout editLastNameLayout, @NonNull ImageView imgNameIntegration,
      @NonNull ImageView imgSurnameIntegration) {
    this.rootView = rootView;
    this.aboutYouFirstNameLabel = aboutYouFirstNameLabel;
    this.aboutYouLastNameLabel = aboutYouLastNameLabel;
    this.continueBtn = continueBtn;
    this.editFirstName = editFirstName;
    this.editFirstNameLayout = editFirstNameLayout;
    this.editLastName = editLastName;
    this.editLastNameLayout = editLastNameLayout;
    this.imgNameIntegration = imgNameIntegration;
    this.imgSurnameIntegration = imgSurnameIntegration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNameSurnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNameSurnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is what bind receives; attachment
    // follows below and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_name_surname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNameSurnameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID set for the error below.
    int id;
    missingId: {
      id = R.id.about_you_first_name_label;
      TextView aboutYouFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.about_you_last_name_label;
      TextView aboutYouLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouLastNameLabel == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // Each EditText and its TextInputLayout are looked up under separate IDs, so the layout must
      // give both an ID; a field found without its layout still fails at the layout's lookup.
      id = R.id.edit_first_name;
      EditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      // This lookup comes after edit_first_name, so if both the field and its layout are missing
      // the error names edit_first_name, the earlier one.
      id = R.id.edit_first_name_layout;
      TextInputLayout editFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      EditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_last_name_layout;
      TextInputLayout editLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameLayout == null) {
        break missingId;
      }

      // The two ImageViews are checked last, so a layout missing only img_surname_integration
      // passes eight lookups before failing on the ninth.
      id = R.id.img_name_integration;
      ImageView imgNameIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgNameIntegration == null) {
        break missingId;
      }

      id = R.id.img_surname_integration;
      ImageView imgSurnameIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgSurnameIntegration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine views are found; a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new FragmentNameSurnameBinding((ConstraintLayout) rootView, aboutYouFirstNameLabel,
          aboutYouLastNameLabel, continueBtn, editFirstName, editFirstNameLayout, editLastName,
          editLastNameLayout, imgNameIntegration, imgSurnameIntegration);
    }
    // After a break, id holds the ID that failed, and getResourceName renders it as
    // package:id/entry for the message, e.g. one ending in id/continue_btn when the button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
