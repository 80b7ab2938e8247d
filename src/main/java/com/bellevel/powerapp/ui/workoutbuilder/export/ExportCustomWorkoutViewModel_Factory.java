package com.bellevel.powerapp.ui.workoutbuilder.export;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper;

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
public final class ExportCustomWorkoutViewModel_Factory implements Factory<ExportCustomWorkoutViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  private final Provider<ExportFileBuilder> exportFileBuilderProvider;

  private final Provider<FileSharing> fileSharingProvider;

  public ExportCustomWorkoutViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<ExportFileBuilder> exportFileBuilderProvider,
      Provider<FileSharing> fileSharingProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
    this.exportFileBuilderProvider = exportFileBuilderProvider;
    this.fileSharingProvider = fileSharingProvider;
  }

  @Override
  public ExportCustomWorkoutViewModel get() {
    return newInstance(savedStateHandleProvider.get(), customWorkoutMapperProvider.get(), exportFileBuilderProvider.get(), fileSharingProvider.get());
  }

  public static ExportCustomWorkoutViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<ExportFileBuilder> exportFileBuilderProvider,
      Provider<FileSharing> fileSharingProvider) {
    return new ExportCustomWorkoutViewModel_Factory(savedStateHandleProvider, customWorkoutMapperProvider, exportFileBuilderProvider, fileSharingProvider);
  }

  public static ExportCustomWorkoutViewModel newInstance(SavedStateHandle savedStateHandle,
      CustomWorkoutMapper customWorkoutMapper, ExportFileBuilder exportFileBuilder,
      FileSharing fileSharing) {
    return new ExportCustomWorkoutViewModel(savedStateHandle, customWorkoutMapper, exportFileBuilder, fileSharing);
  }
}
