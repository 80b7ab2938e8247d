/*
 * Binds the fragment_weight layout to eleven required child views. They are kg and lbs unit
 * buttons, a continue button, text views, a Material TextInputLayout, an image, a LinearLayout
 * group and an EditTextWithSuffix input. inflate creates the tree and calls bind, which looks the
 * children up by id in field order and throws a NullPointerException at the first one absent. The
 * private constructor runs only when all eleven are found and takes them in that same order;
 * getRoot returns the ConstraintLayout root.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.onboarding.aboutyou.EditTextWithSuffix;

public final class FragmentWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnKg;

  @NonNull
  public final Button btnLbs;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView description;

  /**
   * Held as the TextInputLayout itself; the input view is bound separately as newEditText under
   * its own id.
   */
  @NonNull
  public final TextInputLayout editWeightLayout;

  @NonNull
  public final ImageView imgWeightIntegration;

  /**
   * Typed as the app's EditTextWithSuffix, so the view under new_edit_text must be that class or a
   * subclass, or bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final EditTextWithSuffix newEditText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout unitsAndImageGroup;

  @NonNull
  public final TextView weightSubtitle;

  @NonNull
  public final TextView weightWarning;

  /**
   * Parameters come in the same order that bind passes them. btnKg and btnLbs share a type, as do
   * the four TextViews, so swapped arguments would still compile but bind the wrong views.
   */
  private FragmentWeightBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnKg,
      @NonNull Button btnLbs, @NonNull Button continueBtn, @NonNull TextView description,
      @NonNull TextInputLayout editWeightLayout, @NonNull ImageView imgWeightIntegration,
      @NonNull EditTextWithSuffix newEditText, @NonNull TextView title,
      @NonNull LinearLayout unitsAndImageGroup, @NonNull TextView weightSubtitle,
      @NonNull TextView weightWarning) {
    this.rootView = rootView;
    this.btnKg = btnKg;
    this.btnLbs = btnLbs;
    this.continueBtn = continueBtn;
    this.description = description;
    this.editWeightLayout = editWeightLayout;
    this.imgWeightIntegration = imgWeightIntegration;
    this.newEditText = newEditText;
    this.title = title;
    this.unitsAndImageGroup = unitsAndImageGroup;
    this.weightSubtitle = weightSubtitle;
    this.weightWarning = weightWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. Attaching waits for
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order, so a layout missing both edit_weight_layout and weight_warning
      // reports edit_weight_layout.
      id = R.id.btn_kg;
      Button btnKg = ViewBindings.findChildViewById(rootView, id);
      if (btnKg == null) {
        break missingId;
      }

      id = R.id.btn_lbs;
      Button btnLbs = ViewBindings.findChildViewById(rootView, id);
      if (btnLbs == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_weight_layout;
      TextInputLayout editWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (editWeightLayout == null) {
        break missingId;
      }

      id = R.id.img_weight_integration;
      ImageView imgWeightIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgWeightIntegration == null) {
        break missingId;
      }

      id = R.id.new_edit_text;
      EditTextWithSuffix newEditText = ViewBindings.findChildViewById(rootView, id);
      if (newEditText == null) {
        break missingId;
      }

      // R.id.title is one app-wide id that the unit-of-measurement layout also uses.
      // findChildViewById searches only under rootView, so it finds this layout's title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.units_and_image_group;
      LinearLayout unitsAndImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitsAndImageGroup == null) {
        break missingId;
      }

      id = R.id.weight_subtitle;
      TextView weightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (weightSubtitle == null) {
        break missingId;
      }

      id = R.id.weight_warning;
      TextView weightWarning = ViewBindings.findChildViewById(rootView, id);
      if (weightWarning == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes only after all eleven lookups succeed, so a wrong
      // root type gives ClassCastException rather than a missing-view message.
      return new FragmentWeightBinding((ConstraintLayout) rootView, btnKg, btnLbs, continueBtn,
          description, editWeightLayout, imgWeightIntegration, newEditText, title,
          unitsAndImageGroup, weightSubtitle, weightWarning);
    }
    // For example, a missing warning gives "Missing required view with ID:
    // com.bellevel.powerapp:id/weight_warning".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
