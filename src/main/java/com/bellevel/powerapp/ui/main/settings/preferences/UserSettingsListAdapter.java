/*
 * Binds a SettingsListDataSource to a segmented list of header rows and setting rows. Headers show
 * their text, and each setting row is either a text-only tooltip or a description with a checkbox.
 * Checkbox changes are written into the bound item before the listener given to the adapter is
 * told. The activity then reads the updated items back through getDataSource.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.list.SettingsListHeader;
import com.bellevel.powerapp.core.model.list.SettingsListItem;

public class UserSettingsListAdapter extends SegmentsDataSourceListAdapter<SettingsListHeader, SettingsListItem> {

    private SettingUpdatedListener listener;
    public UserSettingsListAdapter(SettingUpdatedListener listener) {
        super(R.layout.settings_list_header, R.layout.settings_list_item);
        this.listener = listener;
    }

    @Override
    protected ViewHolder<SettingsListHeader> createHeaderViewHolder(View itemView, int headerViewType) {
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected ViewHolder<SettingsListItem> createItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView, listener);
    }

    @Override
    public SettingsListDataSource getDataSource() {
        return (SettingsListDataSource) super.getDataSource();
    }

    public interface SettingUpdatedListener {
        void onSettingUpdated();
    }

    public static class HeaderViewHolder extends ViewHolder<SettingsListHeader> {

        final TextView headerTextView;

        HeaderViewHolder(View itemView) {
            super(null, itemView);
            headerTextView = itemView.findViewById(R.id.header);
        }

        @Override
        protected void bindView(SettingsListHeader data) {
            headerTextView.setText(data.getHeader());
        }

    }

    public static class ItemViewHolder extends ViewHolder<SettingsListItem> {

        final TextView description;
        final CheckBox checkBox;
        final TextView textOnly;

        private SettingUpdatedListener listener;

        ItemViewHolder(View itemView, SettingUpdatedListener listener) {
            super(null, itemView);
            description = itemView.findViewById(R.id.description);
            checkBox = itemView.findViewById(R.id.checkbox);
            textOnly = itemView.findViewById(R.id.textOnly);
            this.listener = listener;
        }


        @Override
        protected void bindView(SettingsListItem data) {
            // Rows are recycled, so each branch sets the visibility of all three views rather than
            // relying on the previous row's.
            if (data.getType() == SettingsListItem.SettingsItemType.EMAIL_TOOLTIP) {
                checkBox.setVisibility(View.GONE);
                description.setVisibility(View.GONE);

                textOnly.setVisibility(View.VISIBLE);
                textOnly.setText(data.getDescription());
            }
            else {
                checkBox.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                textOnly.setVisibility(View.GONE);

                description.setText(data.getDescription());
                // The old listener is cleared before setChecked so binding a recycled row does not
                // write this state into the previous row's item or report a change nobody made.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(data.isChecked());
                checkBox.setOnCheckedChangeListener((v,isChecked) -> {

                    // Writing into the item is what lets getPreferenceSegments see the toggle; the
                    // listener then has the activity recompute unsaved changes.
                    data.setChecked(isChecked);
                    if (listener != null) {
                        listener.onSettingUpdated();
                    }
                });
            }
        }
    }
}
