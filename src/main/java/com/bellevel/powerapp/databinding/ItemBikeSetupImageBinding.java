/*
 * Wraps the item_bike_setup_image layout, whose root is itself an AppCompatImageView with no
 * children to look up. inflate builds the view, attaches it on request and passes it to bind. bind
 * only checks the root for null and casts it.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class ItemBikeSetupImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private ItemBikeSetupImageBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBikeSetupImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeSetupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.item_bike_setup_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBikeSetupImageBinding bind(@NonNull View rootView) {
    // With no child lookups, the null root is the only failure checked, and it is reported by
    // argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppCompatImageView.
    return new ItemBikeSetupImageBinding((AppCompatImageView) rootView);
  }
}
