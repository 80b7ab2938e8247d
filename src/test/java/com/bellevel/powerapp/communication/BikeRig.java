package com.bellevel.powerapp.communication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bellevel.powerapp.communication.manager.DfuModeManager;
import com.bellevel.powerapp.communication.manager.DfuModeManagerImpl;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.gearing.GearingManagerImpl;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.scanner.MonitorScanner;

import java.time.Duration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import rx.Single;
import rx.Subscription;

/**
 * Test support: the phone side as the app sets it up (Bluetooth on, permissions granted), and the
 * app's own scanner and monitor managers wired as MonitorService and MonitorCommunicationService
 * wire them.
 */
public final class BikeRig {

    public final Context context = ApplicationProvider.getApplicationContext();
    public final DfuModeManager dfuModeManager = new DfuModeManagerImpl();

    public BikeRig() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Runs the main looper (and its clock) until the condition holds, as the app's threads work. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scans for BLE monitors (the bike picker's scan) until one matches. */
    public EnrichedMonitorDevice scanFor(Predicate<EnrichedMonitorDevice> match) {
        MonitorScanner scanner = MonitorScanner.Factory.getInstance(Monitor.Type.BLE);
        List<EnrichedMonitorDevice> found = new CopyOnWriteArrayList<>();
        Subscription subscription = scanner.startScan(context).subscribe(found::add, error -> { });
        try {
            await("a scanned monitor", () -> found.stream().anyMatch(match));
        } finally {
            subscription.unsubscribe();
            scanner.stopScan();
        }
        return found.stream().filter(match).findFirst().get();
    }

    /** Connects as the communication service does and waits until the bike can take commands. */
    public MonitorManager connect(Monitor monitor) {
        MonitorManager monitorManager = MonitorManager.Factory.create(context, monitor, new GearingManagerImpl(),
                dfuModeManager, id -> Single.error(new NoSuchElementException(id)), false);
        monitorManager.connect();
        await("the bike ready for commands", () -> monitorManager.getMonitorSessionManager().canSendCommands());
        return monitorManager;
    }
}
