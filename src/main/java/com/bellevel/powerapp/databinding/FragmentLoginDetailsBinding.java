/*
 * Binds the fragment_login_details layout, a LinearLayout root with a label, a separator view, a
 * text view and an InfoBlockView for the user ID. bind looks the four children up in a fixed order
 * and returns the binding only when all are found; inflate inflates the layout and calls bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class FragmentLoginDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelLoginDetails;

  @NonNull
  public final View loginDetailsSeparator;

  @NonNull
  public final TextView loginDetailsText;

  @NonNull
  public final InfoBlockView profileUserIdBlock;

  private FragmentLoginDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelLoginDetails, @NonNull View loginDetailsSeparator,
      @NonNull TextView loginDetailsText, @NonNull InfoBlockView profileUserIdBlock) {
    this.rootView = rootView;
    this.labelLoginDetails = labelLoginDetails;
    this.loginDetailsSeparator = loginDetailsSeparator;
    this.loginDetailsText = loginDetailsText;
    this.profileUserIdBlock = profileUserIdBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned for bind;
    // attachment happens below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_login_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID set for the error below.
    int id;
    missingId: {
      id = R.id.label_login_details;
      TextView labelLoginDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelLoginDetails == null) {
        break missingId;
      }

      id = R.id.login_details_separator;
      // The separator is bound as a plain View, so any view type with this ID passes.
      View loginDetailsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsSeparator == null) {
        break missingId;
      }

      id = R.id.login_details_text;
      TextView loginDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsText == null) {
        break missingId;
      }

      // Checks stop at the first miss: with the label present but the separator absent, id holds
      // login_details_separator when the block is left, and the text and user ID block are never
      // looked up.
      id = R.id.profile_user_id_block;
      InfoBlockView profileUserIdBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileUserIdBlock == null) {
        break missingId;
      }

      return new FragmentLoginDetailsBinding((LinearLayout) rootView, labelLoginDetails,
          loginDetailsSeparator, loginDetailsText, profileUserIdBlock);
    }
    // getResourceName turns the integer ID into a name of the form package:id/entry, so the
    // message shows the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
