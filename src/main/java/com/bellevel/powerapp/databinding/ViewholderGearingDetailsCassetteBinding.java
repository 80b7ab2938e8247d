/*
 * Binds R.layout.viewholder_gearing_details_cassette, a FrameLayout root with one required
 * TextView, teeth_count. inflate feeds the root to bind, which either wraps it or throws naming
 * the missing id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderGearingDetailsCassetteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView teethCount;

  private ViewholderGearingDetailsCassetteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView teethCount) {
    this.rootView = rootView;
    this.teethCount = teethCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGearingDetailsCassetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGearingDetailsCassetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root itself because attach is false here. The optional addView
    // below attaches it, so bind always sees the root.
    View root = inflater.inflate(R.layout.viewholder_gearing_details_cassette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGearingDetailsCassetteBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The lookup is limited to this root, so other layouts that use the same id do not
      // interfere.
      id = R.id.teeth_count;
      TextView teethCount = ViewBindings.findChildViewById(rootView, id);
      if (teethCount == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or the cast throws.
      return new ViewholderGearingDetailsCassetteBinding((FrameLayout) rootView, teethCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
