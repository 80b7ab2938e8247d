/*
 * Binds a Category to a list row, setting its title and, when the row layout has an icon view, the
 * drawable that WorkoutResourceUtils returns for it.
 */
package com.bellevel.powerapp.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.ui.WorkoutResourceUtils;

public class CategoryViewHolder extends ViewHolder<Category> {

	private final TextView textView;
	private final ImageView iconView;

	public CategoryViewHolder(SelectionTracker selectionTracker, View itemView) {
		super(selectionTracker, itemView);
		textView = (TextView) itemView.findViewById(R.id.title_view);
		iconView = (ImageView) itemView.findViewById(R.id.icon_view);
	}

	@Override
	public void bindView(Category item) {
		textView.setText(item.getTitle());
		// Some row layouts lack the icon view, in which case findViewById left this field null.
		if (iconView != null) {
			Integer drawable = WorkoutResourceUtils.getDrawableResource(item);
			// Clearing the image when no drawable is found stops a recycled row from keeping the
			// previous category's icon.
			if (drawable == null) {
				iconView.setImageDrawable(null);
			} else {
				iconView.setImageResource(drawable.intValue());
			}
		}
	}
}
