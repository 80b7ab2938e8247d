/*
 * Binds the base sensor handling to the commercial monitor: every shifter operation throws
 * UnsupportedOperationException, while scanning, connecting and event decoding come unchanged from
 * the base class.
 */
package com.bellevel.powerapp.communication.sensor;

import com.bellevel.powerapp.communication.manager.MonitorManager;

import rx.Observable;

/**
 * Sensor manager for the commercial monitor, which supports sensors but not shifters.
 */
class CommercialMonitorSensorManager extends BaseSensorManager {

    CommercialMonitorSensorManager(final MonitorManager monitorManager) {
        // The base constructor creates all subjects before any package is processed.
        super(monitorManager);
    }

    @Override
    public void sendGetShifters() {
        // Throws before anything is sent, so no command reaches the monitor.
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendStartShifterPairing(final SensorType sensorType) {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendStopShifterPairing() {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public void sendGetShifterData(final SensorType sensorType) {
        throw new UnsupportedOperationException("Shifters not supported");
    }

    @Override
    public Observable<Shifter> getLeftShifterDataObservable() {
        // The getters throw instead of returning an empty stream, so callers get no observable to
        // subscribe to.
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
