package com.bellevel.powerapp.core.model.list

import com.bellevel.powerapp.core.model.TestOutcomePowerZones

/**
 * List item for session summary currently only storing [TestOutcomePowerZones].
 */
data class SessionSummaryListItemPowerZones(val testOutcomePowerZones: TestOutcomePowerZones) :
    SessionSummaryListItem(cellDataType = SessionDetailsCellDataType.POWER_ZONES)
