/*
 * Binds the layout_app_benefits layout: a FrameLayout root holding a ViewPager2 and two included
 * sub-layouts, each wrapped in its own binding object. bind finds the overlay and spinner roots by
 * id and passes each to that binding's own bind, then finds the pager. A failure at any step stops
 * the chain. The inflate overloads only inflate the layout detached and delegate to bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bellevel.powerapp.R;

public final class LayoutAppBenefitsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LayoutAppBenefitsOverlayBinding addedLayoutAppBenefitsOverlay;

  public final SpinnerAppBenefitsBinding addedSpinnerAppBenefits;

  public final ViewPager2 vpAppBenefitsPages;

  private LayoutAppBenefitsBinding(FrameLayout rootView,
      LayoutAppBenefitsOverlayBinding addedLayoutAppBenefitsOverlay,
      SpinnerAppBenefitsBinding addedSpinnerAppBenefits,
      ViewPager2 vpAppBenefitsPages) {
    this.rootView = rootView;
    this.addedLayoutAppBenefitsOverlay = addedLayoutAppBenefitsOverlay;
    this.addedSpinnerAppBenefits = addedSpinnerAppBenefits;
    this.vpAppBenefitsPages = vpAppBenefitsPages;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutAppBenefitsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutAppBenefitsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAppBenefitsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.added_layout_app_benefits_overlay;
      // Fetched as a plain View because the overlay binding's bind handles the root type. It casts
      // the view to ConstraintLayout and resolves btn_next and dots.
      View addedLayoutAppBenefitsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (addedLayoutAppBenefitsOverlay == null) {
        break missingId;
      }
      // This nested bind runs before the spinner and pager are looked up. So an overlay lacking
      // btn_next throws the overlay's own missing-view exception naming btn_next, not one naming a
      // view of this layout.
      LayoutAppBenefitsOverlayBinding binding_addedLayoutAppBenefitsOverlay = LayoutAppBenefitsOverlayBinding.bind(addedLayoutAppBenefitsOverlay);

      id = R.id.added_spinner_app_benefits;
      View addedSpinnerAppBenefits = ViewBindings.findChildViewById(rootView, id);
      if (addedSpinnerAppBenefits == null) {
        break missingId;
      }
      // The spinner root is likewise bound here, before the pager is checked, so any exception it
      // throws skips the pager lookup.
      SpinnerAppBenefitsBinding binding_addedSpinnerAppBenefits = SpinnerAppBenefitsBinding.bind(addedSpinnerAppBenefits);

      id = R.id.vp_app_benefits_pages;
      ViewPager2 vpAppBenefitsPages = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpAppBenefitsPages == null) {
        break missingId;
      }

      return new LayoutAppBenefitsBinding((FrameLayout) rootView, binding_addedLayoutAppBenefitsOverlay, binding_addedSpinnerAppBenefits, vpAppBenefitsPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
