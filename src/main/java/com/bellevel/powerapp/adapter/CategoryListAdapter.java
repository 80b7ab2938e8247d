/*
 * Lists Category items under String section headers, with one layout for headers and another for
 * items. Both kinds of view holder get the same SelectionTracker, and item holders are made
 * clickable. The no-argument constructor passes a null tracker, and the adapter stores it without
 * checking.
 */
package com.bellevel.powerapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.viewholder.CategoryViewHolder;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Category;

public class CategoryListAdapter extends SegmentsDataSourceListAdapter<String, Category> {

	private SelectionTracker selectionTracker;

	public CategoryListAdapter() {
		this(null);
	}

	public CategoryListAdapter(SelectionTracker selectionTracker) {
		super(R.layout.list_item_drawer_header, R.layout.list_item_drawer);
		this.selectionTracker = selectionTracker;
	}

	@Override
	protected ViewHolder<String> createHeaderViewHolder(View view, int viewType) {
		return new HeaderViewHolder(selectionTracker, view);
	}

	@Override
	protected ViewHolder<Category> createItemViewHolder(View view, int viewType) {
		CategoryViewHolder vh = new CategoryViewHolder(selectionTracker, view);
		// Only item rows are set clickable here; header rows keep whatever the base ViewHolder
		// sets.
		vh.setClickable(true);
		return vh;
	}

	private static class HeaderViewHolder extends ViewHolder<String> {

		TextView textView;

		HeaderViewHolder(SelectionTracker selectionTracker, View view) {
			super(selectionTracker, view);
			// The header layout must contain a TextView with id title_view, or bindView fails on a
			// null view.
			textView = (TextView) view.findViewById(R.id.title_view);
		}

		@Override
		public void bindView(String data) {
			textView.setText(data);
		}
	}
}
