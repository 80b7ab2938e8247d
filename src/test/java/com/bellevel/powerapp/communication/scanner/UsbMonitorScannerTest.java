package com.bellevel.powerapp.communication.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;
import com.bellevel.powerapp.standin.StandInUsbHub;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsbMonitorScannerTest {

    @BeforeClass
    public static void host() {
        com.bellevel.powerapp.AppHost.INSTANCE.getBackend();
    }

    @After
    public void tearDown() {
        com.bellevel.powerapp.AppHost.INSTANCE.endTest();
    }

    @Test
    public void scanListsThePluggedInPerformanceTabletHub() {
        Context context = ApplicationProvider.getApplicationContext();
        new StandInUsbHub(28012345).plugIn(context);

        List<EnrichedMonitorDevice> found = MonitorScanner.Factory.getInstance(Monitor.Type.USB).startScan(context)
                .toList().timeout(10, TimeUnit.SECONDS).toBlocking().single();

        assertEquals(1, found.size());
        Monitor monitor = found.get(0).getMonitor();
        assertTrue(monitor instanceof UsbMonitor);
        assertEquals(Monitor.BellevelType.COMMERCIAL_MONITOR, monitor.getBellevelType());
        assertEquals("28012345", monitor.getSerialNumber());
        assertTrue(monitor.getFirmware().isUndefined());   // no USB permission yet: descriptors unread
    }
}
