/*
 * Runs the connection to one monitor device as an Android service. onStartCommand reads the
 * monitor, ride and notification extras, builds a MonitorManager in initMonitorManager, may get a
 * RideManager from rideManagerCache, and then connects; a USB monitor without permission is
 * connected only later, by the USB receiver once permission is granted. The monitor-state
 * subscription drives the rest: Connect promotes the service to the foreground (unless
 * runInBackground is set) and takes a partial wake lock, and Disconnect removes the gearing and
 * DFU command dispatchers. cleanMonitorManager runs before any new manager is built, and clients
 * reach the live managers through CommunicationServiceBinder.
 */
package com.bellevel.powerapp.engine.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.DfuModeManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState;
import com.bellevel.powerapp.communication.manager.RecentMonitorManager;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.Monitor.Type;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.model.DebugMessage;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.service.DebugMessageService;
import com.bellevel.powerapp.engine.RideManagerCache;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

@AndroidEntryPoint
public class MonitorCommunicationService extends Hilt_MonitorCommunicationService {
    /**
     * Tag handed to PowerManager.newWakeLock; it carries the fully qualified class name.
     */
    private static final String WAKELOCK_TAG = String.format("WAKELOCK:TAG:%s", MonitorCommunicationService.class.getName());
    /**
     * The same id is used to create the channel in buildNotification and to build the
     * notification, so both must stay equal or the notification targets a channel that was never
     * created.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "RideNotifications";
    /**
     * Serves both as the startForeground notification id and as the request code of the
     * notification's content PendingIntent.
     */
    private static final int SERVICE_NOTIFICATION_ID = 45518;

    /**
     * Extra keys that callers put on the start intent, each suffixed with the class name;
     * onStartCommand throws if PARAM_MONITOR_DEVICE or PARAM_NOTIFICATION_BUNDLE is missing.
     */
    public static final String PARAM_MONITOR_DEVICE = String.format("PARAM:MONITOR:DEVICE:%s", MonitorCommunicationService.class.getName());
    public static final String PARAM_MONITOR_USE_BETA = String.format("PARAM:MONITOR:USE:BETA:%s", MonitorCommunicationService.class.getName());
    public static final String PARAM_RIDE = String.format("PARAM:RIDE:%s", MonitorCommunicationService.class.getName());

    /**
     * When true, the service never calls startForeground or stopForeground, so it stays a
     * background service even while connected.
     */
    public static final String PARAM_RUN_IN_BACKGROUND = String.format("PARAM:RUN:IN:BACKGROUND:%s", MonitorCommunicationService.class.getName());

    /**
     * PARAM_NOTIFICATION_TEXT and PARAM_NOTIFICATION_INTENT are keys inside the bundle stored
     * under PARAM_NOTIFICATION_BUNDLE, not on the intent itself; the intent entry is required, the
     * text is optional.
     */
    public static final String PARAM_NOTIFICATION_BUNDLE = String.format("PARAM:NOTIFICATION:BUNDLE:%s", MonitorCommunicationService.class.getName());
    public static final String PARAM_NOTIFICATION_TEXT = String.format("PARAM:NOTIFICATION:TEXT:%s", MonitorCommunicationService.class.getName());
    public static final String PARAM_NOTIFICATION_INTENT = String.format("PARAM:NOTIFICATION:INTENT:%s", MonitorCommunicationService.class.getName());

    /**
     * When true, onStartCommand takes the reconnect path, which keeps the existing ride manager
     * and its notification subscription.
     */
    public static final String PARAM_IS_RECONNECT = String.format("PARAM:IS:RECONNECT:%s", MonitorCommunicationService.class.getName());

    /**
     * Action of the broadcast that the USB permission PendingIntent sends back; the receiver
     * registered in onCreate filters on this same string.
     */
    private static final String ACTION_USB_PERMISSION = String.format("%s.usb_device_permission", "com.bellevel.powerapp");

    /**
     * String.hashCode is fixed for a given string, so the request code is the same on every run
     * and FLAG_UPDATE_CURRENT updates the existing PendingIntent instead of adding a new one.
     */
    private static final int REQUEST_USB_PERMISSION = ACTION_USB_PERMISSION.hashCode();

