/*
 * Binds the fragment_email_preferences layout, a ConstraintLayout holding a description and title
 * text, a background image and two buttons, to typed fields. inflate creates the view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and either returns a
 * filled holder or throws a NullPointerException naming the first id it could not find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentEmailPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView emailPreferencesBackgroundImg;

  /**
   * Every field is non-null after bind; this binding has no optional view, so the layout must hold
   * both button ids.
   */
  @NonNull
  public final Button optInButton;

  @NonNull
  public final Button optOutButton;

  @NonNull
  public final TextView title;

  private FragmentEmailPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView emailPreferencesBackgroundImg,
      @NonNull Button optInButton, @NonNull Button optOutButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.emailPreferencesBackgroundImg = emailPreferencesBackgroundImg;
    this.optInButton = optInButton;
    this.optOutButton = optOutButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_preferences, parent, false);
    // Adding happens only after inflating unattached, so bind still receives the layout root
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // If opt_in_button is absent, description and the background image are found and id is set to
    // R.id.opt_in_button. The null check then breaks out, the message below names opt_in_button,
    // and opt_out_button is never looked up.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email_preferences_background_img;
      ImageView emailPreferencesBackgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (emailPreferencesBackgroundImg == null) {
        break missingId;
      }

      id = R.id.opt_in_button;
      Button optInButton = ViewBindings.findChildViewById(rootView, id);
      if (optInButton == null) {
        break missingId;
      }

      id = R.id.opt_out_button;
      Button optOutButton = ViewBindings.findChildViewById(rootView, id);
      if (optOutButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEmailPreferencesBinding((ConstraintLayout) rootView, description,
          emailPreferencesBackgroundImg, optInButton, optOutButton, title);
    }
    // Reached only through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
