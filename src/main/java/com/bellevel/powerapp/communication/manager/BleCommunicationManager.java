/*
 * Manages a single Bluetooth LE GATT connection to a monitor. It connects, discovers the service
 * that matches the monitor type, picks a write characteristic and a notifying characteristic, and
 * then moves packages over them on two background threads. Outgoing commands get a per-connection
 * sequence number and are queued. A write thread sends them one at a time and waits for each write
 * confirmation before sending the next. Incoming notifications are queued by the GATT callback and
 * turned into received packages on a receive thread, which starts on connection; the write thread
 * starts only once services are usable. One lock guards the connection state, GATT handle, queues
 * and threads.
 */
package com.bellevel.powerapp.communication.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.ReceiveMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.SendMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import no.nordicsemi.android.error.GattError;
import com.bellevel.powerapp.communication.util.ParserUtils;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts both as the app-facing connection manager and as the GATT callback passed to connectGatt,
 * so the system's connection, discovery, write and notification events arrive on this same
 * instance and update the state it shares with the public methods.
 */
public class BleCommunicationManager extends BluetoothGattCallback implements CommunicationManager {
    private static final boolean VERBOSE_LOGGING = false;

    //region BLE Uuids
    public static final UUID WB_SERVICE_ATOM_UUID = UUID.fromString("B4CC1223-BC02-4CAE-ADB9-1217AD2860D1"); //Atom
    /**
     * onServicesDiscovered looks up one of these service UUIDs, chosen by the monitor type stored
     * at connect time.
     */
    public static final UUID WB_SERVICE_PROTON_UUID = UUID.fromString("BF123223-CABB-4EA4-A48E-FF072837244B"); //Proton
    public static final UUID WB_SERVICE_AIR_UUID = UUID.fromString("21B03323-DC97-4C82-92FD-EC4E21EEF65C"); //Air
    public static final UUID WB_SERVICE_CM_DB_UUID = UUID.fromString("BABF1723-CEDB-444C-88C3-C672C7A59806"); //Performance Tablet
    public static final UUID WB_SERVICE_PTS2_DB_UUID = UUID.fromString("A7CF3423-F324-4FB2-9476-1A404722E997"); //PTS2
    public static final UUID WB_SERVICE_MODEL_B_UUID = UUID.fromString("F7461223-D7C1-11E4-9AB1-0002A5D5C51B"); // ModelB
    public static final UUID WB_SERVICE_MODEL_B_OLD_UUID = UUID.fromString("00001523-1212-EFDE-1523-785FEABCD123"); //ModelB old
    public static final UUID WB_SERVICE_NUCLEUS_UUID = UUID.fromString("6EE12923-90BA-4790-9FAA-216EA4A9BFA5");
    public static final UUID WB_SERVICE_ATOM_X_UUID = UUID.fromString("3A3F3023-3E2A-4506-8965-FD4CA536CA6B");
    /**
     * Same UUID as WB_SERVICE_ATOM_UUID, so the ATOM_2020 and ATOM branches of service discovery
     * look up the same service.
     */
    public static final UUID WB_SERVICE_ATOM_2020_UUID = WB_SERVICE_ATOM_UUID;

    public static final UUID SERVICE_HUMAN_INTERFACE_DEVICE_UUID = UUID.fromString("00001812-0000-1000-8000-00805f9b34fb");

    /**
     * Descriptor that onServicesDiscovered writes with ENABLE_NOTIFICATION_VALUE; a characteristic
     * without it is not chosen for notifications.
     */
    private static final UUID UUID_DESCRIPTOR_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //endregion

    private static final int DATA_POLL_TIMEOUT = 1000; //1 sec

    /**
     * Guards connected, bluetoothGatt, bellevelType, the queues, executors and runnables against
     * concurrent use by app calls and GATT callbacks.
     */
    private final Object LOCKER = new Object();

    private CommunicationManagerCallback callback;
    private final Handler handler;
    /**
     * Set by disconnect and cleared by close. While set, sendPackage drops new packages, and the
     * next disconnection is reported as onDeviceDisconnected instead of link loss.
     */
    private volatile boolean disconnectInitiatedByApp;
    private volatile boolean connected;
    /**
     * Stored at connect and cleared on close. It selects the service UUID during discovery and is
     * stamped into each sent package.
     */
    private volatile Monitor.BellevelType bellevelType;
    private volatile BluetoothGatt bluetoothGatt;

