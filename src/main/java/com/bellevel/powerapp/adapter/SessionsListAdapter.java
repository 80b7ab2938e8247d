/*
 * Shows session history as date-headed sections of session rows, paging sessions from
 * SessionService PAGE_SIZE at a time and reacting to insert, update and delete events. The adapter
 * owns one SessionsHistoryDataSource for its whole life and rejects outside data-source swaps.
 * Every change goes into that data source and then through applyDataSource, which flushes it and
 * notifies the list. loadNext queries from lastQueryDate and then moves that date to the start of
 * the last listed session, while startObserving and stopObserving manage a single subscription to
 * change events; results are observed on the main thread before the data source is touched.
 */
package com.bellevel.powerapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.datasource.SessionsHistoryDataSource;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class SessionsListAdapter extends SegmentsDataSourceListAdapter<Date, SessionWrapper> {
    /**
     * Page size passed to SessionService.updateSessions on each loadNext call.
     */
    public static final int PAGE_SIZE = 30;

    private static class SessionViewHolder extends ViewHolder<SessionWrapper> {
        private final TextView titleView;
        private final TextView detail1;
        private final TextView detail2;
        private final ImageView iconView;

        SessionViewHolder(SelectionTracker selectionTracker, View itemView) {
            super(selectionTracker, itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            detail1 = (TextView) itemView.findViewById(R.id.detail_1);
            detail2 = (TextView) itemView.findViewById(R.id.detail_2);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
        }

        @Override
        public void bindView(SessionWrapper model) {
            titleView.setText(model.getTitle());

            String detail1Text = DateUtils.formatSessionTitleDate(model.getStartedDate());
            this.detail1.setText(detail1Text);

            String detail2Text = model.getDuration();
            // A session with no duration shows the placeholder string instead.
            if (detail2Text == null) {
                detail2Text = itemView.getResources().getString(R.string.value_not_set);
            }

            this.detail2.setText(detail2Text);

            Integer iconRes = ResourceUtils.getDrawableResource(model.getIcon());

            if (iconRes != null) {
                Integer iconTintColor;

                // Uploaded sessions get a red icon tint, and others get grey.
                if (model.isUploaded()) {
                    iconTintColor = iconView.getResources().getColor(R.color.red);
                } else {
                    iconTintColor = iconView.getResources().getColor(R.color.grey_99);
                }

                iconView.setImageResource(iconRes);
                ResourceUtils.tintImageView(iconView, iconTintColor);
            } else {
                // Clearing the image keeps a recycled row from showing the previous session's icon
                // when this one has none.
                iconView.setImageDrawable(null);
            }
        }
    }

    private static class DateHeaderViewHolder extends ViewHolder<Date> {
        private final TextView textView;

        DateHeaderViewHolder(SelectionTracker selectionTracker, View itemView) {
            super(selectionTracker, itemView);
            textView = (TextView) itemView.findViewById(R.id.title_view);
        }

        @Override
        public void bindView(Date model) {
            textView.setText(DateUtils.formatSessionSectionHeaderDate(model));
        }
    }

    private Subscription sessionsUpdatesSubscription;
    /**
     * Starts at the current time, is reset by clear, and moves to the last listed session's start
     * date after each completed loadNext.
     */
    private Date lastQueryDate = new Date();
    private final SessionsHistoryDataSource sessionsDataSource;
    private final SelectionTracker selectionTracker;

    public SessionsListAdapter() {
        // Without a tracker, null is passed to every holder.
        this(null);
    }

    public SessionsListAdapter(SelectionTracker selectionTracker) {
        super(R.layout.list_item_sessions_header, R.layout.list_item_sessions);
        this.sessionsDataSource = new SessionsHistoryDataSource();
        this.selectionTracker = selectionTracker;

        // Calls the super method directly because this class's own updateDataSource override
        // throws.
        super.updateDataSource(sessionsDataSource);
    }

    @Override
    protected ViewHolder<Date> createHeaderViewHolder(View itemView, int viewType) {
        return new DateHeaderViewHolder(selectionTracker, itemView);
    }

    @Override
    protected ViewHolder<SessionWrapper> createItemViewHolder(View itemView, int viewType) {
        SessionViewHolder sessionViewHolder = new SessionViewHolder(selectionTracker, itemView);

        // Only session rows are made clickable; date headers are not.
        sessionViewHolder.setClickable(true);

        return sessionViewHolder;
    }

    @Override
    public void updateDataSource(ListAdapterDataSourceWithSegments<Date, SessionWrapper> dataSource) {
        // The data source is fixed at construction; changes must go through the session add and
        // remove methods.
        throw new UnsupportedOperationException("Use addSession(s) methods.");
    }

    private void addSessions(Collection<SessionWrapper> models) {
        addSessions(models, true);
    }

    /**
     * Passing applyAll=false lets a caller add several batches and redraw once.
     */
    private void addSessions(Collection<SessionWrapper> models, boolean applyAll) {
        sessionsDataSource.addSessions(models);

        if (applyAll) {
            applyDataSource();
        }
    }

    private void addSession(SessionWrapper model) {
        sessionsDataSource.addSession(model);
        applyDataSource();
    }

    /**
     * Every mutation path ends here: the data source is flushed and then the whole list is
     * redrawn.
     */
    private void applyDataSource() {
        sessionsDataSource.flushDataSource();
        notifyDataSetChanged();
    }

    public void clear(boolean notifyDataSetChanged) {
        // Resetting the query date to now makes the next loadNext start again from the current
        // time.
        lastQueryDate = new Date();
        sessionsDataSource.clear();
        if (notifyDataSetChanged) {
            applyDataSource();
        }
    }

    /**
     * The query starts at once, and a PublishSubject does not replay, so a caller that subscribes
     * only after results arrive misses them; the returned observable emits null per page and then
     * completes or errors.
     */
    public Observable<Void> loadNext() {
        final PublishSubject<Void> updateResultSubject = PublishSubject.create();

        // Wrapping in materialize and dematerialize turns an error into an ordinary notification,
        // so observeOn delivers it after any lists already queued instead of ahead of them.
        SessionService.getInstance()
                .updateSessions(lastQueryDate, PAGE_SIZE)
                .materialize()
                .observeOn(AndroidSchedulers.mainThread())
                .<List<SessionWrapper>>dematerialize()
                .doOnTerminate(new Action0() {
                    // Runs on completion or error, before the subscriber's callbacks, so
                    // onCompleted below scans an already flushed data source.
                    @Override
                    public void call() {
                        applyDataSource();
                    }
                })
                .subscribe(new Subscriber<List<SessionWrapper>>() {
                    @Override
                    public void onCompleted() {
                        // use the start date of the last listed session as the date for the next query
                        for (int idx = sessionsDataSource.getCount(); --idx >= 0; ) {
                            if (sessionsDataSource.getItemType(idx) == ListAdapterDataSource.ItemType.ITEM) {
                                SessionWrapper sessionWrapper = (SessionWrapper) sessionsDataSource.getItem(idx);
                                lastQueryDate = sessionWrapper.getSession().getStartDate();
                                break;
                            }
                        }

                        updateResultSubject.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Could not update sessions list.");
                        updateResultSubject.onError(e);
                    }

                    @Override
                    public void onNext(List<SessionWrapper> models) {
                        // A null or empty page adds nothing but still signals onNext, so the
                        // caller learns that a page arrived.
                        if (!CommonUtils.isNullOrEmpty(models)) {
                            addSessions(models, false);
                            applyDataSource();
                        }

                        updateResultSubject.onNext(null);
                    }
                });

        return updateResultSubject.asObservable();
    }

    public void startObserving() {
        TLog.d("Start listening for sessions updates...");

        // Any earlier subscription is dropped first, so calling this twice never handles each
        // event twice.
        if (sessionsUpdatesSubscription != null && !sessionsUpdatesSubscription.isUnsubscribed()) {
            sessionsUpdatesSubscription.unsubscribe();
        }

        sessionsUpdatesSubscription = null;
        sessionsUpdatesSubscription = SessionService.getInstance().sessionDataChangedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SessionService.SessionDataChanged>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while listening for sessions updates.");
                    }

                    @Override
                    public void onNext(SessionService.SessionDataChanged sessionDataChanged) {
                        String sessionId = sessionDataChanged.getSessionId();

                        // Inserts and updates are handled the same way: the session is reloaded
                        // and added again.
                        switch (sessionDataChanged.getDataChange()) {
                            case INSERT:
                            case UPDATE:
                                addUpdateSession(sessionId);
                                break;

                            case DELETE:
                                removeSession(sessionId);
                                break;
                        }
                    }
                });
    }

    public void stopObserving() {
        TLog.d("Stop listening for sessions updates...");

        if (sessionsUpdatesSubscription != null && !sessionsUpdatesSubscription.isUnsubscribed()) {
            sessionsUpdatesSubscription.unsubscribe();
        }

        sessionsUpdatesSubscription = null;
    }

    /**
     * Loads the session's local details off the event and adds them on the main thread; a null
     * result is ignored and failures are only logged.
     */
    private void addUpdateSession(final String sessionId) {
        TLog.w("Updating... Session was inserted or updated: {0}", sessionId);

        SessionService.getInstance()
                .loadLocalSessionDetails(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SessionWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Could not load session details:  {0}", sessionId);
                    }

                    @Override
                    public void onNext(SessionWrapper model) {
                        if (model != null) {
                            addSession(model);
                        }
                    }
                });
    }

    private void removeSession(String sessionId) {
        TLog.w("Updating... Session was removed: {0}", sessionId);

        // The list is redrawn only when the data source reports that it removed something.
        if (sessionsDataSource.removeSession(sessionId)) {
            applyDataSource();
        }
    }
}
