package com.bellevel.powerapp.ui.workoutbuilder

import android.content.res.Resources
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue

/**
 * shareEnabled is the inverse of requiresUpload, and toModel inverts it back, so a round trip
 * keeps the value.
 */
fun CustomWorkout.toUIModel() = UICustomWorkout(
    id = id,
    remoteId = remoteId,
    title = title,
    description = description,
    blocks = ImmutableValue(blocks),
    shareEnabled = requiresUpload.not(),
    sharedWithUser = sharedWithUser,
    focusBlockIndex = focusBlockIndex
)

fun UICustomWorkout.toModel() = CustomWorkout(
    id = id,
    remoteId = remoteId,
    title = title,
    description = description,
    blocks = blocks.item,
    requiresUpload = shareEnabled.not(),
    sharedWithUser = sharedWithUser,
    focusBlockIndex = focusBlockIndex
)

fun CustomWorkout.duplicate(uuidProvider: UUIDProvider, resources: Resources) : CustomWorkout {
    val workoutId = uuidProvider.provideUUID()
    // The title is cut after prefixing. For example, a 48-character title with a 6-character
    // prefix keeps only 44 of its own characters.
    val title = (resources.getString(R.string.workout_builder_copy_prefix) + title).take(50)
    // Segments are repointed to their block's new id, because segment lookups match on blockId.
    val newBlocks = blocks.map { block ->
        val newBlockId = uuidProvider.provideUUID()
        block.copy(
            blockId = newBlockId,
            segments = block.segments.map { seg ->
                seg.copy(blockId = newBlockId)
            }
        )
    }
    // The copy has no remote id, is marked for upload and is not shared.
    return copy(
        id = workoutId,
        remoteId = null,
        title = title,
        blocks = newBlocks,
        requiresUpload = true,
        sharedWithUser = false
    )
}
