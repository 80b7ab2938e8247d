package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

/**
 * The screens shown, one per failed search, when no bike is found. The last stage repeats.
 */
enum class TroubleShootNoBikesStage {
    TurnOn,
    OtherDevices,
    AlreadyConnected,
    OtherSteps;

    fun next(): TroubleShootNoBikesStage = values()[minOf(ordinal + 1, values().size - 1)]
}
