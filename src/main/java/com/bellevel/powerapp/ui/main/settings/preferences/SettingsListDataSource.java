/*
 * Converts in both directions between lists of SettingsSegment and the header-plus-items segments
 * the settings list adapter reads. create maps each segment in order into a DataSourceSegment, and
 * getPreferenceSegments rebuilds SettingsSegment objects from the segments the base class now
 * holds. Each direction builds new SettingsListItem objects from the existing ones, so checkbox
 * toggles applied to list items land on objects separate from the caller's.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.core.model.list.SettingsListHeader;
import com.bellevel.powerapp.core.model.list.SettingsListItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsListDataSource extends SegmentsListAdapterDataSource<SettingsListHeader, SettingsListItem> {

    /**
     * Private so create is the only way to build one.
     */
    private SettingsListDataSource(List<DataSourceSegment<SettingsListHeader, SettingsListItem>> segments) {
        super(segments);
    }

    /**
     * Segment order is kept; an empty list yields a data source with no segments.
     */
    public static SettingsListDataSource create(List<SettingsSegment> preferenceSegments) {
        List<DataSourceSegment<SettingsListHeader, SettingsListItem>> segments = new ArrayList<>();

        for (SettingsSegment segment : preferenceSegments) {
            segments.add(mapPreferenceToDataSource(segment));
        }

        return new SettingsListDataSource(segments);
    }

    private static DataSourceSegment<SettingsListHeader, SettingsListItem> mapPreferenceToDataSource(SettingsSegment segment) {
        List<SettingsListItem> items = new ArrayList<>(segment.getItems().size());

        for (SettingsListItem item : segment.getItems()) {
            items.add(new SettingsListItem(item));
        }

        return new DataSourceSegment<>(segment.getHeader(), items);
    }

    /**
     * Returns a new list on each call, built from the items' current states; the activity reads it
     * when saving or checking for changes.
     */
    public List<SettingsSegment> getPreferenceSegments() {
        List<DataSourceSegment<SettingsListHeader, SettingsListItem>> dataSourceSegments = getSegments();
        List<SettingsSegment> segments = new ArrayList<>();

        for (DataSourceSegment<SettingsListHeader, SettingsListItem> dataSourceSegment : dataSourceSegments) {
            segments.add(mapDataSourceToPreference(dataSourceSegment));
        }

        return segments;
    }

    private static SettingsSegment mapDataSourceToPreference(DataSourceSegment<SettingsListHeader, SettingsListItem> dataSourceSegment) {
        SettingsListHeader header = dataSourceSegment.getHeader();
        // create passes the header object through unchanged, but here it is rebuilt from its
        // getHeader value via the builder.
        SettingsSegment.Builder builder = new SettingsSegment.Builder(header.getHeader());

        for (SettingsListItem item : dataSourceSegment.getItems()) {
            builder.addItem(new SettingsListItem(item));
        }

        return builder.build();
    }
}
