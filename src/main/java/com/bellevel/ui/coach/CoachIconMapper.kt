/*
 * Maps each coach message type to the drawable resource id used for its icon. CoachDrawerView uses
 * it for the current and previous icons.
 */
package com.bellevel.ui.coach

import com.bellevel.powerapp.core.coach.model.CoachMessageType
import com.bellevel.ui.R

class CoachIconMapper {

    /**
     * The when has no else branch, so it must cover every CoachMessageType. Adding a type without
     * a branch here fails to compile. Unknown falls back to the general coaching icon.
     */
    fun map(type: CoachMessageType): Int {
        return when (type) {
            CoachMessageType.Cadence -> R.drawable.ic_coach_cadence
            CoachMessageType.Celebration -> R.drawable.ic_coach_fireworks
            CoachMessageType.Compliance -> R.drawable.ic_coach_compliance
            CoachMessageType.Consistency -> R.drawable.ic_coach_consistency
            CoachMessageType.Distance -> R.drawable.ic_coach_waymarker
            CoachMessageType.Duration -> R.drawable.ic_coach_stopwatch
            CoachMessageType.Energy -> R.drawable.ic_coach_calories
            CoachMessageType.Force -> R.drawable.ic_coach_force
            CoachMessageType.Milestone -> R.drawable.ic_coach_trophy
            CoachMessageType.Power -> R.drawable.ic_coach_power
            CoachMessageType.Technique -> R.drawable.ic_coach_technique
            CoachMessageType.Torque -> R.drawable.ic_coach_torque
            CoachMessageType.Workout -> R.drawable.ic_coach_checklist
            CoachMessageType.Endurance -> R.drawable.ic_coach_endurance
            CoachMessageType.HIIT -> R.drawable.ic_coach_hiit
            CoachMessageType.Speed -> R.drawable.ic_coach_speed
            CoachMessageType.CyclingSimulation -> R.drawable.ic_coach_simulation
            CoachMessageType.Wattbiker -> R.drawable.ic_coach_wattbiker
            CoachMessageType.WarmUp -> R.drawable.ic_coach_warmup
            CoachMessageType.CoolDown -> R.drawable.ic_coach_cooldown
            CoachMessageType.Tests -> R.drawable.ic_coach_tests
            CoachMessageType.Challenges -> R.drawable.ic_coach_challenge
            CoachMessageType.Unknown -> R.drawable.ic_coach_coaching
        }
    }
}
