/*
 * Holds one flat-list entry: its segment index, a header and an item, plus a flag that marks the
 * entry as a header.
 */
package com.bellevel.powerapp.core.adapter.datasource;

public class DataSourceItem<H,I> {

    public final int segmentIndex;
    public final H header;
    public final I item;
    public final boolean isHeader;

    DataSourceItem(int segmentIndex, H header, I item, boolean isHeader) {
        this.segmentIndex = segmentIndex;
        this.header = header;
        this.item = item;
        this.isHeader = isHeader;
    }
}
