/*
 * Defines the six fixed shifter layouts, each pairing an identifier with a left and a right Hand
 * that assign one Action plus an up and a down gesture. ShifterConfigId.toShifterConfig resolves
 * stored ids to these companion constants. flipped() jumps between a layout and its mirror by id
 * alone, so both rely on each id matching the constant it names. isStandard and actions, by
 * contrast, are read from the hands rather than the id.
 */
package com.bellevel.powerapp.communication.gearing

data class ShifterConfig(val id: ShifterConfigId, val left: Hand, val right: Hand) {

    /**
     * Picks the mirror purely by id, so any config carrying a given id maps to the same constant,
     * whatever its hands hold. The pairing is symmetric: ONE gives FOUR and FOUR gives ONE, so
     * flipping twice returns the starting layout.
     */
    fun flipped(): ShifterConfig {
        return when (id) {
            ShifterConfigId.ONE -> STANDARD_FLIPPED
            ShifterConfigId.TWO -> DUAL_NEW_LAP_FLIPPED
            ShifterConfigId.THREE -> DUAL_CYCLE_VIEW_FLIPPED
            ShifterConfigId.FOUR -> STANDARD
            ShifterConfigId.FIVE -> DUAL_NEW_LAP
            ShifterConfigId.SIX -> DUAL_CYCLE_VIEW
        }
    }

    /**
     * True only for ONE and FOUR, the sole layouts that have a LINEAR hand.
     */
    val isStandard
        get() = left.up == Up.LINEAR || right.up == Up.LINEAR

    /**
     * Always two entries, with the left hand first.
     */
    val actions: List<Action>
        get() = listOf(left.action, right.action)

    /**
     * Returns the raw enum name, such as "THREE", rather than a readable label.
     */
    fun getDescription(): String {
        return id.name
    }

    companion object {
        val STANDARD =
            ShifterConfig(
                id = ShifterConfigId.ONE,
                left = Hand(action = Action.NEW_LAP, up = Up.SWIPE_LEFT, down = Down.SWIPE_RIGHT),
                right = Hand(action = Action.GEAR_ERGO_TOGGLE, up = Up.LINEAR, down = Down.LINEAR))

        val DUAL_NEW_LAP =
            ShifterConfig(
                id = ShifterConfigId.TWO,
                left = Hand(action = Action.NEW_LAP, up = Up.CHAIN_RING, down = Down.CHAIN_RING),
                right =
                    Hand(
                        action = Action.GEAR_ERGO_TOGGLE, up = Up.CASSETTE, down = Down.CASSETTE))

        val DUAL_CYCLE_VIEW =
            ShifterConfig(
                id = ShifterConfigId.THREE,
                left = Hand(action = Action.SWIPE_LEFT, up = Up.CHAIN_RING, down = Down.CHAIN_RING),
                right =
                    Hand(
                        action = Action.SWIPE_RIGHT, up = Up.CASSETTE, down = Down.CASSETTE))

        val STANDARD_FLIPPED =
            ShifterConfig(
                id = ShifterConfigId.FOUR,
                left = Hand(action = Action.GEAR_ERGO_TOGGLE, up = Up.LINEAR, down = Down.LINEAR),
                right =
                    Hand(
                        action = Action.NEW_LAP, up = Up.SWIPE_LEFT, down = Down.SWIPE_RIGHT))

        val DUAL_NEW_LAP_FLIPPED =
            ShifterConfig(
                id = ShifterConfigId.FIVE,
                left =
                    Hand(
                        action = Action.GEAR_ERGO_TOGGLE, up = Up.CASSETTE, down = Down.CASSETTE),
                right = Hand(action = Action.NEW_LAP, up = Up.CHAIN_RING, down = Down.CHAIN_RING))

        /**
         * Unlike the other mirrors, this one keeps each hand's action in place and swaps only the
         * chain ring and cassette gestures between the hands.
         */
        val DUAL_CYCLE_VIEW_FLIPPED =
            ShifterConfig(
                id = ShifterConfigId.SIX,
                left =
                    Hand(
                        action = Action.SWIPE_LEFT, up = Up.CASSETTE, down = Down.CASSETTE),
                right =
                    Hand(
                        action = Action.SWIPE_RIGHT, up = Up.CHAIN_RING, down = Down.CHAIN_RING))
    }

    enum class Action {
        NEW_LAP,
        GEAR_ERGO_TOGGLE,
        SWIPE_LEFT,
        SWIPE_RIGHT
    }

    enum class Up {
        CHAIN_RING,
        CASSETTE,
        LINEAR,
        SWIPE_LEFT
    }

    enum class Down {
        CHAIN_RING,
        CASSETTE,
        LINEAR,
        SWIPE_RIGHT
    }

    data class Hand(val action: Action, val up: Up, val down: Down)
}
