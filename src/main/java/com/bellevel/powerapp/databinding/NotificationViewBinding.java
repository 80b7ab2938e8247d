/*
 * Binds the notification_view layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the hierarchy, and bind resolves seven required children by id and stores them through
 * the private constructor. The root is exposed twice: through getRoot and as notificationRootView.
 * Any missing child ends binding with a NullPointerException naming the first absent id, so a
 * returned binding has no null fields.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.NotificationPlanDaysLayout;

public final class NotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton notificationActionButton;

  @NonNull
  public final TextView notificationDetailsView;

  @NonNull
  public final ImageButton notificationIconView;

  @NonNull
  public final ProgressBar notificationProgress;

  /**
   * Same object as the root from getRoot; bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout notificationRootView;

  @NonNull
  public final LinearLayout notificationTextContainer;

  @NonNull
  public final TextView notificationTitleView;

  @NonNull
  public final NotificationPlanDaysLayout planDaysContainer;

  /**
   * Private, so instances come only from bind, which has null-checked every child passed here.
   */
  private NotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton notificationActionButton, @NonNull TextView notificationDetailsView,
      @NonNull ImageButton notificationIconView, @NonNull ProgressBar notificationProgress,
      @NonNull LinearLayout notificationRootView, @NonNull LinearLayout notificationTextContainer,
      @NonNull TextView notificationTitleView,
      @NonNull NotificationPlanDaysLayout planDaysContainer) {
    this.rootView = rootView;
    this.notificationActionButton = notificationActionButton;
    this.notificationDetailsView = notificationDetailsView;
    this.notificationIconView = notificationIconView;
    this.notificationProgress = notificationProgress;
    this.notificationRootView = notificationRootView;
    this.notificationTextContainer = notificationTextContainer;
    this.notificationTitleView = notificationTitleView;
    this.planDaysContainer = planDaysContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes and leaves the view detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated LinearLayout; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup records its id first, so a break reports that view. For example, if the action
      // button is found but the details view is not, the message names notification_details_view.
      id = R.id.notification_action_button;
      ImageButton notificationActionButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationActionButton == null) {
        break missingId;
      }

      id = R.id.notification_details_view;
      TextView notificationDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationDetailsView == null) {
        break missingId;
      }

      id = R.id.notification_icon_view;
      ImageButton notificationIconView = ViewBindings.findChildViewById(rootView, id);
      if (notificationIconView == null) {
        break missingId;
      }

      id = R.id.notification_progress;
      ProgressBar notificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgress == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after the first four children are found, and a missing one among
      // them is reported first instead.
      LinearLayout notificationRootView = (LinearLayout) rootView;

      id = R.id.notification_text_container;
      LinearLayout notificationTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextContainer == null) {
        break missingId;
      }

      id = R.id.notification_title_view;
      TextView notificationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleView == null) {
        break missingId;
      }

      id = R.id.plan_days_container;
      NotificationPlanDaysLayout planDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (planDaysContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is passed both as rootView and as
      // notificationRootView.
      return new NotificationViewBinding((LinearLayout) rootView, notificationActionButton,
          notificationDetailsView, notificationIconView, notificationProgress, notificationRootView,
          notificationTextContainer, notificationTitleView, planDaysContainer);
    }
    // Converts the id held at the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
