/*
 * Holds typed references to the views of the workout_details_view_ex layout, whose root is a
 * ConstraintLayout. inflate builds the layout from R.layout.workout_details_view_ex and hands its
 * root to bind. bind looks up each child view by its R.id value and passes them all to the private
 * constructor. bind is also the entry point when the layout was inflated elsewhere. All fields are
 * final and set once, so a binding keeps pointing at the views it was built from. A child that
 * cannot be found stops binding with a NullPointerException naming the missing ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.AspectRatioFrameLayout;
import com.bellevel.powerapp.ui.views.DynamicTestConfigurationView;
import com.bellevel.powerapp.ui.views.DynamicTestUserDataView;
import com.bellevel.powerapp.ui.views.FloatingActionButtonView;
import com.bellevel.powerapp.ui.views.InfoBlockBigView;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class WorkoutDetailsViewExBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alphaLayer;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final ComposeView bannerComposeView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final View contentInset;

  @NonNull
  public final TextView descriptionText;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so it
   * never refers to a separate child view.
   */
  @NonNull
  public final ConstraintLayout detailsConstraintLayout;

  @NonNull
  public final DynamicTestConfigurationView dynamicTestConfiguration;

  @NonNull
  public final DynamicTestUserDataView dynamicTestUserData;

  @NonNull
  public final FloatingActionButtonView floatingMenu;

  @NonNull
  public final FrameLayout gradientLayer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ScrollView theScrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button workoutActionShare;

  @NonNull
  public final TextView workoutDescription;

  @NonNull
  public final AspectRatioFrameLayout workoutGraphContainerNew;

  @NonNull
  public final InfoBlockBigView workoutInfoBlock1;

  @NonNull
  public final InfoBlockBigView workoutInfoBlock2;

  @NonNull
  public final InfoBlockView workoutInfoBlock3;

  @NonNull
  public final InfoBlockView workoutInfoBlock4;

  @NonNull
  public final InfoBlockView workoutInfoBlock5;

  @NonNull
  public final LinearLayout workoutInfoRouteRow2;

  @NonNull
  public final LinearLayout workoutInfoRouteRow3;

  @NonNull
  public final LinearLayout workoutInfoRow1;

  @NonNull
  public final ImageView workoutOverviewGraph;

  @NonNull
  public final Button workoutReadMore;

  @NonNull
  public final Button workoutWatchVideo;

  private WorkoutDetailsViewExBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alphaLayer, @NonNull View backgroundOverlay,
      @NonNull ComposeView bannerComposeView, @NonNull LinearLayout buttonsContainer,
      @NonNull View contentInset, @NonNull TextView descriptionText,
      @NonNull ConstraintLayout detailsConstraintLayout,
      @NonNull DynamicTestConfigurationView dynamicTestConfiguration,
      @NonNull DynamicTestUserDataView dynamicTestUserData,
      @NonNull FloatingActionButtonView floatingMenu, @NonNull FrameLayout gradientLayer,
      @NonNull ImageView headerImage, @NonNull ImageView premiumIcon,
      @NonNull ScrollView theScrollView, @NonNull TextView titleText,
      @NonNull Button workoutActionShare, @NonNull TextView workoutDescription,
      @NonNull AspectRatioFrameLayout workoutGraphContainerNew,
      @NonNull InfoBlockBigView workoutInfoBlock1, @NonNull InfoBlockBigView workoutInfoBlock2,
      @NonNull InfoBlockView workoutInfoBlock3, @NonNull InfoBlockView workoutInfoBlock4,
      @NonNull InfoBlockView workoutInfoBlock5, @NonNull LinearLayout workoutInfoRouteRow2,
      @NonNull LinearLayout workoutInfoRouteRow3, @NonNull LinearLayout workoutInfoRow1,
      @NonNull ImageView workoutOverviewGraph, @NonNull Button workoutReadMore,
      @NonNull Button workoutWatchVideo) {
    this.rootView = rootView;
    this.alphaLayer = alphaLayer;
    this.backgroundOverlay = backgroundOverlay;
    this.bannerComposeView = bannerComposeView;
    this.buttonsContainer = buttonsContainer;
    this.contentInset = contentInset;
    this.descriptionText = descriptionText;
    this.detailsConstraintLayout = detailsConstraintLayout;
    this.dynamicTestConfiguration = dynamicTestConfiguration;
    this.dynamicTestUserData = dynamicTestUserData;
    this.floatingMenu = floatingMenu;
    this.gradientLayer = gradientLayer;
    this.headerImage = headerImage;
    this.premiumIcon = premiumIcon;
    this.theScrollView = theScrollView;
    this.titleText = titleText;
    this.workoutActionShare = workoutActionShare;
    this.workoutDescription = workoutDescription;
    this.workoutGraphContainerNew = workoutGraphContainerNew;
    this.workoutInfoBlock1 = workoutInfoBlock1;
    this.workoutInfoBlock2 = workoutInfoBlock2;
    this.workoutInfoBlock3 = workoutInfoBlock3;
    this.workoutInfoBlock4 = workoutInfoBlock4;
    this.workoutInfoBlock5 = workoutInfoBlock5;
    this.workoutInfoRouteRow2 = workoutInfoRouteRow2;
    this.workoutInfoRouteRow3 = workoutInfoRouteRow3;
    this.workoutInfoRow1 = workoutInfoRow1;
    this.workoutOverviewGraph = workoutOverviewGraph;
    this.workoutReadMore = workoutReadMore;
    this.workoutWatchVideo = workoutWatchVideo;
  }

  /**
   * Returns the inflated root, which is what callers add to a parent or set as content; it is the
   * same instance as detailsConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout parameters are not resolved against any
   * container and the view is left detached for the caller to attach.
   */
  @NonNull
  public static WorkoutDetailsViewExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root by hand, because
   * LayoutInflater would otherwise return the parent instead of the layout root that bind needs.
   * Passing parent still lets the root's XML layout parameters be generated for that parent type.
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static WorkoutDetailsViewExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_details_view_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree: rootView must be a ConstraintLayout with every ID below among
   * its descendants. A wrong root type or a view of the wrong type under an ID ends in
   * ClassCastException, and an absent ID ends in NullPointerException.
   */
  @NonNull
  public static WorkoutDetailsViewExBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below with id still holding the
    // ID that failed, while reaching the end returns the binding, so the throw runs only for a
    // missing view. Lookups run in this fixed order, so when several views are absent only the
    // first one is reported, alpha_layer before background_overlay and so on.
    missingId: {
      id = R.id.alpha_layer;
      // The generic lookup infers FrameLayout from the assignment, so a view with this ID of
      // another type fails here with ClassCastException rather than being reported as missing.
      FrameLayout alphaLayer = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayer == null) {
        break missingId;
      }

      id = R.id.background_overlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.banner_compose_view;
      ComposeView bannerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bannerComposeView == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.content_inset;
      View contentInset = ViewBindings.findChildViewById(rootView, id);
      if (contentInset == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root itself is this field's view and is reused by a cast, with no lookup and no change
      // to id; a root that is not a ConstraintLayout fails here with ClassCastException, after the
      // six lookups above have succeeded.
      ConstraintLayout detailsConstraintLayout = (ConstraintLayout) rootView;

      // Lookups resume after the cast; from here id again tracks the view being searched.
      id = R.id.dynamic_test_configuration;
      DynamicTestConfigurationView dynamicTestConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTestConfiguration == null) {
        break missingId;
      }

      id = R.id.dynamic_test_user_data;
      DynamicTestUserDataView dynamicTestUserData = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTestUserData == null) {
        break missingId;
      }

      id = R.id.floating_menu;
      FloatingActionButtonView floatingMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenu == null) {
        break missingId;
      }

      id = R.id.gradient_layer;
      FrameLayout gradientLayer = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayer == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.the_scroll_view;
      ScrollView theScrollView = ViewBindings.findChildViewById(rootView, id);
      if (theScrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.workout_action_share;
      Button workoutActionShare = ViewBindings.findChildViewById(rootView, id);
      if (workoutActionShare == null) {
        break missingId;
      }

      id = R.id.workout_description;
      TextView workoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (workoutDescription == null) {
        break missingId;
      }

      id = R.id.workout_graph_container_new;
      AspectRatioFrameLayout workoutGraphContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (workoutGraphContainerNew == null) {
        break missingId;
      }

      id = R.id.workout_info_block_1;
      InfoBlockBigView workoutInfoBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoBlock1 == null) {
        break missingId;
      }

      id = R.id.workout_info_block_2;
      InfoBlockBigView workoutInfoBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoBlock2 == null) {
        break missingId;
      }

      id = R.id.workout_info_block_3;
      InfoBlockView workoutInfoBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoBlock3 == null) {
        break missingId;
      }

      id = R.id.workout_info_block_4;
      InfoBlockView workoutInfoBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoBlock4 == null) {
        break missingId;
      }

      id = R.id.workout_info_block_5;
      InfoBlockView workoutInfoBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoBlock5 == null) {
        break missingId;
      }

      id = R.id.workout_info_route_row_2;
      LinearLayout workoutInfoRouteRow2 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoRouteRow2 == null) {
        break missingId;
      }

      id = R.id.workout_info_route_row_3;
      LinearLayout workoutInfoRouteRow3 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoRouteRow3 == null) {
        break missingId;
      }

      id = R.id.workout_info_row_1;
      LinearLayout workoutInfoRow1 = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoRow1 == null) {
        break missingId;
      }

      id = R.id.workout_overview_graph;
      ImageView workoutOverviewGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutOverviewGraph == null) {
        break missingId;
      }

      id = R.id.workout_read_more;
      Button workoutReadMore = ViewBindings.findChildViewById(rootView, id);
      if (workoutReadMore == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, the labeled block can only end in the return below.
      id = R.id.workout_watch_video;
      Button workoutWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (workoutWatchVideo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have found a view; the root is cast again for the private
      // rootView field, so it and detailsConstraintLayout hold the same object.
      return new WorkoutDetailsViewExBinding((ConstraintLayout) rootView, alphaLayer,
          backgroundOverlay, bannerComposeView, buttonsContainer, contentInset, descriptionText,
          detailsConstraintLayout, dynamicTestConfiguration, dynamicTestUserData, floatingMenu,
          gradientLayer, headerImage, premiumIcon, theScrollView, titleText, workoutActionShare,
          workoutDescription, workoutGraphContainerNew, workoutInfoBlock1, workoutInfoBlock2,
          workoutInfoBlock3, workoutInfoBlock4, workoutInfoBlock5, workoutInfoRouteRow2,
          workoutInfoRouteRow3, workoutInfoRow1, workoutOverviewGraph, workoutReadMore,
          workoutWatchVideo);
    }
    // Example: if descriptionText is absent, id still equals R.id.descriptionText, and
    // getResourceName turns it into the full form package:id/descriptionText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the numeric ID, so the failing view can be
    // found directly in the layout XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
