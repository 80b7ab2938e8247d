/*
 * Emulates a monitor connection by answering commands with generated reply packages and, once a
 * session starts, replaying a recorded session file line by line. connect opens the file from the
 * test monitor and creates a single-thread worker that later delivers the connection callbacks,
 * every reply and every replayed package to the callback, so setCallback has to come first.
 * sendCommand reports the outgoing package and then routes the command to a handler that either
 * builds a reply from the emulated gear, grade and ergo settings or starts, pauses, resumes or
 * ends the replay. Replay runs as a chain in which each delivered recorded package reads and
 * schedules the next one. close tears everything down and restores the defaults.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.ReceiveMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.SendMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.ParserUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * A communication manager which doesn't connect to a real monitor, it simulates the monitor communication by replaying
 * a previously recorded session that is stored in the test monitor.
 */
public class TestCommunicationManager implements CommunicationManager {

    /**
     * Emulated settings that Get commands echo back and Set commands overwrite;
     * openTestMonitorFile and close put them back to these same starting values.
     */
    private byte gear = 6;
    private float grade = 0f;
    private MonitorManager.ErgoMode ergoMode = MonitorSessionManager.DEFAULT_ERGO_MODE;

    /**
     * Written into the second byte of every generated reply; connect derives it from the monitor's
     * bike type, and close restores 2.
     */
    private byte deviceInfo = 2;
    /**
     * Picks the reply size in getMaxPayloadSize (61 for USB, 17 otherwise) and is handed to every
     * ReceiveMonitorPackage; connect accepts only BLE or USB here.
     */
    private Monitor.Type simulatedCommunicationChannel = Monitor.Type.BLE;

    /**
     * Called from worker actions and from disconnect without a null check outside
     * simulatePackageReceived, so it must be set before connect.
     */
    private CommunicationManagerCallback callback;
    /**
     * Non-null exactly while a session file is open; sendCommand, disconnect and
     * simulatePackageReceived all treat null as "not connected".
     */
    private Scanner testSessionReader;
    /**
     * Created per connect as a new-thread scheduler, so all scheduled actions of one connection
     * run one after another on the same worker.
     */
    private Scheduler testScheduler;
    private Scheduler.Worker testWorker;
    /**
     * running, bellevelType and startFinishedSent are written by command callers and read on the
     * worker thread.
     */
    private volatile boolean running;
    /**
     * Decides whether replayed start-of-session packages are rewritten; only COMMERCIAL_MONITOR
     * and PTS2 get that treatment.
     */
    private volatile Monitor.BellevelType bellevelType;
    /**
     * Fixed to Simulated by the constructor, so recorded per-line delays are honoured; NoDelay
     * would schedule everything immediately.
     */
    private ReplayStrategy replayStrategy;
    /**
     * False while a commercial or PTS2 session still waits for its SessionStartedFinal package;
     * once true, replayed packages pass through unchanged.
     */
    private volatile boolean startFinishedSent;
    /**
     * True from the moment a recorded package is scheduled until its action starts, which tells a
     * resume whether a replay step is already queued.
     */
    private volatile boolean replayPending;
    /**
     * Values taken from a StartSession command, used once to rebuild the first replayed
     * StartSession package and then cleared.
     */
    private StartSessionData cmStartSessionData;

    private TestMonitor testMonitor;

    /**
     * Kept so the worker can reopen the session file when a USB EndSession resets the replay.
     */
    private Context context;

    /**
     * Package-private, so instances are created from within this package.
     */
    TestCommunicationManager() {
        replayStrategy = ReplayStrategy.Simulated;
        TLog.i("Test communication manager created: {0}", replayStrategy);
    }

