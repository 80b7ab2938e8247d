package com.bellevel.powerapp.ui.main.settings.profile.training;

/**
 * Declares the hook through which a component injects a TrainingProfileFragment's dependencies.
 */
public interface TrainingProfileFragment_GeneratedInjector {
    void injectTrainingProfileFragment(TrainingProfileFragment trainingProfileFragment);
}
