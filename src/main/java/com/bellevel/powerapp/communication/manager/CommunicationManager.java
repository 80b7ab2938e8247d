/*
 * Defines the transport to a monitor: implementations connect, disconnect, close, report events
 * through a callback, and send commands with optional payloads. The nested Factory picks the BLE,
 * USB or test implementation from the monitor's type.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;

public interface CommunicationManager
{
    boolean connect(Monitor monitor, Context context);

    boolean disconnect();

    boolean close();

    void setCallback(CommunicationManagerCallback callback);

    int getMaxPayloadSize();

    void sendCommand(BellevelCommand command);

    void sendCommand(BellevelCommand command, byte[] payload);

    final class Factory
    {
        private Factory()
        {
            // cannot be instantiated
        }

        public static CommunicationManager create(Monitor monitor)
        {
            CommunicationManager communicationManager = null;
            // Each listed monitor type maps to one transport implementation.
            switch (monitor.getType())
            {
                case BLE:
                    communicationManager = new BleCommunicationManager();
                    break;
                case USB:
                    communicationManager = new UsbCommunicationManager();
                    break;
                case TEST:
                    communicationManager = new TestCommunicationManager();
                    break;
            }
            // A type with no case leaves the manager null, so the factory logs a warning and
            // returns null, which callers must check.
            if (communicationManager == null)
            {
                TLog.w("Could not create communication manager for monitor: {0}", monitor);
            }
            return communicationManager;
        }
    }
}
