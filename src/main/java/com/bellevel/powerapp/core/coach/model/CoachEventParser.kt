package com.bellevel.powerapp.core.coach.model

/**
 * All arguments arrive as plain strings; CoachMessage.fromStrings maps type and colour to enums,
 * falling back on unrecognised values.
 */
interface CoachEventParser {
    fun showDebug(message: String)

    fun showDrawer(
        id: String,          // Unique Identifier
        type: String,        // Message Category that identifies what aspect of training the message is targeting
        title: String,       // Text to be used as heading (drawer Only)
        message: String,     // Text displayed on screen
        uiComponentFocus: String,  // Selects which event the message adheres to, and where the drawer will present itself
        color: String,       // Colour of the drawer background
        graphic: String      // The URL to the graphic to be loaded into the drawer image view
    )

    /**
     * Toasts carry no title, focus, colour or graphic; only id, category and text.
     */
    fun showToast(
        id: String,          // Unique Identifier
        type: String,        // Message Category that identifies what aspect of training the message is targeting
        message: String     // Text displayed on screen
    )
}
