/*
 * Maps each monitor protocol command to its one-byte wire code and decides whether the attached
 * monitor supports it. fromCode turns a received byte back into a constant, and getCode gives the
 * byte to send. isValid checks a command against the monitor type, subtype and firmware, and for
 * some commands against whether the connection is a UsbMonitorManager. isValid reads the monitor
 * state through the MonitorManager on every call, so the answer follows whichever monitor is
 * attached at that moment.
 */
package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.UsbMonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;

/**
 * Declaration order is not code order: 0xBF follows 0xC6, and 0x76 follows 0xDF. So values() and
 * ordinal() must never stand in for codes. Each code appears on exactly one constant, which
 * fromCode relies on to find a single match.
 */
public enum BellevelCommand {
    GetOffsetValues((byte) 0x17),
    StartSession((byte) 0x39),
    EndSession((byte) 0x3A),
    GetOffsetValuesEx((byte) 0x4B),

    StrokePackage((byte) 0x54),
    StrokeForcePackage((byte) 0x56),
    GetVersionEx((byte) 0x59),
    PauseStarted((byte) 0x6D),
    PauseEnded((byte) 0x6E),

    GetCrankLength((byte) 0x79),
    GetWeight((byte) 0x7C),
    GetMmpMhr((byte) 0x7D),
    PauseSession((byte) 0x7E),
    ResumeSession((byte) 0x7F),

    GetSessionResult((byte) 0x85),
    SessionResult((byte) 0x86),
    GetUserMmpMhrWeight((byte) 0x9D),
    StrokePackage0((byte) 0x9E),
    StrokePackage1((byte) 0x9F),
    GetWpmInfo((byte) 0xA0),
    PolarPackage((byte) 0xA1),

    GetOffset((byte) 0xAC),
    GetCoefficients((byte) 0xAD),
    GetExamMode((byte) 0xB1),
    SetExamMode((byte) 0xB2),
    SetZeroState((byte) 0xB3),

    SetUserMmpMhrWeight((byte) 0xB4),

    SetGear((byte) 0xB5),
    GetGear((byte) 0xB6),
    SetGrade((byte) 0xB7),
    GetGrade((byte) 0xB8),
    SetErgoMode((byte) 0xB9),
    GetErgoMode((byte) 0xBA),

    SensorScanningStart((byte) 0xC0),
    SensorScanningStop((byte) 0xC1),
    SensorNotification((byte) 0xC2),
    ConnectToSensor((byte) 0xC3),
    DisconnectFromSensor((byte) 0xC4),
    GetConnectedSensor((byte) 0xC5),

    CurrentSensorValue((byte) 0xC6),
    LongMessage((byte) 0xBF),
    SetFirmwareProgMode((byte) 0xC8),

    AppShifterEvent((byte) 0xC9),
    GetShifters((byte) 0xCB),
    PairingShifterStart((byte) 0xCC),
    PairingShifterStop((byte) 0xCD),
    GetShifterData((byte) 0xCE),
    SetMotorThresholds((byte) 0xCF),
    GetMotorThresholds((byte) 0xD0),
    StartDiagnosticsSignals((byte) 0xD1),
    StopDiagnosticsSignals((byte) 0xD2),
    DiagnosticsSignalsPacket((byte) 0xD3),
    GetRunningTime((byte) 0xD4),
    CalibrateMotorThreshold((byte) 0xD5),
    MotorThresholdCalibrateStart((byte) 0xD6),
    MotorThresholdCalibrateEnd((byte) 0xD7),
    GetUsbChipFirmwareVersion((byte) 0xD8),
    GetBikeFeatures((byte) 0xD9),
    DeleteShifters((byte) 0xDA),
    SetCrankLength((byte) 0xDB),
    SetResistanceAlgorithm((byte) 0xDC),
    GetResistanceAlgorithm((byte) 0xDD),
    GetSensorBoard((byte) 0xDE),
    SessionLap((byte) 0xDF),

    /**
     * Its code is lower than its neighbours', but declaration order only changes the iteration
     * order of the scan in fromCode.
     */
    SessionStartedFinal((byte) 0x76),
    AppPassthoughCommand((byte) 0xE0),
    AppPassthoughEvent((byte) 0xE1),
    DataSavingGetSessionCount((byte) 0xE2),
    DataSavingReadSession((byte) 0xE3),
    DataSavingDeleteSession((byte) 0xE4),
    DataSavingDateTimeSet((byte) 0xE5),
    GetConnectedDevices((byte) 0xE6),
    KickConnectedBleDevices((byte) 0xE7),
    BikeActivityNotification((byte) 0xE8),
    SetCmFeatures((byte) 0xE9),
    SetDbSerialNumber((byte) 0xEA),

