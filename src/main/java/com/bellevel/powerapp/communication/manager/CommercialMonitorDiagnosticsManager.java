/*
 * Decodes incoming monitor packages into typed values and builds outgoing command payloads.
 * processReceivedPackage routes each package by its BellevelCommand to a private parser, and any
 * command it does not list goes to BaseDiagnosticsManager. Each parser reads a fixed byte layout
 * and pushes the result into an Rx subject that callers reach through the matching getter. The
 * send methods build payloads and hand them to the MonitorManager from the base class, and the
 * replies come back through processReceivedPackage. Several base operations throw
 * UnsupportedOperationException here, and close() completes the subjects after closing the base.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.commands.GetErgModeStabilisationCommand;
import com.bellevel.powerapp.communication.commands.SetErgModeStabilisationCommand;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.ParserUtils;

import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

class CommercialMonitorDiagnosticsManager extends BaseDiagnosticsManager
{
    /**
     * These are publish subjects, so a subscriber only sees values emitted after it subscribes.
     * Callers should subscribe before sending the request whose reply they want.
     */
    private final PublishSubject<AppPassThroughData> appPassThroughDataSubject = PublishSubject.create();
    private final PublishSubject<FirmwareProgModeData> firmwareProgModeSubject = PublishSubject.create();
    private final PublishSubject<PTDiagnosticTestResult> pTDiagnosticTestResultSubject = PublishSubject.create();
    private final PublishSubject<BikeActivity> bikeActivitySubject = PublishSubject.create();
    /**
     * These are behavior subjects, so each new subscriber first gets the most recent value, such
     * as the last connected-devices report.
     */
    private final BehaviorSubject<ConnectedDevicesInfo> connectedDevicesInfoSubject = BehaviorSubject.create();
    private final BehaviorSubject<PowercyclingConnection> powercyclingConnectedSubject = BehaviorSubject.create();
    /**
     * Seeded with OFF, so subscribers see OFF until a stabilisation reply is parsed.
     */
    private final BehaviorSubject<ErgModeStabilisationState> ergStabilisationStateSubject = BehaviorSubject.create(ErgModeStabilisationState.OFF);

    CommercialMonitorDiagnosticsManager(MonitorManager monitorManager)
    {
        super(monitorManager);
        TLog.i("CommercialMonitorDiagnosticsManager initialized.");
    }

    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage)
    {
        // GetErgStabilisation and SetErgStabilisation share one handler because both replies are
        // parsed the same way into the current state.
        BellevelCommand command = ValidationUtils.notNull(monitorPackage.getBellevelCommand());
        switch (command)
        {
            case AppPassthoughCommand:
                processAppPassthoughCommandResponse(monitorPackage);
                break;
            case AppPassthoughEvent:
                processAppPassthoughEvent(monitorPackage);
                break;
            case SetFirmwareProgMode:
                processSetFirmwareProgMode(monitorPackage);
                break;
            case GetConnectedDevices:
                processGetConnectedDevices(monitorPackage);
                break;
            case DiagnosticTest:
                processDiagnosticTest(monitorPackage);
                break;
            case ShifterVibration:
                processShifterVibration(monitorPackage);
                break;
            case PowercyclingConnect:
                processPowercyclingConnect(monitorPackage);
                break;
            case BikeActivityNotification:
                processBikeActivityNotification(monitorPackage);
                break;
            case DiagnosticsSignalsPacket:
                processDiagnosticsSignalsPacket(monitorPackage);
                break;
            case GetErgStabilisation:
            case SetErgStabilisation:
                processErgStabilisationStatePacket(monitorPackage);
                break;
            default:
                super.processReceivedPackage(monitorPackage);
                break;
        }
    }

    @Override
    public Observable<FirmwareProgModeData> getFirmwareProgModeDataObservable()
    {
        return firmwareProgModeSubject.asObservable();
    }

    @Override
    public void sendAppPassthoughCommand(byte[] data)
    {
        ValidationUtils.notEmpty(data);
        TLog.d("Sending PT app passthough command data: {0}", ParserUtils.parse(data));
        // The trigger source defaults to Mobile and becomes Monitor only when the connected
        // monitor is a USB one.
        MonitorManager.TriggerSource triggerSource = MonitorManager.TriggerSource.Mobile;
        if (Monitor.Type.USB.equals(getMonitorManager().getMonitor().getType()))
        {
            triggerSource = MonitorManager.TriggerSource.Monitor;
        }
        // The cast keeps only the low 16 bits of the array length, so 70000 bytes of data would be
        // announced as 4464.
        char length = (char) data.length;
        // The payload is the trigger-source byte, then the length, then the data.
        // processAppPassthoughEvent expects the same framing on incoming events: source at byte 0,
        // length at bytes 1-2 and data from byte 3.
        byte[] payload = ConvertUtils.mergeBytes(new byte[] { (byte) triggerSource.getCode() }, ConvertUtils.toBytes(length), data);
        getMonitorManager().sendCommand(BellevelCommand.AppPassthoughCommand, payload);
    }

    @Override
    public Observable<AppPassThroughData> getAppPassthoughEventObservable()
    {
        //keep only the latest value when the subscriber can't keep up
        return appPassThroughDataSubject.asObservable().onBackpressureLatest();
    }

    @Override
    public void sendGetUsbChipFirmwareVersion()
    {
        // This manager does not support the USB chip version, motor threshold or resistance
        // algorithm calls, and each of them throws UnsupportedOperationException, so callers must
        // not invoke them.
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendGetThresholdValues()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setThresholdValues(MotorThresholdValues thresholdValues)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendCalibrateMotorThresholdValues()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<FirmwareVersion> getUsbChipFirmwareVersionObservable()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendKickConnectedBleDevices()
    {
        // The command is sent with no payload.
        getMonitorManager().sendCommand(BellevelCommand.KickConnectedBleDevices);
    }

    @Override
    public void sendSetDbSerialNumberCommand(int serialNumber)
    {
        byte payload[] = ConvertUtils.toBytes(serialNumber);
        getMonitorManager().sendCommand(BellevelCommand.SetDbSerialNumber, payload);
    }

    @Override
    public void sendDiagnosticTestCommand(PTDiagnosticTest testType)
    {
        // The test is sent by its code, and the outcome comes back through processDiagnosticTest.
        byte payload[] = ConvertUtils.toBytes(testType.getCode());
        getMonitorManager().sendCommand(BellevelCommand.DiagnosticTest, payload);
    }

    @Override
    public Observable<PTDiagnosticTestResult> getDiagnosticTestCommandObservable()
    {
        // Results are buffered when a subscriber falls behind rather than dropped, unlike the
        // passthrough observable, which keeps only the latest value.
        return pTDiagnosticTestResultSubject.asObservable().onBackpressureBuffer();
    }

    @Override
    public void sendShifterVibrationCommand(SensorManager.SensorType sensorType, int duration)
    {
        // If the monitor has no sub type or is not an AtomX, the method returns without sending
        // anything and without signalling an error.
        Monitor.SubType subType = getMonitorManager().getMonitor().getSubType();
        // feature only for ATOM X
        if(subType != null && Monitor.SubType.Type.AtomX == subType.getType())
        {
            // Only the left or right shifter is accepted, and this check is reached only on AtomX
            // monitors.
            ValidationUtils.isTrue(sensorType == SensorManager.SensorType.LeftShifter || sensorType == SensorManager.SensorType.RightShifter);

            // The payload is one sensor-code byte followed by the duration.
            // processShifterVibration reads the duration back from offset 1.
            byte payload[] = ConvertUtils.mergeBytes(new byte[] { sensorType.getCode() }, ConvertUtils.toBytes(duration));
            getMonitorManager().sendCommand(BellevelCommand.ShifterVibration, payload);
        }
    }

    @Override
    public Observable<ConnectedDevicesInfo> getGetConnectedDevicesObservable()
    {
        return connectedDevicesInfoSubject.asObservable();
    }

    @Override
    public Observable<PowercyclingConnection> getPowercyclingConnectedObservable()
    {
        return powercyclingConnectedSubject.asObservable();
    }

    @Override
    public Observable<BikeActivity> getBikeActivityNotificationObservable()
    {
        return bikeActivitySubject.asObservable();
    }

    @Override
    public Observable<MotorThresholdValues> getMotorThresholdValuesObservable()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendGetResistanceAlgorithm()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendSetResistanceAlgorithm(ResistanceAlgorithm algorithm)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<ResistanceAlgorithm> getResistanceAlgorithmObservable()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendGetErgModeStabilisationState()
    {
        TLog.i("Getting erg mode stabilisation state...");
        // This uses the command-object overload of sendCommand. Replies dispatched as
        // GetErgStabilisation or SetErgStabilisation update ergStabilisationStateSubject.
        GetErgModeStabilisationCommand command = new GetErgModeStabilisationCommand();
        getMonitorManager().sendCommand(command);
    }

    @Override
    public void sendSetErgModeStabilisationState(ErgModeStabilisationState state)
    {
        TLog.i("Setting erg mode stabilisation state: {0}", state);
        SetErgModeStabilisationCommand command = new SetErgModeStabilisationCommand(state);
        getMonitorManager().sendCommand(command);
    }

    @Override
    public Observable<ErgModeStabilisationState> getErgModeStabilisationObservable()
    {
        return ergStabilisationStateSubject.asObservable();
    }

    @Override
    public void close() throws IOException
    {
        // The base is closed first. Completing the subjects then ends subscriptions to the
        // observables built on them, and later onNext calls on a completed subject are ignored by
        // RxJava.
        super.close();
        appPassThroughDataSubject.onCompleted();
        firmwareProgModeSubject.onCompleted();
        connectedDevicesInfoSubject.onCompleted();
        powercyclingConnectedSubject.onCompleted();
        bikeActivitySubject.onCompleted();
        pTDiagnosticTestResultSubject.onCompleted();
    }

    private void processSetFirmwareProgMode(MonitorPackage monitorPackage)
    {
        ValidationUtils.isTrue(BellevelCommand.SetFirmwareProgMode.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // The payload holds the progress at byte 0, the mode code at byte 1 and the error flag at
        // byte 2, so at least three bytes are expected. Masking with 0xff reads the progress as
        // 0-255, so the byte -56 becomes 200.
        int progressPercentage = payload[0] & 0xff;
        ProgMode progMode = ProgMode.fromCode(payload[1]);
        // Only a value of exactly 1 sets the error flag, so 2 or 255 count as no error.
        boolean errorFlag = payload[2] == 1;
        // An unknown mode code is logged, and nothing is emitted for it.
        if (progMode != null)
        {
            firmwareProgModeSubject.onNext(new FirmwareProgModeData(progMode, progressPercentage, errorFlag));
        }
        else
        {
            TLog.w("Invalid response received for command {0}, payload: {1}", BellevelCommand.SetFirmwareProgMode, ParserUtils.parse(payload));
        }
    }

    private void processAppPassthoughCommandResponse(MonitorPackage monitorPackage)
    {
        ValidationUtils.isTrue(BellevelCommand.AppPassthoughCommand.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // The response is only logged: byte 0 equal to 1 means success, and nothing is published.
        TLog.i("App pass though command success={0}", payload[0] == 1);
    }

    private void processAppPassthoughEvent(MonitorPackage monitorPackage)
    {
        ValidationUtils.isTrue(BellevelCommand.AppPassthoughEvent.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // Three header bytes must be present before the length field at bytes 1-2 can be read.
        if (payload.length < 3)
        {
            TLog.w("Invalid payload length for AppPassthoughEvent received: {0}", payload.length);
            return;
        }
        MonitorManager.TriggerSource triggerSource = MonitorManager.TriggerSource.fromCode(payload[0]);
        // The length is a char, so it is unsigned and the <= 0 test rejects only zero. A length
        // larger than the bytes after the header is rejected: a 10-byte payload allows at most 7,
        // so 8 is logged and dropped.
        char appMessageLength = ConvertUtils.asChar(payload, 1);
        // sanity check
        if (triggerSource == null || appMessageLength <= 0 || appMessageLength > payload.length - 3)
        {
            TLog.w("Invalid meta data for AppPassthoughEvent received {0} - {1}", triggerSource, (int) appMessageLength);
            return;
        }
        // exclude byte#0 (trigger source) & bytes#1-2 (data length)
        byte[] appData = new byte[appMessageLength];
        // Exactly the announced length is copied from offset 3, and any trailing bytes past it are
        // ignored.
        System.arraycopy(payload, 3, appData, 0, appData.length);

        AppPassThroughData dataToSend = new AppPassThroughData(triggerSource, appData);
        TLog.d("App pass though event received: {0}", dataToSend);
        appPassThroughDataSubject.onNext(dataToSend);
    }

    private void processGetConnectedDevices(MonitorPackage monitorPackage)
    {
        TLog.d("processGetConnectedDevices package received {0}", monitorPackage);
        ValidationUtils.isTrue(BellevelCommand.GetConnectedDevices.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // Byte 0 is the device count read as 0-255, and byte 1 is the sensor channel code, which
        // must map to a known channel. Byte 2 is the requested flag, true only for 1.
        int numberOfConnectedDevices = payload[0] & 0xff;
        SensorManager.SensorChannel sensorChannel = ValidationUtils.notNull(SensorManager.SensorChannel.fromCode(payload[1]));
        boolean requested = payload[2] == 1;

        TLog.d("processGetConnectedDevices sensorChannel: {0}, count: {1}, requested: {2}", sensorChannel, numberOfConnectedDevices, requested);
        ConnectedDevicesInfo devicesInfo = new ConnectedDevicesInfo(sensorChannel,
                                                                    numberOfConnectedDevices,
                                                                    requested);
        // The behavior subject holds this report, so later subscribers also receive it.
        connectedDevicesInfoSubject.onNext(devicesInfo);
    }

    private void processShifterVibration(MonitorPackage monitorPackage)
    {
        TLog.d("ShifterVibration package received {0}", monitorPackage);
        ValidationUtils.isTrue(BellevelCommand.ShifterVibration.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        byte sensorType = payload[0];
        // The duration is read from offset 1, after the sensor-type byte, which matches the layout
        // built in sendShifterVibrationCommand.
        int duration = ConvertUtils.asInteger(payload, 1);

        // An unexpected sensor type only produces a warning. The values are still logged, and this
        // handler publishes nothing in either case.
        if ((SensorManager.SensorType.LeftShifter.getCode() != sensorType) && (SensorManager.SensorType.RightShifter.getCode() != sensorType))
        {
            TLog.w("ShifterVibration package received with unexpected sensorType payload [{0}]", sensorType);
        }
        TLog.d("ShifterVibration sensorType: {0}, duration: {1}", sensorType, duration);
    }

    private void processDiagnosticTest(MonitorPackage monitorPackage)
    {
        TLog.d("processDiagnosticTest package received {0}", monitorPackage);
        ValidationUtils.isTrue(BellevelCommand.DiagnosticTest.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());

        byte testCode = payload[0];
        // Byte 0 echoes the test code, and byte 1 equal to 1 means the test passed.
        boolean result = payload[1] == 1;
        pTDiagnosticTestResultSubject.onNext(new PTDiagnosticTestResult(testCode, result));
    }

    private void processPowercyclingConnect(MonitorPackage monitorPackage)
    {
        TLog.d("processPowercyclingConnect package received {0}", monitorPackage);
        ValidationUtils.isTrue(BellevelCommand.PowercyclingConnect.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        boolean connected = false;
        String monitorName = null;
        // Byte 0 equal to 1 means connected, in which case byte 1 gives the name length and the
        // UTF-8 name starts at byte 2. Any other value publishes a disconnected state with a null
        // name.
        if (payload[0] == 1)
        {
            connected = true;
            monitorName = ConvertUtils.readBytesAsUtf8String(payload, 2, payload[1]);
        }
        powercyclingConnectedSubject.onNext(new PowercyclingConnection(connected, monitorName));
    }

    private void processBikeActivityNotification(MonitorPackage monitorPackage)
    {
        TLog.d("processBikeActivityNotification package received {0}", monitorPackage);
        ValidationUtils.isTrue(BellevelCommand.BikeActivityNotification.equals(monitorPackage.getBellevelCommand()));
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // The raw status byte is passed on without decoding.
        byte status = payload[0];
        bikeActivitySubject.onNext(new BikeActivity(status));
    }

    private void processErgStabilisationStatePacket(MonitorPackage mp)
    {
        ValidationUtils.isTrue(BellevelCommand.GetErgStabilisation.equals(mp.getBellevelCommand()) ||
                BellevelCommand.SetErgStabilisation.equals(mp.getBellevelCommand()));
        // Byte 0 maps to a state. If the value is unknown, it is logged and the subject keeps its
        // previous state.
        ErgModeStabilisationState state = ErgModeStabilisationState.getForValue(ValidationUtils.notEmpty(mp.getPayload())[0]);
        if (state != null)
        {
            TLog.i("Erg stabilisation {0} state received: {1}", mp.getBellevelCommand(), state);
            ergStabilisationStateSubject.onNext(state);
        }
        else
        {
            TLog.w("Error parsing erg stabilisation state: {0}", mp);
        }
    }

    private void processDiagnosticsSignalsPacket(MonitorPackage monitorPackage)
    {
        ValidationUtils.isTrue(BellevelCommand.DiagnosticsSignalsPacket.equals(monitorPackage.getBellevelCommand()));

        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());

        // The layout needs at least 23 bytes: ints at 0 and 4, a float at 8, the reed relay mask
        // at 12, shorts at 13, 15, 17 and 19, then single bytes at 21 and 22.
        int absoluteForce = ConvertUtils.asInteger(payload, 0);
        int usefulForce = ConvertUtils.asInteger(payload, 4);
        float calculatedForce = ConvertUtils.asFloat(payload, 8);

        // The single mask byte is expanded into an array of switch values.
        DiagnosticSignal.ReedRelaySwitchValue reedRelaySwitchValues[] = DiagnosticSignal.ReedRelaySwitchValue.fromMask(payload[12]);
        short flyweelImpulsesCurrent = ConvertUtils.asShort(payload, 13);
        short flyweelImpulsesPrevious = ConvertUtils.asShort(payload, 15);
        short chainwheelImpulsesCurrent = ConvertUtils.asShort(payload, 17);
        short chainwheelImpulsesPrevious = ConvertUtils.asShort(payload, 19);
        byte electromagnetCoilTemperature = payload[21];
        byte electromagnetResistanceLevel = payload[22];

        PTDiagnosticSignal diagnosticSignal = new PTDiagnosticSignal.Builder()
                .setAbsoluteForce(absoluteForce)
                .setUsefulForce(usefulForce)
                .setCalculatedForce(calculatedForce)
                .setReedRelaySwitchValues(reedRelaySwitchValues)
                .setFlyweelImpulsesCurrent(flyweelImpulsesCurrent)
                .setFlyweelImpulsesPrevious(flyweelImpulsesPrevious)
                .setChainwheelImpulsesCurrent(chainwheelImpulsesCurrent)
                .setChainwheelImpulsesPrevious(chainwheelImpulsesPrevious)
                .setElectromagnetCoilTemperature(electromagnetCoilTemperature)
                .setElectromagnetResistanceLevel(electromagnetResistanceLevel)
                .build();

        TLog.d("Diagnostics signal received: {0}", diagnosticSignal);
        // diagnosticSignalSubject is not declared in this class, so it is inherited from
        // BaseDiagnosticsManager.
        diagnosticSignalSubject.onNext(diagnosticSignal);
    }
}
