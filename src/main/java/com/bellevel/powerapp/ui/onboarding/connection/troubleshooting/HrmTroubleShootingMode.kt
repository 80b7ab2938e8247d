/*
 * Enumerates two troubleshooting modes, CONNECTION and NO_DEVICES, with ordinals following this
 * order.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting

enum class HrmTroubleShootingMode {

    CONNECTION,

    NO_DEVICES,
}
