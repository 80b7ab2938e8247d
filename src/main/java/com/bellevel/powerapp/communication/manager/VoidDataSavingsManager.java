/*
 * Implements DataSavingsManager with no effect. Every send method only logs the command name at
 * debug level and sends nothing. Both observables complete at once without emitting anything, so
 * callers can use the data-saving interface through this class without null checks and simply get
 * no session counts or sessions.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;

import rx.Observable;

class VoidDataSavingsManager implements DataSavingsManager {

    /**
     * Simple class name used as the first argument of every log line.
     */
    private final String name = getClass().getSimpleName();
    /**
     * A shared empty observable. Each subscriber gets onCompleted with no items, so code waiting
     * for a count or a session finishes immediately.
     */
    private final Observable<Long> voidLong = Observable.empty();
    private final Observable<DataSavingsManager.DataSavingSession> voidDataSavingSession = Observable.empty();

    @Override
    public void sendDataSavingGetSessionCountCommand() {
        TLog.d("{0} called, command: {1}, will not be sent", name, BellevelCommand.DataSavingGetSessionCount.name());
    }

    @Override
    public void sendDataSavingReadSessionCommand() {
        TLog.d("{0} called, command: {1}, will not be sent", name, BellevelCommand.DataSavingReadSession.name());
    }

    @Override
    public void sendDataSavingDeleteSessionCommand(int sessionIndex) {
        TLog.d("{0} called, command: {1}, will not be sent", name, BellevelCommand.DataSavingDeleteSession.name());
    }

    @Override
    public void sendDataSavingDateTimeSetCommand(long nowUnixDateTime) {
        TLog.d("{0} called, command: {1}, will not be sent", name, BellevelCommand.DataSavingDateTimeSet.name());
    }

    @Override
    public Observable<Long> getDataSavingGetSessionCountObservable() {
        return voidLong;
    }

    @Override
    public Observable<DataSavingsManager.DataSavingSession> getDataSavingReadSessionObservable() {
        return voidDataSavingSession;
    }

    @Override
    public void sendSetCmFeaturesCommand(String flag, String argument, int port) {
        TLog.d("{0} called, command: {1}, will not be sent", name, BellevelCommand.SetCmFeatures.name());
    }

    /**
     * Received packages are not parsed; only their command is logged.
     */
    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage) {
        TLog.d("{0} called, command: {1}, will not be sent", name, monitorPackage.getCommand());
    }

}
