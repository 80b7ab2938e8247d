package com.bellevel.powerapp.ui.workoutbuilder.export;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.fileManagement.FileApi;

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
public final class FileSharingImpl_Factory implements Factory<FileSharingImpl> {
  private final Provider<FileApi> fileApiProvider;

  private final Provider<ExportFileBuilder> exportFileBuilderProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  public FileSharingImpl_Factory(Provider<FileApi> fileApiProvider,
      Provider<ExportFileBuilder> exportFileBuilderProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    this.fileApiProvider = fileApiProvider;
    this.exportFileBuilderProvider = exportFileBuilderProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.activitiesApiProvider = activitiesApiProvider;
  }

  @Override
  public FileSharingImpl get() {
    return newInstance(fileApiProvider.get(), exportFileBuilderProvider.get(), applicationConfigurationProvider.get(), activitiesApiProvider.get());
  }

  public static FileSharingImpl_Factory create(Provider<FileApi> fileApiProvider,
      Provider<ExportFileBuilder> exportFileBuilderProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    return new FileSharingImpl_Factory(fileApiProvider, exportFileBuilderProvider, applicationConfigurationProvider, activitiesApiProvider);
  }

  public static FileSharingImpl newInstance(FileApi fileApi,
      ExportFileBuilder exportFileBuilder, ApplicationConfiguration applicationConfiguration,
      ActivitiesApi activitiesApi) {
    return new FileSharingImpl(fileApi, exportFileBuilder, applicationConfiguration, activitiesApi);
  }
}
