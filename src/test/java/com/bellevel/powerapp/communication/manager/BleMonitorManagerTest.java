/*
 * Drives the app's BLE monitor session under Robolectric against a simulated bike that records
 * what it receives. Each test switches the bike on, launches the onboarding screen as a
 * DeviceAwareActivity and connects through connect(), which waits until the MonitorSessionManager
 * can send commands. Commands then go through the session manager. The test checks both the bike's
 * own state and the observables the app subscribes to: gear, grade and ERG acknowledgements,
 * revolution data, the session lifecycle, user data, heart-rate belts and shifters. Every wait
 * goes through await(), so a missing reply fails with a label instead of hanging.
 */
package com.bellevel.powerapp.communication.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.core.util.Pair;

import com.bellevel.powerapp.AppHost;
import com.bellevel.powerapp.RideHost;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.standin.StandInBike;
import com.bellevel.powerapp.standin.StandInHrBelt;
import com.bellevel.powerapp.standin.StandInShifter;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity;
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's BLE monitor manager, session manager and sensor managers against a stand-in Atom 2020,
 * as MonitorCommunicationService holds them for a device-aware screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BleMonitorManagerTest {

    /**
     * Runs once for the whole class, so AppHost's backend is obtained before any per-test setUp
     * binds services or launches the activity.
     */
    @BeforeClass
    public static void host() {
        AppHost.INSTANCE.getBackend();
    }

    private StandInBike bike;
    private DeviceAwareActivity activity;

    @Before
    public void setUp() {
        RideHost.INSTANCE.bluetoothReady();
        AppHost.INSTANCE.bindServices();
        // The cast fails if the launched onboarding activity is not a DeviceAwareActivity, and
        // connect() needs one to hand to RideHost.connect.
        activity = (DeviceAwareActivity) AppHost.INSTANCE.launch(new Intent(AppHost.INSTANCE.getApp(), OnboardingActivity.class));
        bike = new StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56");
        // The bike is switched on here so that the discovery in connect() can find it; each test
        // gets a fresh bike.
        bike.switchOn();
    }

    @After
    public void tearDown() {
        // The app side disconnects before the bike is switched off and the test ends, so the next
        // setUp starts from no connection.
        RideHost.INSTANCE.getBinder().disconnect();
        bike.switchOff();
        AppHost.INSTANCE.endTest();
    }

    /**
     * Wraps AppHost.await with a fixed limit of 20 and a label naming the state being waited for.
     */
    private static void await(String what, BooleanSupplier condition) {
        AppHost.INSTANCE.await(what, 20, condition::getAsBoolean);
    }

    private MonitorSessionManager connect() {
        // discover(1, …) asks for devices whose monitor is a BleMonitor, and the first one found
        // is connected. The session manager is then read from the service binder.
        RideHost.INSTANCE.connect(activity, RideHost.INSTANCE.discover(1, found -> found.getMonitor() instanceof BleMonitor).get(0));
        MonitorSessionManager session = RideHost.INSTANCE.getBinder().getMonitorManager().getMonitorSessionManager();
        // Returns only once canSendCommands holds, so every test's first command goes to a bike
        // that is ready for it.
        await("the bike ready for commands", session::canSendCommands);
        return session;
    }

    @Test
    public void gearGradeAndErgAreAcknowledgedByTheBike() {
        MonitorSessionManager session = connect();

        // The three commands are sent back to back without waiting. Each one is confirmed below by
        // filtering its observable for the expected value under a 10-second timeout, so a missing
        // acknowledgement throws instead of blocking forever.
        session.changeGear(12, false);
        session.changeGrade(4.5f, false);
        session.changeErgoMode(new MonitorManager.ErgoMode(true, 180));

        // The request was for gear 12, and the bike holds gear 12, but the session reports
        // GearSelection.Linear(11). The observed linear gear is one lower than the bike's gear
        // number.
        assertEquals(new GearSelection.Linear(11), session.getActualGearObservable()
                .filter(gear -> gear.equals(new GearSelection.Linear(11))).timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().first());
        // The delta is 0, so the grade must come back exactly as sent.
        assertEquals(4.5f, session.getActualGradeObservable()
                .filter(grade -> grade == 4.5f).timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().first(), 0f);
        // Filtering on isEnabled skips any earlier disabled emission. The equality then checks
        // both the enabled flag and the 180 target.
        assertEquals(new MonitorManager.ErgoMode(true, 180), session.getActualErgoModeObservable()
                .filter(MonitorManager.ErgoMode::isEnabled).timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().first());
        assertEquals(12, bike.getGear());
        assertTrue(bike.isErgOn());
    }

    @Test
    public void revolutionsCarryThePowerAndCadenceTheBikeRides() {
        MonitorSessionManager session = connect();
        // A copy-on-write list lets the subscriber add revolutions while the test thread reads the
        // list.
        List<RawRevolution> revolutions = new CopyOnWriteArrayList<>();
        session.getRevolutionObservable().subscribe(revolutions::add);

        session.changeGear(14, false);
        // The test waits for the bike to hold gear 14 before pedalling, so the first revolution is
        // computed at that gear.
        await("gear 14 on the bike", () -> bike.getGear() == 14);
        bike.pedal(120);
        await("a revolution", () -> !revolutions.isEmpty());
        RawRevolution geared = revolutions.get(0);
        // The revolution's power must match the bike's last reported power to within 0.05.
        assertEquals(bike.getLastPower(), geared.getPower(), 0.05);
        assertEquals(120, geared.getCadence(), 0.001);
        assertTrue(geared.getSpeed() > 0);
        // gear 14 reaches 13 steps past the first gear's reach; 120 rpm is 2 revolutions a second, in km/h
        double step = (LinearGearConfiguration.REACH_MAX - LinearGearConfiguration.REACH_MIN) / (LinearGearConfiguration.CALCULATION_MAX_GEAR - 1);
        assertEquals((LinearGearConfiguration.REACH_MIN + 13 * step) * 2 * 3.6, geared.getSpeed(), 0.01);

        session.changeErgoMode(new MonitorManager.ErgoMode(true, 250));
        await("ERG on the bike", bike::isErgOn);
        // The list is cleared only after ERG is confirmed, so only revolutions produced in ERG are
        // counted. The assertion then reads the second of them, not the first.
        revolutions.clear();
        await("two revolutions in ERG", () -> revolutions.size() >= 2);
        assertEquals(250, revolutions.get(1).getPower(), 0.05);
        assertEquals(30, revolutions.get(1).getPolar().getCount());
    }

    @Test
    public void sessionStartsPausesResumesLapsAndEnds() {
        MonitorSessionManager session = connect();
        List<Boolean> laps = new CopyOnWriteArrayList<>();
        // The lap observable emits booleans, and the wait below is for a true one.
        session.getLapTriggeredObservable().subscribe(laps::add);

        session.start(MonitorManager.SessionRideType.WB_SESSION_TYPE_JUST_RIDE, "workout-42", new Date(), true);
        // The bike's state is checked only after the app reports Started, since the app's state is
        // what the wait confirms.
        await("session started", () -> session.getSessionState() == SessionState.Started);
        assertEquals(MonitorManager.BellevelState.InSession, bike.getState());

        // Each lifecycle step waits for its state before the next command is sent, so commands
        // reach the bike in order.
        session.pause();
        await("session paused", () -> session.getSessionState() == SessionState.Paused);
        session.resume();
        await("session resumed", () -> session.getSessionState() == SessionState.Started);
        session.lap();
        await("lap confirmed", () -> laps.contains(true));

        session.stop();
        await("session ended", () -> session.getSessionState() == SessionState.Ended);
        assertEquals(MonitorManager.BellevelState.NotInSession, bike.getState());
    }

    @Test
    public void userDataReachesTheBike() {
        MonitorSessionManager session = connect();

        // The bike stores these values in reverse argument order: 320 as a char at byte 0, 185 as
        // a char at byte 2, and 72.5 as a float at byte 4.
        session.applyUserData(72.5, 185, 320);

        await("user data stored", () -> bike.getUserData() != null);
        assertEquals(320, com.bellevel.powerapp.communication.util.ConvertUtils.asChar(bike.getUserData(), 0));
        assertEquals(185, com.bellevel.powerapp.communication.util.ConvertUtils.asChar(bike.getUserData(), 2));
        assertEquals(72.5f, com.bellevel.powerapp.communication.util.ConvertUtils.asFloat(bike.getUserData(), 4), 0f);
    }

    @Test
    public void heartRateBeltIsFoundPairedAndRead() {
        // The belt is placed before connecting, so it is already there when scanning starts. Its
        // last argument, 142, is the heart rate later expected in revolutions.
        bike.placeHrBelt(new StandInHrBelt(SensorManager.SensorChannel.BLE, new byte[]{1, 2, 3, 4, 5, 6}, "HRM-Pro", 90, 142));
        MonitorSessionManager session = connect();
        HrBeltManager belts = session.getHrBeltManager();
        // model holds the scanned belts as (sensor, state) pairs; current holds the connected belt
        // and its state.
        AtomicReference<Pair<EnrichedBellevelSensor, SensorManager.SensorState>[]> model = new AtomicReference<>();
        AtomicReference<Pair<com.bellevel.powerapp.communication.sensor.model.BellevelSensor, SensorManager.SensorState>> current = new AtomicReference<>();
        belts.getModel().subscribe(model::set);
        belts.getCurrentHrBelt().subscribe(current::set);

        belts.startScanning(null);
        // The wait is for exactly one listed belt. Its sensor object is then passed back to
        // connectToHrBelt.
        await("the belt listed", () -> model.get() != null && model.get().length == 1);
        assertEquals("HRM-Pro", model.get()[0].first.getSensor().getName());
        belts.connectToHrBelt(model.get()[0].first.getSensor());
        await("the belt connected", () -> current.get() != null && current.get().second == SensorManager.SensorState.Connected);

        List<RawRevolution> revolutions = new CopyOnWriteArrayList<>();
        session.getRevolutionObservable().subscribe(revolutions::add);
        bike.pedal(120);
        await("a revolution", () -> !revolutions.isEmpty());
        // The belt's heart rate reaches the app inside the bike's revolution data.
        assertEquals(142.0, revolutions.get(0).getHeartRate(), 0.001);
    }

    @Test
    public void shiftersAreReportedAndTheirPressesReachTheApp() {
        StandInShifter left = new StandInShifter(SensorManager.SensorType.LeftShifter, new byte[]{9, 8, 7, 6, 5, 4}, true, 80, 10105, 27001234);
        // The shifter is paired before connecting, so its details arrive over the new connection.
        bike.pairShifter(left);
        MonitorSessionManager session = connect();
        SensorManager sensors = session.getSensorManager();
        AtomicReference<SensorManager.Shifter> shifter = new AtomicReference<>();
        List<MonitorManager.AppButtonEvent> presses = new CopyOnWriteArrayList<>();
        sensors.getLeftShifterDataObservable().subscribe(shifter::set);
        sensors.getAppShifterEventObservable().subscribe(presses::add);

        // Earlier emissions can be partial. The test waits for a complete one before checking
        // state, type and the serial number given to the shifter's constructor.
        await("the left shifter's details", () -> shifter.get() != null && !shifter.get().isPartial());
        assertEquals(SensorManager.SensorState.Connected, shifter.get().getState());
        assertEquals(SensorManager.ShifterType.App, shifter.get().getShifterType());
        assertEquals(Integer.valueOf(27001234), shifter.get().getSerialNumber());

        // A press on the shifter must arrive as an AppButtonEvent equal to the same button and
        // action.
        left.press(MonitorManager.AppButtonEvent.Button.PLUS, MonitorManager.AppButtonEvent.Action.CLICK);
        await("the press", () -> !presses.isEmpty());
        assertEquals(new MonitorManager.AppButtonEvent(MonitorManager.AppButtonEvent.Button.PLUS,
                MonitorManager.AppButtonEvent.Action.CLICK), presses.get(0));
    }
}