    GetGearsConfig((byte) 0xEB),
    SetGearsConfig((byte) 0xEC),
    DiagnosticTest((byte) 0xED),
    ShifterVibration((byte) 0xEE),
    PowercyclingConnect((byte) 0xEF),

    SetPowerBoardEcoDesignState((byte) 0xF2),
    GetPowerBoardEcoDesignState((byte) 0xF3),

    GetMonitorChargingState((byte) 0xF1),
    WarningMessage((byte) 0xF4),
    DebugMessage((byte) 0xF5),
    SetErgStabilisation((byte) 0xF6),
    GetErgStabilisation((byte) 0xF7),
    GetGearingSetup((byte) 0xF8),
    SetGearingSetup((byte) 0xF9),

    GetShiftersConfiguration((byte) 0xFA),
    SetShiftersConfiguration((byte) 0xFB);


    /**
     * Raw signed command byte, so codes from 0x80 up are stored as negative values; for example
     * 0xA1 is held as -95.
     */
    private final byte code;

    BellevelCommand(final byte code) {
        this.code = code;
    }

    /**
     * Linear scan over all constants that compares signed bytes, so the argument must be the raw
     * byte as received; fromCode((byte) 0xA1) gives PolarPackage. A byte with no constant, such as
     * 0x00, yields null, so callers must handle null. If two constants ever shared a code, the
     * earlier-declared one would win.
     */
    public static BellevelCommand fromCode(final byte code) {
        for (final BellevelCommand command : values()) {
            if (command.code == code) {
                return command;
            }
        }
        return null;
    }

    /**
     * Signed value: mask with 0xFF to get the 0 to 255 code, so SetShiftersConfiguration gives -5,
     * which becomes 251.
     */
    public byte getCode() {
        return code;
    }

    /**
     * Returns whether this command may be used with the monitor currently held by monitorManager.
     * Grouped case labels fall through to one shared rule, and every constant declared above has
     * its own case label. So default only catches constants added later without a case.
     */
    public boolean isValid(final MonitorManager monitorManager) {
        final Monitor.BellevelType type = monitorManager.getMonitorType();
        final Integer  firmwareNumber = monitorManager.getMonitor().getFirmware().getVersionNumber();
        final Monitor.SubType subType = monitorManager.getMonitor().getSubType();
        // The complete serial number must parse as a decimal int. Otherwise parseInt throws
        // NumberFormatException before the switch runs, even for commands that are otherwise
        // accepted unconditionally.
        final int monitorSn = Integer.parseInt(monitorManager.getMonitor().getCompleteSerialNumber());
        switch (this) {
            // Accepted for every monitor, with no type, subtype or firmware check.
            case GetOffsetValues:
            case StartSession:
            case EndSession:
            case GetOffsetValuesEx:
            case StrokePackage:
            case StrokeForcePackage:
            case GetVersionEx:
            case PauseStarted:
            case PauseEnded:
            case GetCrankLength:
            case GetWeight:
            case GetMmpMhr:
            case PauseSession:
            case ResumeSession:
            case GetSessionResult:
            case SessionResult:
            case GetUserMmpMhrWeight:
            case StrokePackage0:
            case StrokePackage1:
            case GetWpmInfo:
            case PolarPackage:
            case DebugMessage:
                return true;

            // Every label from here down to SetUserMmpMhrWeight shares the six-type rule at the
            // end of the group.
            case GetOffset:
            case GetCoefficients:
            case SetExamMode:
            case GetExamMode:
            case SetZeroState:

            case SensorScanningStart:
            case SensorScanningStop:
            case SensorNotification:
            case ConnectToSensor:
            case DisconnectFromSensor:
            case GetConnectedSensor:

            case CurrentSensorValue:
            case LongMessage:
            case StartDiagnosticsSignals:
            case StopDiagnosticsSignals:
            case DiagnosticsSignalsPacket:
            case GetRunningTime:
            case GetBikeFeatures:
            case SetCrankLength:
            case WarningMessage:
            case SetUserMmpMhrWeight:
                return Monitor.BellevelType.ATOM.equals(type) ||
                    Monitor.BellevelType.ATOM_2020.equals(type) ||
                    Monitor.BellevelType.PROTON.equals(type) ||
                    Monitor.BellevelType.AIR.equals(type) ||
                    Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) ||
                    Monitor.BellevelType.PTS2.equals(type);
            // Same rule as the previous group but without AIR, so an AIR monitor gets false for
            // gear, grade, ergo mode and shifter events.
            case SetGear:
            case GetGear:
            case SetGrade:
            case GetGrade:
            case SetErgoMode:
            case GetErgoMode:
            case AppShifterEvent:
                return Monitor.BellevelType.ATOM.equals(type) ||
                        Monitor.BellevelType.ATOM_2020.equals(type) ||
                        Monitor.BellevelType.PROTON.equals(type) ||
                        Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) ||
                        Monitor.BellevelType.PTS2.equals(type);

