/*
 * Declares an entry point that Hilt installs in the fragment component, through which that
 * component injects the fields of ExportCustomWorkoutFragment.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExportCustomWorkoutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExportCustomWorkoutFragment_GeneratedInjector {
  void injectExportCustomWorkoutFragment(ExportCustomWorkoutFragment exportCustomWorkoutFragment);
}
