/*
 * Wraps the item_bike_setup_image_inline layout, where the whole layout is one AppCompatImageView
 * that the binding stores as its root. The inflate overloads create that view and pass it to bind,
 * which checks it for null and casts it. No child IDs are involved.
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

public final class ItemBikeSetupImageInlineBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private ItemBikeSetupImageInlineBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBikeSetupImageInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeSetupImageInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false for attachment returns the image view itself, which bind
    // requires.
    View root = inflater.inflate(R.layout.item_bike_setup_image_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBikeSetupImageInlineBinding bind(@NonNull View rootView) {
    // @NonNull is advisory only, so null is checked by hand and reported as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not an AppCompatImageView fails this cast.
    return new ItemBikeSetupImageInlineBinding((AppCompatImageView) rootView);
  }
}
