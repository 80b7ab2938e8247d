/*
 * Presents a segmented data source as one flat row list in which every segment header shows and a
 * segment's items show only while it is expanded. The constructor fills the list with headers
 * alone, so every segment starts collapsed. setSegmentExpanded inserts or removes items right
 * after their header and records the state by segment index. Reads and changes synchronize on one
 * lock object.
 */
package com.bellevel.powerapp.core.adapter.datasource;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public class CollapsibleListAdapterDataSourceWrapper<H, I> extends ListAdapterDataSourceWithSegments<H, I> {
    private final ListAdapterDataSourceWithSegments<H, I> dataSource;

    /**
     * Keyed by segment index, not flat position; a missing key reads as false, meaning collapsed.
     */
    private SparseBooleanArray expandedSegments = new SparseBooleanArray();
    /**
     * Rows in display order; each row keeps its segment index so a flat position still maps to its
     * segment after rows shift.
     */
    private final List<DataSourceItem<H, I>> flatList;
    private final Object LOCKER = new Object();


    protected CollapsibleListAdapterDataSourceWrapper(ListAdapterDataSourceWithSegments<H, I> dataSource) {
        this.dataSource = dataSource;
        this.flatList = new ArrayList<>(dataSource.getCount()); //Approximate size
        for (int i = 0; i < dataSource.getSegments().size(); i++) {
            flatList.add(i, new DataSourceItem<>(i, dataSource.getSegments().get(i).getHeader(), null, true));
        }
    }

    public static <H, I> CollapsibleListAdapterDataSourceWrapper<H, I> wrap(ListAdapterDataSourceWithSegments<H, I> originalDataSource) {
        return new CollapsibleListAdapterDataSourceWrapper<>(originalDataSource);
    }

    @Override
    public int getCount() {
        synchronized (LOCKER) {
            return flatList.size();
        }
    }

    /**
     * Header rows return the segment header and item rows return the item; T is whatever the
     * caller assigns to, unchecked.
     */
    @Override
    public <T> T getItem(final int position) {
        synchronized (LOCKER) {
            DataSourceItem<H, I> item = flatList.get(position);
            return (item.isHeader ? (T) item.header : (T) item.item);
        }
    }

    @Override
    public ListAdapterDataSource.ItemType getItemType(int position) {
        synchronized (LOCKER) {
            return flatList.get(position).isHeader ? ItemType.HEADER : ItemType.ITEM;
        }
    }

    /**
     * Accepts the flat position of any row in a segment and returns that segment's full item count
     * from the wrapped source, expanded or not.
     */
    public int getSegmentItemCount(int segmentPosition) {
        int index = getSegmentIndex(segmentPosition);
        return dataSource.getSegments().get(index).getCount();
    }

    private int getSegmentIndex(int position) {
        synchronized (LOCKER) {
            return this.flatList.get(position).segmentIndex;
        }
    }

    /**
     * Example with segments A (2 items) and B (3 items): the list starts [A, B]; expanding B at
     * position 1 inserts rows at 2 to 4, giving [A, B, b1, b2, b3], and collapsing removes row 2
     * three times. A call that matches the current state does nothing.
     */
    public void setSegmentExpanded(int segmentPosition, boolean expanded) {
        ItemType itemType = getItemType(segmentPosition);
        if (itemType != ItemType.HEADER) {
            throw new IllegalArgumentException("Item at position " + segmentPosition + " is not a segment header!");
        }

        synchronized (LOCKER) {
            int segmentIndex = getSegmentIndex(segmentPosition);

            if (expanded) {
                if (!expandedSegments.get(segmentIndex)) {
                    expandedSegments.put(segmentIndex, true);
                    DataSourceSegment<H, I> segment = getSegments().get(segmentIndex);
                    int i = 1;
                    for (I item : segment.getItems()) {
                        flatList.add(segmentPosition + i, new DataSourceItem<>(segmentIndex, segment.getHeader(), item, false));
                        i++;
                    }
                }
            } else {
                if (expandedSegments.get(segmentIndex)) {
                    expandedSegments.delete(segmentIndex);
                    // Removes one row per item the segment holds now, so the segment must still
                    // hold as many items as when it was expanded.
                    for (I item : getSegments().get(segmentIndex).getItems()) {
                        flatList.remove(segmentPosition + 1);
                    }
                }
            }
        }
    }

    public boolean isSegmentExpanded(int segmentPosition) {
        int segmentIndex = getSegmentIndex(segmentPosition);
        return expandedSegments.get(segmentIndex);
    }

    public void collapseAll() {
        synchronized (LOCKER) {
            // Walks from the last row down: each change only adds or removes rows after the header
            // being handled, so headers still to visit keep their positions. The nested call
            // re-enters LOCKER, which Java allows.
            for (int i = flatList.size() - 1; i >= 0; i--) {
                if (flatList.get(i).isHeader) {
                    setSegmentExpanded(i, false);
                }
            }
        }
    }

    public void expandAll() {
        synchronized (LOCKER) {
            for (int i = flatList.size() - 1; i >= 0; i--) {
                if (flatList.get(i).isHeader) {
                    setSegmentExpanded(i, true);
                }
            }
        }
    }

    @Override
    protected List<DataSourceSegment<H, I>> getSegments() {
        return dataSource.getSegments();
    }

    /**
     * Returns expanded header positions in ascending order, or null rather than an empty array
     * when nothing is expanded.
     */
    public int[] getSelectedSegmentPositions() {
        synchronized (LOCKER) {
            int[] selectedSegments = null;
            if (expandedSegments.size() > 0) {
                selectedSegments = new int[expandedSegments.size()];
                int index = 0;
                for (int i = 0; i < flatList.size(); i++) {
                    if (flatList.get(i).isHeader) {
                        if (isSegmentExpanded(i)) {
                            selectedSegments[index] = i;
                            index++;
                        }
                    }
                }
            }
            return selectedSegments;
        }
    }
}
