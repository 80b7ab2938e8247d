/*
 * Binds the layout_dials layout, a FrameLayout holding three DialView instances with ids
 * cadenceDialViewId, hrDialViewId and powerDialViewId. bind fetches them in that order and
 * constructs the binding only when all three exist. Callers therefore receive either a full set of
 * dials or an exception. Both inflate overloads inflate detached and delegate to bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.ride.training.view.DialView;

public final class LayoutDialsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final DialView cadenceDialViewId;

  public final DialView hrDialViewId;

  public final DialView powerDialViewId;

  private LayoutDialsBinding(FrameLayout rootView,
      DialView cadenceDialViewId, DialView hrDialViewId,
      DialView powerDialViewId) {
    this.rootView = rootView;
    this.cadenceDialViewId = cadenceDialViewId;
    this.hrDialViewId = hrDialViewId;
    this.powerDialViewId = powerDialViewId;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutDialsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutDialsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDialsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cadenceDialViewId;
      // The cast assumes the view found under this id is a DialView; a different widget there
      // throws ClassCastException rather than the missing-view exception.
      DialView cadenceDialViewId = (DialView) ViewBindings.findChildViewById(rootView, id);
      if (cadenceDialViewId == null) {
        break missingId;
      }

      id = R.id.hrDialViewId;
      DialView hrDialViewId = (DialView) ViewBindings.findChildViewById(rootView, id);
      if (hrDialViewId == null) {
        break missingId;
      }

      id = R.id.powerDialViewId;
      DialView powerDialViewId = (DialView) ViewBindings.findChildViewById(rootView, id);
      if (powerDialViewId == null) {
        break missingId;
      }

      return new LayoutDialsBinding((FrameLayout) rootView, cadenceDialViewId, hrDialViewId,
          powerDialViewId);
    }
    // Resolves whichever id was last stored before the break. For example, with the cadence and hr
    // dials present and the power dial absent, the message names powerDialViewId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
