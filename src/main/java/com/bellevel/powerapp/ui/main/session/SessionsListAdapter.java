/*
 * Shows the session history as month headers and session rows, backed by a
 * SessionsHistoryDataSource that the adapter owns. loadNext asks SessionService for a page of
 * PAGE_SIZE sessions from lastQueryDate. It merges the page into the data source, then moves
 * lastQueryDate to the start date of the last session row. Between startObserving and
 * stopObserving, insert, update and delete events from SessionService are applied to the same data
 * source on the main thread. Adds and clears go through applyDataSource, which flushes the map
 * into segments and then notifies the list. Removals flush the same way, but only when a session
 * was actually found.
 */
package com.bellevel.powerapp.ui.main.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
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
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.ui.WorkoutResourceUtils;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * List adapter for Session history list.
 */
public class SessionsListAdapter extends SegmentsDataSourceListAdapter<Date, SessionWrapper> {

	/**
	 * Number of sessions asked for in each loadNext call.
	 */
	public static final int PAGE_SIZE = 30;

	/**
	 * Paging cursor. It starts at the current time, is reset by clear and is moved forward after
	 * each completed page.
	 */
	private Date lastQueryDate = new Date();
	private final SessionsHistoryDataSource sessionsDataSource = new SessionsHistoryDataSource();
	private final SelectionTracker selectionTracker;

	private Subscription sessionsUpdatesSubscription;

	public SessionsListAdapter() {

		// Without a selection tracker, every view holder gets null.
		this(null);
	}

	public SessionsListAdapter(SelectionTracker selectionTracker) {

		super(R.layout.list_item_sessions_header, R.layout.list_item_sessions);

		this.selectionTracker = selectionTracker;

		// This calls the super method because the override below throws. The adapter always reads
		// from its own data source.
		super.updateDataSource(sessionsDataSource);
	}

	@Override
	protected ViewHolder<Date> createHeaderViewHolder(View view, int viewType) {

		return new DateHeaderViewHolder(selectionTracker, view);
	}

	@Override
	protected ViewHolder<SessionWrapper> createItemViewHolder(View view, int viewType) {

		SessionViewHolder sessionViewHolder = new SessionViewHolder(selectionTracker, view);
		sessionViewHolder.setClickable(true);
		return sessionViewHolder;
	}

	@Override
	public void updateDataSource(ListAdapterDataSourceWithSegments<Date, SessionWrapper> dataSource) {

		throw new UnsupportedOperationException("Use addSession(s) methods.");
	}

	private void addSessions(Collection<SessionWrapper> wrappers) {

		addSessions(wrappers, true);
	}

	/**
	 * Passing false lets a caller merge several batches and flush once at the end.
	 */
	private void addSessions(Collection<SessionWrapper> wrappers, boolean applyChanges) {

		// add sessions...
		sessionsDataSource.addSessions(wrappers);
		if (applyChanges) applyDataSource();
	}

	private void addSession(SessionWrapper wrapper) {

		sessionsDataSource.addSession(wrapper);
		applyDataSource();
	}

	private void applyDataSource() {

		sessionsDataSource.flushDataSource();
		notifyDataSetChanged();
	}

	/**
	 * Resets paging to now and empties the map. With false, the list keeps showing the old
	 * segments until the next apply.
	 */
	public void clear(boolean applyDataSource) {

		lastQueryDate = new Date();
		sessionsDataSource.clear();

		if (applyDataSource) applyDataSource();
	}

	/**
	 * The returned observable emits one null for each page received. It completes only after
	 * lastQueryDate has moved, and it forwards errors after logging them. Being a PublishSubject,
	 * it does not replay, so the caller should subscribe right away.
	 */
	public Observable<Void> loadNext() {

		final PublishSubject<Void> updateResultSubject = PublishSubject.create();

		SessionService sessionService = SessionService.getInstance();
		// Turning events into notifications keeps an error behind the pages already queued for the
		// main thread. Without this, observeOn may deliver the error ahead of them.
		sessionService.updateSessions(this.lastQueryDate, PAGE_SIZE)
				.materialize()
				.observeOn(AndroidSchedulers.mainThread())
				.<List<SessionWrapper>>dematerialize()
				.doOnTerminate(new Action0() {

					@Override
					public void call() {

						// This runs on completion and on error alike, so the list shows whatever
						// pages were merged.
						applyDataSource();
					}
				})
				.subscribe(new Subscriber<List<SessionWrapper>>() {

					@Override
					public void onCompleted() {

						// next page starts at the oldest loaded session
						int count = sessionsDataSource.getCount();
						// The scan walks backward from the last row and skips header rows. The
						// first ITEM it meets gives the next query date. If no rows are session
						// items, lastQueryDate keeps its value. The scan reads flushed segments,
						// which onNext has already brought up to date.
						while (--count >= 0) {
							if (sessionsDataSource.getItemType(count) == ListAdapterDataSource.ItemType.ITEM) {
								SessionWrapper sessionWrapper = sessionsDataSource.getItem(count);
								// The cursor uses getSession().getStartDate(), while month
								// grouping uses getStartedDate().
								lastQueryDate = sessionWrapper.getSession().getStartDate();
								break;
							}
						}

						// Notified after lastQueryDate is advanced, so a next page asked for here
						// starts after this one.
						updateResultSubject.onCompleted();
					}

					@Override
					public void onError(Throwable e) {

						TLog.w(e, "Could not update sessions list.");
						updateResultSubject.onError(e);
					}

					@Override
					public void onNext(List<SessionWrapper> sessionWrappers) {

						if (!CommonUtils.isNullOrEmpty(sessionWrappers)) {
							// A null or empty page skips the merge and flush, but the caller is
							// still told a page arrived.
							addSessions(sessionWrappers, false);
							applyDataSource();
						}
						updateResultSubject.onNext(null);
					}
				});

		return updateResultSubject.asObservable();
	}

