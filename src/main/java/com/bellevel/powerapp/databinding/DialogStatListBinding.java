/*
 * Binds the dialog_stat_list layout: a LinearLayout root with a close icon, a RecyclerView list
 * and a title text. inflate inflates the layout and then passes it to bind. bind checks the three
 * views in turn and builds the binding only when all are present, otherwise it throws with the
 * missing view's resource name.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class DialogStatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Held as a RecyclerView, so the layout must declare one at stat_list or bind fails with
   * ClassCastException at the typed lookup.
   */
  @NonNull
  public final RecyclerView statList;

  @NonNull
  public final TextView titleText;

  private DialogStatListBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull RecyclerView statList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.statList = statList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes become no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the layout root; when attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_stat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatListBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up so that the code after the labeled block can report which
    // view was absent.
    int id;
    missingId: {
      // Checked in the order close_icon, stat_list, title_text; if more than one is missing, the
      // first of these is the one named.
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.stat_list;
      RecyclerView statList = ViewBindings.findChildViewById(rootView, id);
      if (statList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type throws ClassCastException after
      // all three lookups have passed.
      return new DialogStatListBinding((LinearLayout) rootView, closeIcon, statList, titleText);
    }
    // The message uses the full resource name, e.g. "<package>:id/title_text" when only the title
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
