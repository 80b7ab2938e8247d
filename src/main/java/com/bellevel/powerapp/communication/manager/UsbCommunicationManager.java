/*
 * Moves command packages to and from a USB monitor using three daemon worker threads that share
 * one connection handler. connect opens the handler and may fill in a missing firmware version
 * from the device's bcdDevice bytes. It then starts a read thread that pulls raw bytes into a
 * receive queue, a receive thread that turns those bytes into packages for the callback, and a
 * write thread that sends queued packages to the device. LOCKER guards connect, disconnect, close
 * and enqueueing, while the workers read the volatile handler field and stop once it is null.
 * setCallback must run before connect or disconnect, because both call the callback without a null
 * check.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.ReceiveMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.SendMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.ParserUtils;
import com.bellevel.powerapp.communication.util.USBCommunicationHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UsbCommunicationManager implements CommunicationManager {

    private static final boolean VERBOSE_LOGGING = false;
    /**
     * Milliseconds the write and receive threads block on their queues before checking their
     * running flag again. A stop request therefore takes effect within about a second, even when
     * the thread is idle.
     */
    private static final int DATA_POLL_TIMEOUT = 1000;

    /**
     * Monitor variant taken from the UsbMonitor in connect and stamped into each outgoing
     * SendMonitorPackage. It is cleared whenever the handler is discarded.
     */
    private volatile Monitor.BellevelType bellevelType;

    private CommunicationManagerCallback callback;

    /**
     * Outgoing packages. sendPackage fills this queue under LOCKER and only the write thread
     * drains it. It is null before the first successful connect and again after the write thread
     * is torn down.
     */
    private BlockingQueue<MonitorPackage> writePackageQueue;
    /**
     * Raw byte chunks passed from the read thread to the receive thread. This lets USB reads go on
     * while callbacks are being delivered.
     */
    private BlockingQueue<byte[]> receivePackageQueue;

    /**
     * Open USB connection. It is volatile because worker threads read it outside LOCKER and treat
     * null as their signal to stop.
     */
    private volatile USBCommunicationHandler communicationHandler;

    /**
     * True from a successful open until close tears the handler down.
     */
    private volatile boolean connected = false;
    /**
     * Set while a disconnect requested through disconnect is in progress. It blocks new sends and
     * repeated disconnect calls, and close resets it.
     */
    private volatile boolean userDisconnected;

    private final Object LOCKER = new Object();
    /**
     * Sequence number for outgoing packages, reset to 0 whenever the write queue is rebuilt.
     * Because it is a byte, incrementing past 127 wraps it to -128.
     */
    private volatile byte writeSequence = 0;
    /**
     * Monitor the write thread waits on for up to WRITE_NOTIFIER_WAIT_TIME ms between failed send
     * attempts.
     */
    private final Object writeRetryLocker = new Object();

    private UsbCommunicationWriteRunnable usbCommunicationWriteRunnable;
    private UsbCommunicationReceiveRunnable usbCommunicationReceiveRunnable;
    private UsbCommunicationReadRunnable usbCommunicationReadRunnable;
    private ExecutorService usbWriteExecutorService;
    private ExecutorService usbReceiveExecutorService;
    private ExecutorService usbReadExecutorService;

    @Override
    public void setCallback(final CommunicationManagerCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true at once if already connected. On a successful open, the receive queue is built
     * before the write queue, because initReceiveQueue throws unless connected is already true.
     * The three ready callbacks fire back to back, in connect, discovered, ready order, only after
     * LOCKER is released.
     */
    @Override
    public boolean connect(Monitor monitor, final Context context) {
        // Only UsbMonitor instances are expected; the casts below depend on this.
        ValidationUtils.isTrue(monitor instanceof UsbMonitor);

        boolean isSuccess;
        synchronized (LOCKER) {
            if (connected) {
                return true;
            }

            // A handler left over from an earlier session is closed first, along with its threads.
            // If that close fails, connect gives up and returns false without opening a new
            // connection.
            if (this.communicationHandler != null) {
                TLog.d("communicationHandler.close()");
                boolean isClosed = this.communicationHandler.closeConnection();
                if (!isClosed) {
                    TLog.w("Could not close USB connection.");
                    return false;
                }

                tryCloseUsbReceiveThread();
                tryCloseUsbWriteThread();

                this.communicationHandler = null;
                this.bellevelType = null;
            }

            final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager != null) {
                UsbDevice deviceToConnect = ((UsbMonitor) monitor).getUsbDevice();
                this.bellevelType = ((UsbMonitor) monitor).getBellevelType();
                TLog.i("Connecting to USB device: {0}", deviceToConnect.getProductName());

                this.communicationHandler = new USBCommunicationHandler();

                isSuccess = this.communicationHandler.openConnection(deviceToConnect, usbManager);
                if (isSuccess) {
                    // Firmware is read from the device descriptor only when the monitor does not
                    // know it yet.
                    if (FirmwareVersion.UNDEFINED.equals(((UsbMonitor) monitor).getFirmware())) {
                        byte[] bcdDevice = this.communicationHandler.getBcdDevice();

                        if (!CommonUtils.isNullOrEmpty(bcdDevice)) {
                            // The bytes from index 0 are turned into a char. A zero value counts
                            // as no usable version, so the firmware stays UNDEFINED and only a
                            // warning is logged.
                            char firmwareVersion = ConvertUtils.asChar(bcdDevice, 0);
                            if (firmwareVersion > 0) {
                                ((UsbMonitor) monitor).updateFirmwareVersion(FirmwareVersion.create(firmwareVersion), null, null);
                            } else {
                                TLog.w("Could not get USB monitor firmware version during connection from bcdDevice == 0");
                            }
                        }
                    }

                    // This must be set before initReceiveQueue, which throws IllegalStateException
                    // otherwise.
                    connected = true;
                    initReceiveQueue();
                    initWriteQueue();

                } else {
                    TLog.w("Could not open connection.");
                    // Dropping the failed handler makes the next connect start fresh instead of
                    // trying to close it.
                    this.communicationHandler = null;
                    this.bellevelType = null;
                }
            } else {
                TLog.w(new NonfatalBellevelException("USB system service not available on device."),
                        "USB system service not available on device.");
                callback.onError("USB system service not available on device.", -1);
                isSuccess = false;
            }
        }

        if (isSuccess) {
            callback.onDeviceConnected();
            callback.onServicesDiscovered();
            callback.onDeviceReady();
        }
        return isSuccess;
    }

    /**
     * Starts a disconnect and returns without waiting for it to finish. If packages are still
     * queued and the write thread is running, that thread is told to send them first and
     * disconnect once the queue is empty. Otherwise close runs on an Rx io thread. Returns true
     * when a disconnect is under way or already was, and false when there is no handler to
     * disconnect.
     */
    @Override
    public boolean disconnect() {
        synchronized (LOCKER) {
            if (userDisconnected) {
                return true;
            }

            if (communicationHandler == null) {
                return userDisconnected;
            }

            userDisconnected = true;
            TLog.d("Disconnecting...");
            callback.onDeviceDisconnecting();

            if (connected) {
                if (writePackageQueue != null && !writePackageQueue.isEmpty()
                        && usbCommunicationWriteRunnable != null && usbCommunicationWriteRunnable.isRunning()) {
                    usbCommunicationWriteRunnable.drainQueueAndDisconnect();
                } else {
                    disconnectAsync();
                }
            } else {
                disconnectAsync();
            }
        }

        return userDisconnected;
    }

    /**
     * Runs close on an Rx io scheduler thread so the caller does not block on it, which lets
     * worker threads trigger it too. When a worker starts it, close later shuts down that worker's
     * own executor, which interrupts it. onDeviceDisconnected fires only if close reports the
     * handler was actually closed; errors are only logged.
     */
    private void disconnectAsync() {
        Observable.fromCallable(this::close)
                  .subscribeOn(Schedulers.io())
                  .subscribe(
                          c -> {
                              if (Boolean.TRUE.equals(c)) {
                                  TLog.i("Disconnected");
                                  callback.onDeviceDisconnected();
                              }
                          },
                          e -> TLog.w(e, "Error while disconnecting usb device")
                  );
    }

    /**
     * Closes the handler synchronously. Only if that succeeds does it stop all worker threads and
     * clear the connection state; if closing fails, the handler stays in place and false is
     * returned. With no handler at all it returns true. userDisconnected is reset in every case,
     * so a later disconnect can run again.
     */
    @Override
    public boolean close() {
        synchronized (LOCKER) {
            boolean isClosed = true;

            if (communicationHandler != null) {
                isClosed = communicationHandler.closeConnection();
                if (isClosed) {
                    tryCloseUsbReceiveThread();
                    tryCloseUsbWriteThread();

                    communicationHandler = null;
                    bellevelType = null;
                    connected = false;
                }
            }

            userDisconnected = false;
            return isClosed;
        }
    }

    /**
     * Replaces any previous write thread with a fresh queue and one daemon thread, and restarts
     * the sequence at 0. The thread's uncaught-exception handler only logs the error.
     */
    private void initWriteQueue() {
        tryCloseUsbWriteThread();
        writeSequence = 0;
        writePackageQueue = new LinkedBlockingQueue<>();

        usbWriteExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private AtomicInteger threadNum = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(true);
                t.setName("UsbManagerCommunicationWrite-thread-" + threadNum.getAndIncrement());
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        TLog.e(throwable, "Error in: {0}", thread.getName());
                    }
                });
                return t;
            }
        });

        usbCommunicationWriteRunnable = new UsbCommunicationWriteRunnable();
        usbWriteExecutorService.execute(usbCommunicationWriteRunnable);
        TLog.i("USB write data queue initialized.");
    }

    /**
     * Builds the two-stage inbound pipeline. A read thread blocks on the USB handler and queues
     * raw chunks, and a receive thread turns each chunk into a ReceiveMonitorPackage for the
     * callback. Splitting the work lets reads continue while a callback is slow. Any previous
     * inbound threads are stopped first.
     */
    private void initReceiveQueue() {
        if (!connected) {
            throw new IllegalStateException();
        }

        tryCloseUsbReceiveThread();
        receivePackageQueue = new LinkedBlockingQueue<>();

        usbReadExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private AtomicInteger threadNum = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(true);
                t.setName("UsbManagerCommunicationRead-thread-" + threadNum.getAndIncrement());
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        TLog.e(throwable, "Error in: {0}", thread.getName());
                    }
                });
                return t;
            }
        });

        usbReceiveExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private AtomicInteger threadNum = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(true);
                t.setName("UsbManagerCommunicationReceive-thread-" + threadNum.getAndIncrement());
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        TLog.e(throwable, "Error in: {0}", thread.getName());
                    }
                });
                return t;
            }
        });

        usbCommunicationReadRunnable = new UsbCommunicationReadRunnable();
        usbReadExecutorService.execute(usbCommunicationReadRunnable);

        usbCommunicationReceiveRunnable = new UsbCommunicationReceiveRunnable();
        usbReceiveExecutorService.execute(usbCommunicationReceiveRunnable);
        TLog.i("USB receiving queue initialized.");
    }

    /**
     * Stops the write thread in two ways. The running flag ends its loop at the next check, and
     * shutdownNow interrupts a blocking poll or wait so the thread exits promptly. Clearing the
     * queue throws away any packages not yet sent.
     */
    private void tryCloseUsbWriteThread() {
        if (usbCommunicationWriteRunnable != null) {
            usbCommunicationWriteRunnable.setRunning(false);
            usbCommunicationWriteRunnable = null;
        }

        if (usbWriteExecutorService != null) {
            usbWriteExecutorService.shutdownNow();
            usbWriteExecutorService = null;
        }

        if (writePackageQueue != null) {
            writePackageQueue.clear();
            writePackageQueue = null;
        }
    }

    /**
     * Does the same shutdown for the read and receive pair. Raw chunks not yet passed to the
     * callback are thrown away with the queue.
     */
    private void tryCloseUsbReceiveThread() {
        if (usbCommunicationReadRunnable != null) {
            usbCommunicationReadRunnable.setRunning(false);
            usbCommunicationReadRunnable = null;
        }

        if (usbReadExecutorService != null) {
            usbReadExecutorService.shutdownNow();
            usbReadExecutorService = null;
        }

        if (usbCommunicationReceiveRunnable != null) {
            usbCommunicationReceiveRunnable.setRunning(false);
            usbCommunicationReceiveRunnable = null;
        }

        if (usbReceiveExecutorService != null) {
            usbReceiveExecutorService.shutdownNow();
            usbReceiveExecutorService = null;
        }

        if (receivePackageQueue != null) {
            receivePackageQueue.clear();
            receivePackageQueue = null;
        }
    }

    @Override
    public void sendCommand(final BellevelCommand command) {
        sendCommand(command, null);
    }

    /**
     * Wraps the command in a SendMonitorPackage carrying the next sequence number and the current
     * bellevelType. The number is used up even when sendPackage then drops the package.
     */
    @Override
    public void sendCommand(final BellevelCommand command, byte[] options) {
        sendPackage(new SendMonitorPackage(writeSequence++, bellevelType, command, options, Monitor.Type.USB));
    }

    /**
     * Silently drops the package once a disconnect has been requested or while not connected;
     * otherwise it queues the package for the write thread. The queue has no capacity bound, so
     * put does not wait for space.
     */
    private void sendPackage(final MonitorPackage monitorPackage) {
        synchronized (LOCKER) {
            if (userDisconnected) {
                return;
            }

            if (!connected) {
                return;
            }

            if (writePackageQueue == null) {
                TLog.w("Could not send command. Write package queue not initialized: {0}", monitorPackage);
                return;
            }

            TLog.v("Sending package: {0}", monitorPackage);

            try {
                writePackageQueue.put(monitorPackage);
            } catch (InterruptedException e) {
                TLog.w(e, "Could not put send data.");
            }
        }
    }

    @Override
    public int getMaxPayloadSize() {
        // Fixed limit for this transport, whatever device is connected.
        return 61;
    }

    /**
     * Sends queued packages one at a time on the write thread and reports each success through
     * onPackageSent. In drain mode it keeps sending until a poll comes back empty, then starts the
     * disconnect.
     */
    private class UsbCommunicationWriteRunnable implements Runnable {

        /**
         * Number of failed sendData attempts allowed per package before it is dropped.
         */
        private static final int RETRY_SEND_COMMAND_COUNT = 5;
        /**
         * Milliseconds to wait after each failed attempt. Five failures add up to about 1665 ms of
         * waiting before the package is skipped.
         */
        private static final int WRITE_NOTIFIER_WAIT_TIME = 333;

        private volatile boolean running = true;
        private volatile boolean drainAndDisconnect = false;

        @Override
        public void run() {
            // Failed attempts for the current package. It resets when each new package is taken,
            // so failures never carry over to the next one.
            byte skippedCount = 0;
            packageLoop:
            while (running) {
                try {
                    // A local copy, so the handler cannot become null between the check and the
                    // send.
                    USBCommunicationHandler connectionHandler = communicationHandler;

                    if (connectionHandler == null) {
                        TLog.i("communicationHandler not available. Stopping write thread...");
                        setRunning(false);
                        continue;
                    }

                    final MonitorPackage monitorPackage = writePackageQueue.poll(DATA_POLL_TIMEOUT, TimeUnit.MILLISECONDS);
                    // A timed-out poll, or a package with no bytes, is where drain mode ends: the
                    // queue counts as drained and disconnecting begins.
                    if (monitorPackage == null || monitorPackage.getRawData() == null || monitorPackage.getRawData().length == 0) {
                        if (drainAndDisconnect) {
                            disconnectAsync();
                            setRunning(false);
                        }
                        continue;
                    }

                    skippedCount = 0;

                    // Example: three failures and then a success mean 999 ms of waiting, and the
                    // package is still reported as sent. A fifth failure jumps to packageLoop
                    // without calling onPackageSent.
                    while (!connectionHandler.sendData(monitorPackage.getRawData())) {
                        synchronized (writeRetryLocker) {
                            writeRetryLocker.wait(WRITE_NOTIFIER_WAIT_TIME);
                        }

                        skippedCount++;
                        if (skippedCount >= RETRY_SEND_COMMAND_COUNT) {
                            TLog.w("Skipping package. Data could not be sent: {0}", ParserUtils.parse(monitorPackage.getRawData()));
                            continue packageLoop;
                        }
                    }

                    callback.onPackageSent(monitorPackage);
                } catch (Exception e) {
                    // An interruption, such as the one shutdownNow causes during teardown, ends
                    // the thread. Other exceptions are logged and the loop moves on to the next
                    // package.
                    if (e instanceof InterruptedException) {
                        TLog.i("InterruptedException received. Stopping write thread.");
                        setRunning(false);
                        continue;
                    }
                    TLog.w(e, "Error in USB communication write thread.");
                }
            }
            TLog.i("Stopping USB communication write thread.");
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            TLog.i("Setting USB communication write thread running flag to: {0}", running);
            this.running = running;
        }

        /**
         * Only sets a flag; run does the actual disconnect once the queue runs dry.
         */
        void drainQueueAndDisconnect() {
            TLog.i("Set drain write queue and disconnect USB flag.");
            this.drainAndDisconnect = true;
        }
    }

    /**
     * Passes raw chunks from receivePackageQueue to onPackageReceived, one ReceiveMonitorPackage
     * per chunk, in the order the read thread queued them.
     */
    private class UsbCommunicationReceiveRunnable implements Runnable {

        private volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    final byte[] rawData = receivePackageQueue.poll(DATA_POLL_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (rawData == null) {
                        continue;
                    }

                    final ReceiveMonitorPackage rmp = new ReceiveMonitorPackage(rawData, Monitor.Type.USB);
                    callback.onPackageReceived(rmp);
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        TLog.i("InterruptedException received. Stopping receive thread.");
                        setRunning(false);
                        continue;
                    }
                    TLog.w(e, "Error in USB communication receive thread.");
                }
            }
            TLog.i("Stopping USB communication receive thread.");
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            TLog.i("Setting USB communication receive thread running flag to: {0}", running);
            this.running = running;
        }
    }

    /**
     * Blocks on the USB handler waiting for incoming bytes. A null read is treated as loss of the
     * connection: it starts an async disconnect and stops this thread. An empty array just means
     * nothing arrived, and reading continues.
     */
    private class UsbCommunicationReadRunnable implements Runnable {

        private volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    USBCommunicationHandler connectionHandler = communicationHandler;

                    if (connectionHandler == null) {
                        TLog.i("communicationHandler not available. Stopping read thread...");
                        setRunning(false);
                        continue;
                    }

                    final byte[] rawData = connectionHandler.readData();

                    // Gives other threads a chance to run between reads, which matters when empty
                    // reads come back in quick succession.
                    Thread.yield();

                    if (rawData == null) {
                        disconnectAsync();
                        setRunning(false);
                        continue;
                    } else if (rawData.length == 0) {
                        continue;
                    }

                    receivePackageQueue.put(rawData);
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        TLog.i("InterruptedException received. Stopping read thread.");
                        setRunning(false);
                        continue;
                    }
                    TLog.w(e, "Error in USB communication read thread.");
                }
            }
            TLog.i("Stopping USB communication receive thread.");
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            TLog.i("Setting USB communication read thread running flag to: {0}", running);
            this.running = running;
        }
    }

}
