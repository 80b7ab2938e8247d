/*
 * Declares the injection entry point that fills TrainingItemNotificationFragment's dependencies.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification;

public interface TrainingItemNotificationFragment_GeneratedInjector {
  void injectTrainingItemNotificationFragment(TrainingItemNotificationFragment trainingItemNotificationFragment);
}
