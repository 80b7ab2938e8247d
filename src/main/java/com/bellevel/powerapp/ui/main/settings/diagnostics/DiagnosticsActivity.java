/*
 * Shows diagnostics for a recently used monitor. onCreate finds the DiagnosticsFragment declared
 * in the layout. Between onStart and onStop the activity subscribes to MonitorService's recent
 * monitors and, on the main thread, passes the first entry and its last-used value to the
 * fragment. Errors are only logged; the subscription is replaced on each start and dropped on
 * stop.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.service.MonitorService;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@AndroidEntryPoint
public class DiagnosticsActivity extends Hilt_DiagnosticsActivity {

    /**
     * Found by id in the inflated layout rather than created here; onNext relies on it being
     * present.
     */
    private DiagnosticsFragment diagnosticsFragment;
    private Subscription recentMonitorsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostics);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The guard covers a theme or layout where no action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        diagnosticsFragment = (DiagnosticsFragment) getSupportFragmentManager().findFragmentById(R.id.diagnostics_fragment);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        final MonitorService monitorService = MonitorService.getInstance();
        // Drops any leftover subscription so only one stream updates the fragment.
        if (recentMonitorsSubscription != null && !recentMonitorsSubscription.isUnsubscribed()) {
            recentMonitorsSubscription.unsubscribe();
        }
        recentMonitorsSubscription = monitorService.getRecentMonitors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Monitor>>() {

                    @Override
                    public void onCompleted() {
                        // ignore
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The stream ends after an error, so nothing reloads until the next
                        // onStart.
                        TLog.w(e, "Error loading recent monitors");
                    }

                    @Override
                    public void onNext(final List<Monitor> recentMonitors) {
                        // An empty list leaves the fragment unchanged. Only index 0 is shown, so
                        // the list's order decides which monitor appears.
                        if (recentMonitors.size() > 0) {
                            final Monitor monitor = recentMonitors.get(0);
                            diagnosticsFragment.updateBellevelInfo(monitor, monitor.getLastUsed());
                        }
                    }

                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recentMonitorsSubscription != null && !recentMonitorsSubscription.isUnsubscribed()) {
            recentMonitorsSubscription.unsubscribe();
        }
        // Cleared so the next onStart subscribes afresh.
        recentMonitorsSubscription = null;
    }
}