    @Override
    public void setCallback(CommunicationManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean connect(final Monitor monitor, Context context) {
        TLog.d("Connecting to monitor: {0}", monitor);
        ValidationUtils.isTrue(monitor instanceof TestMonitor);

        // disconnect returns false when no file is open; close still runs then, so the fields
        // always start from their defaults.
        if (!disconnect()) {
            close();
        }

        this.context = context;
        this.testMonitor = (TestMonitor) monitor;
        simulatedCommunicationChannel = testMonitor.getCommunicationSimulatedChannel();

        ValidationUtils.isTrue(Monitor.Type.BLE.equals(simulatedCommunicationChannel) ||
                Monitor.Type.USB.equals(simulatedCommunicationChannel));

        bellevelType = testMonitor.getBellevelType();
        // Must follow the type assignment because deviceInfo feeds every reply built later.
        deviceInfo = MonitorPackage.deviceInfoConstantForBikeType(testMonitor.getBellevelType());

        openTestMonitorFile(context);

        if (testSessionReader != null) {
            testScheduler = Schedulers.newThread();
            testWorker = testScheduler.createWorker();
            running = false;

            testWorker.schedule(() -> callback.onDeviceConnected(), 500, TimeUnit.MILLISECONDS);
            testWorker.schedule(() -> callback.onServicesDiscovered(), 1000, TimeUnit.MILLISECONDS);
            testWorker.schedule(() -> callback.onDeviceReady(), 1500, TimeUnit.MILLISECONDS);
        }

        return testSessionReader != null;
    }

    /**
     * Synchronized like close, so reopening from the worker cannot interleave with a close from
     * the caller's thread. It resets the running flags and emulated settings but keeps deviceInfo
     * and the channel, which is what a USB EndSession reset relies on.
     */
    private synchronized void openTestMonitorFile(Context context) {
        if (testSessionReader != null) {
            testSessionReader.close();
        }

        testSessionReader = testMonitor.openTestFile(context);
        running = false;
        startFinishedSent = false;

        gear = 6;
        grade = 0f;
        ergoMode = MonitorSessionManager.DEFAULT_ERGO_MODE;
    }

    @Override
    public boolean disconnect() {
        if (testSessionReader != null) {
            TLog.d("Disconnecting...");
            callback.onDeviceDisconnecting();

            if (close()) {
                callback.onDeviceDisconnected();
                return true;
            }
        }

        return false;
    }

    @Override
    public synchronized boolean close() {
        TLog.d("Closing...");

        if (testSessionReader != null) {
            testSessionReader.close();
        }
        testSessionReader = null;

        if (testWorker != null) {
            testWorker.unsubscribe();
        }

        testWorker = null;
        testScheduler = null;
        running = false;
        bellevelType = null;
        startFinishedSent = false;
        replayPending = false;

        gear = 6;
        grade = 0f;
        ergoMode = MonitorSessionManager.DEFAULT_ERGO_MODE;
        deviceInfo = 2;
        simulatedCommunicationChannel = Monitor.Type.BLE;
        testMonitor = null;
        return true;

    }

    @Override
    public int getMaxPayloadSize() {
        if (Monitor.Type.USB.equals(simulatedCommunicationChannel)) {
            return 61;
        } else {
            return 17;
        }
    }

    @Override
    public void sendCommand(BellevelCommand bellevelCommand) {
        sendCommand(bellevelCommand, null);
    }

    @Override
    public void sendCommand(BellevelCommand bellevelCommand, byte[] payload) {
        if (testSessionReader == null) {
            return;
        }

        TLog.d("Sending command to test monitor. Command: {0}", bellevelCommand);
        SendMonitorPackage sendMonitorPackage = new SendMonitorPackage((byte) 0, bellevelType, bellevelCommand, payload,
                Monitor.Type.TEST);

        callback.onPackageSent(sendMonitorPackage);

        switch (bellevelCommand) {
            case GetWpmInfo:
                processWpmInfoCommand();
                break;

            case GetCrankLength:
                processCrankLengthCommand();
                break;

            case GetVersionEx:
                processVersionCommand();
                break;

            case StartSession:
                processStartSessionCommand(payload);
                break;

            case PauseSession:
                processPauseSessionCommand();
                break;

            case ResumeSession:
                processResumeSessionCommand();
                break;

            case EndSession:
                processEndSessionCommand(payload);
                break;

            case GetGear:
                processGetGearCommand();
                break;

            case SetGear:
                processSetGearCommand(payload);
                break;

            case GetGrade:
                processGetGradeCommand();
                break;

            case SetGrade:
                processSetGradeCommand(payload);
                break;

            case GetErgoMode:
                processGetErgoModeCommand();
                break;

            case SetErgoMode:
                processSetErgoModeCommand(payload);
                break;

            case GetSensorBoard:
                processGetSensorBoard(payload);
                break;

            case SessionLap:
                processSessionLap(payload);
                break;

            default:
                //Just ignore the rest of the commands
                break;
        }
    }

    private void processWpmInfoCommand() {
        // Replies exist only on an open connection; simulatePackageReceived performs the same
        // check again when scheduling.
        if (testWorker == null) {
            return;
        }

        // Hex text: a fixed first byte, deviceInfo as two hex digits (2 gives "02"), a fixed
        // command byte, then a fixed zero-padded body, turned into bytes below.
        String content = String.format("06%02xA0", deviceInfo);
        content += "0400000000000000000000000000000000";
        byte[] bytes = ParserUtils.hexStringToByteArray(content);
        simulatePackageReceived(new ReceiveMonitorPackage(bytes, simulatedCommunicationChannel), false, 0);
    }

    private void processCrankLengthCommand() {
        if (testWorker == null) {
            return;
        }

        String content = String.format("07%02x79", deviceInfo);
        content += "00002A4300000000000000000000000000";
        byte[] bytes = ParserUtils.hexStringToByteArray(content);
        simulatePackageReceived(new ReceiveMonitorPackage(bytes, simulatedCommunicationChannel), false, 0);
    }

    private void processVersionCommand() {
        // The reply is assembled from the test monitor's stored versions, each falling back to a
        // default when absent.
        if (testWorker == null) {
            return;
        }

        FirmwareVersion firmwareVersion = testMonitor.getFirmware();
        Character softdevice = testMonitor.getSoftDeviceVersion();
        Integer bootloader = testMonitor.getBootloaderVersion();

        byte[] header = new byte[3];
        // Byte 0 stays 0 because Java zero-fills new arrays.
        header[1] = deviceInfo;
        header[2] = BellevelCommand.GetVersionEx.getCode();

        // Scaled by 100, so a missing firmware version gives 100000 * 100 = 10000000.
        int version = (firmwareVersion != null ? firmwareVersion.getVersionNumber() : 100000) * 100;
        char softdeviceValue = softdevice != null ? softdevice : '\0';
        byte bootloaderValue = bootloader != null ? bootloader.byteValue() : (byte) 0;

        // Layout: header, two empty bytes, firmware version, softdevice version, bootloader version
        byte[] result = ConvertUtils.mergeBytes(new byte[][]{
                header,
                new byte[2],
                ConvertUtils.toBytes(version),
                ConvertUtils.toBytes(softdeviceValue),
                new byte[]{bootloaderValue}
        });

        simulatePackageReceived(new ReceiveMonitorPackage(result, simulatedCommunicationChannel), false, 0);
    }

    private void processStartSessionCommand(byte[] payload) {
        // Sets running before anything is replayed, because readAndSendData returns at once while
        // running is false.
        if (testWorker == null) {
            return;
        }

        running = true;

        // For these types the recorded StartSession must be replaced with one carrying the
        // requested trigger, ride type and start time, and startFinishedSent is cleared so the
        // first following settings packet becomes SessionStartedFinal. Other types never get the
        // rewrite.
        if (bellevelType == Monitor.BellevelType.COMMERCIAL_MONITOR || bellevelType == Monitor.BellevelType.PTS2) {
            startFinishedSent = false;
            // Payload layout expected here: byte 0 trigger source, byte 1 ride type, a long from
            // offset 2; unknown codes and non-positive times fall back below.
            MonitorManager.TriggerSource triggerSource = MonitorManager.TriggerSource.fromCode(payload[0]);
            MonitorManager.SessionRideType rideType = MonitorManager.SessionRideType.fromCode(payload[1]);
            long dateTime = ConvertUtils.asLong(payload, 2);

            triggerSource = triggerSource == null ? MonitorManager.TriggerSource.Mobile : triggerSource;
            rideType = rideType == null ? MonitorManager.SessionRideType.WB_SESSION_TYPE_JUST_RIDE : rideType;
            dateTime = dateTime <= 0 ? System.currentTimeMillis() : dateTime;

            cmStartSessionData = new StartSessionData(triggerSource, rideType, dateTime);
        } else {
            startFinishedSent = true;
            cmStartSessionData = null;
        }

        // Starts the replay chain with the first Read line of the file.
        readAndSendData();
    }

    private void processPauseSessionCommand() {
        if (testWorker == null) {
            return;
        }

        // Clearing running stops the chain once the step already queued has been delivered,
        // because that step's readAndSendData finds running false.
        running = false;
        String content = String.format("C0%02x6D", deviceInfo);
        content += "0200000000000000000000000000000000";
        byte[] bytes = ParserUtils.hexStringToByteArray(content);
        simulatePackageReceived(new ReceiveMonitorPackage(bytes, simulatedCommunicationChannel), false, 0);
    }

    /**
     * Running is set only after the reply is queued. The restart itself runs on the worker, so it
     * is ordered after any step already queued there; when replayPending is still true, that step
     * will continue the chain itself, and starting another read here would run two chains over the
     * same file.
     */
    private void processResumeSessionCommand() {
        if (testWorker == null) {
            return;
        }

        String content = String.format("C1%02x6E", deviceInfo);
        content += "0200000000000000000000000000000000";
        byte[] bytes = ParserUtils.hexStringToByteArray(content);
        simulatePackageReceived(new ReceiveMonitorPackage(bytes, simulatedCommunicationChannel), false, 0);
        running = true;
        testWorker.schedule(() -> {
            if (!replayPending) {
                readAndSendData();
            }
        });
    }

    private void processEndSessionCommand(byte[] payload) {
        // Stops the replay and answers with a zero-filled package of full size whose first byte
        // copies a non-zero payload[0]; the reply is delivered after 1000 ms.
        if (testWorker == null) {
            return;
        }

        running = false;

        byte[] packageData = new byte[getMaxPayloadSize() + 3];

        packageData[1] = deviceInfo;
        packageData[2] = BellevelCommand.EndSession.getCode();

        if (payload[0] != 0x00) {
            packageData[0] = payload[0];
        }

        simulatePackageReceived(new ReceiveMonitorPackage(packageData, simulatedCommunicationChannel), false, 1000);
    }

    /**
     * No worker check here; simulatePackageReceived drops the reply when the connection is closed.
     */
    private void processGetGearCommand() {
        String content = String.format("09%02xB6", deviceInfo);
        // Gear is one byte shown as two hex digits, so 6 becomes "06" and a negative byte like -1
        // becomes "ff".
        content += String.format("%02x", gear) + "00000000000000000000000000000000";
        simulatePackageReceived(
                new ReceiveMonitorPackage(ParserUtils.hexStringToByteArray(content), simulatedCommunicationChannel),
                false, 0);
    }

    private void processSetGearCommand(byte[] payload) {
        // The first payload byte becomes the new gear, confirmed at once with a GetGear-style
        // reply.
        gear = payload[0];
        processGetGearCommand();
    }

    private void processGetGradeCommand() {
        String content = String.format("0B%02xB8", deviceInfo);
        // The float becomes four bytes, each printed as two hex digits after the three header
        // bytes.
        byte[] temp = ConvertUtils.toBytes(grade);
        content += String.format("%02x%02x%02x%02x", temp[0], temp[1], temp[2], temp[3]);
        content += "00000000000000000000000000";
        simulatePackageReceived(
                new ReceiveMonitorPackage(ParserUtils.hexStringToByteArray(content), simulatedCommunicationChannel),
                false, 0);
    }

    private void processSetGradeCommand(byte[] payload) {
        // After setting a grade, an enabled ergo mode is switched off (target power kept) and
        // reported as a second reply, so listeners get both updates.
        grade = ConvertUtils.asFloat(payload);
        processGetGradeCommand();

        if (ergoMode.isEnabled()) {
            ergoMode = new MonitorManager.ErgoMode(false, ergoMode.getTargetPower());
            processGetErgoModeCommand();
        }
    }

    private void processGetErgoModeCommand() {
        // Body: enable flag byte, then the target power as two bytes; the cast to char keeps the
        // low 16 bits, so 250 stays 250 while 70000 becomes 4464.
        String content = String.format("0D%02xBA", deviceInfo);
        byte param = ergoMode.isEnabled() ? MonitorManager.ErgoMode.PARAM_ENABLED : MonitorManager.ErgoMode.PARAM_DISABLED;
        byte[] temp = ConvertUtils.toBytes((char) ergoMode.getTargetPower());
        content += String.format("%02x%02x%02x", param, temp[0], temp[1]);
        content += "0000000000000000000000000000";
        simulatePackageReceived(
                new ReceiveMonitorPackage(ParserUtils.hexStringToByteArray(content), simulatedCommunicationChannel),
                false, 0);
    }

    /**
     * Ergo mode counts as enabled only when payload[0] equals PARAM_ENABLED; any other value
     * disables it. Target power is read as a char from offset 1.
     */
    private void processSetErgoModeCommand(byte[] payload) {
        byte param = payload[0];
        char targetPower = ConvertUtils.asChar(payload, 1);
        ergoMode = new MonitorManager.ErgoMode(param == MonitorManager.ErgoMode.PARAM_ENABLED, targetPower);
        processGetErgoModeCommand();
    }

    /**
     * No reply is sent when the monitor has no usable sub type.
     */
    private void processGetSensorBoard(byte[] payload) {
        ReceiveMonitorPackage receiveMonitorPackage = generateGetSensorBoardPackage();

        if (receiveMonitorPackage == null) {
            return;
        }

        simulatePackageReceived(receiveMonitorPackage, false, 0);
    }

    /**
     * Builds the sensor board answer from the test monitor's sub type, or returns null when it is
     * missing or undefined. After the three header bytes come serial number, firmware version
     * times 100, soft device version and address bytes, each as hex pairs, followed by a final
     * byte 1. Also used by the worker to replace replayed GetSensorBoard packages.
     */
    private ReceiveMonitorPackage generateGetSensorBoardPackage() {
        Monitor.SubType subType = testMonitor.getSubType();
        if (subType == null || Monitor.SubType.isUndefined(subType)) {
            return null;
        }

        String content = String.format("C1%02xDE", deviceInfo);
        byte[] serialNumberBytes = ConvertUtils.toBytes(subType.getSerialNumber());
        byte[] firmwareVersionBytes = ConvertUtils.toBytes(subType.getFirmwareVersion().getVersionNumber() * 100);
        byte[] softDeviceVersionBytes = ConvertUtils.toBytes(subType.getSoftDeviceVersion());
        byte[] address = subType.getAddress();

        StringBuilder contentBuilder = new StringBuilder();

        for (byte b : serialNumberBytes) {
            contentBuilder.append(String.format("%02x", b));
        }

        for (byte b : firmwareVersionBytes) {
            contentBuilder.append(String.format("%02x", b));
        }

        for (byte b : softDeviceVersionBytes) {
            contentBuilder.append(String.format("%02x", b));
        }

        for (byte b : address) {
            contentBuilder.append(String.format("%02x", b));
        }

        // Casting to byte selects the two-digit form "01".
        contentBuilder.append(String.format("%02x", (byte) 1));
        content += contentBuilder.toString();

        return new ReceiveMonitorPackage(ParserUtils.hexStringToByteArray(content), simulatedCommunicationChannel);
    }

    /**
     * Full-size zero-filled package with only the header and bytes 7 and 8 set to 1.
     */
    private void processSessionLap(byte[] payload) {
        byte[] packageData = new byte[getMaxPayloadSize() + 3];

        packageData[1] = deviceInfo;
        packageData[2] = BellevelCommand.SessionLap.getCode();
        packageData[7] = 1;
        packageData[8] = 1;
        simulatePackageReceived(new ReceiveMonitorPackage(packageData, simulatedCommunicationChannel), false, 0);
    }

    /**
     * Does nothing unless a session is running on an open connection. Lines are consumed until the
     * first Read line; comments and other lines are dropped. The found package is scheduled with
     * its recorded delay and readNext set, so its delivery pulls the following line and the replay
     * advances one package at a time.
     */
    private void readAndSendData() {
        if (!running || testWorker == null) {
            return;
        }

        TestLineData testLineData = null;
        do {
            try {
                testLineData = readLine();
            } catch (Exception ex) {
                TLog.w(ex, "Error while reading recorded session file.");
                testLineData = null;
            }

            if (testLineData == null) {
                TLog.d("No more data in the test file.");
                break;
            }
        } while (testLineData.getTestCommand() != TestCommand.Read);

        if (testLineData != null) {
            simulatePackageReceived(testLineData.getPackage(), true, testLineData.getDelay());
        } else {
            TLog.i("EOF reached.");
            if (!disconnect()) {
                close();
            }
        }
    }

    /**
     * Every package the callback receives goes through here on the worker, so replies and replay
     * steps are delivered in schedule order. Nothing is scheduled once the connection is closed,
     * and a closed connection also cancels steps already queued.
     */
    private void simulatePackageReceived(MonitorPackage receivedPackage, boolean readNext, int delayMillis) {
        if (testWorker == null || testSessionReader == null) {
            return; //Connection closed
        }

        int finalDelay = replayStrategy == ReplayStrategy.NoDelay ? 0 : delayMillis;
        if (readNext) {
            replayPending = true;
        }

        // The rewrite below applies to every package passed in, including replies built by the
        // process methods, not only recorded ones.
        testWorker.schedule(new Action0() {
            @Override
            public void call() {
                if (readNext) {
                    replayPending = false;
                }
                if (callback != null) {
                    MonitorPackage mp = receivedPackage;
                    BellevelCommand bellevelCommand = mp.getBellevelCommand();

                    // Only commercial and PTS2 sessions that have not finished starting are
                    // rewritten; a package whose command is null passes through unchanged.
                    if (!startFinishedSent && bellevelCommand != null &&
                            (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) ||
                                    Monitor.BellevelType.PTS2.equals(bellevelType))) {
                        switch (bellevelCommand) {
                            case StartSession:
                                // Built only once per StartSession command: bytes 3 and 4 hold
                                // trigger source and ride type codes, byte 5 is 1 and the start
                                // time is copied from byte 6. Clearing the data lets later
                                // StartSession packages pass unchanged.
                                if (cmStartSessionData != null) {
                                    byte[] packageData = new byte[getMaxPayloadSize() + 3];
                                    Arrays.fill(packageData, (byte) 0);
                                    packageData[0] = 0;
                                    packageData[1] = deviceInfo;
                                    packageData[2] = BellevelCommand.StartSession.getCode();

                                    packageData[3] = (byte) cmStartSessionData.triggerSource.getCode();
                                    packageData[4] = (byte) cmStartSessionData.sessionRideType.getCode();
                                    packageData[5] = 1;

                                    byte[] dateTimeBytes = ConvertUtils.toBytes(cmStartSessionData.startDateTime);
                                    System.arraycopy(dateTimeBytes, 0, packageData, 6,
                                            dateTimeBytes.length);

                                    mp = new ReceiveMonitorPackage(packageData, simulatedCommunicationChannel);
                                    cmStartSessionData = null;
                                    Thread.yield();
                                }
                                break;

                            case ResumeSession:
                            case PauseSession:
                            case SetErgoMode:
                            case SetGrade:
                            case SetGear:
                                // The first settings, pause or resume package after the start is
                                // swapped for a SessionStartedFinal package, and the original
                                // package is not delivered; later ones pass through because the
                                // flag is now set.
                                if (!startFinishedSent) {
                                    startFinishedSent = true;

                                    byte[] packageData = new byte[getMaxPayloadSize() + 3];
                                    Arrays.fill(packageData, (byte) 0);
                                    packageData[0] = 0;
                                    packageData[1] = deviceInfo;
                                    packageData[2] = BellevelCommand.SessionStartedFinal.getCode();

                                    mp = new ReceiveMonitorPackage(packageData, simulatedCommunicationChannel);
                                    Thread.yield();
                                }
                                break;

                            // A recorded SessionStartedFinal also ends the rewriting.
                            case SessionStartedFinal:
                                startFinishedSent = true;
                                break;

                            case GetSensorBoard:
                                // May yield null when the monitor has no usable sub type, and then
                                // nothing is delivered for this step.
                                mp = generateGetSensorBoardPackage();
                                Thread.yield();
                                break;
                        }
                    }

                    if (mp != null) {
                        callback.onPackageReceived(mp);
                    }

                    // Over USB an EndSession rewinds the recording to its start and ends the chain
                    // here, so replay resumes only with a new StartSession; the reopen also clears
                    // running.
                    if (BellevelCommand.EndSession.equals(bellevelCommand) &&
                            Monitor.Type.USB.equals(testMonitor.getCommunicationSimulatedChannel())) {
                        openTestMonitorFile(context); //reset the session
                        return;
                    }
                }

                // Continues the replay chain; skipped for replies, which pass readNext false.
                if (readNext) {
                    readAndSendData();
                }
            }
        }, finalDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null when the connection is closed or the file has no more lines; otherwise the
     * trimmed line is parsed.
     */
    private TestLineData readLine() {
        if (testSessionReader == null) {
            return null;
        }

        TestLineData result = null;

        if (testSessionReader.hasNextLine()) {
            String line = testSessionReader.nextLine();

            if (line != null) {
                result = TestLineData.create(line.trim(), simulatedCommunicationChannel);
            }
        } else {
            TLog.d("End of test file reached.");
        }

        return result;
    }

    /**
     * One parsed line of a recorded session, in the form "B R <hex bytes> <delay ms>", for example
     * "b r 0A0B 250" gives a Read line with two data bytes and a 250 ms delay. Lines starting with
     * "#" are Comment; anything else, including lines that fail to parse, is Other and is skipped
     * during replay.
     */
    private static class TestLineData implements Serializable {

        /**
         * Quoted so a single space is a literal separator; two spaces in a row produce an empty
         * component and the line no longer has four parts.
         */
        private static final String LINE_DATA_COMPONENTS_SEPARATOR = Pattern.quote(" ");
        private static final String COMPONENT_MONITOR_BLE = "B";
        private static final String COMPONENT_CMD_RECEIVE = "R";
        private static final String COMMENT_LINE_PREFIX = "#";

        private final TestCommand testCommand;
        /**
         * create always stores false here.
         */
        private final boolean send;
        private final byte[] data;
        private final int delay;
        private final Monitor.Type simulatedCommunicationChannel;

        private TestLineData(TestCommand testCommand, boolean send, byte[] data, int delay,
                             Monitor.Type simulatedCommunicationChannel) {
            this.testCommand = testCommand;
            this.send = send;
            this.data = data;
            this.delay = delay;
            this.simulatedCommunicationChannel = simulatedCommunicationChannel;
        }

        /**
         * Both tags are compared ignoring case, and anything other than exactly four components is
         * Other. A bad hex string or a non-integer delay is logged and also becomes Other.
         */
        public static TestLineData create(String line, Monitor.Type simulatedCommunicationChannel) {
            if (line.startsWith(COMMENT_LINE_PREFIX)) {
                return new TestLineData(TestCommand.Comment, false, null, 0, simulatedCommunicationChannel);
            }

            String[] components = line.split(LINE_DATA_COMPONENTS_SEPARATOR);

            if (components.length != 4) {
                return new TestLineData(TestCommand.Other, false, null, 0, simulatedCommunicationChannel);
            }

            boolean bleCheck = COMPONENT_MONITOR_BLE.equalsIgnoreCase(components[0]);
            boolean readCheck = COMPONENT_CMD_RECEIVE.equalsIgnoreCase(components[1]);

            if (!bleCheck || !readCheck) {
                return new TestLineData(TestCommand.Other, false, null, 0, simulatedCommunicationChannel);
            }

            try {
                byte[] dataBytes = ParserUtils.hexStringToByteArray(components[2]);
                int delay = Integer.parseInt(components[3]);

                return new TestLineData(TestCommand.Read, false, dataBytes, delay, simulatedCommunicationChannel);
            } catch (Exception ex) {
                TLog.w("Could not parse test monitor data line: {0}", line);
            }

            return new TestLineData(TestCommand.Other, false, null, 0, simulatedCommunicationChannel);
        }

        public TestCommand getTestCommand() {
            return testCommand;
        }

        public boolean isSend() {
            return send;
        }

        public byte[] getData() {
            return data;
        }

        public int getDelay() {
            return delay;
        }

        /**
         * Null for Comment and Other lines, which carry no data; replay only asks Read lines,
         * whose data is set.
         */
        public MonitorPackage getPackage() {
            if (data == null) {
                return null;
            }

            return new ReceiveMonitorPackage(data, simulatedCommunicationChannel);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TestLineData that = (TestLineData) o;

            if (send != that.send) return false;
            if (delay != that.delay) return false;
            if (testCommand != that.testCommand) return false;
            return Arrays.equals(data, that.data);

        }

        @Override
        public int hashCode() {
            int result = testCommand != null ? testCommand.hashCode() : 0;
            result = 31 * result + (send ? 1 : 0);
            result = 31 * result + Arrays.hashCode(data);
            result = 31 * result + delay;
            return result;
        }

        @Override
        public String toString() {
            return "TestLineData{" +
                    "testCommand=" + testCommand +
                    ", send=" + send +
                    ", data=" + ParserUtils.parse(data) +
                    ", delay=" + delay +
                    '}';
        }
    }

    private enum TestCommand {
        Read,
        Comment,
        Other
    }

    /**
     * Start parameters from a StartSession command, kept until the worker rebuilds the replayed
     * StartSession package from them.
     */
    private static final class StartSessionData {
        private final MonitorManager.TriggerSource triggerSource;
        private final MonitorManager.SessionRideType sessionRideType;
        private final long startDateTime;

        public StartSessionData(MonitorManager.TriggerSource triggerSource,
                                MonitorManager.SessionRideType sessionRideType, long startDateTime) {
            this.triggerSource = triggerSource;
            this.sessionRideType = sessionRideType;
            this.startDateTime = startDateTime;
        }
    }

    /**
     * NoDelay schedules every package immediately; Simulated waits the delay recorded on each line
     * or passed in by a handler.
     */
    private enum ReplayStrategy {
        NoDelay,
        Simulated
    }

}
