/*
 * Wraps the item_bike_setup_button layout, a ConstraintLayout root with one required
 * AppCompatImageView child. The inflate overloads build the tree and hand the root to bind. bind
 * confirms the child exists before wrapping both views, so a returned binding never holds null. A
 * missing child produces a NullPointerException instead.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemBikeSetupButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  private ItemBikeSetupButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBikeSetupButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: nothing is attached, and the root's own layout_ attributes get no params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeSetupButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching yields the layout root plus parent-based layout
    // params; attaching happens next only when asked.
    View root = inflater.inflate(R.layout.item_bike_setup_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBikeSetupButtonBinding bind(@NonNull View rootView) {
    int id;
    // The block's single exit path is the break, which sets id to R.id.icon before control leaves.
    missingId: {
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws.
      return new ItemBikeSetupButtonBinding((ConstraintLayout) rootView, icon);
    }
    // The exception message is the fixed prefix joined to a name like package:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
