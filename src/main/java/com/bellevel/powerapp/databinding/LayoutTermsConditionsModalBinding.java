/*
 * Binds the terms-and-conditions modal, a ConstraintLayout root with a close image, a get-started
 * button and two text views, exposing each as a non-null field. inflate builds
 * R.layout.layout_terms_conditions_modal, adds it to a parent only on request, and passes it to
 * bind, which resolves the four children by id in declaration order. Binding either fully succeeds
 * or throws before any object is created, so a returned instance never holds a null field.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class LayoutTermsConditionsModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final TextView textviewTermsAndConditions;

  @NonNull
  public final TextView tvTermsConditions;

  private LayoutTermsConditionsModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button getStartedButton,
      @NonNull TextView textviewTermsAndConditions, @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.getStartedButton = getStartedButton;
    this.textviewTermsAndConditions = textviewTermsAndConditions;
    this.tvTermsConditions = tvTermsConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTermsConditionsModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTermsConditionsModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // parameters without adding it. The add happens only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_terms_conditions_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTermsConditionsModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if btn_close and
      // get_started_button exist but textview_terms_and_conditions does not, id holds that third
      // id when the block exits, and tv_terms_conditions is never checked.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.get_started_button;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.textview_terms_and_conditions;
      TextView textviewTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (textviewTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_terms_conditions;
      TextView tvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      return new LayoutTermsConditionsModalBinding((ConstraintLayout) rootView, btnClose,
          getStartedButton, textviewTermsAndConditions, tvTermsConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
