/*
 * One segment of a sectioned list: a header followed by its items. Local position 0 is the header
 * and position k is items[k-1]. Two segments are equal when both their headers and their item
 * lists are equal.
 */
package com.bellevel.powerapp.core.adapter.datasource;

import java.util.Collections;
import java.util.List;

public class DataSourceSegment<H,I> {

    private final H header;
    private final List<I> items;

    public DataSourceSegment(H header, List<I> items) {
        this.header = header;
        // The unmodifiable wrapper blocks changes made through this class, but later changes to
        // the caller's list still show through it.
        this.items = Collections.unmodifiableList(items);
    }

    public H getHeader() {
        return header;
    }

    public List<I> getItems() {
        return items;
    }

    /**
     * The extra 1 is the header row, so a segment with no items still takes one row.
     */
    public int getCount() {
        return items.size() + 1;
    }

    ListAdapterDataSource.ItemType getItemType(int pos) {
        return pos == 0 ? ListAdapterDataSource.ItemType.HEADER : ListAdapterDataSource.ItemType.ITEM;
    }

    @SuppressWarnings({"unchecked"})
    <T> T getItem(int pos) {
        if (pos == 0) {
            return (T) getHeader();
        }

        return (T) getItems().get(pos - 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataSourceSegment<?, ?> segment = (DataSourceSegment<?, ?>) o;

        if (header != null ? !header.equals(segment.header) : segment.header != null)
            return false;
        return items != null ? items.equals(segment.items) : segment.items == null;
    }

    @Override
    public int hashCode() {
        int result = header != null ? header.hashCode() : 0;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