    /**
     * First service characteristic that supports write or write-without-response; the write thread
     * sends every package through it.
     */
    private BluetoothGattCharacteristic wbCharacteristicWrite;
    /**
     * Sequence number for the next outgoing package. It is reset to 0 whenever the write queue is
     * initialized, and as a byte it wraps from 127 to -128.
     */
    private volatile byte writeSequence = 0;
    /**
     * Monitor for characteristicWriteCompleted. onCharacteristicWrite notifies it, and the write
     * thread waits on it.
     */
    private final Object characteristicWriteNotifier = new Object();
    /**
     * False while a write is in flight. It is set true by onCharacteristicWrite for the write
     * characteristic, whether the status is success or error.
     */
    private boolean characteristicWriteCompleted;
    /**
     * Characteristic with notifications enabled; onCharacteristicChanged accepts values only from
     * a characteristic with its UUID.
     */
    private BluetoothGattCharacteristic wbCharacteristicReadNotification;

    /**
     * Unbounded queue of outgoing packages consumed by the write thread. It is null until services
     * are discovered and after teardown.
     */
    private BlockingQueue<MonitorPackage> writePackageQueue;
    /**
     * Unbounded queue of raw notification bytes consumed by the receive thread. It is created on
     * connection and nulled on teardown.
     */
    private BlockingQueue<byte[]> receivePackageQueue;

    private ExecutorService bleWriteExecutorService;
    private ExecutorService bleReceiveExecutorService;

    private BleCommunicationWriteRunnable bleCommunicationWriteRunnable;
    private BleCommunicationReceiveRunnable bleCommunicationReceiveRunnable;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be constructed on a Looper
     * thread; the delayed service discovery runs there.
     */
    BleCommunicationManager() {
        handler = new Handler();

        TLog.i("Ble communication manager created.");
    }

    @Override
    public void setCallback(CommunicationManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean connect(final Monitor monitor, final Context context) {
        TLog.i("Connect...");
        // Only BLE monitors are accepted; the cast to BleMonitor below depends on this check.
        ValidationUtils.isTrue(monitor instanceof BleMonitor);

        synchronized (LOCKER) {
            if (connected) {
                TLog.i("Already connected...");
                return true;
            }

            // Closes a leftover GATT handle from an earlier attempt that never reached the
            // connected state, so a new connection does not stack on top of it.
            if (bluetoothGatt != null) {
                TLog.d("gatt.close()");
                bluetoothGatt.close();
                bluetoothGatt = null;
                bellevelType = null;
            }

            BleMonitor bleMonitor = ((BleMonitor) monitor);
            final String address = bleMonitor.getDeviceAddress();

            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                BluetoothDevice device = manager.getAdapter().getRemoteDevice(address);
                ValidationUtils.notNull(device);

                bellevelType = bleMonitor.getBellevelType();

                TLog.i("Connecting to BLE device: {0}", address);
                TLog.d("gatt.connect()");
                // autoConnect is false, which makes this a direct connection attempt; this
                // instance receives all GATT callbacks for the new handle.
                bluetoothGatt = device.connectGatt(context, false, BleCommunicationManager.this);
            } else {
                TLog.w(new NonfatalBellevelException("Bluetooth system service not available on device."), "Bluetooth system service not available on device.");
            }

            return bluetoothGatt != null;
        }
    }

    @Override
    public boolean disconnect() {
        synchronized (LOCKER) {
            if (disconnectInitiatedByApp) {
                return true;
            }

            if (bluetoothGatt != null) {
                disconnectInitiatedByApp = true;
                TLog.d("Disconnecting...");
                callback.onDeviceDisconnecting();
                if (connected && writePackageQueue != null && !writePackageQueue.isEmpty()) {
                    if (bleCommunicationWriteRunnable != null && bleCommunicationWriteRunnable.isRunning()) {
                        bleCommunicationWriteRunnable.drainQueueAndDisconnect();
                    } else {
                        TLog.v("gatt.disconnect()");
                        bluetoothGatt.disconnect();
                    }
                } else {
                    TLog.v("gatt.disconnect()");
                    bluetoothGatt.disconnect();
                }
            }

            return disconnectInitiatedByApp;
        }
    }

