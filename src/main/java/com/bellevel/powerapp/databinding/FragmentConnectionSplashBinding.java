/*
 * Binds the fragment_connection_splash layout, whose root is a FrameLayout rather than a
 * ConstraintLayout, with a background image, header and description texts, a linear layout, a
 * more-info text and two TextOrLoadingButton views. inflate builds the tree and bind resolves the
 * seven children by ID, failing with the first missing ID before any binding exists. The private
 * constructor then fixes them in final fields. getRoot returns the FrameLayout type, so callers
 * get the concrete root class without a cast.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextOrLoadingButton;

public final class FragmentConnectionSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextOrLoadingButton continueCta;

  @NonNull
  public final TextOrLoadingButton laterCta;

  /**
   * Typed as TextView while the other two call-to-action fields are TextOrLoadingButton; bind
   * assigns by this declared type, so the layout's view must be a TextView or a subclass or
   * ClassCastException follows.
   */
  @NonNull
  public final TextView moreInfoCta;

  @NonNull
  public final ImageView splashBackgroundImg;

  @NonNull
  public final TextView splashDescription;

  @NonNull
  public final TextView splashHeader;

  @NonNull
  public final LinearLayout splashLinearLayout;

  /**
   * Private, so a binding only comes from bind, with all seven children checked for null first.
   */
  private FragmentConnectionSplashBinding(@NonNull FrameLayout rootView,
      @NonNull TextOrLoadingButton continueCta, @NonNull TextOrLoadingButton laterCta,
      @NonNull TextView moreInfoCta, @NonNull ImageView splashBackgroundImg,
      @NonNull TextView splashDescription, @NonNull TextView splashHeader,
      @NonNull LinearLayout splashLinearLayout) {
    this.rootView = rootView;
    this.continueCta = continueCta;
    this.laterCta = laterCta;
    this.moreInfoCta = moreInfoCta;
    this.splashBackgroundImg = splashBackgroundImg;
    this.splashDescription = splashDescription;
    this.splashHeader = splashHeader;
    this.splashLinearLayout = splashLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at inflation; the explicit addView afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connection_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionSplashBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks run in alphabetical ID order; if splash_header and splash_linear_layout are both
    // missing, the block breaks at splash_header and only that ID is reported.
    missingId: {
      id = R.id.continue_cta;
      TextOrLoadingButton continueCta = ViewBindings.findChildViewById(rootView, id);
      if (continueCta == null) {
        break missingId;
      }

      id = R.id.later_cta;
      TextOrLoadingButton laterCta = ViewBindings.findChildViewById(rootView, id);
      if (laterCta == null) {
        break missingId;
      }

      id = R.id.more_info_cta;
      TextView moreInfoCta = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoCta == null) {
        break missingId;
      }

      id = R.id.splash_background_img;
      ImageView splashBackgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (splashBackgroundImg == null) {
        break missingId;
      }

      id = R.id.splash_description;
      TextView splashDescription = ViewBindings.findChildViewById(rootView, id);
      if (splashDescription == null) {
        break missingId;
      }

      id = R.id.splash_header;
      TextView splashHeader = ViewBindings.findChildViewById(rootView, id);
      if (splashHeader == null) {
        break missingId;
      }

      id = R.id.splash_linear_layout;
      LinearLayout splashLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLinearLayout == null) {
        break missingId;
      }

      // The cast is to FrameLayout, so this layout's root must stay a FrameLayout or this line
      // throws ClassCastException after all children were found.
      return new FragmentConnectionSplashBinding((FrameLayout) rootView, continueCta, laterCta,
          moreInfoCta, splashBackgroundImg, splashDescription, splashHeader, splashLinearLayout);
    }
    // getResourceName turns the int in id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
