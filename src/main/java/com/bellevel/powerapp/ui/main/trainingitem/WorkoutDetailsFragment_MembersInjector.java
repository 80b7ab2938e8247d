/*
 * Fills the injectable fields of an already created WorkoutDetailsFragment rather than passing
 * dependencies through a constructor. One Provider per dependency is kept; injectMembers resolves
 * each provider and hands the value to a matching static setter that writes a single field
 * directly. The static setters can also be called on their own to set one field without touching
 * the others.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkoutDetailsFragment_MembersInjector implements MembersInjector<WorkoutDetailsFragment> {
  // Providers are held unresolved and queried once per injectMembers call.
  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<ShortcutHandler> shortcutHandlerProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<GraphBitmapGenerator> graphBitmapGeneratorProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public WorkoutDetailsFragment_MembersInjector(
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<WorkoutService> workoutServiceProvider, Provider<UserService> userServiceProvider,
      Provider<GraphBitmapGenerator> graphBitmapGeneratorProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.shortcutHandlerProvider = shortcutHandlerProvider;
    this.workoutServiceProvider = workoutServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.graphBitmapGeneratorProvider = graphBitmapGeneratorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  // Returns a new injector typed as MembersInjector so callers depend only on the interface.
  public static MembersInjector<WorkoutDetailsFragment> create(
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<WorkoutService> workoutServiceProvider, Provider<UserService> userServiceProvider,
      Provider<GraphBitmapGenerator> graphBitmapGeneratorProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new WorkoutDetailsFragment_MembersInjector(trainingActionsHandlerProvider, shortcutHandlerProvider, workoutServiceProvider, userServiceProvider, graphBitmapGeneratorProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WorkoutDetailsFragment instance) {
    // Fields are set in declaration order; each provider's get runs just before its field is
    // written, so a failing provider leaves the later fields unset.
    injectTrainingActionsHandler(instance, trainingActionsHandlerProvider.get());
    injectShortcutHandler(instance, shortcutHandlerProvider.get());
    injectWorkoutService(instance, workoutServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectGraphBitmapGenerator(instance, graphBitmapGeneratorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectTrainingActionsHandler(WorkoutDetailsFragment instance,
      TrainingActionsHandler trainingActionsHandler) {
    // Writes the field directly, so the field on WorkoutDetailsFragment must not be private for
    // this to compile.
    instance.trainingActionsHandler = trainingActionsHandler;
  }

  public static void injectShortcutHandler(WorkoutDetailsFragment instance,
      ShortcutHandler shortcutHandler) {
    // Each setter touches exactly one field and has no other side effect.
    instance.shortcutHandler = shortcutHandler;
  }

  public static void injectWorkoutService(WorkoutDetailsFragment instance,
      WorkoutService workoutService) {
    instance.workoutService = workoutService;
  }

  public static void injectUserService(WorkoutDetailsFragment instance, UserService userService) {
    // No null check: whatever the provider returned is stored as is.
    instance.userService = userService;
  }

  public static void injectGraphBitmapGenerator(WorkoutDetailsFragment instance,
      GraphBitmapGenerator graphBitmapGenerator) {
    // Like the other setters, this can set its field independently of injectMembers.
    instance.graphBitmapGenerator = graphBitmapGenerator;
  }

  public static void injectAnalytics(WorkoutDetailsFragment instance, AnalyticDelegate analytics) {
    // Overwrites any value already present; calling injectMembers twice replaces every field.
    instance.analytics = analytics;
  }
}
