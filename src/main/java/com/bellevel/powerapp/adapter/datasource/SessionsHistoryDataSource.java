/*
 * Groups sessions into month sections for a history list, with months ordered by
 * DateUtils.reverseDateComparator. Sessions go into a staging map keyed by midnight on the first
 * day of their start month, and each month holds a sorted set. flushDataSource rebuilds the
 * visible segment list from that map under a lock. Count, item type and item reads take the same
 * lock, so changes from addSession, removeSession or clear appear only after the next flush.
 */
package com.bellevel.powerapp.adapter.datasource;

import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.model.SessionWrapper;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class SessionsHistoryDataSource extends SegmentsListAdapterDataSource<Date, SessionWrapper> {
	/**
	 * Staging map edited by add, remove and clear; the displayed segments change only when
	 * flushDataSource converts it.
	 */
	private final SortedMap<Date, SortedSet<SessionWrapper>> dataSource;
	/**
	 * Guards the inherited segment list shared between flushDataSource and the read overrides.
	 */
	private final Object LOCKER = new Object();

	public SessionsHistoryDataSource() {
		super(new LinkedList<DataSourceSegment<Date, SessionWrapper>>());
		dataSource = new TreeMap<>(DateUtils.reverseDateComparator());
	}

	public void addSessions(Collection<SessionWrapper> sessions) {
		for (SessionWrapper session : sessions) {
			addSession(session);
		}
	}

	public void addSession(SessionWrapper session) {
		final Date startedDate = session.getStartedDate();
		// Sessions without a start date are dropped without notice.
		if (startedDate == null) {
			return;
		}

		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(startedDate);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// Truncating to midnight on day 1 gives every session of a month the same key; for
		// example, a start on the 17th at 14:30 maps to the 1st at 00:00.
		calendar.set(Calendar.DATE, 1);

		final Date month = calendar.getTime();
		SortedSet<SessionWrapper> sessions = dataSource.get(month);
		if (sessions == null) {
			sessions = new TreeSet<>();
		}

		// Removing first means a session the set treats as equal is replaced by the newly passed
		// instance instead of being kept.
		sessions.remove(session);
		sessions.add(session);
		dataSource.put(month, sessions);
	}

	public void flushDataSource() {
		// The map is converted outside the lock, and only the replacement of the segment contents
		// is locked.
		List<DataSourceSegment<Date, SessionWrapper>> list = createListFromMap(dataSource);

		synchronized (LOCKER) {
			getSegments().clear();
			getSegments().addAll(list);
		}
	}

	public boolean removeSession(String sessionId) {
		// Only the first session whose id matches, ignoring case, is removed; its month set stays
		// in the map even if it becomes empty.
		for (Set<SessionWrapper> segment : dataSource.values()) {
			Iterator<SessionWrapper> iterator = segment.iterator();
			while (iterator.hasNext()) {
				SessionWrapper session = iterator.next();
				if (sessionId.equalsIgnoreCase(session.getId())) {
					iterator.remove();
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public int getCount() {
		synchronized (LOCKER) {
			return super.getCount();
		}
	}

	@Override
	public ListAdapterDataSource.ItemType getItemType(int position) {
		synchronized (LOCKER) {
			return super.getItemType(position);
		}
	}

	@Override
	public <T> T getItem(int position) {
		synchronized (LOCKER) {
			return super.getItem(position);
		}
	}

	/**
	 * Only the staging map is emptied; the displayed segments remain until the next flush.
	 */
	public void clear() {
		synchronized (LOCKER) {
			dataSource.clear();
		}
	}
}
