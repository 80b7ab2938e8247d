package com.bellevel.powerapp.ui.workoutbuilder.export;

import android.content.res.Resources;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportFileBuilderImpl_Factory implements Factory<ExportFileBuilderImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<Resources> resourcesProvider;

  public ExportFileBuilderImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<Resources> resourcesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ExportFileBuilderImpl get() {
    return newInstance(userServiceProvider.get(), resourcesProvider.get());
  }

  public static ExportFileBuilderImpl_Factory create(Provider<UserService> userServiceProvider,
      Provider<Resources> resourcesProvider) {
    return new ExportFileBuilderImpl_Factory(userServiceProvider, resourcesProvider);
  }

  public static ExportFileBuilderImpl newInstance(UserService userService, Resources resources) {
    return new ExportFileBuilderImpl(userService, resources);
  }
}
