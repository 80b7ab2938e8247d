/*
 * A LIST row that holds its child rows and adds them to the equality and hash it inherits from
 * SessionSummaryListItem.
 */
package com.bellevel.powerapp.core.model.list;

import java.util.List;
import java.util.Objects;

/**
 * A LIST row: several TEXT rows shown in one cell, optionally under their own title and details.
 */
public class SessionSummaryListItemList extends SessionSummaryListItem {

    private final List<SessionSummaryListItem> items;

    public SessionSummaryListItemList(List<SessionSummaryListItem> items) {
        this(null, null, items);
    }

    public SessionSummaryListItemList(String title, String details, List<SessionSummaryListItem> items) {
        super(SessionDetailsCellDataType.LIST, title, details);
        this.items = items;
    }

    public List<SessionSummaryListItem> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals already requires the same runtime class, so the cast only runs on a
        // SessionSummaryListItemList. The children are then compared in order, each by its own
        // equals.
        return super.equals(o) && Objects.equals(items, ((SessionSummaryListItemList) o).items);
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the children's hash, so equal rows keep equal hashes.
        return 31 * super.hashCode() + Objects.hashCode(items);
    }
}
