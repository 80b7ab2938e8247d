/*
 * Declares what a diagnostics formatter must accept and provide. It receives bike, shifter,
 * monitor, user, application and diagnostic-signal values through its update and set calls. It
 * exposes the resulting text in two ways: as an RxJava Observable of strings and as a current
 * string. The interface itself fixes no order of calls.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics

import android.content.Context

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.DiagnosticsManager
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.core.model.AuthenticationDetails

import java.util.Date

import rx.Observable

interface DiagnosticsFormatter {

    /**
     * RxJava stream of diagnostic text, for callers that subscribe instead of reading
     * diagnosticsInfo directly.
     */
    val diagnosticStringObservable : Observable<String>
    val diagnosticsInfo: String

    fun updateState()
    fun updateCommandInfo()
    fun updateDeviceInfo(context: Context)
    fun updateShifterInfo(shifter: SensorManager.Shifter, context: Context)
    /**
     * lastUsed is nullable, so implementations must handle a call with no date.
     */
    fun updateBellevelInfo(monitor: Monitor, lastUsed: Date?, context: Context)


    fun updateUserInfo(authDetails: AuthenticationDetails?, context: Context)
    fun updateApplicationInfo(context: Context)

    fun setDiagnosticsSignal(diagnosticSignal: DiagnosticsManager.DiagnosticSignal, bellevelType: Monitor.BellevelType,subType:Monitor.SubType.Type, context: Context)
    fun setUsbChipFirmwareVersion(firmwareVersion: FirmwareVersion, context: Context)
    fun setOffsetValue(offsetValue: Int?)
    fun setGearsConfig(gearsConfig: GearConfiguration, context: Context)
    fun setMotorThresholdValue(motorThresholdValues: DiagnosticsManager.MotorThresholdValues, context: Context)
    fun setBikeRunningTime(bikeRunningTime: DiagnosticsManager.BikeRunningTime, context: Context)
    fun setCoefficientValues(coefficientValues: DiagnosticsManager.CoefficientValues, context: Context)
    fun setBikeFeatures(bikeFeatures: DiagnosticsManager.BikeFeatures)
    fun setResistanceAlgorithm(algorithm: DiagnosticsManager.ResistanceAlgorithm, context: Context)
    fun setShifterConfig(shifterConfig: ShifterConfig)
    fun setExamMode(examMode: Boolean, context: Context)
    /**
     * The list is non-null, but each entry may be null, so a single test result can be absent
     * while the others are present.
     */
    fun setDiagnosticTestValues(diagnosticTestValues: List<DiagnosticsManager.PTDiagnosticTestResult?>, context: Context)
}
