/*
 * Lets the segments of a segmented list adapter be expanded and collapsed. It wraps every data
 * source it is given in CollapsibleListAdapterDataSourceWrapper and casts back to that wrapper
 * wherever segment state is read or changed. Header rows are inflated into a wrapper layout and
 * marked activated while their segment is open. Outside all-expanded mode they are also bound with
 * this adapter as their click listener. A header click opens or closes its segment according to
 * the collapse mode and reports the exact row ranges to the view. Open headers can be saved and
 * restored as item ids.
 */
package com.bellevel.powerapp.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.viewholder.CollapsibleHeaderViewHolder;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.datasource.CollapsibleListAdapterDataSourceWrapper;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Category;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Intended to use with SegmentsDataSource.
 * Wraps the passed SegmentsDataSource into the new CollapsibleDataSourceWrapper in order to be able
 * to collapse/expand the segments.
 * To have this behavior for a new adapter, it should extend this class.
 */
public abstract class CollapsibleDataSourceListAdapter<H, I> extends SegmentsDataSourceListAdapter<H, I>
		implements OnItemClickListener<H> {

	/**
	 * In single mode the segment opened last is closed before a clicked one opens, in multiple
	 * mode any number of segments stay open, and in all-expanded mode every segment is opened.
	 */
	public static final int COLLAPSE_MODE_SINGLE_EXPANDED = 1;
	public static final int COLLAPSE_MODE_MULTIPLE_EXPANDED = 2;
	public static final int COLLAPSE_MODE_ALL_EXPANDED = 3;

	@Retention(RetentionPolicy.SOURCE)
	public @interface CollapseMode {
	}

	@CollapseMode
	private int collapseMode;
	/**
	 * Adapter position of the header opened last, or -1 when none is tracked. It is reset after
	 * every full reload, because positions may have shifted.
	 */
	private int lastExpandedPosition = -1;
	private final int HEADER_WRAPPER_LAYOUT = R.layout.collapsible_header_wrapper;

	protected CollapsibleDataSourceListAdapter(int segmentLayoutRes, int itemLayoutRes) {
		super(segmentLayoutRes, itemLayoutRes);
		init();
	}

	protected CollapsibleDataSourceListAdapter(int segmentMinViewType, SparseIntArray viewTypeResourceMapping) {
		super(segmentMinViewType, viewTypeResourceMapping);
		init();
	}

	/**
	 * Runs from each constructor once super has built the data source. setCollapseMode then starts
	 * every adapter in all-expanded mode with all segments open.
	 */
	private void init() {
		updateDataSource(CollapsibleListAdapterDataSourceWrapper.wrap(getDataSource()));
		setCollapseMode(COLLAPSE_MODE_ALL_EXPANDED);
	}

	private ExpansionListener expansionListener;

	public void setExpansionListener(ExpansionListener expansionListener) {
		this.expansionListener = expansionListener;
	}

	/**
	 * Switching mode resets every segment: all-expanded opens them all, and any other mode closes
	 * them all. The whole list is then reloaded and the tracked position cleared.
	 */
	public void setCollapseMode(@CollapseMode int collapseMode) {
		this.collapseMode = collapseMode;
		@SuppressWarnings("unchecked")
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		if (collapseMode == COLLAPSE_MODE_ALL_EXPANDED) {
			segmentsDataSource.expandAll();
		} else {
			segmentsDataSource.collapseAll();
		}
		notifyDataSetChanged(); // TODO: calculate positions instead of reloading whole list
		lastExpandedPosition = -1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateDataSource(ListAdapterDataSourceWithSegments<H, I> dataSource) {
		// Each new source is wrapped before use. Its segments are opened only in all-expanded
		// mode; in other modes they are left as the wrapper sets them.
		super.updateDataSource(CollapsibleListAdapterDataSourceWrapper.wrap(dataSource));
		if (collapseMode == COLLAPSE_MODE_ALL_EXPANDED) {
			CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
					(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
			segmentsDataSource.expandAll();
		}
		notifyDataSetChanged(); // TODO: calculate positions instead of reloading whole list
		lastExpandedPosition = -1;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// view type VIEW_TYPE_HEADER is the segment header
		if (getItemViewType(position) == VIEW_TYPE_HEADER) {
			@SuppressWarnings("unchecked")
			CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
					(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
			// The activated state lets the header layout show whether its segment is open.
			holder.setActivated(segmentsDataSource.isSegmentExpanded(position));
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_HEADER) {
			// The real header layout, taken from viewTypeResourceMapping, is inflated into the
			// wrapper's stub, so the subclass's holder receives the wrapper view.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.collapsible_header_wrapper, parent, false);
			ViewStub stub = (ViewStub) view.findViewById(R.id.collapsible_header_view_stub);
			stub.setLayoutResource(viewTypeResourceMapping.get(viewType));
			stub.inflate();
			return createHeaderViewHolder(view, viewType);
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	protected abstract CollapsibleHeaderViewHolder<H> createHeaderViewHolder(View view, int viewType);

	@Override
	protected void bindHeaderViewHolder(ViewHolder<H> holder, H header, int position) {
		if (collapseMode == COLLAPSE_MODE_ALL_EXPANDED) {
			super.bindHeaderViewHolder(holder, header, position);
		} else {
			// The header is made clickable and bound with this adapter as its listener, so that
			// clicks on it reach onItemClick.
			holder.setClickable(true);
			holder.bindView(header, this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(H header, int position) {
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		// position is the header's adapter position. In all-expanded mode a click on an open
		// header changes nothing.
		if (segmentsDataSource.isSegmentExpanded(position)) {
			if (collapseMode != COLLAPSE_MODE_ALL_EXPANDED) {
				collapseSegment(position);
				lastExpandedPosition = -1;
			}
		} else {
			// Only Category headers are logged, with their id, type code and title, and only when
			// a click opens the segment.
			if (header instanceof Category) {
				final Category c = (Category) header;
				Map<String, Object> params = new HashMap<>(3);
				params.put("id", c.getId());
				params.put("type", c.getType().getCode());
				params.put("title", c.getTitle());
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.CATEGORY_DETAILS, params);
			}

			switch (collapseMode) {
				case COLLAPSE_MODE_SINGLE_EXPANDED:
					if (lastExpandedPosition == -1) {
						expandSegment(position);
						lastExpandedPosition = position;
					} else {
						// Example: the open header is at 2 with a count of 4, so 3 rows from
						// position 3 are removed. A click at header 9 then moves to 9 - 3 = 6, and
						// its rows are inserted from 7. A header above the open one, such as 0,
						// keeps its position.
						int expandedSegmentSize = segmentsDataSource.getSegmentItemCount(lastExpandedPosition) - 1;
						segmentsDataSource.setSegmentExpanded(lastExpandedPosition, false);
						notifyItemRangeRemoved(lastExpandedPosition + 1, expandedSegmentSize);
						int segmentPosition = position >= lastExpandedPosition ? position - expandedSegmentSize
								: position;
						segmentsDataSource.setSegmentExpanded(segmentPosition, true);
						notifyItemRangeInserted(segmentPosition + 1,
								segmentsDataSource.getSegmentItemCount(segmentPosition) - 1);
						lastExpandedPosition = segmentPosition;
					}
					break;
				case COLLAPSE_MODE_MULTIPLE_EXPANDED:
					// Segments opened earlier stay open, so lastExpandedPosition only records the
					// latest one.
					expandSegment(position);
					lastExpandedPosition = position;
					break;
			}
		}
	}

	private void collapseSegment(int position) {
		@SuppressWarnings("unchecked")
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		int segmentItemCount = segmentsDataSource.getSegmentItemCount(position);
		segmentsDataSource.setSegmentExpanded(position, false);
		// Only the rows after the header are reported as removed; the header row itself stays.
		notifyItemRangeRemoved(position + 1, segmentItemCount - 1);
	}

	private void expandSegment(int position) {
		@SuppressWarnings("unchecked")
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		int segmentItemCount = segmentsDataSource.getSegmentItemCount(position);
		segmentsDataSource.setSegmentExpanded(position, true);
		// The rows are inserted directly below the header, and the listener receives that header
		// position and the same row count.
		int delta = segmentItemCount - 1;
		notifyItemRangeInserted(position + 1, delta);
		if (expansionListener != null) {
			expansionListener.onItemExpanded(position, delta);
		}
	}

	public interface ExpansionListener {
		void onItemExpanded(int position, int count);
	}

	/**
	 * Closes every segment at once with a full reload. It is used when setExpandedItemIds receives
	 * null.
	 */
	private void collapseAllItems() {
		@SuppressWarnings("unchecked")
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		segmentsDataSource.collapseAll();
		notifyDataSetChanged();
		lastExpandedPosition = -1;
	}

	/**
	 * Turns the positions returned by getSelectedSegmentPositions into item ids via getItemId. Ids
	 * can still be matched after positions shift. Returns null when the wrapper reports no
	 * positions.
	 */
	public long[] getExpandedItemIds() {
		@SuppressWarnings("unchecked")
		CollapsibleListAdapterDataSourceWrapper<H, I> segmentsDataSource =
				(CollapsibleListAdapterDataSourceWrapper<H, I>) getDataSource();
		int[] selectedSegments = segmentsDataSource.getSelectedSegmentPositions();
		if (selectedSegments != null) {
			long[] expandedSegments = new long[selectedSegments.length];
			for (int i = 0; i < selectedSegments.length; i++) {
				expandedSegments[i] = getItemId(selectedSegments[i]);
			}
			return expandedSegments;
		}
		return null;
	}

	/**
	 * Reopens the headers whose ids were saved; in all-expanded mode it does nothing. Ids that are
	 * not found (position -1) are skipped, and null closes every segment. Positions are looked up
	 * after each expansion, so later ids see rows already shifted, and lastExpandedPosition ends
	 * on the last id found.
	 */
	public void setExpandedItemIds(long[] expandedSegmentIds) {
		if (collapseMode != COLLAPSE_MODE_ALL_EXPANDED) {
			if (expandedSegmentIds != null) {
				for (int i = 0; i < expandedSegmentIds.length; i++) {
					int position = getItemPosition(expandedSegmentIds[i]);
					if (position != -1) {
						expandSegment(position);
						lastExpandedPosition = position;
					}
				}
			} else {
				collapseAllItems();
			}
		}
	}
}
