/*
 * Handles data-saving traffic for Atom 2020 by passing every call unchanged to a
 * CommercialMonitorDataSavingsManager built from the given monitor manager. Packet processing,
 * session observables and outgoing commands therefore behave exactly as in that class.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.communication.manager.model.MonitorPackage;

import rx.Observable;

public class Atom2020DataSavingsManager implements DataSavingsManager {
    /**
     * Created in the constructor and never replaced or exposed, so this manager is the only holder
     * of the delegate and its state.
     */
    private final CommercialMonitorDataSavingsManager delegate;

    public Atom2020DataSavingsManager(MonitorManager monitorManager) {
        delegate = new CommercialMonitorDataSavingsManager(monitorManager);
    }

    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage) {
        delegate.processReceivedPackage(monitorPackage);
    }

    @Override
    public Observable<DataSavingSession> getDataSavingReadSessionObservable() {
        return delegate.getDataSavingReadSessionObservable();
    }

    @Override
    public Observable<Long> getDataSavingGetSessionCountObservable() {
        return delegate.getDataSavingGetSessionCountObservable();
    }

    @Override
    public void sendDataSavingGetSessionCountCommand() {
        delegate.sendDataSavingGetSessionCountCommand();
    }

    @Override
    public void sendDataSavingReadSessionCommand() {
        delegate.sendDataSavingReadSessionCommand();
    }

    @Override
    public void sendDataSavingDeleteSessionCommand(int id) {
        delegate.sendDataSavingDeleteSessionCommand(id);
    }

    @Override
    public void sendDataSavingDateTimeSetCommand(long timestamp) {
        delegate.sendDataSavingDateTimeSetCommand(timestamp);
    }

    /**
     * The arguments are passed on without any check here.
     */
    @Override
    public void sendSetCmFeaturesCommand(String serial, String hardwareRev, int currentCMFeatures) {
        delegate.sendSetCmFeaturesCommand(serial, hardwareRev, currentCMFeatures);
    }
}
