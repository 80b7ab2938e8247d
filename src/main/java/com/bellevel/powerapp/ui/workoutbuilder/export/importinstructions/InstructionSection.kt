/*
 * Defines six kinds of instruction entry, each holding one resource id, string or drawable. Only
 * InstructionPoint also stores its own step number.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

sealed class InstructionSection {
    data class Title(
        val id: Int
    ) : InstructionSection()

    data class Header(
        val id: Int
    ) : InstructionSection()

    data class SubText(
        val id: Int
    ) : InstructionSection()

    data class Image(
        val id: Int
    ) : InstructionSection()

    /**
     * point is set by hand and is never checked against the entry's position in its list.
     */
    data class InstructionPoint(
        val point: Int,
        val id: Int
    ) : InstructionSection()

    data class SubInstruction(
        val id: Int
    ) : InstructionSection()
}
