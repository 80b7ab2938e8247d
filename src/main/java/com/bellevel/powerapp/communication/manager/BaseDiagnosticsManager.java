/*
 * Turns diagnostics requests into commands sent through one shared MonitorManager, and decodes the
 * monitor's diagnostics replies into values pushed to Rx subjects. Outgoing, each send method
 * issues a single command, and a few build a small payload first. Incoming, processReceivedPackage
 * switches on the package's command to a private decoder. Each decoder re-checks the command,
 * requires a non-empty payload, reads fields at fixed byte offsets and, for some commands, emits
 * the result. close completes all six subjects; RxJava subjects ignore any later onNext, so
 * replies that arrive after close are dropped.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Abstract implementation of Diagnostics Manager.
 * Handles all common methods/tasks which can be reused for different kind of monitors.
 */
abstract class BaseDiagnosticsManager implements DiagnosticsManager
{
    /**
     * The only channel for outgoing commands, and the source of the monitor state, update type,
     * type and monitor that several methods read; subclasses reach it through getMonitorManager.
     */
    private final MonitorManager monitorManager;

    /**
     * BehaviorSubjects replay the latest value to each new subscriber, so a screen that subscribes
     * after a reply still gets it; they are protected so subclasses can emit too.
     */
    protected final BehaviorSubject<Integer> offsetValueSubject;
    protected final BehaviorSubject<CoefficientValues> coefficientValuesSubject;
    protected final BehaviorSubject<BikeRunningTime> bikeRunningTimeSubject;
    /**
     * A PublishSubject delivers only values emitted after subscription and keeps no last value,
     * unlike the other five subjects.
     */
    protected final PublishSubject<DiagnosticSignal> diagnosticSignalSubject;
    protected final BehaviorSubject<BikeFeatures> bikeFeaturesSubject;
    protected final BehaviorSubject<Boolean> examModeSubject;

    /**
     * The manager is stored as given, and every subject starts empty, so the behaviour subjects
     * emit nothing until their first reply is decoded.
     */
    BaseDiagnosticsManager( final MonitorManager monitorManager )
    {
        this.monitorManager = monitorManager;
        offsetValueSubject = BehaviorSubject.create();
        coefficientValuesSubject = BehaviorSubject.create();
        bikeRunningTimeSubject = BehaviorSubject.create();
        diagnosticSignalSubject = PublishSubject.create();
        bikeFeaturesSubject = BehaviorSubject.create();
        examModeSubject = BehaviorSubject.create();
    }

    protected MonitorManager getMonitorManager()
    {
        return monitorManager;
    }

    @Override
    public void processReceivedPackage( final MonitorPackage monitorPackage )
    {
        // The command is checked before the switch, because switching on a null enum throws
        // NullPointerException.
        final BellevelCommand command = ValidationUtils.notNull( monitorPackage.getBellevelCommand() );
        TLog.d( "Diagnostics event received: {0}", monitorPackage );
        switch( command )
        {
            case GetOffset:
                processGetOffset( monitorPackage );
                break;
            case GetCoefficients:
                processGetCoefficients( monitorPackage );
                break;
            case SetZeroState:
                processSetZeroState( monitorPackage );
                break;
            case StartDiagnosticsSignals:
                processStartDiagnosticsSignals( monitorPackage );
                break;
            case StopDiagnosticsSignals:
                processStopDiagnosticsSignals( monitorPackage );
                break;
            case GetRunningTime:
                processGetRunningTimesPacket( monitorPackage );
                break;
            case GetBikeFeatures:
                processBikeFeaturesPacket( monitorPackage );
                break;
            case GetExamMode:
                processGetExamMode( monitorPackage );
                break;
            // Any other command, including ones this class sends such as SetExamMode and
            // SetCrankLength, is only logged with a warning and nothing is emitted.
            default:
                TLog.w( "Unhandled diagnostics command: {0}", monitorPackage );
                break;
        }
    }

