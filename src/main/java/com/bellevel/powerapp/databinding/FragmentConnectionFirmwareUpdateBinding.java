/*
 * Binds the fragment_connection_firmware_update layout, a ConstraintLayout root with eleven
 * required children: a LinearLayout container, three Space views, an image, text views for info, a
 * restart message and the title, two TextOrLoadingButton views, and a LottieAnimationView. Both
 * inflate overloads end in bind, which resolves every child by ID in a single pass and hands them
 * to the private constructor. If any one lookup fails, bind throws and no binding is created at
 * all.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextOrLoadingButton;

public final class FragmentConnectionFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds laterCta and retryCta by ID below the root, not below this container, so the lookup
   * succeeds wherever in the tree those buttons sit.
   */
  @NonNull
  public final LinearLayout ctaContainer;

  @NonNull
  public final Space guidelineBeyondLeft;

  @NonNull
  public final Space guidelineBeyondRight;

  @NonNull
  public final Space guidelineVerticalOffset;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextOrLoadingButton laterCta;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView restartMessage;

  @NonNull
  public final TextOrLoadingButton retryCta;

  @NonNull
  public final TextView title;

  /**
   * Takes the eleven children in the same order bind finds them, which is alphabetical by ID; a
   * new child needs a matching position in the parameters, the assignments and the call at the end
   * of bind.
   */
  private FragmentConnectionFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ctaContainer, @NonNull Space guidelineBeyondLeft,
      @NonNull Space guidelineBeyondRight, @NonNull Space guidelineVerticalOffset,
      @NonNull ImageView infoImage, @NonNull TextView infoText,
      @NonNull TextOrLoadingButton laterCta, @NonNull LottieAnimationView lottie,
      @NonNull TextView restartMessage, @NonNull TextOrLoadingButton retryCta,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ctaContainer = ctaContainer;
    this.guidelineBeyondLeft = guidelineBeyondLeft;
    this.guidelineBeyondRight = guidelineBeyondRight;
    this.guidelineVerticalOffset = guidelineVerticalOffset;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.laterCta = laterCta;
    this.lottie = lottie;
    this.restartMessage = restartMessage;
    this.retryCta = retryCta;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is a separate step, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connection_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With eleven checks in a row, a layout missing several views reports only the first in lookup
    // order; with info_text and title both absent, the block breaks at info_text and title is
    // never checked.
    missingId: {
      id = R.id.cta_container;
      LinearLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.guideline_beyond_left;
      Space guidelineBeyondLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondLeft == null) {
        break missingId;
      }

      id = R.id.guideline_beyond_right;
      Space guidelineBeyondRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondRight == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_offset;
      Space guidelineVerticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalOffset == null) {
        break missingId;
      }

      id = R.id.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.later_cta;
      TextOrLoadingButton laterCta = ViewBindings.findChildViewById(rootView, id);
      if (laterCta == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.restart_message;
      TextView restartMessage = ViewBindings.findChildViewById(rootView, id);
      if (restartMessage == null) {
        break missingId;
      }

      id = R.id.retry_cta;
      TextOrLoadingButton retryCta = ViewBindings.findChildViewById(rootView, id);
      if (retryCta == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type throws ClassCastException only after
      // all eleven children were found.
      return new FragmentConnectionFirmwareUpdateBinding((ConstraintLayout) rootView, ctaContainer,
          guidelineBeyondLeft, guidelineBeyondRight, guidelineVerticalOffset, infoImage, infoText,
          laterCta, lottie, restartMessage, retryCta, title);
    }
    // Resolves the int left in id back to its resource name, so a missing retry_cta gives a
    // message ending in id/retry_cta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
