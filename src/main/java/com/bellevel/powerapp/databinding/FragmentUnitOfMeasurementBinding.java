/*
 * Maps the fragment_unit_of_measurement layout to two buttons and a title, all required. inflate
 * creates the tree and calls bind. bind finds btn_imperial, btn_metric and title in that order and
 * throws on the first one absent; otherwise it builds the binding through the private constructor.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentUnitOfMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatButton while btnMetric is a plain Button. The view under btn_imperial
   * must therefore be an AppCompatButton or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnImperial;

  @NonNull
  public final Button btnMetric;

  @NonNull
  public final TextView title;

  private FragmentUnitOfMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnImperial, @NonNull Button btnMetric, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnImperial = btnImperial;
    this.btnMetric = btnMetric;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitOfMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitOfMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. With attachToParent true the root is added to it
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_unit_of_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitOfMeasurementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // btn_imperial is looked up first, so a layout missing both buttons reports btn_imperial.
      id = R.id.btn_imperial;
      AppCompatButton btnImperial = ViewBindings.findChildViewById(rootView, id);
      if (btnImperial == null) {
        break missingId;
      }

      id = R.id.btn_metric;
      Button btnMetric = ViewBindings.findChildViewById(rootView, id);
      if (btnMetric == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all three lookups succeed.
      return new FragmentUnitOfMeasurementBinding((ConstraintLayout) rootView, btnImperial,
          btnMetric, title);
    }
    // A missing title gives "Missing required view with ID: com.bellevel.powerapp:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
