/*
 * Wraps the item_bike layout: a LinearLayoutCompat root holding an image view and a name TextView.
 * inflate produces the tree, adds it to parent only on request, then calls bind. bind finds both
 * children in a fixed order and returns a binding that keeps references to them. The first missing
 * child causes a NullPointerException carrying that child's resource name.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemBikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView name;

  private ItemBikeBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBikeBinding bind(@NonNull View rootView) {
    int id;
    // Exits from this block happen only through break, after id has been set to the missing view's
    // ID; every other path returns.
    missingId: {
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      // Reached only after image was found. If both views are absent, the error reports image, not
      // name.
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat root; any other type throws
      // ClassCastException.
      return new ItemBikeBinding((LinearLayoutCompat) rootView, image, name);
    }
    // Runs only after a break, so id always holds an assigned value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
