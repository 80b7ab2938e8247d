/*
 * Binds three TextViews of the info_block_big layout, whose views are inflated directly into a
 * parent the caller supplies. inflate adds them to parent and hands parent to bind, so the parent
 * itself becomes the binding's root. bind looks up the three children in a fixed order and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class InfoBlockBigBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoBlockLabel;

  @NonNull
  public final TextView infoBlockText;

  @NonNull
  public final TextView infoBlockUnits;

  private InfoBlockBigBinding(@NonNull View rootView, @NonNull TextView infoBlockLabel,
      @NonNull TextView infoBlockText, @NonNull TextView infoBlockUnits) {
    this.rootView = rootView;
    this.infoBlockLabel = infoBlockLabel;
    this.infoBlockText = infoBlockText;
    this.infoBlockUnits = infoBlockUnits;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBlockBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent; this is
    // why bind receives parent as its root.
    inflater.inflate(R.layout.info_block_big, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoBlockBigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves id naming the failed view. Example: label
    // found but info_block_text absent, so the message ends with the resource name of
    // info_block_text.
    missingId: {
      id = R.id.info_block_label;
      TextView infoBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockLabel == null) {
        break missingId;
      }

      id = R.id.info_block_text;
      TextView infoBlockText = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockText == null) {
        break missingId;
      }

      id = R.id.info_block_units;
      TextView infoBlockUnits = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockUnits == null) {
        break missingId;
      }

      return new InfoBlockBigBinding(rootView, infoBlockLabel, infoBlockText, infoBlockUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
