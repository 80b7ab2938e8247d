package com.bellevel.powerapp.ui.main.ride.training;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.core.service.MonitorService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Looks for a dropped bike again, by its complete serial number, until it is found, the attempt is
 * cancelled or the timeout passes. Both observables deliver on the main thread and end on
 * {@link #cancel()}.
 */
public class MonitorReconnect {

    private static final long RECONNECT_TIMEOUT_SECONDS = 60;
    private static final long RESCAN_DELAY_SECONDS = 1;

    private final Context context;
    private final String serialNumber;
    /**
     * Replays the cancellation, so an observable subscribed after cancel() ends at once.
     */
    private final BehaviorSubject<Boolean> cancelled = BehaviorSubject.create();

    public MonitorReconnect(Context context, String serialNumber) {
        this.context = context;
        this.serialNumber = serialNumber;
    }

    /**
     * Scans again each time a scan ends without the bike (a failed scan counts as ended), and emits
     * the bike once when it is seen.
     */
    public Observable<EnrichedMonitorDevice> startReconnecting() {
        TLog.i("Reconnecting to monitor {0}...", serialNumber);
        return Observable.defer(() -> MonitorService.getInstance().startDiscovering(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    TLog.w(throwable, "Error while scanning for the dropped monitor.");
                    return Observable.empty();
                })
                .repeatWhen(ended -> ended.delay(RESCAN_DELAY_SECONDS, TimeUnit.SECONDS))
                .filter(device -> device.getMonitor() != null && serialNumber.equals(device.getMonitor().getCompleteSerialNumber()))
                .first()
                .doOnNext(device -> MonitorService.getInstance().stopDiscovering())
                .takeUntil(cancelled)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits true once when the bike has not come back in time.
     */
    public Observable<Boolean> getTimeoutObservable() {
        return Observable.timer(RECONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map(tick -> true)
                .takeUntil(cancelled)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void cancel() {
        if (!cancelled.hasValue()) {
            cancelled.onNext(true);
            MonitorService.getInstance().stopDiscovering();
        }
    }
}