    @Override
    public void setProdMode( final ProgMode progMode )
    {
        TLog.i( "Trying to set {0} in programming (DFU) mode...", progMode );

        final MonitorManager.MonitorState monitorState = monitorManager.getMonitorState();
        final Monitor.BellevelUpdateType monitorUpdateType = monitorManager.getMonitorUpdateType();
        // The command is sent only when the state is Connect or CannotConnectUnsupportedFirmware
        // and the update type is one of the six listed; every other combination breaks out to the
        // warning below.
        switch( monitorState )
        {
            case Connect:
            case CannotConnectUnsupportedFirmware:
                if( Monitor.BellevelUpdateType.ATOM.equals( monitorUpdateType )
                    || Monitor.BellevelUpdateType.ATOM_2020.equals( monitorUpdateType )
                    || Monitor.BellevelUpdateType.PROTON.equals( monitorUpdateType )
                    || Monitor.BellevelUpdateType.AIR.equals( monitorUpdateType )
                    || Monitor.BellevelUpdateType.COMMERCIAL_MONITOR.equals( monitorUpdateType )
                    || Monitor.BellevelUpdateType.PTS2.equals( monitorUpdateType ) )
                {
                    final BellevelCommand command = BellevelCommand.SetFirmwareProgMode;
                    // Two-byte payload: the mode's code first, then the fixed value 60.
                    final byte[] payload = {progMode.getCode(), 60};
                    // isValid is checked against the manager; if it fails, a warning is logged and
                    // the method still returns, so the generic warning at the end is not logged as
                    // well.
                    if( command.isValid( monitorManager ))
                    {
                        monitorManager.sendCommand( command, payload );
                    }
                    else
                    {
                        TLog.w( "Cannot send command {0} to monitor. Unsupported monitor type: {1}", command, monitorManager.getMonitorType() );
                    }
                    return;
                }
                break;
            default:
                break;
        }
        TLog.w( "Cannot send {0} command. Monitor Type {1}. State is: {2}",
                BellevelCommand.SetFirmwareProgMode,
                monitorUpdateType,
                monitorState );
    }

    @Override
    public void sendGetOffset()
    {
        TLog.i( "Sending get offset value..." );

        monitorManager.sendCommand( BellevelCommand.GetOffset );
    }

    @Override
    public void sendGetCoefficients()
    {
        TLog.i( "Sending get coefficients values..." );

        monitorManager.sendCommand( BellevelCommand.GetCoefficients );
    }

    @Override
    public void sendSetZeroState()
    {
        TLog.i( "Sending set zero state..." );

        monitorManager.sendCommand( BellevelCommand.SetZeroState );
    }

    @Override
    public void sendStartDiagnosticsSignals()
    {
        TLog.i( "Sending start diagnostics signal..." );

        monitorManager.sendCommand( BellevelCommand.StartDiagnosticsSignals );
    }

    @Override
    public void sendStopDiagnosticsSignals()
    {
        TLog.i( "Sending stop diagnostics signal..." );

        monitorManager.sendCommand( BellevelCommand.StopDiagnosticsSignals );
    }

    @Override
    public void sendGetExamMode()
    {
        TLog.i( "Sending get exam mode state..." );
        
        monitorManager.sendCommand( BellevelCommand.GetExamMode);
    }

    @Override
    public void sendSetExamMode( final boolean enable )
    {
        TLog.i( "Sending set exam mode enable={0}", enable );

        // true is encoded as 2 and false as 1, matching processGetExamMode, which reads a first
        // byte of 2 as exam mode on.
        byte examModeValue = ( byte )( enable ? 2 : 1 );
        monitorManager.sendCommand( BellevelCommand.SetExamMode, new byte[] { examModeValue } );
    }

