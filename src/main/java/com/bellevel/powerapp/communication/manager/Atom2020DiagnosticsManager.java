/*
 * Handles diagnostic traffic for Atom 2020 bikes on top of AtomDiagnosticsManager.
 * processReceivedPackage routes incoming packages by command and parses test results, the newer
 * signal packet and the erg stabilisation state. Each result is published through its own subject,
 * and anything else goes to the parent. Outgoing commands go through the monitor manager and their
 * replies come back later through processReceivedPackage, so callers should subscribe before
 * sending. The firmware version decides between the newer signal packet and the parent's handling;
 * USB chip firmware queries throw.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.commands.GetErgModeStabilisationCommand;
import com.bellevel.powerapp.communication.commands.SetErgModeStabilisationCommand;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Specific implementation of {@link AtomDiagnosticsManager} for Atom 2020 fitness bikes
 */
class Atom2020DiagnosticsManager extends AtomDiagnosticsManager {
    /**
     * A PublishSubject keeps no history, so a subscriber misses any test result emitted before it
     * subscribed.
     */
    private final PublishSubject<DiagnosticsManager.PTDiagnosticTestResult> pTDiagnosticTestResultSubject = PublishSubject.create();
    private final PublishSubject<DiagnosticSignal> newDiagnosticSignalSubject = PublishSubject.create();
    /**
     * Seeded with OFF, so a subscriber sees OFF until the first valid stabilisation reply, and the
     * latest state after that.
     */
    private final BehaviorSubject<ErgModeStabilisationState> ergStabilisationStateSubject = BehaviorSubject.create(ErgModeStabilisationState.OFF);

