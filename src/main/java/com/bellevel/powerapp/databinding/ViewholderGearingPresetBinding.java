/*
 * Binds R.layout.viewholder_gearing_preset, a LinearLayout root holding a GearConfigurationView
 * and two ImageViews, all required. The inflate overloads produce the root and pass it to bind.
 * bind looks up gear_config_view, info_image and selected_image in that order and either builds
 * the binding or throws with the first missing id's name.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.GearConfigurationView;

public final class ViewholderGearingPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own GearConfigurationView, so the view declared under this id in the layout
   * must be that class or a subclass.
   */
  @NonNull
  public final GearConfigurationView gearConfigView;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ImageView selectedImage;

  private ViewholderGearingPresetBinding(@NonNull LinearLayout rootView,
      @NonNull GearConfigurationView gearConfigView, @NonNull ImageView infoImage,
      @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.gearConfigView = gearConfigView;
    this.infoImage = infoImage;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGearingPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the root's XML take effect only once the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGearingPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.viewholder_gearing_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGearingPresetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.gear_config_view;
      // The generic lookup casts to GearConfigurationView at this assignment. A view of another
      // class under this id throws ClassCastException instead of taking the missing-view path.
      GearConfigurationView gearConfigView = ViewBindings.findChildViewById(rootView, id);
      if (gearConfigView == null) {
        break missingId;
      }

      id = R.id.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // All three children are present at this point. The root must also be a LinearLayout, or the
      // cast throws.
      return new ViewholderGearingPresetBinding((LinearLayout) rootView, gearConfigView, infoImage,
          selectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
