/*
 * Wraps the item_bike_setup_text layout, which consists of a single AppCompatTextView used as the
 * binding's root. inflate builds it, attaches it when asked and calls bind. bind rejects a null
 * view, casts it and returns the binding; there are no child views to resolve.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class ItemBikeSetupTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemBikeSetupTextBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBikeSetupTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so no container contributes layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeSetupTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the text view rather than parent, because attachment is left to the explicit step
    // below.
    View root = inflater.inflate(R.layout.item_bike_setup_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBikeSetupTextBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, since the annotation alone does not stop it at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires an AppCompatTextView root.
    return new ItemBikeSetupTextBinding((AppCompatTextView) rootView);
  }
}
