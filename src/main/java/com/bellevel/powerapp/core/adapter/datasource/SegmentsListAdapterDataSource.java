/*
 * Flattens an ordered list of segments into one position-indexed list, where each segment adds its
 * header row and then its item rows. getCount adds up the segment counts. getItemType and getItem
 * walk the segments with a running count until the position falls inside one, subtract the rows
 * before it and ask that segment with the local position. Instances start empty or are built from
 * a sorted map of headers to sorted item sets.
 */
package com.bellevel.powerapp.core.adapter.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;

public class SegmentsListAdapterDataSource<H, I> extends ListAdapterDataSourceWithSegments<H, I> {

    private final List<DataSourceSegment<H,I>> segments;

    public static <H,I> SegmentsListAdapterDataSource<H, I> createEmptyDataSource() {
        return new SegmentsListAdapterDataSource<>(Collections.<DataSourceSegment<H,I>>emptyList());
    }

    public static <H,I> SegmentsListAdapterDataSource<H, I> createFromSortedStructures(SortedMap<H, SortedSet<I>> segmentsMap)  {
        List<DataSourceSegment<H,I>> segments = createListFromMap(segmentsMap);
        return new SegmentsListAdapterDataSource<>(Collections.unmodifiableList(segments));
    }

    /**
     * Walks the keys in map order and copies each set into a list, so segment order follows the
     * map's order and item order follows each set's order.
     */
    protected static <H,I> List<DataSourceSegment<H,I>> createListFromMap(SortedMap<H, SortedSet<I>> segmentsMap) {
        List<DataSourceSegment<H,I>> segments = new ArrayList<>();

        for (H segmentHeader : segmentsMap.keySet()) {
            SortedSet<I> segmentItems = segmentsMap.get(segmentHeader);
            List<I> items = new ArrayList<>();
            items.addAll(segmentItems);
            DataSourceSegment<H,I> segment = new DataSourceSegment<>(segmentHeader, Collections.unmodifiableList(items));
            segments.add(segment);
        }
        return segments;
    }

    public SegmentsListAdapterDataSource(List<DataSourceSegment<H, I>> segments) {
        this.segments = segments;
    }

    @Override
    public List<DataSourceSegment<H, I>> getSegments() {
        return segments;
    }

    @Override
    public int getCount() {
        int cnt = 0;

        for (DataSourceSegment<H,I> segment : segments) {
            cnt += segment.getCount();
        }

        return cnt;
    }

    @Override
    public ItemType getItemType(int pos) {
        // Example with a 2-item segment and an empty segment (counts 3 and 1): pos 3 fails 3 < 3
        // at the first segment, then gives prevCnt 3 and cnt 4 at the second. The local position
        // is 0, so the row is that segment's HEADER.
        int prevCnt = 0;
        int cnt = 0;
        DataSourceSegment<H,I> seg = null;

        for (DataSourceSegment<H,I> segment : segments) {
            prevCnt = cnt;
            cnt += segment.getCount();

            if (pos < cnt) {
                seg = segment;
                break;
            }
        }

        // A position at or beyond getCount, or any position when there are no segments, throws
        // ArrayIndexOutOfBoundsException.
        if (seg == null) {
            throw new ArrayIndexOutOfBoundsException();
        }

        pos -= (prevCnt);

        return seg.getItemType(pos);
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public <T> T getItem(int pos) {
        int prevCnt = 0;
        int cnt = 0;
        DataSourceSegment<H,I> seg = null;

        for (DataSourceSegment<H, I> segment : segments) {
            prevCnt = cnt;
            cnt += segment.getCount();

            if (pos < cnt) {
                seg = segment;
                break;
            }
        }

        if (seg == null) {
            throw new ArrayIndexOutOfBoundsException();
        }

        pos -= (prevCnt);

        return seg.getItem(pos);
    }
}
