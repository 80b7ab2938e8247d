/*
 * Converts settings segments into a sectioned list source and back. create builds one segment per
 * SettingsSegment, keeping its header and wrapping each item in a new SettingsListItem.
 * getPreferenceSegments rebuilds SettingsSegment objects from whatever segments the source
 * currently holds, again creating new SettingsListItem instances through the builder. Neither
 * direction hands back the same item instances it received.
 */
package com.bellevel.powerapp.adapter.datasource;

import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.core.model.list.SettingsListHeader;
import com.bellevel.powerapp.core.model.list.SettingsListItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsListDataSource extends SegmentsListAdapterDataSource<SettingsListHeader, SettingsListItem> {

	/**
	 * Private, so instances come only from create.
	 */
	private SettingsListDataSource(List<DataSourceSegment<SettingsListHeader, SettingsListItem>> segments) {
		super(segments);
	}

	public static SettingsListDataSource create(List<SettingsSegment> settingsSegments) {
		final List<DataSourceSegment<SettingsListHeader, SettingsListItem>> segments = new ArrayList<>();
		for (SettingsSegment segment : settingsSegments) {
			segments.add(mapPreferenceToDataSource(segment));
		}

		return new SettingsListDataSource(segments);
	}

	private static DataSourceSegment<SettingsListHeader, SettingsListItem> mapPreferenceToDataSource(SettingsSegment input) {
		// Presized to the input's item count, since exactly one item is added per input item.
		final List<SettingsListItem> items = new ArrayList<>(input.getItems().size());
		for (SettingsListItem item : input.getItems()) {
			items.add(new SettingsListItem(item));
		}

		return new DataSourceSegment<>(input.getHeader(), items);
	}

	/**
	 * Returns preference segments which represents data from data source. Note, that the data source information can be changed after that.
	 */
	public List<SettingsSegment> getPreferenceSegments() {
		// Reads the live inherited segments, so the result reflects any changes made to the items
		// before this call.
		final List<DataSourceSegment<SettingsListHeader, SettingsListItem>> segments = getSegments();
		final List<SettingsSegment> result = new ArrayList<>();
		for (DataSourceSegment<SettingsListHeader, SettingsListItem> segment : segments) {
			result.add(mapDataSourceToPreference(segment));
		}

		return result;
	}

	private static SettingsSegment mapDataSourceToPreference(DataSourceSegment<SettingsListHeader, SettingsListItem> input) {
		final SettingsListHeader header = input.getHeader();
		// The builder is seeded with the value returned by header.getHeader(), not with the list
		// header object itself.
		final SettingsSegment.Builder settings = new SettingsSegment.Builder(header.getHeader());
		final List<SettingsListItem> items = input.getItems();
		for (SettingsListItem item : items) {
			settings.addItem(new SettingsListItem(item));
		}

		return settings.build();
	}
}
