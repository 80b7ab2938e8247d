/*
 * Binds R.layout.viewholder_home_complete_profile, a LinearLayout root with a single required
 * child, complete_profile_button, held as a TextView. inflate passes the inflated root to bind,
 * which either wraps it or throws a NullPointerException naming the missing id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderHomeCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so only TextView members are reachable here even if the layout uses a
   * subclass under this id.
   */
  @NonNull
  public final TextView completeProfileButton;

  private ViewholderHomeCompleteProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeProfileButton) {
    this.rootView = rootView;
    this.completeProfileButton = completeProfileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHomeCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHomeCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, so the returned view is the root itself. The addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_home_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHomeCompleteProfileBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.complete_profile_button;
      // This is the only required lookup, so any failure reports complete_profile_button.
      TextView completeProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileButton == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewholderHomeCompleteProfileBinding((LinearLayout) rootView,
          completeProfileButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
