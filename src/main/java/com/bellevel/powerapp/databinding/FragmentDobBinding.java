/*
 * Binds the fragment_dob layout's five required children, including a DobEntryEditText, to typed
 * fields under a ConstraintLayout root. inflate builds the tree and delegates to bind, which
 * resolves each id in turn and either constructs the holder or throws, naming the first missing
 * view.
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
import com.bellevel.powerapp.ui.onboarding.aboutyou.DobEntryEditText;

public final class FragmentDobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  /**
   * The view with id dob_entry must be a DobEntryEditText or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final DobEntryEditText dobEntry;

  @NonNull
  public final TextView dobWarning;

  @NonNull
  public final ImageView imgDobIntegration;

  @NonNull
  public final TextView title;

  private FragmentDobBinding(@NonNull ConstraintLayout rootView, @NonNull Button continueBtn,
      @NonNull DobEntryEditText dobEntry, @NonNull TextView dobWarning,
      @NonNull ImageView imgDobIntegration, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.dobEntry = dobEntry;
    this.dobWarning = dobWarning;
    this.imgDobIntegration = imgDobIntegration;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater build layout params for the root from that container even
    // though the root is not attached here.
    View root = inflater.inflate(R.layout.fragment_dob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDobBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // ViewBindings.findChildViewById searches rootView's descendants, not rootView itself, so the
    // root can never satisfy one of these ids.
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dob_entry;
      DobEntryEditText dobEntry = ViewBindings.findChildViewById(rootView, id);
      if (dobEntry == null) {
        break missingId;
      }

      id = R.id.dob_warning;
      TextView dobWarning = ViewBindings.findChildViewById(rootView, id);
      if (dobWarning == null) {
        break missingId;
      }

      id = R.id.img_dob_integration;
      ImageView imgDobIntegration = ViewBindings.findChildViewById(rootView, id);
      if (imgDobIntegration == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts; the lookup is scoped to this rootView, so only
      // this layout's title view can match.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new FragmentDobBinding((ConstraintLayout) rootView, continueBtn, dobEntry, dobWarning,
          imgDobIntegration, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
