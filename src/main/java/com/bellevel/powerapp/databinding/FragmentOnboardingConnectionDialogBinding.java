/*
 * Binds the fragment_onboarding_connection_dialog layout: a ConstraintLayout root with an okay
 * Button, an AppCompatImageView close button, a PaginationDots indicator, a LinearLayoutCompat
 * header and a ViewPager2. bind looks the five children up in that order and fails with a
 * NullPointerException naming the first ID it cannot find; the inflate overloads inflate the
 * layout and call bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.PaginationDots;

public final class FragmentOnboardingConnectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final PaginationDots dots;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final ViewPager2 pager;

  private FragmentOnboardingConnectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOkay, @NonNull AppCompatImageView closeButton,
      @NonNull PaginationDots dots, @NonNull LinearLayoutCompat header,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.closeButton = closeButton;
    this.dots = dots;
    this.header = header;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingConnectionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingConnectionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog's root view for bind; a true
    // attachToParent adds it to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_connection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingConnectionDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID set for the error below.
    int id;
    missingId: {
      id = R.id.btn_okay;
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dots;
      // The found view is assigned to a PaginationDots variable, so a view of another type with
      // this ID fails with ClassCastException rather than the missing-view error.
      PaginationDots dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded; the root cast happens only now, so a
      // non-ConstraintLayout root fails with ClassCastException.
      return new FragmentOnboardingConnectionDialogBinding((ConstraintLayout) rootView, btnOkay,
          closeButton, dots, header, pager);
    }
    // For example, if only pager is missing, id is R.id.pager when the block is left and the
    // message ends with the resource name for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
