/*
 * Lists stimulus tooltip kinds with a fixed minimum value for each.
 */
package com.bellevel.powerapp.core.model

enum class StimulusTooltip {
    TECHNIQUE,
    FTP,
    HIGH_TORQUE,
    MAP,
    AEROBIC_THRESHOLD,
    PEAK_POWER,
    ANAEROBIC_WORK_CAPACITY;

    /**
     * The result depends only on the argument, not the receiver, so FTP.minimumValue(MAP) returns
     * 133.0.
     */
    fun minimumValue(stimuli: StimulusTooltip): Double = when (stimuli) {
        TECHNIQUE -> 1.0
        FTP -> 240.0
        HIGH_TORQUE -> 100.0
        MAP -> 133.0
        AEROBIC_THRESHOLD -> 222.0
        PEAK_POWER -> 100.0
        ANAEROBIC_WORK_CAPACITY -> 167.0
    }
}