    Atom2020DiagnosticsManager(MonitorManager monitorManager) {
        super(monitorManager);
    }

    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage) {
        // A package without a command throws NullPointerException here, before any routing.
        BellevelCommand cmd = ValidationUtils.notNull(monitorPackage.getBellevelCommand());
        switch (cmd) {
            case GetUsbChipFirmwareVersion:
                // The package is logged as a nonfatal exception and then dropped, in line with the
                // unsupported send and observable methods below.
                TLog.w(new NonfatalBellevelException("Unexpected package with command GetUsbChipFirmwareVersion received, but was not supported for Atom2020"), "Unexpected package with command GetUsbChipFirmwareVersion received, but was not supported for Atom2020");
                break;
            case DiagnosticTest:
                processDiagnosticTest(monitorPackage);
                break;
            case DiagnosticsSignalsPacket:
                // The firmware is read again for each packet, so the branch follows the monitor's
                // current firmware.
                if (shouldUseNewDiagnosticSignalPacket(getMonitorManager().getMonitor().getFirmware())) {
                    processDiagnosticsSignalsPacket(monitorPackage);
                } else {
                    super.processReceivedPackage(monitorPackage);
                }
                break;
            case GetErgStabilisation:
            case SetErgStabilisation:
                processErgStabilisationStatePacket(monitorPackage);
                break;
            default:
                super.processReceivedPackage(monitorPackage);
        }
    }

    @Override
    public void sendGetUsbChipFirmwareVersion() {
        throw new UnsupportedOperationException("Command not supported by Atom2020 hardware");
    }

    @Override
    public Observable<FirmwareVersion> getUsbChipFirmwareVersionObservable() {
        throw new UnsupportedOperationException("Command not supported by Atom2020 hardware");
    }

    @Override
    public void sendDiagnosticTestCommand(PTDiagnosticTest test) {
        // The test's code becomes the whole payload of the command; the result arrives later
        // through processDiagnosticTest.
        byte[] payload = ConvertUtils.toBytes(test.getCode());

        getMonitorManager().sendCommand(BellevelCommand.DiagnosticTest, payload);
    }

    @Override
    public Observable<DiagnosticsManager.PTDiagnosticTestResult> getDiagnosticTestCommandObservable() {
        // Results are buffered for slow subscribers, so no test result is dropped.
        return pTDiagnosticTestResultSubject.asObservable().onBackpressureBuffer();
    }

    @Override
    public Observable<DiagnosticSignal> getDiagnosticSignalObservable() {
        // The stream is chosen when this method is called, so a caller that subscribed while the
        // firmware was UNDEFINED or older keeps the parent's stream even after the firmware
        // changes.
        if (shouldUseNewDiagnosticSignalPacket(getMonitorManager().getMonitor().getFirmware())) {
            return newDiagnosticSignalSubject.asObservable().onBackpressureLatest();
        } else {
            return super.getDiagnosticSignalObservable();
        }
    }

    private void processDiagnosticTest(MonitorPackage monitorPackage) {
        TLog.d("processDiagnosticTest package received {0}", monitorPackage);

        // Guards against a package from another command; a mismatch throws
        // IllegalArgumentException.
        ValidationUtils.isTrue(BellevelCommand.DiagnosticTest.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // Byte 0 is the test code and byte 1 is the outcome, and only the value 1 counts as
        // success: a payload of {5, 0} reports test 5 as failed.
        byte code = payload[0];
        boolean success = payload[1] == 1;

        pTDiagnosticTestResultSubject.onNext(new DiagnosticsManager.PTDiagnosticTestResult(code, success));
    }

    private boolean shouldUseNewDiagnosticSignalPacket(FirmwareVersion firmwareVersion) {
        // UNDEFINED is checked first so that unknown firmware falls back to the parent's handling;
        // otherwise version 10328 or higher selects the new packet layout.
        return FirmwareVersion.UNDEFINED != firmwareVersion && firmwareVersion.getVersionNumber() >= 10328;
    }

    private void processDiagnosticsSignalsPacket(MonitorPackage monitorPackage) {
        ValidationUtils.isTrue(BellevelCommand.DiagnosticsSignalsPacket.equals(monitorPackage.getBellevelCommand()));

        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());

        // The offsets leave four bytes for each int and for the float (at 0, 4 and 8) and one mask
        // byte at 12. Each short takes two bytes from 13 to 19, and single bytes sit at 21 and 22,
        // so the payload spans at least 23 bytes.
        int absoluteForce = ConvertUtils.asInteger(payload, 0);
        int usefulForce = ConvertUtils.asInteger(payload, 4);
        float calculatedForce = ConvertUtils.asFloat(payload, 8);
        DiagnosticSignal.ReedRelaySwitchValue[] reedRelaySwitchValues = DiagnosticSignal.ReedRelaySwitchValue.fromMask(payload[12]);
        short flywheelImpulsesCurrent = ConvertUtils.asShort(payload, 13);
        short flywheelImpulsesPrevious = ConvertUtils.asShort(payload, 15);
        short chainwheelImpulsesCurrent = ConvertUtils.asShort(payload, 17);
        short chainwheelImpulsesPrevious = ConvertUtils.asShort(payload, 19);
        byte electromagnetCoilTemperature = payload[21];
        byte electromagnetResistanceLevel = payload[22];

        DiagnosticSignal diagnosticSignal = new PTDiagnosticSignal.Builder()
                .setAbsoluteForce(absoluteForce)
                .setUsefulForce(usefulForce)
                .setCalculatedForce(calculatedForce)
                .setReedRelaySwitchValues(reedRelaySwitchValues)
                .setFlyweelImpulsesCurrent(flywheelImpulsesCurrent)
                .setFlyweelImpulsesPrevious(flywheelImpulsesPrevious)
                .setChainwheelImpulsesCurrent(chainwheelImpulsesCurrent)
                .setChainwheelImpulsesPrevious(chainwheelImpulsesPrevious)
                .setElectromagnetCoilTemperature(electromagnetCoilTemperature)
                .setElectromagnetResistanceLevel(electromagnetResistanceLevel)
                .build();

        TLog.d("Diagnostics signal received: {0}", diagnosticSignal);
        // The observable applies onBackpressureLatest, so a slow subscriber sees only the newest
        // signal.
        newDiagnosticSignalSubject.onNext(diagnosticSignal);
    }

    @Override
    public void sendGetErgModeStabilisationState() {
        TLog.i("Getting erg mode stabilisation state...");

        GetErgModeStabilisationCommand command = new GetErgModeStabilisationCommand();
        // The reply is handled in processErgStabilisationStatePacket and published through
        // getErgModeStabilisationObservable.
        getMonitorManager().sendCommand(command);
    }

    @Override
    public void sendSetErgModeStabilisationState(ErgModeStabilisationState state) {
        TLog.i("Setting erg mode stabilisation state: {0}", state);

        SetErgModeStabilisationCommand command = new SetErgModeStabilisationCommand(state);
        getMonitorManager().sendCommand(command);
    }

    @Override
    public Observable<ErgModeStabilisationState> getErgModeStabilisationObservable() {
        return ergStabilisationStateSubject.asObservable();
    }

    private void processErgStabilisationStatePacket(MonitorPackage monitorPackage) {
        boolean isGetResponse = BellevelCommand.GetErgStabilisation.equals(monitorPackage.getBellevelCommand());
        boolean isSetResponse = BellevelCommand.SetErgStabilisation.equals(monitorPackage.getBellevelCommand());

        ValidationUtils.isTrue(isGetResponse || isSetResponse);

        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // The get reply and the set reply both carry the state in the first byte, so one parser
        // serves both.
        byte value = payload[0];
        ErgModeStabilisationState state = ErgModeStabilisationState.getForValue(value);

        // getForValue returns null for an unknown value; that case is only logged, so the subject
        // keeps its previous state.
        if (state != null) {
            TLog.i("Erg stabilisation {0} state received: {1}", monitorPackage.getBellevelCommand(), state);

            ergStabilisationStateSubject.onNext(state);
        } else {
            TLog.w("Error parsing erg stabilisation state: {0}", monitorPackage);
        }
    }

    @Override
    public void close() throws IOException {
        // The parent closes first. Completing the subjects afterwards ends every subscriber's
        // stream, and later onNext calls on a completed subject emit nothing.
        super.close();

        pTDiagnosticTestResultSubject.onCompleted();
        newDiagnosticSignalSubject.onCompleted();
        ergStabilisationStateSubject.onCompleted();
    }
}
