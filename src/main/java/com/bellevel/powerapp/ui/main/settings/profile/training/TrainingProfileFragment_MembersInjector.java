/*
 * Fills in TrainingProfileFragment's injected fields, of which there is only one, a
 * TrainingDurationConverter. injectMembers asks the provider for a converter on each call and
 * passes it to the static setter. Code that already holds a converter can call that setter
 * directly.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingProfileFragment_MembersInjector implements MembersInjector<TrainingProfileFragment> {
  private final Provider<TrainingDurationConverter> trainingDurationConverterProvider;

  public TrainingProfileFragment_MembersInjector(
      Provider<TrainingDurationConverter> trainingDurationConverterProvider) {
    this.trainingDurationConverterProvider = trainingDurationConverterProvider;
  }

  public static MembersInjector<TrainingProfileFragment> create(
      Provider<TrainingDurationConverter> trainingDurationConverterProvider) {
    return new TrainingProfileFragment_MembersInjector(trainingDurationConverterProvider);
  }

  @Override
  public void injectMembers(TrainingProfileFragment instance) {
    // A fragment injected twice gets whatever the provider returns the second time, which replaces
    // the earlier converter.
    injectTrainingDurationConverter(instance, trainingDurationConverterProvider.get());
  }

  public static void injectTrainingDurationConverter(TrainingProfileFragment instance,
      TrainingDurationConverter trainingDurationConverter) {
    // This is a plain field write, so the fragment's field must stay non-private for this class to
    // compile.
    instance.trainingDurationConverter = trainingDurationConverter;
  }
}
