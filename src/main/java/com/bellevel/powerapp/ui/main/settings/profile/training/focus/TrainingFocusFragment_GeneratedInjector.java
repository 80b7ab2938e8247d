package com.bellevel.powerapp.ui.main.settings.profile.training.focus;

/**
 * Declares the hook through which a component injects a TrainingFocusFragment's dependencies.
 */
public interface TrainingFocusFragment_GeneratedInjector {
  void injectTrainingFocusFragment(TrainingFocusFragment trainingFocusFragment);
}
