/*
 * Holds the instruction sections that make up one import block.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

data class ImportBlockModel(
    val content: List<InstructionSection>
)
