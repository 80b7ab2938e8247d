/*
 * Groups settings list items under one header for a settings screen. Instances are assembled
 * through the nested Builder, which creates the header from an int title and collects items in
 * insertion order. Two segments are equal when their headers match and their item lists hold equal
 * items in the same order.
 */
package com.bellevel.powerapp.core.model;

import com.bellevel.powerapp.core.model.list.SettingsListHeader;
import com.bellevel.powerapp.core.model.list.SettingsListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents potentially a set of setting items grouped under a single defined header.
 */
public class SettingsSegment {

    private final List<SettingsListItem> items = new ArrayList<>();
    private final SettingsListHeader header;

    private SettingsSegment(final SettingsListHeader header,
                            final List<SettingsListItem> items) {
        this.header = header;
        // Copies the given items into this segment's own list, so items added to the Builder after
        // build() do not show up here.
        this.items.addAll(items);
    }

    public SettingsListHeader getHeader() {
        return header;
    }

    public List<SettingsListItem> getItems() {
        // Returns the internal list itself, so changes made through it alter this segment and its
        // equals and hashCode results.
        return items;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SettingsSegment that = (SettingsSegment) o;
        return Objects.equals(header, that.header) &&
                Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header, items);
    }

    @Override
    public String toString() {
        return "SettingsSegment{" +
                "header=" + header +
                ", items=" + items +
                '}';
    }

    public static class Builder {

        private final List<SettingsListItem> items = new ArrayList<>();
        private final SettingsListHeader header;

        public Builder(final int title) {
            header = new SettingsListHeader(title);
        }

        public Builder addItem(final SettingsListItem settingsListItem) {
            items.add(settingsListItem);
            return this;
        }

        public SettingsSegment build() {
            return new SettingsSegment(header, items);
        }
    }
}
