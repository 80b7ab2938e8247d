package com.bellevel.powerapp.core.model.list

import java.util.Objects

/**
 * One row of the session summary list. The cell data type picks the row's view; title and details
 * are the texts of a TEXT row (other rows carry their data in their own class).
 */
open class SessionSummaryListItem(
    cellDataType: SessionDetailsCellDataType,
    val title: CharSequence? = null,
    val details: CharSequence? = null
) {

    val type: SessionDetailsCellDataType = cellDataType

    enum class SessionDetailsCellDataType {
        TEXT,
        LIST,
        GRAPH,
        POLAR,
        POWER_ZONES,
        HR_ZONES
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as SessionSummaryListItem
        return type == other.type && title?.toString() == other.title?.toString() &&
            details?.toString() == other.details?.toString()
    }

    override fun hashCode(): Int = Objects.hash(type, title?.toString(), details?.toString())
}
