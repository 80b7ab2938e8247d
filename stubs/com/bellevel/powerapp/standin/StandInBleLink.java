/*
 * Stand-in for the Bluetooth radio of a bike (or of its DFU bootloader), at Android's boundary:
 * it advertises to the scans the app runs on Robolectric's BluetoothLeScanner shadow, and serves
 * one GATT service (a write characteristic and a notify characteristic with its 0x2902
 * descriptor) on the BluetoothGatt the app opens with connectGatt; a bootloader's Nordic legacy DFU
 * service has instead its control point (write, notify) and packet (write without response)
 * characteristics. Frames written by the app go to the Peer; frames from the Peer go out as
 * notifications. Every radio event runs on the one radio thread the owner passes in.
 */
package com.bellevel.powerapp.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.bellevel.powerapp.communication.monitor.BleMonitor;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

final class StandInBleLink {

    /** What the link reports to the device behind it. Called on the radio thread. */
    interface Peer {
        void onConnected();

        void onFrame(UUID characteristic, byte[] frame);

        void onDisconnected();
    }

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISING_INTERVAL_MS = 100;
    private static final int RSSI = -55;

    private final String address;
    private final ScheduledExecutorService radio;
    private final Peer peer;
    private final BluetoothDevice device;

    private volatile byte[] advertisingData;
    private ScheduledFuture<?> advertising;
    private UUID serviceUuid;

    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback appCallback;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean notificationsEnabled;

    StandInBleLink(String address, ScheduledExecutorService radio, Peer peer) {
        this.address = address;
        this.radio = radio;
        this.peer = peer;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    String getAddress() {
        return address;
    }

    boolean isConnected() {
        return gatt != null;
    }

    /**
     * Starts advertising: the local name, the one 128-bit service UUID and, when given, service
     * data under that UUID. The advert goes to every running scan once per interval.
     */
    synchronized void advertise(String name, UUID serviceUuid, byte[] serviceData) {
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        this.serviceUuid = serviceUuid;
        this.advertisingData = advertisingData(name, serviceUuid, serviceData);
        if (advertising == null) {
            advertising = radio.scheduleWithFixedDelay(this::broadcast, 0, ADVERTISING_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    synchronized void stopAdvertising() {
        advertisingData = null;
        if (advertising != null) {
            advertising.cancel(false);
            advertising = null;
        }
    }

    /** Sends one frame to the app as a notification, once the app has enabled them. */
    void notifyFrame(byte[] frame) {
        BluetoothGatt connectedGatt = gatt;
        BluetoothGattCharacteristic characteristic = notifyCharacteristic;
        if (connectedGatt == null || characteristic == null || !notificationsEnabled) {
            return;
        }
        characteristic.setValue(frame);
        appCallback.onCharacteristicChanged(connectedGatt, characteristic);
    }

    /** The device ends the connection (reset, power off); the app sees a link loss. */
    void drop() {
        BluetoothGatt connectedGatt = gatt;
        if (connectedGatt != null) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(connectedGatt);
            shadowGatt.notifyDisconnection(address);
        }
    }

    private void broadcast() {
        byte[] data = advertisingData;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (data == null || scanner == null) {
            return;
        }
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(data), RSSI, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        List<ScanCallback> callbacks;
        try {
            callbacks = new ArrayList<>(shadowScanner.getScanCallbacks());
        } catch (ConcurrentModificationException e) {
            return; // a scan started or stopped meanwhile: the next interval reaches it
        }
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** AD structures: complete local name, complete list of 128-bit UUIDs, 128-bit service data. */
    private static byte[] advertisingData(String name, UUID serviceUuid, byte[] serviceData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        byte[] uuid = uuidLittleEndian(serviceUuid);
        out.write(uuid.length + 1);
        out.write(0x07);
        out.write(uuid, 0, uuid.length);
        if (serviceData != null) {
            out.write(uuid.length + serviceData.length + 1);
            out.write(0x21);
            out.write(uuid, 0, uuid.length);
            out.write(serviceData, 0, serviceData.length);
        }
        return out.toByteArray();
    }

    private static byte[] uuidLittleEndian(UUID uuid) {
        byte[] bytes = new byte[16];
        long lsb = uuid.getLeastSignificantBits();
        long msb = uuid.getMostSignificantBits();
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (lsb >>> (8 * i));
            bytes[8 + i] = (byte) (msb >>> (8 * i));
        }
        return bytes;
    }

    /** Characteristic UUIDs follow the service UUID with the next two values in its first field. */
    private static UUID characteristicUuid(UUID service, int offset) {
        return new UUID(service.getMostSignificantBits() + ((long) offset << 32), service.getLeastSignificantBits());
    }

    /** Runs inside the app's connectGatt: serve the service, then report the connection. */
    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay());

        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write;
        BluetoothGattCharacteristic notify;
        if (BleMonitor.WB_DFU_SERVICE_UUID.equals(serviceUuid)) {
            // control point 0x1531 (written and notifying), packet 0x1532 (written without response)
            notify = write = new BluetoothGattCharacteristic(characteristicUuid(serviceUuid, 1),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(new BluetoothGattCharacteristic(characteristicUuid(serviceUuid, 2),
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        } else {
            write = new BluetoothGattCharacteristic(characteristicUuid(serviceUuid, 1),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify = new BluetoothGattCharacteristic(characteristicUuid(serviceUuid, 2),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        }
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        if (notify != write) {
            service.addCharacteristic(notify);
        }
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        notifyCharacteristic = notify;
        notificationsEnabled = false;
        gatt = newGatt;

        radio.schedule(() -> shadowGatt.notifyConnection(address), 20, TimeUnit.MILLISECONDS);
    }

    /**
     * Sits between the GATT shadow and the app's callback. The shadow reports a write as done
     * before writeCharacteristic returns, while the app's writer thread only starts waiting for
     * that report afterwards; so the report is held on the radio thread until the writer waits.
     */
    private final class Relay extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
                notificationsEnabled = false;
                radio.execute(peer::onDisconnected);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                radio.execute(peer::onConnected);
            }
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                notificationsEnabled = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
            }
            // reported once the writer waits for it, if it does (the DFU library does; the app does not)
            final Thread writer = Thread.currentThread();
            radio.execute(() -> {
                for (int i = 0; i < 200 && writer.getState() == Thread.State.RUNNABLE; i++) {
                    SystemClock.sleep(1);
                }
                appCallback.onDescriptorWrite(g, descriptor, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] frame = characteristic.getValue().clone();
            final Thread writer = Thread.currentThread();
            radio.execute(() -> {
                awaitWaiting(writer);
                appCallback.onCharacteristicWrite(g, characteristic, status);
                peer.onFrame(characteristic.getUuid(), frame);
            });
        }

        private void awaitWaiting(Thread writer) {
            // a write made from an earlier report (the radio thread itself) has no one waiting
            for (int i = 0; writer != Thread.currentThread() && i < 2000 && writer.getState() != Thread.State.WAITING; i++) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
