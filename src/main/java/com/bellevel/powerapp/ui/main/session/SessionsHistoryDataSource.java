/*
 * Groups sessions into months and serves them as one segmented list, one segment per month.
 * addSession files each session under the first day of its start month, in a map ordered by
 * DateUtils.reverseDateComparator, with each month holding a sorted set. Adding, removing and
 * clearing change only that map. flushDataSource then rebuilds the segment list that readers see,
 * under LOCKER. The read methods take the same lock, so a flush never swaps segments in the middle
 * of a read.
 */
package com.bellevel.powerapp.ui.main.session;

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

/**
 * Data source for Session history list.
 */
public class SessionsHistoryDataSource extends SegmentsListAdapterDataSource<Date, SessionWrapper> {

	private final SortedMap<Date, SortedSet<SessionWrapper>> dataSource = new TreeMap<>(DateUtils.reverseDateComparator());
	private final Object LOCKER = new Object();

	public SessionsHistoryDataSource() {

		super(new LinkedList<DataSourceSegment<Date, SessionWrapper>>());
	}

	public void addSessions(Collection<SessionWrapper> wrappers) {

		for (SessionWrapper wrapper : wrappers) addSession(wrapper);
	}

	public void addSession(SessionWrapper wrapper) {

		Date date = wrapper.getStartedDate();
		// Sessions without a start date are dropped without notice.
		if (date == null) return;

		// group sessions by the first day of their month
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.HOUR_OF_DAY, 0);
		// Example: a session started at 14:35 on 17 March becomes midnight on 1 March, in the
		// default time zone of Calendar.getInstance.
		c.set(Calendar.DATE, 1);
		Date startDate = c.getTime();

		SortedSet<SessionWrapper> subSet = dataSource.get(startDate);
		if (subSet == null) subSet = new TreeSet<>();

		// TreeSet.add keeps an element that is already present and equal. Removing first replaces
		// that element with the newer instance.
		subSet.remove(wrapper);
		subSet.add(wrapper);
		dataSource.put(startDate, subSet);
	}

	public void flushDataSource() {

		List<DataSourceSegment<Date, SessionWrapper>> segments = createListFromMap(dataSource);

		synchronized (LOCKER) {
			getSegments().clear();
			getSegments().addAll(segments);
		}
	}

	/**
	 * Removes the first session whose id matches, ignoring case, from the map only. The caller
	 * must flush before the list shows the change.
	 */
	public boolean removeSession(String sessionId) {

		final Collection<SortedSet<SessionWrapper>> values = dataSource.values();
		for (Set<SessionWrapper> items : values) {
			for (Iterator<SessionWrapper> iterator = items.iterator(); iterator.hasNext(); ) {
				SessionWrapper s = iterator.next();
				if (sessionId.equalsIgnoreCase(s.getId())) {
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
	 * Only the map is emptied. The segments on show stay until the next flush.
	 */
	public void clear() {
		synchronized (LOCKER) {
			dataSource.clear();
		}
	}
}
