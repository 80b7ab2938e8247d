/*
 * Binds a segmented settings list in which header rows show a text and item rows show a
 * description with a checkbox whose state is written back to the item. The constructor hands the
 * header and item layouts to the base adapter, which inflates them and calls the two factory
 * methods to wrap each view in a holder. getDataSource narrows the base result to
 * SettingsListDataSource, so it throws ClassCastException if a different kind of source was set.
 */
package com.bellevel.powerapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.datasource.SettingsListDataSource;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.list.SettingsListHeader;
import com.bellevel.powerapp.core.model.list.SettingsListItem;

public class SettingsListAdapter extends SegmentsDataSourceListAdapter<SettingsListHeader, SettingsListItem> {

    public SettingsListAdapter() {
        super(R.layout.settings_list_header, R.layout.settings_list_item);
    }

    @Override
    protected ViewHolder<SettingsListHeader> createHeaderViewHolder(View view, int viewType) {
        return new HeaderViewHolder(view);
    }

    @Override
    protected ViewHolder<SettingsListItem> createItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public SettingsListDataSource getDataSource() {
        return (SettingsListDataSource) super.getDataSource();
    }

    public static class HeaderViewHolder extends ViewHolder<SettingsListHeader> {

        final TextView headerTextView;

        HeaderViewHolder(View itemView) {
            super(null, itemView);
            headerTextView = itemView.findViewById(R.id.header);
        }

        @Override
        protected void bindView(SettingsListHeader item) {
            headerTextView.setText(item.getHeader());
        }
    }

    public static class ItemViewHolder extends ViewHolder<SettingsListItem> {

        final TextView description;
        final CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(null, itemView);
            description = (TextView) itemView.findViewById(R.id.description);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        @Override
        protected void bindView(SettingsListItem item) {
            description.setText(item.getDescription());
            // A recycled holder still carries the listener bound to its previous item, so it is
            // removed first; otherwise setChecked would fire it and overwrite that old item's
            // checked state.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            // The lambda captures this row's item, so each toggle writes straight to the model
            // object bound here.
            checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> item.setChecked(isChecked)
            );
        }
    }
}
