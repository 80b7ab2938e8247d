/*
 * Sensor manager for a monitor variant without shifters. It inherits all sensor-protocol handling
 * from BaseSensorManager, and every shifter method throws UnsupportedOperationException, so
 * callers must not use shifter features on this variant.
 */
package com.bellevel.powerapp.communication.manager;

import rx.Observable;

class CommercialMonitorSensorManager extends BaseSensorManager {

    CommercialMonitorSensorManager(MonitorManager monitorManager) {
        super(monitorManager);
    }

    @Override
    public void sendGetShifters() {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendStartShifterPairing(SensorType shifterType) {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendStopShifterPairing() {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendGetShifterData(SensorType shifterType) {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public Observable<Shifter> getLeftShifterDataObservable() {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public Observable<Shifter> getRightShifterDataObservable() {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void deleteBothShifters() {
        throw new UnsupportedOperationException("Shifters not supported");
    }
}
