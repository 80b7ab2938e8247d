package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.core.model.realm.user.RCoachMessage

/**
 * A coach message in one of three display forms. When persisted, timeOffset becomes
 * timeOffsetSeconds and shown becomes hasBeenShown.
 */
sealed class CoachMessage {

    data class ToastMessage(val id: String,
                            val type: CoachMessageType,
                            val message: String,
                            val timeOffset : Int,
                            val shown: Boolean) : CoachMessage() {

        companion object {
            /**
             * An unrecognised type string becomes CoachMessageType.Unknown and is logged, so this
             * never throws on bad input.
             */
            fun fromStrings(id: String,          // Unique Identifier
                            type: String,        // Message Category that identifies what aspect of training the message is targeting
                            message: String,
                            timeOffset :Int,
                            shown: Boolean): ToastMessage {

                return ToastMessage(
                        id,
                        CoachMessageType.fromString(type),
                        message,
                        timeOffset,
                        shown
                )
            }
        }
    }

    data class DrawerMessage(val id: String,          // Unique Identifier
                             val type: CoachMessageType,        // Message Category that identifies what aspect of training the message is targeting
                             val title: String,       // Text to be used as heading (drawer Only)
                             val message: String,     // Text displayed on screen
                             val uiComponentFocus: UiComponentFocus,  // Selects which event the message adheres to, and where the drawer will present itself
                             val color: CoachMessageColor,       // Colour of the drawer background
                             val graphic: String,
                             val timeOffset : Int,
                             val shown: Boolean) : CoachMessage() {

        companion object {
            /**
             * Parsing is lenient. An unknown type gives Unknown, and an unknown or wrongly cased
             * colour (e.g. "green") gives Red.
             */
            fun fromStrings(id: String,          // Unique Identifier
                             type: String,        // Message Category that identifies what aspect of training the message is targeting
                             title: String,       // Text to be used as heading (drawer Only)
                             message: String,     // Text displayed on screen
                             uiComponentFocus: String,  // Selects which event the message adheres to, and where the drawer will present itself
                             color: String,       // Colour of the drawer background
                            graphic: String,
                            timeOffset :Int,
                            shown: Boolean): DrawerMessage {

                return DrawerMessage(
                    id,
                    CoachMessageType.fromString(type),
                    title,
                    message,
                    UiComponentFocus.fromString(uiComponentFocus),
                    CoachMessageColor.fromString(color),
                    graphic,
                    timeOffset,
                    shown
                )
            }
        }
    }

    /**
     * Has no id or category, so it cannot be matched to a specific event.
     */
    data class DebugMessage(val message: String,
                            val timeOffset : Int,
                            val shown: Boolean) : CoachMessage()


    /**
     * Flattens every variant into one persisted row shape. Fields a variant lacks are written as
     * empty strings, and enums are written by name via toString. This lets
     * CoachMessageType.fromString and CoachMessageColor.fromString read them back.
     */
    fun toRealmCoachMessage() : RCoachMessage {

        /**
         * The when covers every subclass of the sealed class, so adding a new subclass will not
         * compile until it gets a mapping here. For debug messages only displayType, the time
         * offset and the shown flag are kept.
         */
        return when(this) {
            is DebugMessage ->
                RCoachMessage(
                    "",
                    CoachMessageDisplayType.Debug,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    timeOffset,
                    shown
                )
            is DrawerMessage ->
                RCoachMessage(
                    id,
                    CoachMessageDisplayType.Drawer,
                    type.toString(),
                    title,
                    message,
                    uiComponentFocus.toString(),
                    color.toString(),
                    graphic,
                    timeOffset,
                    shown
                )
            is ToastMessage ->
                RCoachMessage(
                    id,
                    CoachMessageDisplayType.Toast,
                    type.toString(),
                    "",
                    message,
                    "",
                    "",
                    "",
                    timeOffset,
                    shown
                )
        }

    }
}