    @Override
    public void sendSetCrankLength( final double crankLengthMm )
    {
        TLog.i( "Sending set crank length command. Value: {0}", crankLengthMm );

        final double crankLengthM = crankLengthMm / 1000;
        // Validation runs on the value in metres, but the payload is built from millimetres. For
        // example, 172.5 mm is checked as 0.1725 m and sent as 17250.
        if( !DataValidation.isValidCrankLength( crankLengthM ) )
        {
            TLog.w( "Skip sending SetCrankLength command as the value is invalid. Value: {0}", crankLengthMm );
            return;
        }
        // The value is sent scaled by 100.
        final byte[] payload = ConvertUtils.toBytes( ( char )( int )Math.round( crankLengthMm * 100 ) );
        // The char cast keeps 16 unsigned bits, so the scaled value covers 0 to 65535, which is 0
        // to 655.35 mm.
        monitorManager.sendCommand( BellevelCommand.SetCrankLength, payload );
    }

    @Override
    public void sendGetRunningTime()
    {
        TLog.i( "Sending get bike running times command..." );

        monitorManager.sendCommand( BellevelCommand.GetRunningTime );
    }

    @Override
    public void sendGetBikeFeatures()
    {
        TLog.i( "Sending get bike features command..." );

        monitorManager.sendCommand( BellevelCommand.GetBikeFeatures );
    }

    @Override
    public Observable<Integer> getOffsetValueObservable()
    {
        return offsetValueSubject.asObservable();
    }

    @Override
    public Observable<CoefficientValues> getCoefficientValuesObservable()
    {
        return coefficientValuesSubject.asObservable();
    }

    @Override
    public Observable<BikeRunningTime> getBikeRunningTimeSubjectObservable()
    {
        return bikeRunningTimeSubject.asObservable();
    }

    @Override
    public Observable<DiagnosticSignal> getDiagnosticSignalObservable()
    {
        // onBackpressureLatest lets a slow subscriber skip queued signals and receive only the
        // newest one, instead of failing with a backpressure error.
        return diagnosticSignalSubject.asObservable().onBackpressureLatest();
    }

    @Override
    public Observable<BikeFeatures> getBikeFeaturesObservable()
    {
        return bikeFeaturesSubject.asObservable();
    }

    @Override
    public Observable<Boolean> getExamModeObservable()
    {
        return examModeSubject.asObservable();
    }
    
    @Override
    public void sendGetConnectedDevices( final SensorManager.SensorChannel... channels)
    {
        // An empty channel list is rejected before any mask is built, so the command is never sent
        // with no channel selected.
        ValidationUtils.isTrue( channels.length > 0, "Command GetConnectedDevices called with no specified channel" );
        
        // All requested channels are folded into the single mask byte that forms the whole
        // payload.
        final byte mask = SensorManager.SensorChannel.getMask( channels );
        monitorManager.sendCommand( BellevelCommand.GetConnectedDevices, new byte [] {mask } );
    }
    
    @Override
    public void close() throws IOException
    {
        // After completion, a new subscriber to any subject receives only the completion,
        // including the behaviour subjects, which no longer replay their last value.
        offsetValueSubject.onCompleted();
        coefficientValuesSubject.onCompleted();
        bikeRunningTimeSubject.onCompleted();
        diagnosticSignalSubject.onCompleted();
        bikeFeaturesSubject.onCompleted();
        examModeSubject.onCompleted();
    }

    private void processGetOffset( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.GetOffset.equals( monitorPackage.getBellevelCommand() ) );

        // The offset is read as an integer starting at byte 0 of the payload.
        Integer value = ConvertUtils.asInteger( ValidationUtils.notEmpty( monitorPackage.getPayload() ), 0 );

        TLog.i( "Offset value received: {0}", value );

