/*
 * Shows the summary of one recorded session as a list, with an optional toolbar menu for sharing
 * and deleting and list buttons for sharing, deleting and opening the session on the site. The
 * session id and the flags come from the fragment arguments or from saved state. onStart
 * subscribes to SessionService change events for that id, then fetches full details when the
 * cached SessionWrapper is missing or partial; onStop drops the subscription. Every load stores
 * its result in the session field and passes it to displayData, which rebuilds the adapter's data
 * source and, when the session is complete but the source is not, finishes the source on a
 * background task. Deletion goes through a confirmation dialog whose positive click calls
 * deleteSession, but the host learns of the removal only from a DELETE change event.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.core.util.SessionUtils;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.ui.base.BackgroundActivityView;
import com.bellevel.powerapp.ui.base.BaseActivity;
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.DividerItemDecoration;
import com.bellevel.powerapp.ui.views.NoPredictiveAnimationsLinearLayoutManager;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SessionSummaryFragment extends Hilt_SessionSummaryFragment implements View.OnClickListener, GeneralDialogFragment.OnDialogFragmentClickListener, BackgroundActivityView {

    /**
     * These keys embed the class name, so they do not collide with keys of other fragments in the
     * same Bundle or FragmentManager.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", SessionSummaryFragment.class.getName());
    /**
     * The delete confirmation dialog is shown under this tag, and onCreateView uses it to find
     * that dialog again after recreation.
     */
    private static final String DIALOG_DELETE_FRAGMENT_TAG = String.format("DIALOG:DELETE:FRAGMENT:TAG:%s", SessionSummaryFragment.class.getName());
    public static final String PARAM_SESSION_ID = String.format("PARAM:SESSION:ID:%s", SessionSummaryFragment.class.getName());
    public static final String PARAM_HAS_OPTIONS_MENU = String.format("PARAM:HAS:OPTIONS:MENU:%s", SessionSummaryFragment.class.getName());

    private RecyclerView sessionListView;
    /**
     * Set to null in onDetach, which is why the background task's onPostExecute checks it before
     * use.
     */
    SessionSummaryListAdapter sessionsListAdapter;
    private SessionFragmentListener listener;
    private View rootView;
    private String sessionId;
    /**
     * Stays null until a load delivers a session or setSession is called; while it is null, menu
     * items are disabled and clicks and menu selections are ignored.
     */
    private SessionWrapper session;
    /**
     * Live only between onStart and onStop; outside that window no change events are handled.
     */
    private Subscription sessionChangeSubscription;
    private SessionSummaryViewModel viewModel;

    /**
     * When true, onCreateView sets the title, the delete menu item is hidden and analytics events
     * use the origin "Summary" instead of "History".
     */
    private boolean fromRide;
    private boolean hasOptionsMenu;

    /**
     * Returns a fragment with no arguments, so the caller must set arguments containing
     * PARAM_SESSION_ID; onCreateView reads that key from them when there is no saved state.
     */
    public static SessionSummaryFragment newInstance() {
        return new SessionSummaryFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        // Saved state takes precedence over the arguments, and onSaveInstanceState writes the same
        // keys back; if neither bundle exists, hasOptionsMenu stays false.
        final Bundle loadExtras = savedInstanceState == null ? extras : savedInstanceState;

        hasOptionsMenu = loadExtras != null && loadExtras.getBoolean(PARAM_HAS_OPTIONS_MENU);
        setHasOptionsMenu(hasOptionsMenu);
        // The view model is scoped to this fragment; the only call made on it is requestReview
        // after each fetched value.
        viewModel = new ViewModelProvider(this).get(SessionSummaryViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final Bundle extras = getArguments();
        final Bundle loadExtras;
        // After recreation the delete dialog may already exist in the FragmentManager; reattaching
        // this fragment as its listener routes the dialog's button clicks to this new instance.
        if (savedInstanceState != null) {
            loadExtras = savedInstanceState;
            final GeneralDialogFragment dialogFragment = (GeneralDialogFragment) getFragmentManager()
                .findFragmentByTag(DIALOG_DELETE_FRAGMENT_TAG);
            if (dialogFragment != null) {
                dialogFragment.setListener(this);
            }
        } else {
            loadExtras = extras;
        }

        // sessionId keys every load, the change-event filter and the delete request.
        sessionId = loadExtras.getString(PARAM_SESSION_ID);
        fromRide = loadExtras.getBoolean(SessionDetailsActivity.PARAM_FROM_RIDE, false);

        if(fromRide){
            getActivity().setTitle(getString(R.string.title_summary));
        }

        // The list is wired up later, in onActivityCreated, which needs this rootView.
        rootView = inflater.inflate(R.layout.session_summary_view, container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (hasOptionsMenu) {
            inflater.inflate(R.menu.menu_session_details, menu);
            ResourceUtils.tintMenuIcons(getContext(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        if (hasOptionsMenu) {
            // displayData calls invalidateOptionsMenu, so this runs again after each session
            // update and the menu follows the current session.
            updateOptionsMenuState(menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    private void updateOptionsMenuState(final Menu menu) {
        if (fromRide) {
            // hide delete when opened from the ride
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        // Share is visible only when a session is present and isUploaded returns true.
        menu.findItem(R.id.action_share).setVisible(session != null && session.isUploaded());

        // With no session every item, delete and share included, stays disabled until a load
        // arrives.
        final boolean enabled = session != null;
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The selection is consumed without reaching super, so no action ever runs against a null
        // session.
        if (session == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_share: {
                // share
                shareSession();
                return true;
            }
            case R.id.action_delete: {
                // delete
                showDeleteSessionDialog();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void showDeleteSessionDialog() {
        // delete
        final FragmentActivity activity = getActivity();
        // The dialog is shown only while the host activity is alive; otherwise the request is
        // dropped silently.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            final GeneralDialogFragment dialog =
                GeneralDialogFragment.newInstance(this, getString(R.string.info_title_session), getString(R.string.info_msg_delete_session),
                    getString(R.string.action_delete), getString(R.string.action_cancel));
            // The dialog was given this fragment as its listener, so onDialogPositiveClick and
            // onDialogNegativeClick are called back here.
            dialog.show(getFragmentManager(), DIALOG_DELETE_FRAGMENT_TAG);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must run before onStart, because displayData there uses sessionListView and
        // sessionsListAdapter.
        sessionListView = (RecyclerView) rootView.findViewById(R.id.session_list_view);
        sessionListView.setLayoutManager(new NoPredictiveAnimationsLinearLayoutManager(getContext()));
        // The second flag is true exactly when there is no toolbar menu; clicks on the adapter's
        // action views reach onClick through the external listener.
        sessionsListAdapter = new SessionSummaryListAdapter(fromRide, !hasOptionsMenu);
        sessionsListAdapter.setExternalActionOnClickListener(this);

        // The divider is drawn only under items of view type 0.
        final int decoratedViewType = 0;
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), R.drawable.list_divider_session_summary);
        dividerItemDecoration.setDecoratedViewType(decoratedViewType);
        sessionListView.addItemDecoration(dividerItemDecoration);
        sessionListView.setHasFixedSize(true);
        sessionListView.setAdapter(sessionsListAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // cleaning
        if (sessionChangeSubscription != null && !sessionChangeSubscription.isUnsubscribed()) {
            sessionChangeSubscription.unsubscribe();
        }
        sessionChangeSubscription = null;

        // Events are delivered on the main thread, and only events for this sessionId cause a
        // reload; the empty onError means an error ends the stream with no further events until
        // the next onStart.
        sessionChangeSubscription = SessionService.getInstance()
            .sessionDataChangedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<SessionService.SessionDataChanged>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(SessionService.SessionDataChanged sessionDataChanged) {
                    if (sessionDataChanged.getSessionId().equals(sessionId)) {
                        // session data changed - reload it
                        loadLocalSession();
                        // A DELETE event still triggers loadLocalSession first, then the host is
                        // told; nothing is reported if the host does not implement
                        // SessionFragmentListener.
                        if (sessionDataChanged.getDataChange() == SessionService.DataChangedAbs.DataChange.DELETE && listener != null) {
                            // session was removed
                            listener.onSessionDeleted(sessionDataChanged.getSessionId());
                        }
                    }
                }
            });

        // reload data
        displayData(session);
        // The cached session, possibly supplied through setSession, was just displayed, or the
        // list was cleared if there is none; a fetch runs only when the session, its inner session
        // or its full load is missing.
        if (session == null || session.getSession() == null || !session.isFullyLoaded()) {
            fetchSessionDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The subscription is dropped here so no events are handled while the fragment is stopped;
        // onStart subscribes again and reloads.
        if (sessionChangeSubscription != null && !sessionChangeSubscription.isUnsubscribed()) {
            sessionChangeSubscription.unsubscribe();
        }
        sessionChangeSubscription = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The same keys as the arguments are used, so onCreate and onCreateView can read either
        // bundle the same way.
        outState.putString(PARAM_SESSION_ID, sessionId);
        outState.putBoolean(SessionDetailsActivity.PARAM_FROM_RIDE, fromRide);
        outState.putBoolean(PARAM_HAS_OPTIONS_MENU, hasOptionsMenu);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements the interface; otherwise deletions
        // are never reported.
        if (context instanceof SessionFragmentListener) {
            listener = (SessionFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks the host to hide the progress indicator that fetchSessionDetails may have shown.
        hideBackgroundActivityIndicator();
        listener = null;
        // Clearing the adapter lets a late background task's onPostExecute skip its update.
        sessionsListAdapter = null;
    }

    @Override
    public void onClick(final View v) {
        // Adapter clicks are ignored until a session exists; externalAction reads
        // session.getSession() without a null check.
        if (session == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.share_button:
                // share
                shareSession();
                break;
            case R.id.delete_button:
                showDeleteSessionDialog();
                // delete
                break;
            case R.id.view_on_site_button:
                // view on site
                externalAction(session);
                break;
        }
    }

    // ================================================ fragment methods ================================================

    private void fetchSessionDetails() {
        // materialize before observeOn turns errors into ordinary items, so an error reaches the
        // main thread only after every value queued before it, instead of cutting ahead of them.
        SessionService.getInstance()
            .loadSession(sessionId)
            .subscribeOn(Schedulers.computation())
            .materialize()
            .observeOn(AndroidSchedulers.mainThread())
            .<SessionWrapper>dematerialize()
            .doOnTerminate(new Action0() {
                // This runs on completion or on error, so an indicator turned on by onNext stays
                // up until the load stream ends.
                @Override
                public void call() {
                    hideBackgroundActivityIndicator();
                }
            })
            .subscribe(new Subscriber<SessionWrapper>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    TLog.w(e, "Could not get session details: {0}", sessionId);
                }

                @Override
                public void onNext(SessionWrapper sessionWrapper) {
                    // Values that arrive after the fragment is detached or while it is being
                    // removed are dropped.
                    if (isAdded() && !isRemoving()) {
                        // Only an uploaded session that is still partial turns the indicator on.
                        if (sessionWrapper != null && !sessionWrapper.isFullyLoaded() && sessionWrapper.isUploaded()) {
                            // showing progress indicator
                            showBackgroundActivityIndicator();
                        }
                        session = sessionWrapper;
                        displayData(session);
                        // Every value that is accepted triggers requestReview, including partial
                        // ones.
                        viewModel.requestReview();
                    }
                }
            });
    }

    /**
     * Used for change events: it reloads local details only and never touches the progress
     * indicator.
     */
    private void loadLocalSession() {
        SessionService.getInstance()
            .loadLocalSessionDetails(sessionId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<SessionWrapper>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    TLog.w(e, "Could not get local session details.");
                }

                @Override
                public void onNext(SessionWrapper sessionWrapper) {
                    if (isAdded() && !isRemoving()) {
                        session = sessionWrapper;
                        displayData(session);
                    }
                }
            });
    }

    private void displayData(final SessionWrapper sessionWrapper) {
        if (sessionWrapper != null && sessionWrapper.getSession() != null) {
            if (isAdded()) {
                // Rebuilding the menu reruns onPrepareOptionsMenu, which updates share visibility
                // and enables the items.
                getActivity().invalidateOptionsMenu();
            }
            final MeasurementFormatter formatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();
            final SessionSummaryDataSource dataSource = SessionSummaryDataSource.create(sessionWrapper, getContext(), formatter);
            // Clearing the pool stops view holders bound to an earlier data source from being
            // reused with the new one.
            sessionListView.getRecycledViewPool().clear();
            sessionsListAdapter.updateDataSource(dataSource);
            // The empty branch below detaches the adapter, so it is attached again here once data
            // returns.
            if (sessionListView.getAdapter() == null) {
                sessionListView.setAdapter(sessionsListAdapter);
            }

            // This applies when the wrapper reports a full load but the new source does not:
            // enrichDataSource fills that same instance off the main thread, then onPostExecute
            // hands it to the adapter again.
            if (!dataSource.isFullyLoaded() && sessionWrapper.isFullyLoaded()) {
                // session is complete but the data source is not - finish it in the background
                new AsyncTask<SessionSummaryDataSource, Void, SessionSummaryDataSource>() {

                    @Override
                    protected SessionSummaryDataSource doInBackground(final SessionSummaryDataSource... params) {
                        // execute passes exactly one source; the null result for no params is
                        // ignored by onPostExecute.
                        if (params != null && params.length > 0) {
                            final SessionSummaryDataSource dataSource = params[0];
                            dataSource.enrichDataSource(sessionWrapper);
                            return dataSource;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(final SessionSummaryDataSource dataSource) {
                        // The adapter may have been nulled in onDetach while the task was running.
                        if (dataSource != null && sessionsListAdapter != null) {
                            // update
                            sessionsListAdapter.updateDataSource(dataSource);
                        }
                    }
                }.execute(dataSource);
            }
        } else {
            // session wrapper is empty
            if (isAdded()) {
                getActivity().invalidateOptionsMenu();
            }
            // The adapter first gets an empty source and is then detached, so the list shows
            // nothing until a later display attaches it again.
            sessionListView.getRecycledViewPool().clear();
            sessionsListAdapter.updateDataSource(SessionSummaryDataSource.createEmptyDataSource());
            sessionListView.setAdapter(null);
        }
    }

    private void shareSession() {
        // Sharing needs the summary, for its duration, and a non-empty link; without either it
        // does nothing.
        if (session == null || session.getSession() == null || session.getSession().getSummary() == null) {
            return;
        }
        final String sessionLink = session.getSession().getHubSessionLink();
        if (TextUtils.isEmpty(sessionLink)) {
            return;
        }
        final RSessionSummary summary = session.getSession().getSummary();
        // share analytics event
        final Map<String, String> params = new HashMap<>();
        params.put("title", session.getTitle());
        params.put("id", session.getRemoteOrLocalId());
        params.put("url", sessionLink);
        params.put("origin", fromRide ? "Summary" : "History");
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SESSION_SHARE, params);

        // The time is treated as milliseconds and rounded to whole minutes, e.g. 5,430,000 ms
        // gives 5430 s, then 90.5 min, then 91.
        final String description = getString(R.string.msg_share_session, Math.round(summary.getTime() / 1000.0 / 60.0));
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, description);
        share.putExtra(Intent.EXTRA_TEXT, description + " " + sessionLink);
        // A chooser is always shown, titled with the app name string.
        startActivity(Intent.createChooser(share, getString(R.string.title_bellevel)));
    }

    private void deleteSession() {
        // This fragment does not notify the host; that happens only through the change-event
        // subscription set up in onStart.
        SessionService.getInstance()
            .deleteSession(sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // could not delete session
                    Context context = getContext();
                    // A null context means the fragment is detached, so no dialog can be shown.
                    if (context == null) {
                        // nothing to do here - fragment is detached
                        return;
                    }

                    // The dialog prefers the action bar's themed context, then the parent
                    // fragment's context, and falls back to the fragment's own context.
                    if (context instanceof BaseActivity) {
                        final ActionBar actionBar = ((BaseActivity) context).getSupportActionBar();
                        if (actionBar != null) {
                            context = actionBar.getThemedContext();
                        }
                    } else {
                        final Fragment parent = getParentFragment();
                        if (parent != null) {
                            context = parent.getContext();
                        }
                    }

                    if (context == null) {
                        context = getContext();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Session");
                    // Connectivity failures get their own message and are not logged; every other
                    // error is logged with the session id.
                    if (e instanceof NoInternetException) {
                        builder.setMessage(R.string.err_msg_connect_fail);
                    } else {
                        TLog.w(e, "Could not delete session: {0}", sessionId);
                        builder.setMessage(R.string.could_not_delete_session);
                    }
                    builder.setPositiveButton(R.string.action_ok, null);
                    builder.show();
                }

                @Override
                public void onNext(final String deletedSessionId) {
                    // A null or empty id is treated as no deletion, and no analytics event is
                    // sent; the event fields come from the current session field.
                    if (!CommonUtils.isNullOrEmpty(deletedSessionId)) {
                        TLog.d("Session deleted successfully: {0}", deletedSessionId);

                        // delete analytics event
                        final Map<String, String> params = new HashMap<>();
                        params.put("title", session.getTitle());
                        params.put("id", session.getRemoteOrLocalId());
                        params.put("origin", fromRide ? "Summary" : "History");
                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SESSION_DELETED, params);
                    }
                }
            });
    }

    /**
     * Nothing happens unless uriFromString returns a Uri; the event is logged before opening, so
     * it is logged even when no browser is found.
     */
    private void externalAction(final SessionWrapper sessionWrapper) {
        final String sessionLink = sessionWrapper.getSession().getHubSessionLink();
        final Uri uri = CommonUtils.uriFromString(sessionLink);
        if (uri != null) {
            // analytics - view on site in hub analytics event
            final Map<String, String> params = new HashMap<>();
            params.put("title", sessionWrapper.getTitle());
            params.put("id", sessionWrapper.getRemoteOrLocalId());
            params.put("url", sessionLink);
            params.put("origin", fromRide ? "Summary" : "History");
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SESSION_VIEW_ON_HUB, params);
            openExternal(uri);
        }
    }

    /**
     * When no app can handle ACTION_VIEW, the failure is logged and a short toast is shown instead
     * of the exception propagating.
     */
    private void openExternal(final Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException exception) {
            TLog.w(exception, "Could not open an external application to view URL: {0}", uri);
            Toast.makeText(getContext(), R.string.err_msg_missing_browser, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets a caller supply a session before onStart; onStart then displays it and skips the fetch
     * if it is fully loaded.
     */
    public void setSession(SessionWrapper session) {
        this.session = session;
    }

    @Override
    public void setBackgroundActivityIndicatorVisible(final boolean backgroundActivityIsActive) {
        // The request is forwarded to the host only while attached and only if the host implements
        // the interface; otherwise nothing happens.
        if (isAdded() && (getActivity() instanceof BackgroundActivityView)) {
            ((BackgroundActivityView) getActivity()).setBackgroundActivityIndicatorVisible(backgroundActivityIsActive);
        }
    }

    private void showBackgroundActivityIndicator() {
        setBackgroundActivityIndicatorVisible(true);
    }

    private void hideBackgroundActivityIndicator() {
        setBackgroundActivityIndicatorVisible(false);
    }

    @Override
    public void setUserInteractionsEnabled(final boolean enable) {
        // This follows the same forwarding rule as the indicator method above.
        if (isAdded() && (getActivity() instanceof BackgroundActivityView)) {
            ((BackgroundActivityView) getActivity()).setUserInteractionsEnabled(enable);
        }
    }

    // ================================================ dialog fragment methods ================================================

    @Override
    public void onDialogNegativeClick(final GeneralDialogFragment dialogFragment) {
        // Cancel only closes the dialog; the session is left untouched.
        dialogFragment.dismiss();
    }

    @Override
    public void onDialogPositiveClick(final GeneralDialogFragment dialogFragment) {
        // This starts deletion without dismissing the dialog from this side.
        deleteSession();
    }

    /**
     * The host implements this to hear about a DELETE change event for the displayed session id.
     */
    public interface SessionFragmentListener {

        void onSessionDeleted(String sessionId);
    }
}
