/*
 * Stand-in for a Bellevel bike with a BLE link (Atom, Atom 2020, Proton, Air, and a gym bike's
 * commercial monitor or PTS2, which also logs a rider in from a scanned code), at Android's
 * Bluetooth boundary (see StandInBleLink). It speaks the frame protocol that the app's own
 * builders and parsers define (MonitorPackage, BellevelCommand, ConvertUtils, the long-message
 * layout of BaseMonitorManager): it answers the connect handshake, the session commands, gear,
 * grade, ERG and user data; it pedals on its own and sends each revolution as the stroke and polar
 * packages from which RawRevolution works power back out; it finds and pairs a heart-rate belt and
 * shifters for the app; and on SetFirmwareProgMode it drops the link and its bootloader advertises
 * for DFU, takes an image over Nordic's legacy DFU protocol (as the Nordic DFU library sends it)
 * and starts the bike again.
 */
package com.bellevel.powerapp.standin;

import com.bellevel.powerapp.communication.gearing.DualGearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearingSetup;
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearingSetupKt;
import com.bellevel.powerapp.communication.gearing.ShifterConfigId;
import com.bellevel.powerapp.communication.manager.BleCommunicationManager;
import com.bellevel.powerapp.communication.manager.MonitorManager.AppButtonEvent;
import com.bellevel.powerapp.communication.manager.MonitorManager.BellevelState;
import com.bellevel.powerapp.communication.manager.MonitorManager.TriggerSource;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.ReceiveMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.SendMonitorPackage;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager.SensorChannel;
import com.bellevel.powerapp.communication.sensor.SensorManager.SensorType;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.common.uri.WbUriHandler;
import com.parse.LocalParseServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StandInBike implements StandInBleLink.Peer {

    /** Payload room of one BLE frame after its 3 header bytes. */
    private static final int MAX_PAYLOAD = MonitorPackage.MAX_BLE_SEND_BUFFER_LENGTH - MonitorPackage.HEADER_SIZE;

    private static final float CRANK_LENGTH_MM = 172.5f;
    private static final int GEARS = LinearGearConfiguration.CALCULATION_MAX_GEAR;
    private static final int DEFAULT_GEAR = 6;
    /** ERG on/off as SetErgoMode carries it (MonitorManager.ErgoMode PARAM_ENABLED / PARAM_DISABLED). */
    private static final byte ERG_ENABLED = 0x02;

    // The rider and the road the bike simulates when not in ERG.
    private static final double MASS_KG = 85.0;
    private static final double ROLLING_RESISTANCE = 0.004;
    private static final double AIR_DENSITY = 1.2;
    private static final double DRAG_AREA = 0.32;
    private static final double LEFT_SHARE = 0.49;

    /** Polar samples per revolution (left half first) and their split over the 0xA1 packages. */
    private static final int POLAR_SAMPLES = 30;
    private static final int POLAR_LEFT = 15;
    private static final int FIRST_POLAR_PACKAGE_SAMPLES = 7;
    private static final int POLAR_PACKAGE_SAMPLES = 8;

    /** Time the bike takes to connect to a belt it was asked to pair. */
    private static final long BELT_CONNECTION_MS = 300;

    private final Monitor.BellevelType type;
    private final int serialNumber;
    private final int firmwareVersion;
    private final String address;
    private final ScheduledExecutorService radio;
    private final StandInBleLink link;

    // Everything below is touched on the radio thread only (the getters read volatile copies).
    private byte sequence;
    private byte transportSequence;
    private final Map<Byte, LongMessage> longMessages = new HashMap<>();
    private boolean switchedOn;

    private volatile BellevelState state = BellevelState.NotInSession;
    private TriggerSource trigger = TriggerSource.Monitor;
    private long lapStartMillis;

    private volatile int gear = DEFAULT_GEAR;
    private volatile float grade;
    private volatile boolean ergOn;
    private volatile int ergTarget;
    private volatile byte[] userData;
    /** The gearing set-up (GearingSetup bytes) and shifter configuration (ShifterConfigId) the bike keeps. */
    private volatile byte[] gearingSetup = GearingSetupKt.toByteArray(LinearGearConfiguration.Companion.getStandard().toFirmwareConfig());
    private volatile byte shifterConfig = ShifterConfigId.ONE.getRawValue();

    private volatile int cadence;
    private ScheduledFuture<?> pedalling;
    private volatile double lastPower;

    private StandInHrBelt beltInRange;
    private volatile StandInHrBelt connectedBelt;
    private ScheduledFuture<?> beltScan;
    private ScheduledFuture<?> beltScanEnd;
    private ScheduledFuture<?> beltValues;
    private byte beltScanMask;

    private final StandInShifter[] shifters = new StandInShifter[2];

    private volatile StandInBleLink bootloader;
    private ScheduledFuture<?> bootloaderTimeout;
    private volatile byte[] flashedImage;

    /** The hub user a gym bike has logged in through the app's auth passthrough. */
    private volatile String rider;

    public StandInBike(Monitor.BellevelType type, int serialNumber, int firmwareVersion, String address) {
        if (namePrefix(type) == null) {
            throw new IllegalArgumentException("No BLE stand-in for " + type);
        }
        this.type = type;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
        this.address = address;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, "StandInBike-radio-" + serialNumber);
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        this.radio = executor;
        this.link = new StandInBleLink(address, radio, this);
    }

    // ---------------------------------------------------------------- what the rider / test does

    public void switchOn() {
        radio.execute(() -> {
            switchedOn = true;
            advertise();
        });
    }

    public void switchOff() {
        radio.execute(() -> {
            switchedOn = false;
            cadence = 0;
            link.stopAdvertising();
            if (bootloader != null) {
                bootloader.stopAdvertising();
            }
            link.drop();
        });
        radio.shutdown();
    }

    /** The link breaks (out of range, power glitch); the bike keeps its session and advertises again. */
    public void loseLink() {
        radio.execute(link::drop);
    }

    /** Pedals at the given cadence (0 stops): one revolution every 60/cadence seconds. */
    public void pedal(int rpm) {
        radio.execute(() -> {
            cadence = rpm;
            if (rpm > 0 && pedalling == null) {
                scheduleRevolution();
            }
        });
    }

    /** A heart-rate belt the bike can find when the app asks it to scan. */
    public void placeHrBelt(StandInHrBelt belt) {
        radio.execute(() -> beltInRange = belt);
    }

    /** A shifter paired to this bike earlier. */
    public void pairShifter(StandInShifter shifter) {
        radio.execute(() -> {
            shifters[shifterIndex(shifter.getSide())] = shifter;
            shifter.pairedWith(this);
        });
    }

    public String getName() {
        return namePrefix(type) + serialNumber;
    }

    public String getAddress() {
        return address;
    }

    public BellevelState getState() {
        return state;
    }

    public int getGear() {
        return gear;
    }

    public float getGrade() {
        return grade;
    }

    public String getRider() {
        return rider;
    }

    public byte[] getGearingSetup() {
        return gearingSetup;
    }

    public byte getShifterConfig() {
        return shifterConfig;
    }

    public boolean isErgOn() {
        return ergOn;
    }

    public int getErgTarget() {
        return ergTarget;
    }

    public byte[] getUserData() {
        return userData == null ? null : userData.clone();
    }

    /** Power of the last revolution sent, in watts. */
    public double getLastPower() {
        return lastPower;
    }

    public boolean isInProgrammingMode() {
        return bootloader != null;
    }

    /** Address of the bootloader: the bike's first four octets, the last two one higher. */
    public String getBootloaderAddress() {
        int last = Integer.parseInt(address.substring(address.length() - 5).replace(":", ""), 16) + 1;
        return String.format("%s%02X:%02X", address.substring(0, address.length() - 5), (last >> 8) & 0xFF, last & 0xFF);
    }

    public String getBootloaderName() {
        return dfuNamePrefix(type) + serialNumber;
    }

    // ---------------------------------------------------------------- link

    @Override
    public void onConnected() {
        link.stopAdvertising();
    }

    @Override
    public void onDisconnected() {
        stopBeltScan(false);
        if (switchedOn && bootloader == null) {
            advertise();
        }
    }

    @Override
    public void onFrame(UUID characteristic, byte[] frame) {
        ReceiveMonitorPackage received = new ReceiveMonitorPackage(frame, Monitor.Type.BLE);
        if (received.getDeviceInfo() != MonitorPackage.deviceInfoConstantForBikeType(type)) {
            return;
        }
        BellevelCommand command = received.getBellevelCommand();
        if (command == BellevelCommand.LongMessage) {
            receiveLongMessagePart(received.getPayload());
        } else if (command != null) {
            handle(command, received.getPayload());
        }
    }

    private void advertise() {
        // Atom, Atom 2020, Proton and Air put their firmware version (u16) in the service data;
        // commercial monitor and PTS2 add the sensor board's subtype code (29: Nucleus).
        byte[] version = ConvertUtils.toBytes((char) firmwareVersion);
        boolean gym = type == Monitor.BellevelType.COMMERCIAL_MONITOR || type == Monitor.BellevelType.PTS2;
        link.advertise(getName(), serviceUuid(type), gym ? ConvertUtils.mergeBytes(version, new byte[]{29}) : version);
    }

    // ---------------------------------------------------------------- commands

    private void handle(BellevelCommand command, byte[] payload) {
        switch (command) {
            case GetVersionEx:
                // bytes 2-5 version x100, 6-7 soft device / beta, 8 capabilities
                send(command, ConvertUtils.mergeBytes(new byte[2], ConvertUtils.toBytes(firmwareVersion * 100),
                        new byte[3]));
                break;
            case GetCrankLength:
                send(command, ConvertUtils.toBytes(CRANK_LENGTH_MM));
                break;
            case GetWpmInfo:
                send(command, new byte[]{(byte) ((state.getCode() << 5) | (trigger.getCode() << 2))});
                break;
            case StartSession:
                startSession(payload);
                break;
            case PauseSession:
                if (state == BellevelState.InSession) {
                    state = BellevelState.InSessionPaused;
                }
                send(BellevelCommand.PauseStarted, new byte[]{(byte) trigger.getCode()});
                break;
            case ResumeSession:
                if (state == BellevelState.InSessionPaused) {
                    state = BellevelState.InSession;
                }
                send(BellevelCommand.PauseEnded, new byte[]{(byte) trigger.getCode()});
                break;
            case EndSession:
                state = BellevelState.NotInSession;
                send(command, new byte[]{payload[0]});
                break;
            case SessionLap: {
                long now = System.currentTimeMillis();
                boolean inSession = state != BellevelState.NotInSession;
                float lapSeconds = inSession ? (now - lapStartMillis) / 1000f : 0f;
                if (inSession) {
                    lapStartMillis = now;
                }
                send(command, ConvertUtils.mergeBytes(ConvertUtils.toBytes(lapSeconds), new byte[]{1, (byte) (inSession ? 1 : 0)}));
                break;
            }
            case SetGear:
                gear = Math.max(1, Math.min(GEARS, payload[0] & 0xFF));
                send(BellevelCommand.GetGear, new byte[]{(byte) gear, 1});
                break;
            case SetGrade:
                grade = ConvertUtils.asFloat(payload);
                send(BellevelCommand.GetGrade, ConvertUtils.mergeBytes(ConvertUtils.toBytes(grade), new byte[]{1}));
                break;
            case SetErgoMode:
                ergOn = payload[0] == ERG_ENABLED;
                ergTarget = ConvertUtils.asChar(payload, 1);
                send(BellevelCommand.GetErgoMode, ConvertUtils.mergeBytes(new byte[]{payload[0]},
                        ConvertUtils.toBytes((char) ergTarget), new byte[]{1}));
                break;
            case SetGearingSetup:
                gearingSetup = payload.clone();
                send(BellevelCommand.GetGearingSetup, gearingSetup);
                break;
            case GetGearingSetup:
                send(command, gearingSetup);
                break;
            case SetShiftersConfiguration:
                shifterConfig = payload[0];
                send(BellevelCommand.GetShiftersConfiguration, new byte[]{shifterConfig});
                break;
            case GetShiftersConfiguration:
                send(command, new byte[]{shifterConfig});
                break;
            case SetUserMmpMhrWeight:
                // [0..1] MMP, [2..3] MHR, [4..7] weight: stored and confirmed
                userData = Arrays.copyOf(payload, 8);
                send(command, userData);
                break;
            case SetFirmwareProgMode:
                enterProgrammingMode(payload);
                break;
            case SensorScanningStart:
                startBeltScan(payload);
                break;
            case SensorScanningStop:
                if (payload[1] == SensorType.HrBelt.getCode()) {
                    stopBeltScan(true);
                }
                break;
            case ConnectToSensor:
                connectBelt(payload);
                break;
            case DisconnectFromSensor:
                disconnectBelt(payload);
                break;
            case GetConnectedSensor:
                reportConnectedBelt(payload[0]);
                break;
            case GetShifters:
                send(command, ConvertUtils.mergeBytes(shifterStatus(0), shifterStatus(1), new byte[]{1}));
                break;
            case GetShifterData:
                sendShifterData(payload[0]);
                break;
            case PairingShifterStart: {
                StandInShifter shifter = shifters[shifterIndex(SensorType.fromCode(payload[0]))];
                send(command, new byte[]{payload[0], (byte) statusOf(shifter), (byte) (shifter != null ? 1 : 0)});
                break;
            }
            case PairingShifterStop:
                send(command, new byte[]{SensorType.LeftShifter.getCode(), 1, 1});
                break;
            case GetSensorBoard: {
                // a gym bike's sensor board (a Nucleus, serial 29xxxxxx): [serial i32, firmware x100
                // i32, soft device u16, board address (6), update now]
                byte[] board = new byte[6];
                String[] octets = address.split(":");
                for (int i = 0; i < board.length; i++) {
                    board[i] = (byte) Integer.parseInt(octets[i], 16);
                }
                send(command, ConvertUtils.mergeBytes(ConvertUtils.toBytes(29000000 + serialNumber % 1000000),
                        ConvertUtils.toBytes(firmwareVersion * 100), new byte[2], board, new byte[]{0}));
                break;
            }
            case AppPassthoughCommand:
                appPassthrough(payload);
                break;
            case DeleteShifters:
                for (int i = 0; i < shifters.length; i++) {
                    if (shifters[i] != null) {
                        shifters[i].pairedWith(null);
                        shifters[i] = null;
                    }
                }
                send(command, new byte[]{1});
                break;
            default:
                // other commands (diagnostics, gearing setup, ...) are not part of this stand-in
                break;
        }
    }

    /**
     * [source, length u16, app message] as CommercialMonitorDiagnosticsManager sends it: acked,
     * then an auth request (bellevel://cm-request/auth with a request id and the rider's Parse
     * session token) logs in the user whose session it is, and the bike answers with an
     * AppPassthoughEvent carrying the auth response (result 1 logged in, 0 refused).
     */
    private void appPassthrough(byte[] payload) {
        send(BellevelCommand.AppPassthoughCommand, new byte[]{1});
        String message = new String(payload, 3, ConvertUtils.asChar(payload, 1), StandardCharsets.UTF_8);
        WbUriHandler request = WbUriHandler.parse(message);
        if (request == null || !request.isRequest() || !request.isAuth()) {
            return;
        }
        rider = userOfSession(request.getUserToken());
        byte[] response = WbUriHandler.createAuthResponseUri(request.getRequestId(), rider != null ? 1 : 0)
                .getBytes(StandardCharsets.UTF_8);
        send(BellevelCommand.AppPassthoughEvent, ConvertUtils.mergeBytes(
                new byte[]{(byte) TriggerSource.Monitor.getCode()}, ConvertUtils.toBytes((char) response.length), response));
    }

    /** The hub's user with this session token, as the bike looks it up on the hub. */
    private static String userOfSession(String token) {
        LocalParseServer hub = LocalParseServer.get();
        for (String id : hub.objectIds("_Session")) {
            Map<String, Object> session = hub.getObject("_Session", id);
            if (token != null && token.equals(session.get("sessionToken"))) {
                return ((LocalParseServer.Pointer) session.get("user")).objectId;
            }
        }
        return null;
    }

    /**
     * The app sends [source, ride type] then, from firmware 10420 (start v2), the start time (i64),
     * the workout id (length byte + UTF-8), and last the requested flag (i32). The bike reports
     * the session back as [source, ride type, requested, start time @3, id length @11, id @12].
     */
    private void startSession(byte[] payload) {
        TriggerSource source = TriggerSource.fromCode(payload[0]);
        trigger = source != null ? source : TriggerSource.Mobile;
        byte rideType = payload[1];
        boolean startV2 = firmwareVersion >= Monitor.APP_FRM_START_V2_VER_MIN;
        boolean requested;
        byte[] event;
        if (startV2) {
            long startTime = ConvertUtils.asLong(payload, 2);
            int idLength = payload[10] & 0xFF;
            byte[] workoutId = Arrays.copyOfRange(payload, 11, 11 + idLength);
            requested = ConvertUtils.asInteger(payload, 11 + idLength) == 1;
            event = ConvertUtils.mergeBytes(new byte[]{(byte) trigger.getCode(), rideType, (byte) (requested ? 1 : 0)},
                    ConvertUtils.toBytes(startTime), new byte[]{(byte) idLength}, workoutId);
        } else {
            requested = ConvertUtils.asInteger(payload, 2) == 1;
            event = new byte[]{(byte) trigger.getCode(), rideType, (byte) (requested ? 1 : 0)};
        }
        state = BellevelState.InSession;
        lapStartMillis = System.currentTimeMillis();
        send(BellevelCommand.StartSession, event);
        if (startV2) {
            send(BellevelCommand.SessionStartedFinal, new byte[]{(byte) trigger.getCode(), rideType, (byte) (requested ? 1 : 0)});
        }
    }

    /** Confirms, then drops the link and lets the bootloader advertise for [timeout] seconds. */
    private void enterProgrammingMode(byte[] payload) {
        byte mode = payload[0];
        int timeoutSeconds = payload[1] & 0xFF;
        send(BellevelCommand.SetFirmwareProgMode, new byte[]{0, mode, 0});
        radio.schedule(() -> {
            cadence = 0;
            link.stopAdvertising();
            link.drop();
            bootloader = new StandInBleLink(getBootloaderAddress(), radio, new Bootloader());
            bootloader.advertise(getBootloaderName(), BleMonitor.WB_DFU_SERVICE_UUID, null);
            bootloaderTimeout = radio.schedule(this::leaveProgrammingMode, timeoutSeconds, TimeUnit.SECONDS);
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** No image came, or the image was activated: the bootloader starts the bike again. */
    private void leaveProgrammingMode() {
        if (bootloader != null) {
            bootloader.stopAdvertising();
            bootloader = null;
        }
        if (switchedOn && !link.isConnected()) {
            advertise();
        }
    }

    /** The application image the bootloader last activated, or null. */
    public byte[] getFlashedImage() {
        return flashedImage == null ? null : flashedImage.clone();
    }

    /**
     * The bootloader's side of Nordic's legacy DFU: op codes on the control point, image sizes,
     * init packet and image on the packet characteristic, answered with [0x10, op, status]
     * responses and [0x11, bytes received] packet receipts.
     */
    private final class Bootloader implements StandInBleLink.Peer {
        private static final int START_DFU = 1, INIT_PARAMS = 2, RECEIVE_IMAGE = 3, VALIDATE = 4,
                ACTIVATE_AND_RESET = 5, RESET = 6, RECEIPT_REQUEST = 8, RESPONSE = 0x10, RECEIPT = 0x11;
        private static final int SUCCESS = 1, INVALID_STATE = 2, DATA_SIZE_EXCEEDS_LIMIT = 4, OPERATION_FAILED = 6;

        private int pendingOp;       // the op whose data comes next on the packet characteristic
        private int imageSize = -1;
        private int receiptEvery;
        private int packets;
        private final java.io.ByteArrayOutputStream init = new java.io.ByteArrayOutputStream();
        private final java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();

        @Override
        public void onConnected() {
            bootloaderTimeout.cancel(false);
            bootloader.stopAdvertising();
        }

        @Override
        public void onFrame(UUID characteristic, byte[] value) {
            boolean controlPoint = characteristic.getMostSignificantBits() >>> 32 == 0x1531;
            if (controlPoint) {
                onOpCode(value);
            } else {
                onPacket(value);
            }
        }

        private void onOpCode(byte[] value) {
            int op = value[0] & 0xFF;
            switch (op) {
                case START_DFU:
                    init.reset();
                    image.reset();
                    packets = 0;
                    pendingOp = START_DFU;
                    break;
                case INIT_PARAMS:
                    if (value.length > 1 && value[1] == 1) {
                        pendingOp = 0;
                        respond(INIT_PARAMS, SUCCESS);
                    } else {
                        pendingOp = INIT_PARAMS;
                    }
                    break;
                case RECEIPT_REQUEST:
                    receiptEvery = ConvertUtils.asChar(value, 1);
                    break;
                case RECEIVE_IMAGE:
                    pendingOp = imageSize >= 0 ? RECEIVE_IMAGE : 0;
                    if (pendingOp == 0) {
                        respond(RECEIVE_IMAGE, INVALID_STATE);
                    }
                    break;
                case VALIDATE:
                    respond(VALIDATE, image.size() == imageSize ? SUCCESS : OPERATION_FAILED);
                    break;
                case ACTIVATE_AND_RESET:
                    flashedImage = image.toByteArray();
                    restart();
                    break;
                case RESET:
                    restart();
                    break;
                default:
                    break;
            }
        }

        private void onPacket(byte[] value) {
            switch (pendingOp) {
                case START_DFU:
                    // soft device, bootloader and application sizes (u32 each), or the older single size
                    imageSize = value.length >= 12
                            ? ConvertUtils.asInteger(value, 0) + ConvertUtils.asInteger(value, 4) + ConvertUtils.asInteger(value, 8)
                            : ConvertUtils.asInteger(value, 0);
                    pendingOp = 0;
                    respond(START_DFU, SUCCESS);
                    break;
                case INIT_PARAMS:
                    init.write(value, 0, value.length);
                    break;
                case RECEIVE_IMAGE:
                    image.write(value, 0, value.length);
                    packets++;
                    if (image.size() > imageSize) {
                        pendingOp = 0;
                        respond(RECEIVE_IMAGE, DATA_SIZE_EXCEEDS_LIMIT);
                    } else if (image.size() == imageSize) {
                        pendingOp = 0;
                        respond(RECEIVE_IMAGE, SUCCESS);
                    } else if (receiptEvery > 0 && packets % receiptEvery == 0) {
                        bootloader.notifyFrame(ConvertUtils.mergeBytes(new byte[]{RECEIPT}, ConvertUtils.toBytes(image.size())));
                    }
                    break;
                default:
                    break;
            }
        }

        private void respond(int op, int status) {
            bootloader.notifyFrame(new byte[]{RESPONSE, (byte) op, (byte) status});
        }

        /** The bootloader resets: the link drops and the bike starts (on the new image, if one was activated). */
        private void restart() {
            StandInBleLink closing = bootloader;
            radio.schedule(() -> {
                closing.drop();
                leaveProgrammingMode();
            }, 50, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onDisconnected() {
        }
    }

    // ---------------------------------------------------------------- pedalling

    private void scheduleRevolution() {
        pedalling = radio.schedule(this::revolution, Math.round(60000.0 / cadence), TimeUnit.MILLISECONDS);
    }

    private void revolution() {
        pedalling = null;
        if (cadence <= 0) {
            return;
        }
        if (link.isConnected()) {
            sendRevolution();
        }
        scheduleRevolution();
    }

    /** Watts at the pedals: the ERG target, or riding the road at this gear, grade and cadence. */
    private double power() {
        if (ergOn && ergTarget > 0) {
            return ergTarget;
        }
        double speed = reach() * cadence / 60.0;
        double climbing = MASS_KG * 9.81 * (ROLLING_RESISTANCE + grade / 100.0) * speed;
        double air = 0.5 * AIR_DENSITY * DRAG_AREA * speed * speed * speed;
        return Math.max(1.0, climbing + air);
    }

    /**
     * Metres per revolution in this gear: on a dual set-up its chainring over its sprocket (gears
     * numbered per chainring, largest sprocket first, as DualGearConfiguration numbers them) on
     * the wheel; otherwise a step on the linear scale.
     */
    private double reach() {
        GearConfiguration setup = GearingSetup.Companion.fromByteArray(gearingSetup).toGearConfiguration();
        if (setup instanceof DualGearConfiguration) {
            DualGearConfiguration dual = (DualGearConfiguration) setup;
            int sprockets = dual.getCassette().size();
            int index = Math.min(gear, dual.getTotalGears()) - 1;
            return (double) dual.getChainRing().get(index / sprockets)
                    / dual.getCassette().get(sprockets - 1 - index % sprockets) * DualGearConfiguration.WHEEL_CIRCUMFERENCE;
        }
        double gearStep = (LinearGearConfiguration.REACH_MAX - LinearGearConfiguration.REACH_MIN) / (GEARS - 1);
        return LinearGearConfiguration.REACH_MIN + (gear - 1) * gearStep;
    }

    /**
     * One revolution as RawRevolution reads it: time t = 60/cadence, force = forceSum/(100 t) and
     * power = force * 2 pi crank / t; so forceSum = power * t^2 * 100 / (2 pi crank).
     */
    private void sendRevolution() {
        double time = 60.0 / cadence;
        double power = power();
        double crank = CRANK_LENGTH_MM / 1000.0;
        double force = power * time / (2 * Math.PI * crank);
        double forceSum = force * 100.0 * time;
        lastPower = power;

        send(BellevelCommand.StrokePackage0, ConvertUtils.mergeBytes(
                ConvertUtils.toBytes((float) forceSum),
                ConvertUtils.toBytes((float) time),
                ConvertUtils.toBytes((float) (forceSum * LEFT_SHARE)),
                ConvertUtils.toBytes((float) (time / 2))));

        // tangential force over the turn, peaking at 90 and 270 degrees, averaging the force above
        short[] polar = new short[POLAR_SAMPLES];
        double forceMax = 0;
        for (int i = 0; i < POLAR_SAMPLES; i++) {
            double angle = i < POLAR_LEFT
                    ? Math.PI * i / POLAR_LEFT
                    : Math.PI + Math.PI * (i - POLAR_LEFT) / (POLAR_SAMPLES - POLAR_LEFT);
            double sample = force * (0.4 + 1.2 * Math.sin(angle) * Math.sin(angle));
            forceMax = Math.max(forceMax, sample);
            polar[i] = (short) Math.round(sample * 10);     // tenths of a newton
        }
        StandInHrBelt belt = connectedBelt;
        int heartRate = belt != null ? belt.getHeartRate() : 0;
        send(BellevelCommand.StrokePackage1, ConvertUtils.mergeBytes(
                ConvertUtils.toBytes((float) forceMax),
                ConvertUtils.toBytes((float) (time / 4)),
                ConvertUtils.toBytes((float) (time * 3 / 4)),
                ConvertUtils.toBytes((float) heartRate)));

        // [0, count, left count, 7 samples] then [n, 8 samples] ...
        int sample = 0;
        for (int index = 0; sample < POLAR_SAMPLES; index++) {
            byte[] header = index == 0
                    ? new byte[]{0, (byte) POLAR_SAMPLES, (byte) POLAR_LEFT}
                    : new byte[]{(byte) index};
            int count = index == 0 ? FIRST_POLAR_PACKAGE_SAMPLES : POLAR_PACKAGE_SAMPLES;
            byte[] samples = new byte[count * 2];
            for (int i = 0; i < count && sample < POLAR_SAMPLES; i++, sample++) {
                System.arraycopy(ConvertUtils.toBytes((char) polar[sample]), 0, samples, i * 2, 2);
            }
            send(BellevelCommand.PolarPackage, ConvertUtils.mergeBytes(header, samples));
        }
    }

    // ---------------------------------------------------------------- heart-rate belt

    /** [channel mask, type, strategy, duration s] -> same back with success, then what it finds. */
    private void startBeltScan(byte[] payload) {
        send(BellevelCommand.SensorScanningStart, new byte[]{payload[0], payload[1], payload[2], payload[3], 1});
        if (payload[1] != SensorType.HrBelt.getCode()) {
            return;
        }
        stopBeltScan(false);
        beltScanMask = payload[0];
        beltScan = radio.scheduleWithFixedDelay(this::reportBeltFound, 200, 1000, TimeUnit.MILLISECONDS);
        beltScanEnd = radio.schedule(() -> stopBeltScan(false), payload[3] & 0xFF, TimeUnit.SECONDS);
    }

    private void stopBeltScan(boolean requested) {
        boolean wasScanning = beltScan != null;
        if (beltScan != null) {
            beltScan.cancel(false);
            beltScan = null;
        }
        if (beltScanEnd != null) {
            beltScanEnd.cancel(false);
            beltScanEnd = null;
        }
        if (requested || wasScanning) {
            send(BellevelCommand.SensorScanningStop, new byte[]{beltScanMask, SensorType.HrBelt.getCode(), (byte) (requested ? 1 : 0)});
        }
    }

    /** [channel, type, id (6), rssi, battery u16, value, name...] */
    private void reportBeltFound() {
        StandInHrBelt belt = beltInRange;
        if (belt == null || (beltScanMask & belt.getChannel().getCode()) == 0) {
            return;
        }
        send(BellevelCommand.SensorNotification, ConvertUtils.mergeBytes(
                new byte[]{belt.getChannel().getCode(), SensorType.HrBelt.getCode()},
                paddedIdentifier(belt.getIdentifier()),
                new byte[]{(byte) -60},
                ConvertUtils.toBytes((char) belt.getBatteryLevel()),
                new byte[]{(byte) belt.getHeartRate()},
                belt.getName().getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * [channel, type, id (6), 1] -> [channel, type, id (6), requested, connected], once the bike
     * has connected to the belt over its radio (which takes a while).
     */
    private void connectBelt(byte[] payload) {
        StandInHrBelt belt = beltInRange;
        boolean found = belt != null && payload[1] == SensorType.HrBelt.getCode()
                && payload[0] == belt.getChannel().getCode()
                && Arrays.equals(paddedIdentifier(belt.getIdentifier()), Arrays.copyOfRange(payload, 2, 8));
        radio.schedule(() -> {
            if (found) {
                connectedBelt = belt;
                if (beltValues == null) {
                    beltValues = radio.scheduleWithFixedDelay(this::reportBeltValue, 1000, 1000, TimeUnit.MILLISECONDS);
                }
            }
            send(BellevelCommand.ConnectToSensor, ConvertUtils.mergeBytes(Arrays.copyOfRange(payload, 0, 8),
                    new byte[]{1, (byte) (found ? 1 : 0)}));
        }, BELT_CONNECTION_MS, TimeUnit.MILLISECONDS);
    }

    /** [channel, type, id] -> [channel, type, id (6), requested, disconnected] */
    private void disconnectBelt(byte[] payload) {
        StandInHrBelt belt = connectedBelt;
        boolean found = belt != null && payload[0] == belt.getChannel().getCode()
                && Arrays.equals(belt.getIdentifier(), Arrays.copyOfRange(payload, 2, 2 + belt.getChannel().getSize()));
        if (found) {
            connectedBelt = null;
            if (beltValues != null) {
                beltValues.cancel(false);
                beltValues = null;
            }
        }
        send(BellevelCommand.DisconnectFromSensor, ConvertUtils.mergeBytes(
                new byte[]{payload[0], payload[1]}, paddedIdentifier(Arrays.copyOfRange(payload, 2, 8)),
                new byte[]{1, (byte) (found ? 1 : 0)}));
    }

    private void reportConnectedBelt(byte sensorType) {
        StandInHrBelt belt = sensorType == SensorType.HrBelt.getCode() ? connectedBelt : null;
        byte channel = belt != null ? belt.getChannel().getCode() : SensorChannel.BLE.getCode();
        byte[] identifier = belt != null ? paddedIdentifier(belt.getIdentifier()) : new byte[6];
        send(BellevelCommand.GetConnectedSensor, ConvertUtils.mergeBytes(new byte[]{channel, sensorType}, identifier,
                new byte[]{1, (byte) (belt != null ? 1 : 0)}));
    }

    /** [channel, type, id (6), value] */
    private void reportBeltValue() {
        StandInHrBelt belt = connectedBelt;
        if (belt != null) {
            send(BellevelCommand.CurrentSensorValue, ConvertUtils.mergeBytes(
                    new byte[]{belt.getChannel().getCode(), SensorType.HrBelt.getCode()},
                    paddedIdentifier(belt.getIdentifier()), new byte[]{(byte) belt.getHeartRate()}));
        }
    }

    private static byte[] paddedIdentifier(byte[] identifier) {
        return Arrays.copyOf(identifier, 6);
    }

    // ---------------------------------------------------------------- shifters

    private static int shifterIndex(SensorType side) {
        if (side == SensorType.LeftShifter) {
            return 0;
        }
        if (side == SensorType.RightShifter) {
            return 1;
        }
        throw new IllegalArgumentException("Not a shifter: " + side);
    }

    private static int statusOf(StandInShifter shifter) {
        return shifter != null ? shifter.getStatus() : StandInShifter.STATUS_DISCONNECTED;
    }

    /** [status, address (6)] */
    private byte[] shifterStatus(int index) {
        StandInShifter shifter = shifters[index];
        return ConvertUtils.mergeBytes(new byte[]{(byte) statusOf(shifter)}, shifter != null ? shifter.getAddress() : new byte[6]);
    }

    /** [position, status, address (6), battery, firmware u16, serial i32] */
    private void sendShifterData(byte position) {
        SensorType side = SensorType.fromCode(position);
        if (side != SensorType.LeftShifter && side != SensorType.RightShifter) {
            return;
        }
        StandInShifter shifter = shifters[shifterIndex(side)];
        send(BellevelCommand.GetShifterData, ConvertUtils.mergeBytes(
                new byte[]{position, (byte) statusOf(shifter)},
                shifter != null ? shifter.getAddress() : new byte[6],
                new byte[]{(byte) (shifter != null ? shifter.getBatteryLevel() : -1)},
                ConvertUtils.toBytes((char) (shifter != null ? shifter.getFirmwareVersion() : 0)),
                ConvertUtils.toBytes(shifter != null ? shifter.getSerialNumber() : 0)));
    }

    /** A shifter paired for the app has its press passed on; one paired for the bike shifts. */
    void onShifterPressed(StandInShifter shifter, boolean forApp, AppButtonEvent.Button button, AppButtonEvent.Action action) {
        radio.execute(() -> {
            if (forApp) {
                send(BellevelCommand.AppShifterEvent, new byte[]{(byte) button.getCode(), (byte) action.getCode()});
            } else if (button != AppButtonEvent.Button.ACTION) {
                int step = button == AppButtonEvent.Button.PLUS ? 1 : -1;
                gear = Math.max(1, Math.min(GEARS, gear + step));
                send(BellevelCommand.GetGear, new byte[]{(byte) gear, 0});
            }
        });
    }

    // ---------------------------------------------------------------- frames

    private void send(BellevelCommand command, byte[] payload) {
        if (payload == null || payload.length <= MAX_PAYLOAD) {
            sendFrame(command, payload);
            return;
        }
        // BaseMonitorManager's long message: [0, ts, length u16, command, data...] then [n, ts, data...]
        byte ts = ++transportSequence;
        byte[] first = new byte[MAX_PAYLOAD];
        first[1] = ts;
        System.arraycopy(ConvertUtils.toBytes((char) payload.length), 0, first, 2, 2);
        first[4] = command.getCode();
        int offset = MAX_PAYLOAD - 5;
        System.arraycopy(payload, 0, first, 5, offset);
        sendFrame(BellevelCommand.LongMessage, first);
        for (byte part = 1; offset < payload.length; part++) {
            byte[] next = new byte[MAX_PAYLOAD];
            next[0] = part;
            next[1] = ts;
            int length = Math.min(payload.length - offset, MAX_PAYLOAD - 2);
            System.arraycopy(payload, offset, next, 2, length);
            offset += MAX_PAYLOAD - 2;
            sendFrame(BellevelCommand.LongMessage, next);
        }
    }

    private void sendFrame(BellevelCommand command, byte[] payload) {
        link.notifyFrame(new SendMonitorPackage(sequence++, type, command, payload, Monitor.Type.BLE).getRawData());
    }

    /** Reassembles the app's long messages as BaseMonitorManager.processLongMessage does. */
    private void receiveLongMessagePart(byte[] payload) {
        byte part = payload[0];
        byte ts = payload[1];
        int offset;
        byte[] data;
        if (part == 0) {
            longMessages.put(ts, new LongMessage(payload[4], ConvertUtils.asChar(payload, 2)));
            data = Arrays.copyOfRange(payload, 5, payload.length);
            offset = 0;
        } else {
            data = Arrays.copyOfRange(payload, 2, payload.length);
            offset = (MAX_PAYLOAD - 5) + (part - 1) * (MAX_PAYLOAD - 2);
        }
        LongMessage message = longMessages.get(ts);
        if (message == null) {
            return;
        }
        System.arraycopy(data, 0, message.payload, offset, Math.max(0, Math.min(data.length, message.payload.length - offset)));
        if (offset + data.length >= message.payload.length) {
            longMessages.remove(ts);
            BellevelCommand command = BellevelCommand.fromCode(message.command);
            if (command != null) {
                handle(command, message.payload);
            }
        }
    }

    private static final class LongMessage {
        final byte command;
        final byte[] payload;

        LongMessage(byte command, int length) {
            this.command = command;
            this.payload = new byte[length];
        }
    }

    // ---------------------------------------------------------------- names the scanner looks for

    private static String namePrefix(Monitor.BellevelType type) {
        switch (type) {
            case ATOM:
            case ATOM_2020:
                return "BellevelAtom";
            case PROTON:
                return "WBProton";
            case AIR:
                return "BellevelAir";
            case COMMERCIAL_MONITOR:
            case PTS2:
                return "BellevelPT";
            default:
                return null;
        }
    }

    private static UUID serviceUuid(Monitor.BellevelType type) {
        switch (type) {
            case ATOM:
                return BleCommunicationManager.WB_SERVICE_ATOM_UUID;
            case ATOM_2020:
                return BleCommunicationManager.WB_SERVICE_ATOM_2020_UUID;
            case PROTON:
                return BleCommunicationManager.WB_SERVICE_PROTON_UUID;
            case COMMERCIAL_MONITOR:
                return BleCommunicationManager.WB_SERVICE_CM_DB_UUID;
            case PTS2:
                return BleCommunicationManager.WB_SERVICE_PTS2_DB_UUID;
            default:
                return BleCommunicationManager.WB_SERVICE_AIR_UUID;
        }
    }

    private static String dfuNamePrefix(Monitor.BellevelType type) {
        switch (type) {
            case ATOM:
            case ATOM_2020:
                return BleMonitor.WB_DFU_GENERIC_ATOM_NAME_PREFIX;
            case PROTON:
                return BleMonitor.WB_DFU_PROTON_NAME_PREFIX;
            default:
                return BleMonitor.WB_DFU_AIR_NAME_PREFIX;
        }
    }
}