	//----------------------------------------------------------------
	//	Sessions observation
	//----------------------------------------------------------------

	public void startObserving() {

		TLog.d("Start listening for sessions updates...");

		// Dropping any earlier subscription keeps repeated start calls from handling each event
		// twice.
		if (sessionsUpdatesSubscription != null && !sessionsUpdatesSubscription.isUnsubscribed())
			sessionsUpdatesSubscription.unsubscribe();
		sessionsUpdatesSubscription = null;

		sessionsUpdatesSubscription = SessionService.getInstance().sessionDataChangedObservable.observeOn(
				AndroidSchedulers.mainThread()).subscribe((new Subscriber<SessionService.SessionDataChanged>() {

			@Override
			public void onError(Throwable e) {

				TLog.w(e, "Error while listening for sessions updates.");
			}

			@Override
			public void onNext(SessionService.SessionDataChanged sessionDataChanged) {

				String sessionId = sessionDataChanged.getSessionId();

				switch (sessionDataChanged.getDataChange()) {
					case INSERT:
					// Inserts and updates both reload the session. addSession then replaces an
					// equal entry in its month.
					case UPDATE:
						addUpdateSession(sessionId);
						break;
					case DELETE:
						removeSession(sessionId);
						break;
					default:
						break;
				}
			}

			@Override
			public void onCompleted() {
				// nothing for now
			}
		}));
	}

	public void stopObserving() {

		TLog.d("Stop listening for sessions updates...");

		if (sessionsUpdatesSubscription != null && !sessionsUpdatesSubscription.isUnsubscribed())
			sessionsUpdatesSubscription.unsubscribe();
		sessionsUpdatesSubscription = null;
	}

	/**
	 * Loads the session from local storage and adds it on the main thread. Each event causes its
	 * own flush.
	 */
	private void addUpdateSession(final String sessionId) {

		TLog.w("Updating... Session was inserted or updated: {0}", sessionId);

		SessionService sessionService = SessionService.getInstance();

		sessionService.loadLocalSessionDetails(sessionId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SessionWrapper>() {

					@Override
					public void onCompleted() {
						// nothing for now
					}

					@Override
					public void onError(Throwable e) {

						TLog.w(e, "Could not load session details:  {0}", sessionId);
					}

					@Override
					public void onNext(SessionWrapper sessionWrapper) {

						if (sessionWrapper != null) addSession(sessionWrapper);
					}
				});
	}

	private void removeSession(String sessionId) {

		TLog.w("Updating... Session was removed: {0}", sessionId);
		// The list is flushed and notified only when a session was actually removed.
		if (sessionsDataSource.removeSession(sessionId)) applyDataSource();
	}

	private static class SessionViewHolder extends ViewHolder<SessionWrapper> {

		private final TextView titleView;
		private final TextView detail1;
		private final TextView detail2;
		private final ImageView iconView;

		SessionViewHolder(SelectionTracker selectionTracker, View view) {

			super(selectionTracker, view);
			this.titleView = (TextView) view.findViewById(R.id.title_view);
			this.detail1 = (TextView) view.findViewById(R.id.detail_1);
			this.detail2 = (TextView) view.findViewById(R.id.detail_2);
			this.iconView = (ImageView) view.findViewById(R.id.icon_view);
		}

		@Override
		public void bindView(SessionWrapper item) {

			titleView.setText(item.getTitle());

			String sessionDate = DateUtils.formatSessionTitleDate(item.getStartedDate());
			detail1.setText(sessionDate);

			String duration = DateUtils.formatSecondsAsTime(item.getDuration().intValue(), true, itemView.getContext());
			// When formatSecondsAsTime returns null, the row shows the value_not_set string
			// instead.
			if (duration == null) duration = itemView.getResources().getString(R.string.value_not_set);
			detail2.setText(duration);

			Integer resourceId = WorkoutResourceUtils.getDrawableResource(item.getIcon());
			if (resourceId != null) {

				// Uploaded sessions are tinted red and all others grey.
				Integer color = item.isUploaded() ? iconView.getResources().getColor(R.color.red) : iconView.getResources().getColor(R.color.grey_99);
				iconView.setImageResource(resourceId);
				ResourceUtils.tintImageView(iconView, color);
			}
			else {
				// Rows are reused, so the icon is cleared here. Otherwise a row without an icon
				// would show the icon from an earlier row.
				iconView.setImageDrawable(null);
			}
		}
	}

	private static class DateHeaderViewHolder extends ViewHolder<Date> {

		private final TextView textView;

		DateHeaderViewHolder(SelectionTracker selectionTracker, View view) {

			super(selectionTracker, view);
			this.textView = (TextView) view.findViewById(R.id.title_view);
		}

		@Override
		public void bindView(Date item) {

			// The header date is the first day of the month that keys the segment.
			textView.setText(DateUtils.formatSessionSectionHeaderDate(item));
		}
	}
}
