/*
 * Builds WorkoutContentBuilder from an Android Context and a UserService. get() resolves both
 * providers on every call and passes the values to newInstance, which calls the constructor.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import android.content.Context;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutContentBuilder_Factory implements Factory<WorkoutContentBuilder> {
  /**
   * The factory stores only the provider, so which Context arrives depends on how Context is bound
   * in the component.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public WorkoutContentBuilder_Factory(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public WorkoutContentBuilder get() {
    return newInstance(contextProvider.get(), userServiceProvider.get());
  }

  public static WorkoutContentBuilder_Factory create(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new WorkoutContentBuilder_Factory(contextProvider, userServiceProvider);
  }

  public static WorkoutContentBuilder newInstance(Context context, UserService userService) {
    return new WorkoutContentBuilder(context, userService);
  }
}
