/*
 * Binds the session list header, a LinearLayout root with a delete ImageButton, title and subtitle
 * TextViews, and share and view-on-site Buttons. Callers get an instance from inflate, or from
 * bind on an existing view. bind looks up each of the five children once and the private
 * constructor stores them, so text and click listeners can be set through the fields. A layout
 * lacking any of these ids makes bind throw instead of returning.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_session_list_header.xml} layout file.
 */
public final class ListItemSessionListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is declared as ImageButton while shareButton and viewOnSiteButton are Button, so the
   * layout must use matching widget types for the lookups in bind to assign without a
   * ClassCastException.
   */
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView sessionSubTitle;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button viewOnSiteButton;

  private ListItemSessionListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull TextView sessionSubTitle,
      @NonNull TextView sessionTitle, @NonNull Button shareButton,
      @NonNull Button viewOnSiteButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.sessionSubTitle = sessionSubTitle;
    this.sessionTitle = sessionTitle;
    this.shareButton = shareButton;
    this.viewOnSiteButton = viewOnSiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout's params be resolved against it, and
    // attachToParent true then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_session_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The checks run delete, subtitle, title, share, view-on-site, and the first absent one is
    // recorded in id before the block is left early.
    missingId: {
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
      if (deleteButton == null) {
        id = R.id.delete_button;
        break missingId;
      }

      TextView sessionSubTitle = ViewBindings.findChildViewById(rootView, R.id.session_sub_title);
      if (sessionSubTitle == null) {
        id = R.id.session_sub_title;
        break missingId;
      }

      TextView sessionTitle = ViewBindings.findChildViewById(rootView, R.id.session_title);
      if (sessionTitle == null) {
        id = R.id.session_title;
        break missingId;
      }

      Button shareButton = ViewBindings.findChildViewById(rootView, R.id.share_button);
      if (shareButton == null) {
        id = R.id.share_button;
        break missingId;
      }

      Button viewOnSiteButton = ViewBindings.findChildViewById(rootView, R.id.view_on_site_button);
      if (viewOnSiteButton == null) {
        id = R.id.view_on_site_button;
        break missingId;
      }

      return new ListItemSessionListHeaderBinding((LinearLayout) rootView, deleteButton,
          sessionSubTitle, sessionTitle, shareButton, viewOnSiteButton);
    }
    // If, say, only view_on_site_button is absent, four lookups succeed, id is
    // R.id.view_on_site_button, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
