package com.bellevel.powerapp.communication.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellevel.powerapp.communication.BikeRig;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.standin.StandInBike;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleMonitorScannerTest {

    @BeforeClass
    public static void host() {
        com.bellevel.powerapp.AppHost.INSTANCE.getBackend();
    }

    private BikeRig rig;
    private StandInBike bike;

    @Before
    public void setUp() {
        rig = new BikeRig();
        bike = new StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56");
        bike.switchOn();
    }

    @After
    public void tearDown() {
        bike.switchOff();
        com.bellevel.powerapp.AppHost.INSTANCE.endTest();
    }

    @Test
    public void scanFindsTheAdvertisingBikeWithTypeSerialAndFirmware() {
        EnrichedMonitorDevice device = rig.scanFor(found -> found.getMonitor() instanceof BleMonitor);

        BleMonitor monitor = (BleMonitor) device.getMonitor();
        assertEquals(Monitor.BellevelType.ATOM_2020, monitor.getBellevelType());
        assertEquals(Monitor.Type.BLE, monitor.getType());
        assertEquals("26112345", monitor.getSerialNumber());
        assertEquals("C4:4F:33:12:34:56", monitor.getDeviceAddress());
        assertEquals(10420, monitor.getFirmware().getVersionNumber());
        assertTrue(monitor.isFirmwareSupported(false));
    }
}
