/*
 * Turns a trainer's ERGO state and gear selection into a ride-mode model for display, and applies
 * the rider's step presses as ERGO target or gear changes. The activeRideMode flow combines the
 * ride manager's ERGO and gear streams with the gearing manager's gear and shifter configs, and an
 * enabled ERGO mode takes priority over gears. setRideManager must run before activeRideMode is
 * read or any increment is used. Its first call also runs the start-up target that
 * initialiseErgoMode stored earlier. Every call restarts a collector that resends grade and gear
 * whenever ERGO turns off.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

import android.content.res.Resources

import com.bellevel.chart.model.TrainingSegment
import com.bellevel.powerapp.common.DefaultDispatcher
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.GearSelection
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.communication.manager.training.data.calculateTargetPower
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.R

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RideErgoGearUseCaseImpl @Inject constructor(
    private val analyticsDelegate: AnalyticDelegate,
    private val gearingManager: GearingManager,
    private val resources: Resources,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher
) : RideErgoGearUseCase {

    /**
     * Only toggleErgoMode checks initialisation, so every other use before setRideManager throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rideManager: RideManager

    /**
     * Holds only the resend collector, which resendOnErgoDisabled replaces on each call.
     */
    private val gearResendScope = CoroutineScope(dispatcher)

    /**
     * Picks which separator resource toTotalString puts before each maximum value.
     */
    private var isPts: Boolean = false
    /**
     * Runs at most once, because setRideManager invokes it only while rideManager is still
     * uninitialised.
     */
    private var onFirstRideManager: (() -> Unit)? = null

    /**
     * Returns null until the gearing manager has published a config, and increments then do
     * nothing.
     */
    private fun getCurrentGearConfig(): GearConfiguration? = gearingManager.gearConfig.currentValue?.value

    /**
     * Each read builds a new flow from the rideManager set at that moment, so collectors started
     * earlier keep the previous manager's streams.
     */
    override val activeRideMode: Flow<RideMode?> get() =
        combine(
            rideManager.actualErgoModeObservable.asFlow(),
            rideManager.actualGearObservable.asFlow(),
            gearingManager.gearConfig.valueFlow,
            gearingManager.shifterConfig.valueFlow
        ) { ergoMode, gearSelection, gearConfig, shifterConfig ->
            return@combine if (ergoMode.isEnabled) {
                ergoMode.toRideMode()
            } else when {
                // A dual selection without a shifter config, or with a mismatched config type,
                // falls through to null.
                gearSelection is GearSelection.Dual && gearConfig is DualGearConfiguration && shifterConfig != null -> {
                    return@combine gearSelection.toRideModeWithConfig(gearConfig, shifterConfig)
                }
                gearSelection is GearSelection.Linear && gearConfig is LinearGearConfiguration -> {
                    return@combine gearSelection.toRideModeWithConfig(gearConfig)
                }
                else -> null
            }
        }

    override fun setRideManager(rideManager: RideManager, isPts: Boolean) {
        // Must be read before the assignment, or the first manager would never trigger the stored
        // start-up action.
        val isNewManager = !this::rideManager.isInitialized
        this.rideManager = rideManager
        this.isPts = isPts
        if (isNewManager) {
            onFirstRideManager?.invoke()
        }

        // Runs on every call, including a repeat call with the same manager.
        this.resendOnErgoDisabled()
    }

    // Resends grade and gear every time ERGO mode gets switched off.
    private fun resendOnErgoDisabled() {
        // Stops the collector for the previous manager so that only one manager gets resends.
        gearResendScope.coroutineContext.cancelChildren()
        // Because of distinctUntilChanged, only transitions trigger a resend, but a first emission
        // that is already disabled also triggers one.
        rideManager.actualErgoModeObservable.asFlow()
            .map { mode -> mode.isEnabled }
            .distinctUntilChanged()
            .onEach { isActive ->
                if (!isActive) {
                    rideManager.resendGrade()
                    rideManager.resendGear()
                }
            }
            .launchIn(gearResendScope)
    }

    override fun initialiseErgoMode(ride: Ride, training: Training?) {
        // Stored as a lambda because no manager may exist yet; if setRideManager has already run,
        // this lambda is never invoked.
        onFirstRideManager = {
            val workout = training?.workout
            val phase = workout?.getTrainingSegmentFromStart<TrainingSegment>(
                ride.powerMetric,
                ride.userData,
                0.0
            )

            if (!ride.isRoute && phase != null) {
                // workout cannot be null here, because phase is only non-null when workout is
                // non-null.
                val targetPower = phase.calculateTargetPower(
                    workout = workout!!,
                    user = ride.userData
                )
                // For gear-controlled workouts the target is still set, so it is in place if the
                // rider switches ERGO on later. One call: before the bike takes commands the
                // target is kept for the session start, where turnOnErgoMode would take the
                // bike's last reported target instead.
                rideManager.changeErgoModeTargetPower(targetPower, Workout.WorkoutControl.GEARS != workout.control)
            }
        }
    }

    override fun incrementLinearRideMode(linearRideMode: LinearRideMode, decrement: Boolean) {
        // Turns the direction flag into a signed step of plus or minus one.
        val increment = if (decrement) -1 else 1

        when (linearRideMode) {
            is LinearRideMode.Ergo -> {
                // The result is clamped to 40 through 2000. For example, 198 decremented gives
                // 193, 42 decremented gives 37 and is raised to 40, and 1998 incremented gives
                // 2003 and is lowered to 2000.
                val newErgoTarget = (linearRideMode.ergoMode.targetPower + (ERGO_INCREMENT * increment))
                    .coerceAtLeast(40)
                    .coerceAtMost(2000)
                // Logs the clamped value, even when clamping leaves the target unchanged.
                analyticsDelegate.logEvent(
                    AnalyticsEventType.RIDE_CHANGE_ERGO,
                    mapOf("id" to newErgoTarget.toString())
                )
                rideManager.changeErgoModeTargetPower(newErgoTarget, false)
            }
            is LinearRideMode.Gears -> {
                // A missing config, or a selection that maps to no ratio index, ends the call
                // silently with no change and no analytics.
                val gearConfig = getCurrentGearConfig() ?: return
                val index = gearConfig.getRatioIndexFromSelection(linearRideMode.gearSelection) ?: return
                // The stepped index may go outside the gear range. Bounding brings it back, and
                // the cast relies on a linear input coming back as a linear selection.
                val bounded = gearConfig
                    .boundSelectionInGearConfig(GearSelection.Linear(index + increment))
                    .let { it as GearSelection.Linear }
                // The config maps the bounded ratio index back to the selection that is sent, so
                // the gear sent is whatever the config assigns to that index.
                val converted = gearConfig.convertRatioIndexToSelection(bounded.index)
                sendChangeGeaAnalytics(converted)
                rideManager.changeGear(converted)
            }
        }
    }

    override fun incrementDualGear(rideMode: DualGears, control: DualRideControl, decrement: Boolean) {
        val increment = if (decrement) -1 else 1
        // Any config that is not dual makes the call do nothing.
        val gearConfig = getCurrentGearConfig()?.let { it as? DualGearConfiguration } ?: return
        val selectionToConvert = when (control) {
            is DualRideControl.Cassette -> rideMode.gearSelection.copy(cassetteIndex = rideMode.gearSelection.cassetteIndex + increment)
            is DualRideControl.ChainRing -> rideMode.gearSelection.copy(chainRingIndex = rideMode.gearSelection.chainRingIndex + increment)
        }
        // Only the chosen axis is stepped, and that index can go out of range (for example,
        // cassette 0 decremented gives -1) before bounding clamps it.
        val newGearSelection = gearConfig.boundSelectionInGearConfig(selectionToConvert)
        sendChangeGeaAnalytics(newGearSelection)
        rideManager.changeGear(newGearSelection)
    }

    override fun toggleErgoMode(enabled: Boolean) {
        // Toggling before a manager is set is ignored.
        if (this::rideManager.isInitialized) {
            when (enabled) {
                true -> rideManager.turnOnErgoMode()
                false -> rideManager.turnOffErgoMode()
            }
        }
    }

    private fun sendChangeGeaAnalytics(gearSelection: GearSelection) {
        analyticsDelegate.logEvent(
            AnalyticsEventType.RIDE_CHANGE_GEAR,
            mapOf("id" to gearSelection.analyticsDescription)
        )
    }

    /**
     * Puts the chosen separator before the number, so 24 becomes the separator followed by "24"
     * and is shown as the maximum.
     */
    private fun Int.toTotalString(resources: Resources) =
        resources.getString(if (isPts) R.string.separator_slash_no_space else R.string.separator_slash) + this

    /**
     * The displayed ERGO maximum is 2000, the same as the upper clamp in incrementLinearRideMode.
     */
    private fun MonitorManager.ErgoMode.toRideMode() = LinearRideMode.Ergo(
        ergoMode = this,
        controlData = LinearRideControl.Ergo(targetPower, 2000.toTotalString(resources))
    )

    /**
     * The gear index is zero-based and shown one-based, so index 0 displays as gear 1.
     */
    private fun GearSelection.Linear.toRideModeWithConfig(config: LinearGearConfiguration) = LinearRideMode.Gears(
        gearSelection = this,
        controlData = LinearRideControl.Gears(this.index + 1, config.totalGears.toTotalString(resources))
    )

    private fun GearSelection.Dual.toRideModeWithConfig(
        gearConfig: DualGearConfiguration,
        shifterConfig: ShifterConfig
    ): RideMode? {
        val linearRideMode = this.toLinearRideMode(gearConfig) ?: return null
        // A standard shifter shows the combined linear gear; otherwise each side gets its own
        // cassette or chainring control.
        return if (shifterConfig.isStandard) linearRideMode else DualGears(
            gearSelection = this,
            left = (if (shifterConfig.left.up == ShifterConfig.Up.CASSETTE) {
                DualRideControl.Cassette(
                    value = this.cassetteIndex + 1,
                    maxValue = gearConfig.cassette.size.toTotalString(resources)
                )
            } else {
                DualRideControl.ChainRing(
                    value = this.chainRingIndex + 1,
                    maxValue = gearConfig.chainRing.size.toTotalString(resources)
                )
            }),
            right = (if (shifterConfig.left.up == ShifterConfig.Up.CASSETTE) {
                DualRideControl.ChainRing(
                    value = this.chainRingIndex + 1,
                    maxValue = gearConfig.chainRing.size.toTotalString(resources)
                )
            } else {
                DualRideControl.Cassette(
                    value = this.cassetteIndex + 1,
                    maxValue = gearConfig.cassette.size.toTotalString(resources)
                )
            }),
            linearInterpretation = linearRideMode,
        )
    }

    private fun GearSelection.Dual.toLinearRideMode(gearConfig: DualGearConfiguration): LinearRideMode.Gears? {
        // A selection whose ratio the config cannot index yields null, which makes the whole dual
        // ride mode null.
        val index: Int = gearConfig.getRatioIndexFromSelection(this) ?: return null
        return LinearRideMode.Gears(
            gearSelection = this,
            controlData = LinearRideControl.Gears(index + 1, gearConfig.totalGears.toTotalString(resources))
        )
    }

    companion object {
        /**
         * Step added to or subtracted from the ERGO target power on each press.
         */
        const val ERGO_INCREMENT = 5
    }
}
