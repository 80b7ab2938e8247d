/*
 * Describes each workout builder screen as a route. Each companion id is a Navigation template
 * with {name} placeholders, and buildRoute fills those placeholders with the instance's values, so
 * the built string matches its template. Home takes no arguments and uses the base buildRoute.
 */
package com.bellevel.powerapp.ui.workoutbuilder.navigation

import android.net.Uri

sealed class WorkoutBuilderDestinations(private val id: String) {
    object Home : WorkoutBuilderDestinations("home")

    /**
     * Title and description go through Uri.encode, so characters such as & or ? in them are
     * percent-encoded rather than splitting the query string.
     */
    class WorkoutName(private val title: String, private val description: String) : WorkoutBuilderDestinations(id) {
        override fun buildRoute(): String {
            return "$PATH?$PARAM_TITLE=${Uri.encode(title)}&$PARAM_DESCRIPTION=${Uri.encode(description)}"
        }

        companion object {
            const val PATH = "edit_name"
            const val PARAM_TITLE = "title"
            const val PARAM_DESCRIPTION = "description"
            const val id = "$PATH?$PARAM_TITLE={$PARAM_TITLE}&$PARAM_DESCRIPTION={$PARAM_DESCRIPTION}"
        }
    }

    /**
     * For index 3, buildRoute gives "insert_block?index=3", which matches the template
     * "insert_block?index={index}".
     */
    data class InsertBlock(private val index: Int) : WorkoutBuilderDestinations(PATH) {
        override fun buildRoute(): String {
            return "$PATH?$PARAM_INDEX=$index"
        }

        companion object {
            const val PATH = "insert_block"
            const val PARAM_INDEX = "index"
            const val id = "$PATH?$PARAM_INDEX={$PARAM_INDEX}"
        }
    }

    data class EditBlock(private val blockId: String, private val bulkEditable: Boolean) : WorkoutBuilderDestinations(PATH) {
        override fun buildRoute(): String {
            // For example "edit_block?bulk_editable=true&index=b7": the block id sits under the
            // index key.
            return "$PATH?$PARAM_BULK_EDITABLE=$bulkEditable&$PARAM_BLOCK_ID=$blockId"
        }

        companion object {
            const val PATH = "edit_block"
            const val PARAM_BULK_EDITABLE = "bulk_editable"
            // The block id travels in the "index" argument.
            const val PARAM_BLOCK_ID = "index"
            const val id = "$PATH?$PARAM_BULK_EDITABLE={$PARAM_BULK_EDITABLE}&$PARAM_BLOCK_ID={$PARAM_BLOCK_ID}"
        }
    }

    data class BulkEditBlock(val blockId: String) : WorkoutBuilderDestinations(PATH) {
        override fun buildRoute(): String {
            return "$PATH?$PARAM_BLOCK=$blockId"
        }

        companion object {
            const val PATH = "bulk_edit_block"
            const val PARAM_BLOCK = "block_id"
            const val id = "$PATH?$PARAM_BLOCK={$PARAM_BLOCK}"
        }
    }

    data class EditSegment(private val blockId: String, private val index: Int) : WorkoutBuilderDestinations(PATH) {
        override fun buildRoute(): String {
            return "$PATH?$PARAM_BLOCK_ID=$blockId&$PARAM_INDEX=${index}"
        }

        companion object {
            const val PATH = "edit_segment"
            const val PARAM_BLOCK_ID = "block_id"
            const val PARAM_INDEX = "index"
            const val id = "$PATH?$PARAM_BLOCK_ID={$PARAM_BLOCK_ID}&$PARAM_INDEX={$PARAM_INDEX}"
        }
    }

    /**
     * Returns the string given to the base constructor: the path alone for most subclasses, "home"
     * for Home, and the full template for WorkoutName.
     */
    fun getId(): String = id
    /**
     * The default route is that same string, which Home uses as it is.
     */
    open fun buildRoute(): String {
        return id
    }
}