    @Override
    public boolean close() {
        synchronized (LOCKER) {
            tryCloseBleWriteThread();
            tryCloseBleReceiveThread();

            boolean result;
            if (bluetoothGatt != null) {
                TLog.d("gatt.close()");
                bluetoothGatt.close();
                bluetoothGatt = null;
                bellevelType = null;
                connected = false;
                result = true;
            } else {
                result = false;
            }

            disconnectInitiatedByApp = false;

            return result;
        }
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        TLog.d("Connection state changed with status {0} and new state {1} ({2})", status, newState, stateToString(newState));
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            TLog.i("Connected to {0}", gatt.getDevice().getAddress());

            synchronized (LOCKER) {
                connected = true;
                // connected must be true before this call, because initReceiveQueue rejects the
                // call otherwise.
                initReceiveQueue();
            }

            callback.onDeviceConnected();
            // Discover services after a short delay on the main thread, unless bonding is in progress.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final boolean createdBond = gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDING;
                    if (!createdBond) {
                        TLog.v("Discovering Services...");
                        TLog.d("gatt.discoverServices()");
                        gatt.discoverServices();
                    }
                }
            }, 600);
        } else {
            // Disconnected
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Status 0 is GATT_SUCCESS, so only abnormal disconnections log a decoded error.
                if (status != 0) {
                    TLog.e("Error: (0x" + Integer.toHexString(status) + "): " + GattError.parseConnectionError(status));
                }

                synchronized (LOCKER) {
                    connected = false;

                    tryCloseBleWriteThread();
                    tryCloseBleReceiveThread();
                }

                // The flag is read before close(), because close resets it to false.
                if (disconnectInitiatedByApp) {
                    TLog.i("Disconnected");

                    close();

                    callback.onDeviceDisconnected();
                } else {
                    TLog.w("Connection lost");

                    close();

                    callback.onLinklossOccur();
                }

                return;
            }

            // Reached for a non-success status on any state other than disconnected, or for a
            // successful status with a state other than connected or disconnected.
            TLog.e("Error (0x" + Integer.toHexString(status) + "): " + GattError.parseConnectionError(status));
            callback.onError("Error on connection state change", status);
        }
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            TLog.i("Services Discovered");
            BluetoothGattService gattService;

            // equals is called on the constant, so a null bellevelType safely falls through to the
            // final branch, which tries the newer service first and then the older one.
            if (Monitor.BellevelType.ATOM_2020.equals(bellevelType)) {
                TLog.d("Searching for Atom2020 BLE service...");
                gattService = gatt.getService(WB_SERVICE_ATOM_2020_UUID);
            } else if (Monitor.BellevelType.PROTON.equals(bellevelType)) {
                TLog.d("Searching for Proton's BLE service...");
                gattService = gatt.getService(WB_SERVICE_PROTON_UUID);
            } else if (Monitor.BellevelType.AIR.equals(bellevelType)) {
                TLog.d("Searching for Air's BLE service...");
                gattService = gatt.getService(WB_SERVICE_AIR_UUID);
            } else if (Monitor.BellevelType.ATOM.equals(bellevelType)) {
                TLog.d("Searching for Atom's BLE service...");
                gattService = gatt.getService(WB_SERVICE_ATOM_UUID);
            } else if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType)) {
                TLog.d("Searching for Performance Tablet's digital board BLE service...");
                gattService = gatt.getService(WB_SERVICE_CM_DB_UUID);
            } else if (Monitor.BellevelType.PTS2.equals(bellevelType)) {
                TLog.d("Searching for PTS2's digital board BLE service...");
                gattService = gatt.getService(WB_SERVICE_PTS2_DB_UUID);
            } else {
                TLog.d("Searching for ModelB's BLE services...");
                gattService = gatt.getService(WB_SERVICE_MODEL_B_UUID);
                if (gattService == null) {
                    TLog.i("Main Bellevel bluetooth service was not found. Trying to fallback to the old one: {0}", WB_SERVICE_MODEL_B_OLD_UUID.toString());
                    gattService = gatt.getService(WB_SERVICE_MODEL_B_OLD_UUID);
                }
            }

            if (gattService != null) {
                TLog.i("Bellevel bluetooth service found: {0}", gattService.getUuid().toString());

                callback.onServicesDiscovered();

                boolean isRequiredCharacteristicWriteFound = false;
                // Takes the first characteristic whose properties include write or
                // write-without-response. Any later candidates are ignored.
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    final int characteristicProperty = characteristic.getProperties();
                    if ((characteristicProperty & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        wbCharacteristicWrite = characteristic;
                        TLog.i("Write characteristic found: {0}", characteristic.toString());
                        isRequiredCharacteristicWriteFound = true;
                        break;
                    }
                }
                if (wbCharacteristicWrite == null) {
                    TLog.w("Write characteristic was not found for service: {0}", gattService.getUuid().toString());
                }

                boolean isRequiredCharacteristicReadFound = false;
                // Takes the first characteristic that is readable or notifying and also has the
                // configuration descriptor. A characteristic that qualifies by its properties but
                // lacks the descriptor is skipped.
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    final int characteristicProperty = characteristic.getProperties();
                    if ((characteristicProperty & (BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY)) != 0) {
                        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_DESCRIPTOR_CONFIG);
                        if (descriptor != null) {
                            TLog.i("Enabling notifications for: {0}", characteristic.getUuid());
                            // setCharacteristicNotification only enables local delivery. The
                            // descriptor write below tells the remote device to send
                            // notifications, and its result arrives in onDescriptorWrite.
                            gatt.setCharacteristicNotification(characteristic, true);

                            wbCharacteristicReadNotification = characteristic;

                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            TLog.d("gatt.writeDescriptor(" + UUID_DESCRIPTOR_CONFIG + ")");
                            gatt.writeDescriptor(descriptor);
                            isRequiredCharacteristicReadFound = true;
                            break;
                        }
                    }
                }

                if (!isRequiredCharacteristicWriteFound || !isRequiredCharacteristicReadFound) {
                    TLog.w("WB send characteristic and/or notification subscription failed.");
                }

                // onDeviceReady is raised right after the descriptor write is queued, without
                // waiting for onDescriptorWrite, and the write thread starts under the lock.
                if (isRequiredCharacteristicWriteFound && isRequiredCharacteristicReadFound) {
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                    synchronized (LOCKER) {
                        initWriteQueue();
                    }

                    callback.onDeviceReady();
                    return;
                }
            }

            TLog.w("Device is not supported");
            callback.onDeviceNotSupported();

            // disconnect returns false only when there is no GATT handle, and then close is used
            // to reset the state.
            if (!disconnect()) {
                close();
            }
        } else {
            TLog.e("onServicesDiscovered error: Error (0x" + Integer.toHexString(status) + "): " + GattError.parse(status));
            callback.onError("Error on discovering services", status);
        }
    }

    /**
     * Caller must hold LOCKER and must already have found the write characteristic. It replaces
     * any running write thread with a fresh one, an empty queue and sequence number 0.
     */
    private void initWriteQueue() {
        if (wbCharacteristicWrite == null) {
            throw new IllegalStateException();
        }

        tryCloseBleWriteThread();

        writeSequence = 0;
        writePackageQueue = new LinkedBlockingQueue<>();
        // A single daemon thread keeps packages in order and does not keep the process alive. The
        // handler only logs exceptions that escape the runnable.
        bleWriteExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger threadNum = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                final Thread t = new Thread(r);
                t.setDaemon(true);
                t.setName("BleManagerCommunicationWrite-thread-" + threadNum.getAndIncrement());
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    public void uncaughtException(Thread th, Throwable ex) {
                        TLog.e(ex, "Error in: {0}", th.getName());
                    }
                });
                return t;
            }
        });
        bleCommunicationWriteRunnable = new BleCommunicationWriteRunnable();
        bleWriteExecutorService.execute(bleCommunicationWriteRunnable);

        TLog.i("BLE write data queue initialized.");
    }

    /**
     * Order matters. The running flag stops the loop at its next check, shutdownNow interrupts a
     * blocking poll or wait, and then the queue is emptied and dropped so sendPackage rejects new
     * packages.
     */
    private void tryCloseBleWriteThread() {
        if (bleCommunicationWriteRunnable != null) {
            bleCommunicationWriteRunnable.setRunning(false);
            bleCommunicationWriteRunnable = null;
        }
        if (bleWriteExecutorService != null) {
            bleWriteExecutorService.shutdownNow();
            bleWriteExecutorService = null;
        }
        if (writePackageQueue != null) {
            writePackageQueue.clear();
            writePackageQueue = null;
        }
    }

    /**
     * Caller must hold LOCKER, and connected must be true. It replaces any previous receive thread
     * and queue with fresh ones.
     */
    private void initReceiveQueue() {
        if (!connected) {
            throw new IllegalStateException();
        }

        tryCloseBleReceiveThread();

        receivePackageQueue = new LinkedBlockingQueue<>();
        bleReceiveExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger threadNum = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                final Thread t = new Thread(r);
                t.setDaemon(true);
                t.setName("BleManagerCommunicationReceive-thread-" + threadNum.getAndIncrement());
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    public void uncaughtException(Thread th, Throwable ex) {
                        TLog.e(ex, "Error in: {0}", th.getName());
                    }
                });
                return t;
            }
        });
        bleCommunicationReceiveRunnable = new BleCommunicationReceiveRunnable();
        bleReceiveExecutorService.execute(bleCommunicationReceiveRunnable);

        TLog.i("BLE receiving queue initialized.");
    }

    /**
     * Same order as the write-side teardown: flag, interrupt, then clear and null the queue.
     */
    private void tryCloseBleReceiveThread() {
        if (bleCommunicationReceiveRunnable != null) {
            bleCommunicationReceiveRunnable.setRunning(false);
            bleCommunicationReceiveRunnable = null;
        }
        if (bleReceiveExecutorService != null) {
            bleReceiveExecutorService.shutdownNow();
            bleReceiveExecutorService = null;
        }
        if (receivePackageQueue != null) {
            receivePackageQueue.clear();
            receivePackageQueue = null;
        }
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        if (wbCharacteristicReadNotification == null) {
            return;
        }
        final UUID characteristicUuid = characteristic.getUuid();
        if (wbCharacteristicReadNotification.getUuid().equals(characteristicUuid)) {
            final byte[] data = characteristic.getValue();

            try {
                receivePackageQueue.put(data);
            } catch (final InterruptedException e) {
                TLog.w(e, "Could not add received data for processing.");
            }
        }
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        if (wbCharacteristicWrite == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            TLog.v("Data written to {0}, value: {1}", characteristic.getUuid(), ParserUtils.parse(characteristic.getValue()));
            if (wbCharacteristicWrite.getUuid().equals(characteristic.getUuid())) {
                synchronized (characteristicWriteNotifier) {
                    // A completed write on the write characteristic wakes the write thread.
                    // An error status is also reported to the callback.
                    characteristicWriteCompleted = true;
                    characteristicWriteNotifier.notifyAll();
                }
            }
        } else {
            TLog.e("onCharacteristicWrite error {0}", status);
            // A write error on another characteristic reaches the callback but does not wake the
            // write thread.
            if (wbCharacteristicWrite.getUuid().equals(characteristic.getUuid())) {
                synchronized (characteristicWriteNotifier) {
                    characteristicWriteCompleted = true;
                    characteristicWriteNotifier.notifyAll();
                }
            }
            callback.onError("Error on writing characteristic", status);
        }
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            TLog.v("Data written to descriptor {0}, value: {1}", descriptor.getUuid(), ParserUtils.parse(descriptor));
        } else {
            TLog.e("onDescriptorWrite error {0}", status);
            callback.onError("Error on writing descriptor", status);
        }
    }

    private String stateToString(final int state) {
        // Any value not listed, including STATE_DISCONNECTED, is shown as DISCONNECTED.
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                return "DISCONNECTED";
        }
    }

    @Override
    public void sendCommand(final BellevelCommand command) {
        sendCommand(command, null);
    }

    @Override
    public void sendCommand(final BellevelCommand command, final byte[] commandData) {
        final MonitorPackage mp = new SendMonitorPackage(writeSequence++, bellevelType, command, commandData, Monitor.Type.BLE);

        sendPackage(mp);
    }

    /**
     * Silently drops the package while a disconnect is in progress, while not connected, or before
     * the write queue exists, that is, before services are discovered. Otherwise it adds it to the
     * unbounded queue for the write thread.
     */
    private void sendPackage(final MonitorPackage mp) {
        synchronized (LOCKER) {
            if (disconnectInitiatedByApp) {
                return;
            }
            if (!connected) {
                return;
            }
            if (writePackageQueue == null) {
                TLog.w("Could not send command. Write package queue not initialized: {0}", mp);
                return;
            }

            TLog.v("Sending package: {0}", mp);
            try {
                writePackageQueue.put(mp);
            } catch (final InterruptedException e) {
                TLog.w(e, "Could not put send data.");
            }
        }
    }

    @Override
    public int getMaxPayloadSize() {
        return 17;
    }

    /**
     * Sends queued packages one at a time. Each one is written, reported through onPackageSent,
     * and then the thread waits for the write confirmation before taking the next. When asked to
     * drain, it disconnects once the queue has stayed empty for a whole poll period.
     */
    private class BleCommunicationWriteRunnable implements Runnable {
        /**
         * With 5 attempts and a wait of up to 333 ms after each rejected write, a package is
         * skipped after about 5 × 333 = 1665 ms at most.
         */
        private final static int RETRY_SEND_COMMAND_COUNT = 5;
        private final static int WRITE_NOTIFIER_WAIT_TIME = 333;

        private volatile boolean running;
        /**
         * Set by disconnect. It is checked only when a poll times out, so every package already
         * queued is sent before the GATT disconnect.
         */
        private volatile boolean drainAndDisconnect;

        BleCommunicationWriteRunnable() {
            running = true;
            drainAndDisconnect = false;
        }

        @Override
        public void run() {
            writeLoop:
            while (running) {
                try {
                    // Stops the thread if the connection was torn down or no write characteristic
                    // exists, instead of failing on a null reference.
                    if (wbCharacteristicWrite == null || bluetoothGatt == null) {
                        TLog.i("Write characteristic or bluetoothGatt not available. Stopping write thread...");
                        setRunning(false);
                        continue;
                    }

                    // The timed poll lets the loop notice the running flag and the drain request
                    // at least once per DATA_POLL_TIMEOUT.
                    final MonitorPackage mp = writePackageQueue.poll(DATA_POLL_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (mp == null) { //No command received for DATA_POLL_TIMEOUT milliseconds.
                        if (drainAndDisconnect) {
                            if (bluetoothGatt != null) {
                                TLog.v("gatt.disconnect()");
                                bluetoothGatt.disconnect();
                            }
                            setRunning(false);
                        }
                        continue;
                    }
                    // The value is set on the shared characteristic object before each write
                    // attempt; retries resend this same value.
                    wbCharacteristicWrite.setValue(mp.getRawData());
                    synchronized (characteristicWriteNotifier) {
                        // Cleared before the write is issued, so a completion left over from the
                        // previous package cannot end the wait for this one.
                        characteristicWriteCompleted = false;
                    }
                    byte retryCount = 0;
                    // writeCharacteristic returns false when the write could not be started. The
                    // loop then waits for a possible completion notify or the timeout and tries
                    // again.
                    while (!bluetoothGatt.writeCharacteristic(wbCharacteristicWrite)) {
                        synchronized (characteristicWriteNotifier) {
                            characteristicWriteNotifier.wait(WRITE_NOTIFIER_WAIT_TIME);
                        }
                        if (++retryCount >= RETRY_SEND_COMMAND_COUNT) {
                            TLog.w("Skipping package. Data could not be sent: {0}", ParserUtils.parse(mp.getRawData()));
                            // Moves on to the next queued package without calling onPackageSent
                            // for the one that was dropped.
                            continue writeLoop;
                        }
                    }

                    callback.onPackageSent(mp);

                    // Only one package is in flight at a time. This waits with no timeout until
                    // onCharacteristicWrite reports a completed write on this characteristic, or
                    // until shutdownNow interrupts the thread.
                    synchronized (characteristicWriteNotifier) {
                        while (!characteristicWriteCompleted) {
                            characteristicWriteNotifier.wait();
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        TLog.i("InterruptedException received. Stopping write thread.");
                        setRunning(false);
                        continue;
                    }

                    TLog.w(e, "Error in BLE communication write thread.");
                }
            }

            TLog.i("Stopping BLE communication write thread.");
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            TLog.i("Setting BLE communication write thread running flag to: {0}", running);
            this.running = running;
        }

        void drainQueueAndDisconnect() {
            TLog.i("Set drain write queue and disconnect BLE flag.");
            drainAndDisconnect = true;
        }
    }

    /**
     * Takes raw notification bytes from the receive queue in arrival order, wraps each value as a
     * received package, and passes it to the callback on this thread.
     */
    private class BleCommunicationReceiveRunnable implements Runnable {
        private volatile boolean running;

        BleCommunicationReceiveRunnable() {
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Timed poll so a cleared running flag is noticed within DATA_POLL_TIMEOUT
                    // even when no data arrives.
                    final byte[] data = receivePackageQueue.poll(DATA_POLL_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (data == null) {
                        continue;
                    }

                    // Each notification value becomes one package. The bytes are passed as
                    // received, with no combining across notifications here.
                    final ReceiveMonitorPackage rmp = new ReceiveMonitorPackage(data, Monitor.Type.BLE);
                    callback.onPackageReceived(rmp);
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        TLog.i("InterruptedException received. Stopping receive thread.");
                        setRunning(false);
                        continue;
                    }

                    TLog.w(e, "Error in BLE communication receive thread.");
                }
            }

            TLog.i("Stopping BLE communication receive thread.");
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            TLog.i("Setting BLE communication receive thread running flag to: {0}", running);
            this.running = running;
        }
    }
}
