package com.bellevel.powerapp.communication.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.R;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;
import com.bellevel.powerapp.core.app.BellevelApplication;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.utils.ResourceUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * The background service taking care of communication with Bellevel Monitor device
 *
 * This service monitors Bellevel (if any) attached, USB device state (if Monitor is USB based)
 * and provides any of the connected monitor information skeleton (as long as the device is connected)
 */
public class MonitorCommunicationService extends Service {

    /** Wake lock TAG used by MonitorCommunicationService */
    private static final String WAKELOCK_TAG = String.format("WAKELOCK:TAG:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with Monitor to be connected to */
    public static final String PARAM_MONITOR_DEVICE = String.format("PARAM:MONITOR:DEVICE:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with flag to use Bellevel Beta service class */
    public static final String PARAM_MONITOR_USE_BETA = String.format("PARAM:MONITOR:USE:BETA:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with the Ride to conduct */
    public static final String PARAM_RIDE = String.format("PARAM:RIDE:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key indicating service to run in background (not as foreground service) */
    public static final String PARAM_RUN_IN_BACKGROUND = String.format("PARAM:RUN:IN:BACKGROUND:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with notification bundle to be used for the Foreground Service notification */
    public static final String PARAM_NOTIFICATION_BUNDLE = String.format("PARAM:NOTIFICATION:BUNDLE:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with notification description (bundle) for the Foreground Service notification */
    public static final String PARAM_NOTIFICATION_TEXT = String.format("PARAM:NOTIFICATION:TEXT:%s", MonitorCommunicationService.class.getName());
    /** Intent parameter key with notification action to be used for the Foreground Service notification */
    public static final String PARAM_NOTIFICATION_INTENT = String.format("PARAM:NOTIFICATION:INTENT:%s", MonitorCommunicationService.class.getName());

    /** USB device permissions broadcast action - for BroadcastReceiver */
    private static final String ACTION_USB_PERMISSION = String.format("%s.usb_device_permission", "com.bellevel.powerapp");
    /** USB device permissions broadcast action request code */
    private static final int REQUEST_USB_PERMISSION = ACTION_USB_PERMISSION.hashCode();
    /** Foreground service notification id */
    private static final int SERVICE_NOTIFICATION_ID = 45518;

    /** Notifications channel id (used for API 26 and above) */
    private static final String NOTIFICATION_CHANNEL_ID = "RideNotifications";
    /** Notifications channel name (used fo API 26 and above) */
    private static final String NOTIFICATION_CHANNEL_NAME = "Ride";
    /** Notifications channel description (used fo API 26 and above) */
    private static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Ride-related notifications";

    /** Wake lock instance used by MonitorCommunicationService */
    private volatile PowerManager.WakeLock wakeLock;

    /** The skeleton of Monitor reference (used by all of the client Activities to asynchronously communicate with attached Monitor) */
    private volatile MonitorManager monitorManager;
    /** The Ride initiated and driven by this service */
    private RideManager rideManager;

    /** brReceiver listening for USB devices detaching and USB permission results */
    private final android.content.BroadcastReceiver usbDeviceBroadcastReceiver = new UsbDeviceBroadcastReceiver();

    /** A flag indicating if this services is to run in background (not promoted to Foreground Service) */
    private boolean runInBackground;
    /** Foreground service notification bundle (provided) */
    private Bundle notificationBundle;

    /** Subscription to MonitorManager - WpmInfo updates */
    private Subscription wpmInfoSubscription;
    /** Subscription to MonitorManager - Monitor connection updates */
    private Subscription monitorManagerConnectionStateSubscription;
    /** Subscription to RideManager - any Ride notifications updates */
    private Subscription rideNotificationSubscription;


    /**
     * Local binder giving clients access to the service
     */
    public class CommunicationServiceBinder extends Binder {

        /**
         * Get the Monitor in context of this MonitorCommunicationService instance
         * @return Monitor instance connected to Monitor service is communicating with or null if none connected
         */
        public Monitor getMonitor() {
            // Returns null when no manager exists.
            return monitorManager != null ? monitorManager.getMonitor() : null;
        }

        /**
         * Get the Monitor state
         * @return monitor state (for more details please refer to {@link MonitorManager.MonitorState}
         */
        public MonitorManager.MonitorState getMonitorState() {
            // Unknown is returned rather than null while no manager exists.
            return monitorManager != null ? monitorManager.getMonitorState() : MonitorManager.MonitorState.Unknown;
        }

        /**
         * Get Monitor state changes updates observable
         * @return monitor state observable
         */
        public Observable<MonitorManager.MonitorState> getMonitorStateObservable() {
            // Returns null when no manager exists, so callers must check before subscribing.
            return monitorManager != null ? monitorManager.getMonitorStateObservable() : null;
        }

        /**
         * Get the MonitorManager handle of Monitor currently connected.
         * @return MonitorManager instance
         */
        public MonitorManager getMonitorManager() {
            return monitorManager;
        }

        /**
         * Get the RideManager handle of current ride session in progress
         * @return RideManager instance
         */
        public RideManager getRideManager() {
            return rideManager;
        }

        /**
         * Disconnect the connected Monitor (if any)
         */
        public final void disconnect() {
            // Does nothing when no manager exists. The resulting Disconnect state stops the
            // service.
            if( monitorManager != null ) {
                monitorManager.disconnect();
            }
        }

    }

    @Override
    public IBinder onBind(final Intent intent) {

        TLog.i("On service bind.");
        // Each bind gets a new binder. Its getters read the service fields at call time, so they
        // reflect whatever manager is current, or null once it is cleaned.
        return new CommunicationServiceBinder();
    }

    @Override
    public final void onRebind(final Intent intent) {

        TLog.i("On service reBind.");
    }

    @Override
    public final boolean onUnbind(Intent intent) {

        TLog.i("On service unBind.");
        // Returning true makes the system call onRebind() instead of onBind() when clients bind
        // again after all have unbound.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //register USB broadcast receiver (detecting USB device detaching and receiving USB device permissions)
        if( usbDeviceBroadcastReceiver != null ) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_USB_PERMISSION);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            this.registerReceiver( usbDeviceBroadcastReceiver, intentFilter );
        }

        TLog.i("Service created.");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        if( intent == null || !(intent.hasExtra(PARAM_MONITOR_DEVICE) && intent.hasExtra(PARAM_NOTIFICATION_BUNDLE)) ) {
            throw new UnsupportedOperationException("No device address at PARAM_MONITOR_DEVICE key or notification bundle at PARAM_NOTIFICATION_BUNDLE key");
        }
        // do not allow starting service without notification bundle providing some UI instruments
        notificationBundle = intent.getBundleExtra(PARAM_NOTIFICATION_BUNDLE);
        // buildNotification() uses this intent as the content of the foreground notification, so
        // it is required up front and not only when a device connects.
        if( !notificationBundle.containsKey(PARAM_NOTIFICATION_INTENT) ) {
            throw new UnsupportedOperationException("Missing PARAM_NOTIFICATION_INTENT in notification bundle");
        }

        // extract required parameters
        final Monitor monitor = intent.getParcelableExtra(PARAM_MONITOR_DEVICE);
        // The beta flag defaults to the monitor firmware's own flag. This requires a non-null
        // Monitor in the intent.
        final boolean isBetaFirmware = intent.getBooleanExtra(PARAM_MONITOR_USE_BETA, monitor.getFirmware().isBetaFirmware());
        final Ride ride = intent.getParcelableExtra(PARAM_RIDE);
        // get the run in background flag
        runInBackground = intent.getBooleanExtra(PARAM_RUN_IN_BACKGROUND, false);

        // init new connection using new data (if monitor connection already match the one provided then do nothing)
        if( monitorManager == null || !MonitorManager.MonitorState.Connect.equals( monitorManager.getMonitorState() ) || !Monitor.matches(monitor, monitorManager.getMonitor()) ) {

            // The old ride manager is dropped before the old monitor manager is cleaned.
            // cleanMonitorManager() also drops the ride notification subscription.
            rideManager = null; // null ride manager (if any) and clean old monitor manager (if any)
            cleanMonitorManager();

            // when connecting new device notify Application to allow for dependant clients renewal
            final Application app = getApplication();
            if( app instanceof BellevelApplication ) {
                ((BellevelApplication) app).cleanRideManager();
            }

            // create new monitorManager instance and observe for connection state to perform appropriate operations
            monitorManager = MonitorManager.Factory.create(this, monitor, isBetaFirmware);
            // This observer is in place before connect() is called below, so the states produced
            // by that connect are seen here.
            monitorManagerConnectionStateSubscription = monitorManager.getMonitorStateObservable().subscribe(new Observer<MonitorManager.MonitorState>() {
                @Override
                public void onCompleted() {

                    //disconnect when connection observable closes
                    if( monitorManager != null ) {
                        // When the state stream ends, the connection is closed instead of being
                        // left open unobserved.
                        monitorManager.disconnect();
                    }
                }

                @Override
                public void onError(Throwable e) {

                    TLog.w(e, "Error while observing for monitor connection state.");
                    // An error in the state stream also ends the connection.
                    if( monitorManager != null ) {
                        monitorManager.disconnect();
                    }
                }

                @Override
                public void onNext(final MonitorManager.MonitorState monitorState) {

                    // only take this state into consideration if manager is null or its state matches the one sent
                    if( monitorManager == null || monitorManager.getMonitorState() == monitorState ) {
                        switch ( monitorState ) {

                            case Connect:
                                onDeviceConnected();
                                break;

                            // This ends in stopSelf(), and onDestroy() then cleans the monitor
                            // manager.
                            case Disconnect:
                                onDeviceDisconnected();
                                break;
                        }
                    }
                }
            });

            // after connection we have to register for RideManager notifications observable
            TLog.i("Service started. Initiating connect to monitor flow.");
            if( ride != null ) {
                // This must run after the monitor manager is created above, because
                // initRideManager() throws when monitorManager is null.
                rideManager = initRideManager(ride);
                if( rideNotificationSubscription != null && !rideNotificationSubscription.isUnsubscribed() ) {
                    rideNotificationSubscription.unsubscribe();
                }
                rideNotificationSubscription = rideManager.getRideNotificationObservable().subscribe(new Observer<RideManager.RideNotificationModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(final Throwable e) {

                        TLog.w("Error receiving ride notification events.");
                    }

                    @Override
                    public void onNext(final RideManager.RideNotificationModel rideNotificationModel) {

                        // if no notification ignore
                        if( rideNotificationModel == null ) {
                            // Null notifications are ignored.
                            return;
                        }
                        // if no user notifications turned on - ignore play back
                        if( !ride.getUserAudioNotification() ) {
                            return;
                        }
                        // play notification if available
                        final int voiceResId = ResourceUtils.getRawResource( rideNotificationModel.getNotificationType() );
                        // MediaPlayer.create returns null when the player cannot be created; the
                        // notification is then skipped silently. Each notification gets its own
                        // player.
                        final MediaPlayer sound = MediaPlayer.create(MonitorCommunicationService.this, voiceResId);
                        if( sound != null ) {
                            sound.setOnCompletionListener(mediaPlayer -> {

                                // when finished playing back release the resources
                                mediaPlayer.reset();
                                mediaPlayer.release();
                            });
                            // Returning false leaves the error unhandled, so MediaPlayer then
                            // calls the completion listener, which releases the player on the
                            // error path too.
                            sound.setOnErrorListener((mediaPlayer, what, extra) -> {

                                TLog.w("MediaPlayer error: {0} - {1}", what, extra);
                                return false;
                            });
                            sound.start();
                        }
                    }
                });
            }

            // on (re)start stop any WPM session running in Bellevel
            wpmInfoSubscription = monitorManager.getWpmInfoObservable().subscribe(new Observer<MonitorManager.WpmInfo>() {
                @Override
                public void onError(final Throwable e) {

                    TLog.w(e, "Error while receiving WPI info command events.");
                    // A failure to read WpmInfo ends the connection, because a running session
                    // could not be checked and stopped.
                    if( monitorManager != null ) {
                        monitorManager.disconnect();
                    }
                }

                // after received WPMInfo stop immediately any session running in WB
                @Override
                public void onNext(final MonitorManager.WpmInfo wpmInfo) {

                    // Any state other than NotInSession counts as a running session and is
                    // stopped, so a new connection never continues a session left on the Bellevel.
                    if( !MonitorManager.BellevelState.NotInSession.equals( wpmInfo.getState() ) ) {

                        TLog.i("On connect to WB the monitor is in session!");
                        monitorManager.getMonitorSessionManager().stop();
                    }
                }

                @Override
                public void onCompleted() {}
            });

            // if the connected Monitor is USB then we have to take care of asking USB subsystem for a user permissions
            boolean connect = true;
            // USB monitors need a user permission before connecting. Without it the connect is not
            // started here.
            if( Monitor.Type.USB.equals(monitor.getType()) ) {

                final UsbManager usbManager = ((UsbManager) getSystemService(Context.USB_SERVICE));
                if( usbManager == null ) {
                    connect = false;
                    TLog.w("Usb Service not found on this device");
                } else {

                    final UsbDevice usbDevice = ((UsbMonitor) monitor).getUsbDevice();
                    boolean permissionGranted;
                    try {

                        // check Monitor USB device permissions (if not given - request using PendingIntent(s))
                        permissionGranted = usbManager.hasPermission(usbDevice);
                    } catch( Exception e ) {

                        // A failed permission check is treated as not granted, which leads to a
                        // permission request.
                        permissionGranted = false;
                        TLog.w(e, "Could not check for permissions for USB device: {0}", usbDevice);
                    }

                    if( !permissionGranted ) {

                        connect = false;
                        final Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
                        usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(this, REQUEST_USB_PERMISSION, permissionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                }
            }

            if( connect ) {

                //connect to Monitor
                monitorManager.connect();
            }
        }

        // START_REDELIVER_INTENT makes the system restart a killed service with the last delivered
        // intent, so the extras checked above are present again on restart.
        return START_REDELIVER_INTENT;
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

        // unregister USB address state receiver
        if( usbDeviceBroadcastReceiver != null ) {
            this.unregisterReceiver(usbDeviceBroadcastReceiver);
        }

        // before we shutdown pause a ride session in progress on a connected monitor and keep its RideManager in Application
        boolean cleanRideManager = true; // otherwise clean RideManager from Application
        // A ride in session on a connected monitor is paused and its RideManager is left in the
        // Application so it can be picked up again. In every other case the Application's
        // RideManager is cleaned.
        if( rideManager != null && rideManager.isInSession() && monitorManager != null && monitorManager.getMonitorState() == MonitorManager.MonitorState.Connect ) {

            rideManager.pauseSession();
            cleanRideManager = false;
        }
        // when destroying service notify Application to allow for dependant clients renewal
        if( cleanRideManager ) {
            final Application app = getApplication();
            if( app instanceof BellevelApplication  ) {
                ((BellevelApplication) app).cleanRideManager();
            }
        }
        // The reference is cleared in both branches. The paused manager stays reachable only
        // through the Application.
        rideManager = null;

        // close device connections, clean resources (MonitorManager - get rid of Monitor instance)
        cleanMonitorManager();
        // release any wake lock still held, as the Disconnect state no longer reaches this service
        releaseWakeLock();

        TLog.i("Service destroyed.");
    }

    /**
     * Device Connected to Android tablet callback
     */
    public void onDeviceConnected() {

        // if not running this service in background promote it to Foreground Service
        if( !runInBackground ) {
            // Promotion happens on Connect only, not at start. Background runs never post the
            // notification.
            promoteToForegroundService();
        }
        // acquire wake lock preventing Device going to sleep
        acquireWareLock();
    }

    /**
     * Device disconnected from Android tablet callback
     */
    public void onDeviceDisconnected() {

        // if not running this service in background demote it from Foreground Service
        if( !runInBackground ) {
            // Passing true also removes the foreground notification.
            demoteFromForegroundService();
        }
        // when disconnecting release any wake locks
        releaseWakeLock();
        // stop service execution
        stopSelf();
    }

    /**
     * Promote MonitorCommunicationService to Foreground service.
     */
    private void promoteToForegroundService() {
        // generate the notification and start. User will be able to press
        // the notification thus entering back into the activity
        startForeground(SERVICE_NOTIFICATION_ID, buildNotification());
    }

    /**
     * Build Notification instance
     * @return notification instance
     */
    private Notification buildNotification() {

        // Notification channels exist from API 26. Creating the channel again with the same id
        // does not duplicate it, so this is repeated on every promotion.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {

            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if( notificationManager != null ) {

                final NotificationChannel channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(channel);
            }
        }
        final NotificationCompat.Builder builder;
        final String notificationText;

        notificationText = notificationBundle.getString(PARAM_NOTIFICATION_TEXT);

        builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(com.bellevel.powerapp.R.drawable.ic_stat_app_notification_icon)
                .setWhen(0)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(notificationText)
        ;

        // create below PendingIntent including required notification content activity
        final PendingIntent notificationContentIntent = PendingIntent.getActivity(this, SERVICE_NOTIFICATION_ID, notificationBundle.getParcelable(PARAM_NOTIFICATION_INTENT), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent( notificationContentIntent );

        // return successfully constructed notification
        return builder.build();
    }

    /**
     * Demote MonitorCommunicationService from foreground service.
     */
    private void demoteFromForegroundService() {
        stopForeground(true);
    }

    /**
     * Acquire partial lock preventing the Android tablet going to sleep
     */
    private void acquireWareLock() {

        // Only one lock is held per service. Repeated Connect states do not acquire it again, so
        // the single release below balances it.
        if( wakeLock == null ) {

            final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
            wakeLock.acquire();
        }
    }

    /**
     * Release partial wake lock
     */
    private void releaseWakeLock() {

        if( wakeLock != null ) {

            // The field is cleared so a later connect can acquire a new lock and a second release
            // does nothing.
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Initiate RideManager instance to handle Monitor Ride session operations
     * @param ride to be taken by new Monitor connection
     * @return initiated instance of RideManager
     */
    private RideManager initRideManager(final Ride ride) {
        TLog.d("Initializing RideManager...");
        if (monitorManager == null) {
            // The ride manager is bound to the current monitor manager and cannot exist without
            // it.
            throw new IllegalStateException();
        }
        final Training training = ride.getTraining();
        // if the Ride is Training based prepare its training data
        if( training != null ) {
            // Training data is prepared before the Application builds the RideManager from this
            // ride.
            training.prepareTrainingData();
        }
        final Application app = getApplication();
        RideManager manager = null;
        if( app instanceof BellevelApplication) {
            manager = ((BellevelApplication) app).getRideManager(ride, monitorManager);
        }
        ValidationUtils.notNull(manager);

        return manager;
    }

    /**
     * Clean up the MonitorManager skeleton and close any communication channels with Monitor device as well
     */
    private void cleanMonitorManager() {

        // Only logs. Every step below is safe to run when nothing was created.
        if( monitorManager != null ) {
            TLog.d("Cleaning MonitorManager...");
        }

        // drop subscriptions, close connection and null the reference
        if( wpmInfoSubscription != null ) {
            wpmInfoSubscription.unsubscribe();
        }
        wpmInfoSubscription = null;
        if( monitorManagerConnectionStateSubscription != null ) {
            monitorManagerConnectionStateSubscription.unsubscribe();
        }
        monitorManagerConnectionStateSubscription = null;

        if( rideNotificationSubscription != null ) {
            rideNotificationSubscription.unsubscribe();
        }
        rideNotificationSubscription = null;

        // Subscriptions are dropped before disconnecting, so the Disconnect state caused by this
        // teardown never reaches onDeviceDisconnected(); a replaced connection therefore does not
        // call stopSelf() or release the wake lock of the new one.
        if( monitorManager != null ) {
            monitorManager.disconnect();
        }
        monitorManager = null;
    }

    /**
     * BroadcastReceiver dealing with Android USB subsystem
     * as USB device permissions and detaching USB devices
     */
    private class UsbDeviceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String action = intent.getAction();
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if( device != null && monitorManager != null ) {

                final Monitor monitor = monitorManager.getMonitor();
                if( Monitor.Type.USB.equals(monitor.getType()) && device.equals(((UsbMonitor)monitor).getUsbDevice()) ) {

                    if( ACTION_USB_PERMISSION.equals( action ) ) {

                        if( intent.getBooleanExtra( UsbManager.EXTRA_PERMISSION_GRANTED, false ) ) {

                            monitorManager.connect();
                        } else {

                            TLog.i("Permission denied for device: {0}", device);
                            if( monitorManager != null ) {
                                monitorManager.disconnect();
                            }
                        }
                    } else if( UsbManager.ACTION_USB_DEVICE_DETACHED.equals( action ) ) {

                        if( monitorManager != null ) {
                            monitorManager.disconnect();
                        }
                    }
                }
            }
        }
    }
}