    /**
     * Built in the constructor, registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver usbDeviceBroadcastReceiver;

    @Inject
    GearingManager gearingManager;

    @Inject
    RecentMonitorManager recentMonitorManager;

    @Inject
    DfuModeManager dfuModeManager;

    @Inject
    RideManagerCache rideManagerCache;

    /**
     * Replaced on every fresh start or reconnect and nulled by cleanMonitorManager; it is read
     * from Rx observers, binder calls and the USB receiver, which may run on other threads.
     */
    private volatile MonitorManager monitorManager;
    private Subscription monitorManagerConnectionStateSubscription;
    private Subscription debugMessagesSubscription;
    /**
     * Kept from the last start so that buildNotification can still read the text and content
     * intent when the device connects later.
     */
    private Bundle notificationBundle;
    /**
     * Non-null exactly while the lock is held; acquireWareLock and releaseWakeLock keep that
     * pairing.
     */
    private volatile PowerManager.WakeLock wakeLock;
    /**
     * Set only when the start intent carries a ride and building it succeeds; reconnect keeps it
     * so the ride continues on the new monitor manager.
     */
    private RideManager rideManager;
    private Subscription rideNotificationSubscription;

    private Subscription wpmInfoSubscription;
    /**
     * Read from each start command and consulted by onDeviceConnected and stop.
     */
    private boolean runInBackground;

    public MonitorCommunicationService() {
        usbDeviceBroadcastReceiver = new UsbDeviceBroadcastReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        TLog.i("On service bind.");

        return new CommunicationServiceBinder();
    }

    @Override
    public final void onRebind(Intent intent) {
        TLog.i("On service reBind.");
    }

