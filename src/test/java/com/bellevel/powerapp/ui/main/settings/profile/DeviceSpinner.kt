package com.bellevel.powerapp.ui.main.settings.profile

import android.widget.AbsSpinner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * A spinner as on a device: its listener hears of a selection only when the selection changes.
 * Robolectric's own spinner calls the listener on every setSelection, so a screen that sets the
 * selection again from its listener (the edit-profile screen does) would loop without end.
 */
@Implements(AbsSpinner::class)
class DeviceSpinner : ShadowAbsSpinner() {
    @RealObject private lateinit var spinner: AbsSpinner

    @Implementation
    override fun setSelection(position: Int) {
        val before = spinner.selectedItemPosition
        reflector(Real::class.java, spinner).setSelection(position)
        val adapter = spinner.adapter ?: return
        if (position != before) spinner.onItemSelectedListener?.onItemSelected(spinner, null, position, adapter.getItemId(position))
    }

    @ForType(AbsSpinner::class)
    private interface Real {
        @Direct fun setSelection(position: Int)
    }
}
