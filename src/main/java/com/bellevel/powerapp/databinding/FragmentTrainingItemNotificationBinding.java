/*
 * Wraps a layout whose root is the custom NotificationView. Binding consists of a null check and a
 * cast of that root, which is then reachable, as the same object, both through getRoot and through
 * the public notificationLayout field.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.NotificationView;

/**
 * Notification layout used for training-related alerts.
 */
public final class FragmentTrainingItemNotificationBinding implements ViewBinding {
  @NonNull
  private final NotificationView rootView;

  @NonNull
  public final NotificationView notificationLayout;

  private FragmentTrainingItemNotificationBinding(@NonNull NotificationView rootView,
      @NonNull NotificationView notificationLayout) {
    this.rootView = rootView;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public NotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The view is inflated unattached first so
   * that bind receives the NotificationView root rather than parent.
   */
  @NonNull
  public static FragmentTrainingItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_training_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingItemNotificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a NotificationView.
    NotificationView notificationLayout = (NotificationView) rootView;

    return new FragmentTrainingItemNotificationBinding((NotificationView) rootView,
        notificationLayout);
  }
}
