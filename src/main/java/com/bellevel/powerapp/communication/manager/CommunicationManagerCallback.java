/*
 * Receives events from a CommunicationManager registered through setCallback: connection lifecycle
 * changes, service discovery, link loss, packages sent and received, and errors carrying a message
 * and a numeric code.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.communication.manager.model.MonitorPackage;

public interface CommunicationManagerCallback
{
    void onDeviceConnected();

    void onDeviceNotSupported();

    void onDeviceDisconnecting();

    void onDeviceDisconnected();

    void onLinklossOccur();

    void onServicesDiscovered();

    void onDeviceReady();

    void onPackageReceived(MonitorPackage monitorPackage);

    void onPackageSent(MonitorPackage monitorPackage);

    void onError(String message, int errorCode);
}
