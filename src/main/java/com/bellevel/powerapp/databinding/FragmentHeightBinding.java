/*
 * Binds the fragment_height layout, a ConstraintLayout root with nine required children, to typed
 * fields. The children are two buttons, a TextOrLoadingButton to continue, an EditTextWithSuffix
 * with its TextInputLayout, an InchesEditText, a warning text, an image and a title. inflate
 * creates the tree and passes its root to bind, which checks every id in a fixed order and either
 * builds the holder or throws, naming the first missing view.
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

import com.google.android.material.textfield.TextInputLayout;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.onboarding.aboutyou.EditTextWithSuffix;
import com.bellevel.powerapp.ui.onboarding.aboutyou.InchesEditText;
import com.bellevel.powerapp.ui.views.TextOrLoadingButton;

public final class FragmentHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCm;

  @NonNull
  public final Button btnFt;

  @NonNull
  public final TextOrLoadingButton continueBtn;

  /**
   * heightEditTextCm and heightEditTextFt are both bound at once, so the layout must contain both.
   */
  @NonNull
  public final EditTextWithSuffix heightEditTextCm;

  @NonNull
  public final TextInputLayout heightEditTextCmLayout;

  /**
   * The view with id heightEditTextFt must be an InchesEditText or a subclass, otherwise bind
   * throws ClassCastException at the assignment.
   */
  @NonNull
  public final InchesEditText heightEditTextFt;

  @NonNull
  public final TextView heightWarning;

  @NonNull
  public final ImageView imgHeightIntegration;

  @NonNull
  public final TextView title;

  private FragmentHeightBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCm,
      @NonNull Button btnFt, @NonNull TextOrLoadingButton continueBtn,
      @NonNull EditTextWithSuffix heightEditTextCm,
      @NonNull TextInputLayout heightEditTextCmLayout, @NonNull InchesEditText heightEditTextFt,
      @NonNull TextView heightWarning, @NonNull ImageView imgHeightIntegration,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCm = btnCm;
    this.btnFt = btnFt;
    this.continueBtn = continueBtn;
    this.heightEditTextCm = heightEditTextCm;
    this.heightEditTextCmLayout = heightEditTextCmLayout;
    this.heightEditTextFt = heightEditTextFt;
    this.heightWarning = heightWarning;
    this.imgHeightIntegration = imgHeightIntegration;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. When attachToParent is true it
    // is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The nine lookups run in field order, and a null at any step abandons the views already found
    // and jumps to the throw.
    missingId: {
      id = R.id.btn_cm;
      Button btnCm = ViewBindings.findChildViewById(rootView, id);
      if (btnCm == null) {
        break missingId;
      }

      id = R.id.btn_ft;
      Button btnFt = ViewBindings.findChildViewById(rootView, id);
      if (btnFt == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextOrLoadingButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // Unlike most ids in this layout, these three are written in camelCase, so the R.id
      // constants carry that spelling.
      id = R.id.heightEditTextCm;
      EditTextWithSuffix heightEditTextCm = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextCm == null) {
        break missingId;
      }

      id = R.id.heightEditTextCmLayout;
      TextInputLayout heightEditTextCmLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextCmLayout == null) {
        break missingId;
      }

      id = R.id.heightEditTextFt;
      InchesEditText heightEditTextFt = ViewBindings.findChildViewById(rootView, id);
      if (heightEditTextFt == null) {
        break missingId;
      }

      id = R.id.height_warning;
      TextView heightWarning = ViewBindings.findChildViewById(rootView, id);
      if (heightWarning == null) {
        break missingId;
      }

      id = R.id.img_height_integration;
      ImageView imgHeightIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgHeightIntegration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentHeightBinding((ConstraintLayout) rootView, btnCm, btnFt, continueBtn,
          heightEditTextCm, heightEditTextCmLayout, heightEditTextFt, heightWarning,
          imgHeightIntegration, title);
    }
    // For example, with height_warning missing, the first six views resolve, id becomes
    // R.id.height_warning, and the message ends in :id/height_warning. img_height_integration and
    // title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
