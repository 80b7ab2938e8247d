/*
 * Contract for a flat, position-indexed list: row count, row kind (header or item) and row value.
 */
package com.bellevel.powerapp.core.adapter.datasource;

public interface ListAdapterDataSource {

    int getCount();
    ItemType getItemType(int position);
    <T> T getItem(int pos);

    enum ItemType {
        HEADER, ITEM
    }

}