            // ATOM, ATOM_2020, PROTON, AIR and PTS2 always qualify. COMMERCIAL_MONITOR qualifies
            // only over a UsbMonitorManager, MODEL_B also qualifies, and any other type returns
            // false.
            case SetFirmwareProgMode:
                if (Monitor.BellevelType.ATOM.equals(type) ||
                    Monitor.BellevelType.ATOM_2020.equals(type) ||
                    Monitor.BellevelType.PROTON.equals(type) ||
                    Monitor.BellevelType.AIR.equals(type) ||
                    Monitor.BellevelType.PTS2.equals(type)) {
                    return true;
                }
                if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type)) {
                    return monitorManager instanceof UsbMonitorManager;
                }
                return Monitor.BellevelType.MODEL_B.equals(type);

            // Only plain ATOM qualifies; ATOM_2020 and PROTON return false.
            case GetUsbChipFirmwareVersion:
                return Monitor.BellevelType.ATOM.equals(type);
            // Shifter, motor-threshold and resistance-algorithm commands are limited to ATOM,
            // ATOM_2020 and PROTON.
            case GetShifters:
            case PairingShifterStart:
            case PairingShifterStop:
            case GetShifterData:
            case SetMotorThresholds:
            case GetMotorThresholds:
            case CalibrateMotorThreshold:
            case MotorThresholdCalibrateStart:
            case MotorThresholdCalibrateEnd:
            case DeleteShifters:
            case SetResistanceAlgorithm:
            case GetResistanceAlgorithm:
                return Monitor.BellevelType.ATOM.equals(type) ||
                        Monitor.BellevelType.ATOM_2020.equals(type) ||
                        Monitor.BellevelType.PROTON.equals(type);
            // COMMERCIAL_MONITOR and PTS2 qualify only through their subtype. For those two types
            // subType must be non-null, because getType() is called on it directly. For ATOM,
            // ATOM_2020 and PROTON, short-circuiting means the subtype is never read.
            case GetGearsConfig:
            case SetGearsConfig:
                return Monitor.BellevelType.ATOM.equals(type) ||
                        Monitor.BellevelType.ATOM_2020.equals(type) ||
                        Monitor.BellevelType.PROTON.equals(type) ||
                        (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) &&
                                Monitor.SubType.Type.AtomX.equals(subType.getType())) ||
                        (Monitor.BellevelType.PTS2.equals(type) &&
                                (Monitor.SubType.Type.AtomX.equals(subType.getType()) ||
                                Monitor.SubType.Type.Atom_2020.equals(subType.getType()) ||
                                Monitor.SubType.Type.Proton.equals(subType.getType())));
            // Offered only by COMMERCIAL_MONITOR and PTS2.
            case GetSensorBoard:
                return Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) || Monitor.BellevelType.PTS2.equals(type);

            // Data saving, feature, serial, charging, shifter vibration, passthrough and
            // eco-design commands all share the COMMERCIAL_MONITOR-or-PTS2 rule below.
            case DataSavingGetSessionCount:
            case DataSavingReadSession:
            case DataSavingDeleteSession:
            case DataSavingDateTimeSet:

            case SetCmFeatures:

            case GetMonitorChargingState:
            case SetDbSerialNumber:
            case ShifterVibration:
            case PowercyclingConnect:
            case AppPassthoughCommand:
            case AppPassthoughEvent:
            case SetPowerBoardEcoDesignState:
            case GetPowerBoardEcoDesignState:
                return Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) ||
                        Monitor.BellevelType.PTS2.equals(type);
            // Session start and lap markers need released firmware numbered 10420 or higher on the
            // older hardware. COMMERCIAL_MONITOR and the newer PTS2 subtypes are accepted without
            // any firmware check.
            case SessionStartedFinal:
            case SessionLap:
                FirmwareVersion firmwareVersion =  monitorManager.getMonitor().getFirmware();
                // A PTS2 is decided only by its subtype; a subtype outside both lists reaches the
                // final return false of this branch.
                if (Monitor.BellevelType.PTS2.equals(type)) {
                    if (Monitor.SubType.Type.Nucleus.equals(subType.getType()) ||
                            Monitor.SubType.Type.AtomX.equals(subType.getType()) ||
                            Monitor.SubType.Type.AirPro.equals(subType.getType())) {
                        return true;
                    } else if (Monitor.SubType.Type.Atom.equals(subType.getType()) ||
                            Monitor.SubType.Type.Atom_2020.equals(subType.getType()) ||
                            Monitor.SubType.Type.Proton.equals(subType.getType()) ||
                            Monitor.SubType.Type.Air.equals(subType.getType())) {
                        // older sub types need a released firmware of at least 10420
                        return firmwareVersion.isUndefined() || firmwareVersion.isBetaFirmware() ||
                                firmwareVersion.getVersionNumber() < 10420 ? false : true;
                    }
                    return false;
                }
                // && binds tighter than || and ?: binds lowest, so this reads: COMMERCIAL_MONITOR,
                // or ATOM/ATOM_2020/PROTON/AIR with defined, non-beta firmware numbered 10420 or
                // more. An ATOM on released 10419 returns false, on 10420 true, and a MODEL_B
                // returns false. isUndefined is tested first, so undefined firmware never reaches
                // the number comparison.
                return Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) ||
                        (type == Monitor.BellevelType.ATOM || type == Monitor.BellevelType.ATOM_2020 ||
                                type == Monitor.BellevelType.PROTON || type == Monitor.BellevelType.AIR) &&
                                firmwareVersion.isUndefined() == false &&
                                firmwareVersion.isBetaFirmware() == false &&
                                firmwareVersion.getVersionNumber() >= 10420 ? true : false;

            // Unlike most groups above, plain ATOM is excluded here while AIR is included.
            case DiagnosticTest:
                return Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) ||
                        Monitor.BellevelType.PTS2.equals(type)||
                        Monitor.BellevelType.ATOM_2020.equals(type) ||
                        Monitor.BellevelType.PROTON.equals(type) ||
                        Monitor.BellevelType.AIR.equals(type);
            // Both conditions are required: a USB connection and a COMMERCIAL_MONITOR or PTS2
            // type. The same commercial monitor reached through another MonitorManager returns
            // false.
            case BikeActivityNotification:
            case GetConnectedDevices:
            case KickConnectedBleDevices:
                return (monitorManager instanceof  UsbMonitorManager) &&
                        (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(type) || Monitor.BellevelType.PTS2.equals(type));
            // Accepted either by type or by subtype, so a PTS2 or COMMERCIAL_MONITOR with subtype
            // AtomX qualifies. A null subType is tolerated here and leaves only the type check.
            case GetErgStabilisation:
            case SetErgStabilisation:
                return Monitor.BellevelType.ATOM_2020.equals(type) || Monitor.BellevelType.PROTON.equals(type) ||
                        (subType != null &&
                                (Monitor.SubType.Type.Atom_2020.equals(subType.getType()) ||
                                Monitor.SubType.Type.Proton.equals(subType.getType()) ||
                                Monitor.SubType.Type.AtomX.equals(subType.getType())));
            // Uses the same type-or-subtype rule as the erg stabilisation pair above, including
            // the null-subType guard.
            case GetGearingSetup:
            case SetGearingSetup:
            case GetShiftersConfiguration:
            case SetShiftersConfiguration:
                return Monitor.BellevelType.ATOM_2020.equals(type) || Monitor.BellevelType.PROTON.equals(type) ||
                        (subType != null && (Monitor.SubType.Type.Atom_2020.equals(subType.getType()) ||
                                Monitor.SubType.Type.Proton.equals(subType.getType()) ||
                                Monitor.SubType.Type.AtomX.equals(subType.getType())));
            // Reached only by a constant that has no case label; it is reported as unsupported on
            // every monitor.
            default:
                return false;
        }
    }
}
