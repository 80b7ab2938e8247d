/*
 * Gives typed access to the next button and PaginationDots view of the layout_app_benefits_overlay
 * layout, under a ConstraintLayout root. The binding is used on its own through inflate, and
 * nested when the app benefits binding finds this layout's root by id and calls bind on it.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.PaginationDots;

public final class LayoutAppBenefitsOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnNext;

  public final PaginationDots dots;

  private LayoutAppBenefitsOverlayBinding(ConstraintLayout rootView,
      Button btnNext, PaginationDots dots) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dots = dots;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutAppBenefitsOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutAppBenefitsOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_benefits_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked first, so a root missing both children reports btn_next. Lookups go
   * through findChildViewById, which matches only ids below the root and never the root's own id.
   */
  public static LayoutAppBenefitsOverlayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dots;
      PaginationDots dots = (PaginationDots) ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new LayoutAppBenefitsOverlayBinding((ConstraintLayout) rootView, btnNext, dots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
