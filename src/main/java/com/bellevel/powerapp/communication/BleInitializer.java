/*
 * Wraps Bluetooth setup for one Activity: it fetches the adapter lazily, checks for classic and LE
 * support, and asks the user to turn Bluetooth on. The owning Activity must pass its activity
 * results to bluetoothEnabledResult and call saveState and restoreState around recreation, so a
 * request already shown is not shown again. After close, the activity is detached and every method
 * that calls checkState throws.
 */
package com.bellevel.powerapp.communication;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;

import java.io.Closeable;
import java.io.IOException;

public final class BleInitializer implements Closeable{

    private static final int REQUEST_ENABLE_BT = 0x0010;

    /**
     * Bundle key that includes the class name, so it cannot collide with the host Activity's own
     * saved keys.
     */
    private static final String PARAM_HAS_PENDING_REQUEST = String.format("PARAM:HAS:PENDING:REQUEST:%s", BleInitializer.class.getName());

    private final Object LOCKER = new Object();

    private BluetoothAdapter bluetoothAdapter;
    private volatile boolean hasPendingRequest;
    private Activity activity;

    public BleInitializer(Activity activity){
        this.activity = activity;
    }

    private void checkState(){
        if (this.activity == null){
            throw new IllegalStateException();
        }
    }

    /**
     * Looks the adapter up under LOCKER the first time and caches it. When the system has no
     * BluetoothManager the result stays null and the lookup is repeated on the next call.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        checkState();
        if (bluetoothAdapter == null) {
            synchronized (LOCKER){
                if (bluetoothAdapter == null) {
                    BluetoothManager bluetoothManager = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE));
                    bluetoothAdapter = null;
                    if (bluetoothManager != null) {
                        bluetoothAdapter = bluetoothManager.getAdapter();
                    }
                }
            }
        }
        return bluetoothAdapter;
    }

    public boolean isBluetoothSupported(){
        return this.getBluetoothAdapter() != null;
    }

    public boolean isBluetoothLESupported(){
        checkState();
        return this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled(){
        BluetoothAdapter adapter = this.getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Does nothing on an emulator, while a request is still pending, or when Bluetooth is already
     * on. It throws when the device has no adapter.
     */
    public void enableBluetooth(){
        checkState();

        if (CommonUtils.isEmulator()){
            return;
        }

        if (this.hasPendingRequest) {
            TLog.i("Enable BT already requested");
            return;
        }
        BluetoothAdapter adapter = this.getBluetoothAdapter();
        if (adapter == null) {
            throw new IllegalStateException("BT not supported.");
        }
        if (adapter.isEnabled()) {
            return;
        }
        TLog.i("Enabling BT adapter...");
        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        this.activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        // Set after starting the system dialog, so repeated calls are ignored until
        // bluetoothEnabledResult clears the flag.
        this.hasPendingRequest = true;
    }

    /**
     * Returns null for other request codes, so the caller can tell this result was not its own.
     * Any result other than RESULT_CANCELED counts as enabled.
     */
    public Boolean bluetoothEnabledResult(int requestCode, int resultCode, Intent data){
        if(requestCode != REQUEST_ENABLE_BT) return null;
        this.hasPendingRequest = false;
        return resultCode != Activity.RESULT_CANCELED;
    }

    @Override
    public void close() throws IOException {
        this.activity = null;
        this.hasPendingRequest = false;
        synchronized (this.LOCKER){
            this.bluetoothAdapter = null;
        }
    }

    public void saveState(Bundle outState){
        outState.putBoolean(PARAM_HAS_PENDING_REQUEST, hasPendingRequest);
    }

    public void restoreState(Bundle savedInstanceState){
        // Defaults to false when the bundle has no saved flag.
        this.hasPendingRequest = savedInstanceState.getBoolean(PARAM_HAS_PENDING_REQUEST, false);
    }
}