    /**
     * Returning true makes the system call onRebind, instead of onBind, when clients bind again
     * after all of them have unbound.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        TLog.i("On service unBind.");

        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 33 and above the receiver is registered as not exported, so only this app and the
        // system can deliver to it; the detach broadcast comes from the system and the permission
        // broadcast is sent with this package set.
        if (usbDeviceBroadcastReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(usbDeviceBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(usbDeviceBroadcastReceiver, filter);
            }
        }

        TLog.i("Service created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one missing the device or the notification bundle, aborts the start
        // with an exception instead of silently doing nothing.
        if (this.withoutIntentExtras(intent)) {
            throw new UnsupportedOperationException("No device address at PARAM_MONITOR_DEVICE key or notification bundle at PARAM_NOTIFICATION_BUNDLE key");
        }

        notificationBundle = intent.getBundleExtra(PARAM_NOTIFICATION_BUNDLE);
        // The content intent is needed later by buildNotification, so a bundle without it is
        // rejected here, before any manager is built.
        if (!notificationBundle.containsKey(PARAM_NOTIFICATION_INTENT)) {
            throw new UnsupportedOperationException("Missing PARAM_NOTIFICATION_INTENT in notification bundle");
        }

        Monitor monitor = intent.getParcelableExtra(PARAM_MONITOR_DEVICE);
        // If the caller does not say whether to use beta, the monitor's own firmware decides: a
        // monitor on beta firmware is handled as beta.
        boolean byBeta = intent.getBooleanExtra(PARAM_MONITOR_USE_BETA, monitor.getFirmware().isBetaFirmware());
        Ride ride = intent.getParcelableExtra(PARAM_RIDE);
        boolean isReconnect = intent.getBooleanExtra(MonitorCommunicationService.PARAM_IS_RECONNECT, false);
        runInBackground = intent.getBooleanExtra(MonitorCommunicationService.PARAM_RUN_IN_BACKGROUND, false);

        // Reconnect replaces only the monitor manager and reuses the ride manager from an earlier
        // start, if one exists.
        if (isReconnect) {
            reconnect(monitor, byBeta);
            // START_REDELIVER_INTENT makes the system restart the service with this same intent if
            // the process is killed, so the start is replayed.
            return START_REDELIVER_INTENT;
        }

        // A start for the same monitor that is already connected, or already known to have
        // unsupported firmware, returns without touching the managers or subscriptions; for
        // example, a second connect request for the connected device is a no-op.
        if (monitorManager != null && ((monitorManager.getMonitorState() == MonitorState.Connect || monitorManager.getMonitorState() == MonitorState.CannotConnectUnsupportedFirmware)
                && Monitor.matches(monitor, monitorManager.getMonitor()))) {
            return START_REDELIVER_INTENT;
        }

        // A fresh start drops the old ride manager and tears down the previous monitor manager and
        // cached ride manager; the new monitor manager must exist before initRideManager, which
        // throws without it.
        rideManager = null;

        cleanMonitorManager();

        rideManagerCache.cleanRideManager();

        TLog.i("Service started. Initiating connect to monitor flow.");

        initMonitorManager(monitor, byBeta);

        if (ride != null) {
            // A failure while building the ride manager is only logged; rideManager stays null and
            // the monitor still connects, just without a ride.
            try {
                rideManager = initRideManager(ride);
            } catch (Exception e) {
                TLog.e(e, "Unexpected Error With Ride Manager");
            }

            // Ensures at most one ride notification subscription is active before a new one is
            // made.
            if (rideNotificationSubscription != null && !rideNotificationSubscription.isUnsubscribed()) {
                rideNotificationSubscription.unsubscribe();
            }

            if (rideManager != null) {
            rideNotificationSubscription = rideManager.getRideNotificationObservable()
                    .subscribe(new Observer<RideManager.RideNotificationModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w("Error receiving ride notification events.");
                        }

                        @Override
                        public void onNext(final RideManager.RideNotificationModel rideNotificationModel) {
                            // Null events and rides whose user turned audio notifications off are
                            // ignored; otherwise each event plays the raw sound resource for its
                            // notification type.
                            if (rideNotificationModel == null) {
                                return;
                            }

                            if (!ride.getUserAudioNotification()) {
                                return;
                            }

                            // MediaPlayer.create returns null when it cannot prepare the resource,
                            // in which case nothing plays.
                            final MediaPlayer mediaPlayer = MediaPlayer.create(MonitorCommunicationService.this, ResourceUtils.getRawResource(rideNotificationModel.getNotificationType()));

                            if (mediaPlayer != null) {
                                // Each player releases itself when playback ends, so rapid
                                // notifications do not keep players alive; the error listener
                                // returns false, which makes MediaPlayer call this completion
                                // listener too, so a failed player is released as well.
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    mp.reset();
                                    mp.release();
                                });
                                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    TLog.w("MediaPlayer error: {0} - {1}", what, extra);
                                    return false;
                                });
                                mediaPlayer.start();

                            }
                        }
                    });
            }
        }

        // Must follow initMonitorManager because it subscribes on the new monitorManager.
        subscribeForDebugMessages();

        // Any wpm info reporting a state other than NotInSession stops the monitor's session, so a
        // fresh connection never starts inside a running session; an error on this stream
        // disconnects the monitor.
        wpmInfoSubscription = monitorManager.getWpmInfoObservable()
                .subscribe(new Observer<MonitorManager.WpmInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving WPI info command events.");
                        if (monitorManager != null) {
                            monitorManager.disconnect();
                        }
                    }

                    @Override
                    public void onNext(MonitorManager.WpmInfo wpmInfo) {

                        if (wpmInfo.getState() != MonitorManager.BellevelState.NotInSession) {
                            TLog.i("On connect to WB the monitor is in session!");
                            monitorManager.getMonitorSessionManager().stop();
                        }

                    }
                });

        // A USB monitor needs permission before connecting; without it a permission request is
        // sent and the method returns, leaving the connect to the receiver once the grant
        // broadcast arrives.
        if (Type.USB.equals(monitor.getType())) {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            // Without a USB service the manager is built but never connected.
            if (usbManager == null) {
                TLog.w("Usb Service not found on this device");
                return START_REDELIVER_INTENT;
            }

            boolean hasPermission = false;
            UsbDevice usbDevice = ((UsbMonitor) monitor).getUsbDevice();
            // A failed permission check counts as no permission, so a permission request follows.
            try {
                hasPermission = usbManager.hasPermission(usbDevice);
            } catch (Exception e) {
                TLog.w(e, "Could not check for permissions for USB device: {0}", usbDevice);
            }

            if (!hasPermission) {
                Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
                permissionIntent.setPackage(getPackageName());
                // From API 31 a mutability flag is required; it must be mutable so the system can
                // add the device and grant extras.
                int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
                }
                PendingIntent permissionPendingIntent = PendingIntent.getBroadcast(this, REQUEST_USB_PERMISSION, permissionIntent, pendingIntentFlags);
                usbManager.requestPermission(usbDevice, permissionPendingIntent);
                return START_REDELIVER_INTENT;
            }
        }

        // Reached for non-USB monitors and for USB monitors that already have permission; state
        // changes then arrive through the subscription made in initMonitorManager.
        monitorManager.connect();

        return START_REDELIVER_INTENT;
    }

    private boolean withoutIntentExtras(Intent intent) {
        // Both the device extra and the notification bundle extra are required; a null intent
        // counts as missing both.
        return intent == null || !intent.hasExtra(PARAM_MONITOR_DEVICE) || !intent.hasExtra(PARAM_NOTIFICATION_BUNDLE);
    }

    /**
     * The ride notification subscription is set aside and restored around cleanMonitorManager so
     * the ride's audio notifications survive, while every other subscription is rebuilt for the
     * new manager. Unlike a fresh start, the wpm info observer here does nothing on each event, so
     * a running monitor session is not stopped.
     */
    private void reconnect(Monitor monitor, boolean byBeta) {
        Subscription keptRideNotificationSubscription = rideNotificationSubscription;
        rideNotificationSubscription = null;
        cleanMonitorManager();
        rideNotificationSubscription = keptRideNotificationSubscription;
        initMonitorManager(monitor, byBeta);
        if (rideManager != null) {
            // The existing ride manager is moved onto the new monitor manager before connect, so
            // the ride keeps receiving data from the replacement connection.
            rideManager.attachToMonitorManager(monitorManager);
        }
        monitorManager.connect();

        wpmInfoSubscription = monitorManager.getWpmInfoObservable()
                .subscribe(new Observer<MonitorManager.WpmInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving WPI info command events.");
                        if (monitorManager != null) {
                            monitorManager.disconnect();
                        }
                    }

                    @Override
                    public void onNext(MonitorManager.WpmInfo wpmInfo) {

                    }
                });

        subscribeForDebugMessages();
    }

    private void subscribeForDebugMessages() {
        // Each debug message is saved together with the serial number of the monitor current at
        // the time the message arrives.
        debugMessagesSubscription = monitorManager.getDebugMessageObservable()
                .subscribe(debugMsg -> {
                    String serialNumber = monitorManager.getMonitor().getSerialNumber();
                    DebugMessageService.INSTANCE.saveDebugMessage(DebugMessage.fromDebugMessageCommand(debugMsg, serialNumber));
                });
    }

    /**
     * Overwrites monitorManager and its state subscription, so callers run cleanMonitorManager
     * first to unsubscribe the previous ones.
     */
    private void initMonitorManager(Monitor monitor, boolean byBeta) {
        monitorManager = MonitorManager.Factory.create(this, monitor, gearingManager, dfuModeManager, recentMonitorManager, byBeta);
        monitorManagerConnectionStateSubscription = monitorManager.getMonitorStateObservable()
                .subscribe(new Observer<MonitorManager.MonitorState>() {
                    @Override
                    public void onCompleted() {
                        // The end of the state stream, like an error, disconnects the manager.
                        if (monitorManager != null) {
                            monitorManager.disconnect();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for monitor connection state.");
                        if (monitorManager != null) {
                            monitorManager.disconnect();
                        }
                    }

                    @Override
                    public void onNext(MonitorState state) {
                        // Events that no longer match the manager's current state are dropped as
                        // stale; for example, a Connect that arrives after the state already moved
                        // to Disconnect is ignored. States other than Connect and Disconnect cause
                        // no action.
                        if (monitorManager != null && monitorManager.getMonitorState() != state) {
                            return;
                        }

                        switch (state) {
                            case Connect:
                                onDeviceConnected();
                                break;
                            case Disconnect:
                                onDeviceDisconnected();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        TLog.w("On low memory.");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        TLog.w("On trim memory.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (usbDeviceBroadcastReceiver != null) {
            unregisterReceiver(usbDeviceBroadcastReceiver);
        }

        // If a ride session is running on a still-connected monitor, the session is paused and the
        // cached ride manager kept; in every other case the cache is cleared. The monitor is then
        // torn down and the wake lock released.
        if (rideManager != null && rideManager.isInSession() && monitorManager != null && monitorManager.getMonitorState() == MonitorState.Connect) {
            rideManager.pauseSession();
        } else {
            rideManagerCache.cleanRideManager();
        }
        cleanMonitorManager();
        releaseWakeLock();

        TLog.i("Service destroyed.");
    }

    /**
     * Every getter reads the service's current managers at call time and returns null or Unknown
     * when no monitor manager exists, so clients see the replacement after a restart or reconnect.
     */
    public class CommunicationServiceBinder extends Binder {
        public final void disconnect() {
            if (monitorManager != null) {
                monitorManager.disconnect();
            }
        }

        public Monitor getMonitor() {
            return monitorManager != null ? monitorManager.getMonitor() : null;
        }

        public MonitorState getMonitorState() {
            return monitorManager != null ? monitorManager.getMonitorState() : MonitorState.Unknown;
        }

        public Observable<MonitorState> getMonitorStateObservable() {
            return monitorManager != null ? monitorManager.getMonitorStateObservable() : null;
        }

        public MonitorManager getMonitorManager() {
            return monitorManager;
        }

        public RideManager getRideManager() {
            return rideManager;
        }

        public void stop() {
            MonitorCommunicationService.this.stop();
        }
    }

    /**
     * Runs on every Connect state; repeated startForeground calls with the same id only update the
     * notification, and acquireWareLock takes the lock only once.
     */
    public void onDeviceConnected() {
        if (!runInBackground) {
            promoteToForegroundService();
        }
        acquireWareLock();
    }

    /**
     * Removes the command dispatchers from the shared injected managers so they stop sending
     * commands through the disconnected monitor.
     */
    public void onDeviceDisconnected() {
        gearingManager.removeCommandDispatcher();
        dfuModeManager.removeCommandDispatcher();
    }

    /**
     * stopSelf leads to onDestroy once no client is still bound, and onDestroy then pauses or
     * clears the ride and tears down the monitor manager.
     */
    public void stop() {
        if (!runInBackground) {
            demoteFromForegroundService();
        }
        releaseWakeLock();

        stopSelf();
    }

    /**
     * Acquires only while no lock is held, with no timeout, so the single acquire pairs with the
     * single release in releaseWakeLock.
     */
    private void acquireWareLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) MonitorCommunicationService.this.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

    }

    /**
     * On API 34 and above the connected-device foreground service type is passed explicitly.
     */
    private void promoteToForegroundService() {
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(SERVICE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(SERVICE_NOTIFICATION_ID, notification);
        }
    }

    private Notification buildNotification() {

        // The channel is created on each call; creating a channel whose id already exists does not
        // change its importance.
        NotificationManager notMgr = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        if (notMgr != null) {
            Context applicationContext = getApplicationContext();
            String description = applicationContext.getString(R.string.notification_channel_description);
            String name = applicationContext.getString(R.string.notification_channel_name);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);

            notMgr.createNotificationChannel(channel);
        }

        // The text may be absent, giving a notification without body text; the content intent was
        // checked in onStartCommand.
        String text = notificationBundle.getString(PARAM_NOTIFICATION_TEXT);
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_app_notification_icon)
                .setWhen(0)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(text);

        // The immutable PendingIntent opens the activity intent that the caller put into the
        // bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, SERVICE_NOTIFICATION_ID, notificationBundle.getParcelable(PARAM_NOTIFICATION_INTENT), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    private void demoteFromForegroundService() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    /**
     * Requires monitorManager to be built; the ride's training data is prepared before the cache
     * returns a ride manager tied to this monitor manager.
     */
    private RideManager initRideManager(Ride ride) throws Exception {
        TLog.d("Initializing RideManager...");

        if (monitorManager == null) {
            throw new IllegalStateException();
        }

        Training training = ride.getTraining();
        if (training != null) {
            training.prepareTrainingData();
        }

        return rideManagerCache.getRideManager(ride, monitorManager);
    }

    /**
     * All subscriptions are unsubscribed and cleared before disconnect, so the disconnect's state
     * events no longer reach the old observers. Each step checks for null, so this can run when
     * nothing was set up.
     */
    private void cleanMonitorManager() {
        if (monitorManager != null) {
            TLog.d("Cleaning MonitorManager...");
        }

        gearingManager.removeCommandDispatcher();
        dfuModeManager.removeCommandDispatcher();

        if (wpmInfoSubscription != null) {
            wpmInfoSubscription.unsubscribe();
        }
        wpmInfoSubscription = null;

        if (debugMessagesSubscription != null) {
            debugMessagesSubscription.unsubscribe();
        }
        debugMessagesSubscription = null;

        if (monitorManagerConnectionStateSubscription != null) {
            monitorManagerConnectionStateSubscription.unsubscribe();
        }
        monitorManagerConnectionStateSubscription = null;

        if (rideNotificationSubscription != null) {
            rideNotificationSubscription.unsubscribe();
        }
        rideNotificationSubscription = null;

        if (monitorManager != null) {
            monitorManager.disconnect();
        }
        monitorManager = null;
    }

    /**
     * Only broadcasts for the USB device of the current monitor are handled; anything else, or any
     * broadcast while no monitor manager exists, is ignored.
     */
    private class UsbDeviceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (usbDevice != null && monitorManager != null) {

                Monitor monitor = monitorManager.getMonitor();
                if (!Type.USB.equals(monitor.getType())) {
                    return;
                }

                UsbDevice monitorUsbDevice = ((UsbMonitor) monitor).getUsbDevice();

                if (!usbDevice.equals(monitorUsbDevice)) {
                    return;
                }

                // A grant performs the connect that onStartCommand deferred; a denial or a detach
                // disconnects the manager.
                if (ACTION_USB_PERMISSION.equals(action)) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (granted) {
                        monitorManager.connect();
                    } else {
                        TLog.i("Permission denied for device: {0}", usbDevice);
                        if (monitorManager != null) {
                            monitorManager.disconnect();
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    if (monitorManager != null) {
                        monitorManager.disconnect();
                    }
                }
            }
        }
    }
}