        offsetValueSubject.onNext( value );
    }

    private void processGetCoefficients( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.GetCoefficients.equals( monitorPackage.getBellevelCommand() ) );

        final byte [] payload =   ValidationUtils.notEmpty( monitorPackage.getPayload() );
        // The payload holds three floats at offsets 0, 4 and 8 in the order cubic, quadratic,
        // linear. CoefficientValues takes them in the reverse order, so bytes 0 to 3 become its
        // third argument.
        float cubic = ConvertUtils.asFloat( payload, 0 );
        float quad = ConvertUtils.asFloat( payload, 4 );
        float linear = ConvertUtils.asFloat( payload, 8 );
        CoefficientValues value = new CoefficientValues( linear, quad, cubic );

        TLog.i( "Coefficient values received: {0}", value );

        coefficientValuesSubject.onNext( value );
    }

    private void processSetZeroState( final MonitorPackage monitorPackage )
    {
        // The payload is only checked as non-empty and never parsed; this reply is logged, and no
        // subject receives a value.
        byte[] payload = monitorPackage.getPayload();

        ValidationUtils.isTrue( BellevelCommand.SetZeroState.equals( monitorPackage.getBellevelCommand() ) );
        ValidationUtils.notEmpty( payload );

        TLog.i( "Set zero state event received." );
    }

    private void processStartDiagnosticsSignals( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.StartDiagnosticsSignals.equals( monitorPackage.getBellevelCommand() ) );

        byte[] payload = ValidationUtils.notEmpty( monitorPackage.getPayload() );

        // Byte 0 is the requested flag and byte 1 the result flag; each is true only when the byte
        // is exactly 1, so 0 or any other value reads as false. The flags are only logged.
        final boolean requested = payload[0] == 1;
        final boolean result = payload[1] == 1;

        TLog.i( "Start diagnostics signal received: requested={0}, success={1}", requested, result );
    }

    private void processStopDiagnosticsSignals( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.StopDiagnosticsSignals.equals( monitorPackage.getBellevelCommand() ) );

        byte[] payload = ValidationUtils.notEmpty( monitorPackage.getPayload() );

        // Decoded the same way as the start reply, with byte 0 as requested and byte 1 as result,
        // and likewise only logged.
        final boolean requested = payload[0] == 1;
        final boolean result = payload[1] == 1;

        TLog.i( "Stop diagnostics signal received: requested={0}, success={1}", requested, result );
    }

    private void processGetRunningTimesPacket( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.GetRunningTime.equals( monitorPackage.getBellevelCommand() ) );

        final byte[] payloadBytes = ValidationUtils.notEmpty( monitorPackage.getPayload() );
        // Three integers at offsets 0, 4 and 8 give, in order, the wheel, stroke and total running
        // times.
        final int wheel = ConvertUtils.asInteger( payloadBytes, 0 );
        final int stroke = ConvertUtils.asInteger( payloadBytes, 4 );
        final int total = ConvertUtils.asInteger( payloadBytes, 8 );
        final BikeRunningTime packet = new BikeRunningTime( wheel, stroke, total );

        TLog.d( "Bike running time package received: {0}", packet );

        bikeRunningTimeSubject.onNext( packet );
    }

    private void processBikeFeaturesPacket( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.GetBikeFeatures.equals( monitorPackage.getBellevelCommand() ) );

        final byte[] payloadBytes = ValidationUtils.notEmpty( monitorPackage.getPayload() );
        // Combines the connected monitor's type, read from the manager when the reply arrives,
        // with the payload's first byte converted to an int.
        BikeFeatures bikeFeatures = new BikeFeatures( getMonitorManager().getMonitor().getBellevelType(), ConvertUtils.asIntegerFromByte( payloadBytes, 0 ) );

        TLog.i( "Bike features response received: {0}", bikeFeatures );

        bikeFeaturesSubject.onNext( bikeFeatures );
    }

    private void processGetExamMode( final MonitorPackage monitorPackage )
    {
        ValidationUtils.isTrue( BellevelCommand.GetExamMode.equals( monitorPackage.getBellevelCommand() ) );

        final byte[] payloadBytes = ValidationUtils.notEmpty( monitorPackage.getPayload() );

        // Byte 0 equal to 2 means exam mode is on, the same code sendSetExamMode writes for
        // enable. Byte 1 is the requested flag, true only when it is 1, and it is only logged.
        final boolean examModeOn = payloadBytes[0] == 2;
        final boolean requestedModeOn = payloadBytes[1] == 1;

        TLog.i( "Exam setting response received: {0} requested: {1}", examModeOn, requestedModeOn );

        // Only the decoded on/off state is emitted, so subscribers never see the requested flag.
        examModeSubject.onNext( examModeOn );
    }
}
