/*
 * Shows training items grouped under collapsible Category headers. The constructors chain down to
 * the three-argument one, which passes layout ids to CollapsibleDataSourceListAdapter and keeps an
 * optional SelectionTracker; the no-argument form keeps null. The base adapter calls the two
 * factory methods. Item holders receive the tracker and are made clickable, while header holders
 * are built without it. Subclasses in this package can supply their own layouts through the
 * package-private constructor and reach the same tracker through getSelectionTracker.
 */
package com.bellevel.powerapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.adapter.viewholder.CollapsibleHeaderViewHolder;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.utils.ResourceUtils;

public class TrainingItemListAdapter<I extends TrainingItem> extends CollapsibleDataSourceListAdapter<Category, I> {

    /**
     * May be null when the no-argument constructor is used; it is passed unchanged to every item
     * holder.
     */
    private final SelectionTracker selectionTracker;

    public TrainingItemListAdapter() {
        this(null);
    }

    public TrainingItemListAdapter(SelectionTracker selectionTracker) {
        this(R.layout.list_item_header, R.layout.list_item, selectionTracker);
    }

    /**
     * Package-private so subclasses here can swap the item layout while keeping the Category
     * header binding.
     */
    TrainingItemListAdapter(int headerLayoutId, int itemLayoutId, SelectionTracker selectionTracker) {
        super(headerLayoutId, itemLayoutId);
        this.selectionTracker = selectionTracker;
    }

    /**
     * Lets subclasses that build their own item holders pass them the same tracker.
     */
    protected SelectionTracker getSelectionTracker() {
        return selectionTracker;
    }

    @Override
    protected CollapsibleHeaderViewHolder<Category> createHeaderViewHolder(View view, int viewType) {
        return new HeaderViewHolder(view);
    }

    @Override
    protected ViewHolder<I> createItemViewHolder(View view, int viewType) {
        TrainingItemViewHolder<I> trainingItemViewHolder = new TrainingItemViewHolder<>(selectionTracker, view);
        trainingItemViewHolder.setClickable(true);
        return trainingItemViewHolder;
    }

    private static class TrainingItemViewHolder<I extends TrainingItem> extends ViewHolder<I> {
        TextView cellTitleTextView;
        TextView cellSubTitleTextView;
        ImageView iconView;

        TrainingItemViewHolder(SelectionTracker selectionTracker, View itemView) {
            super(selectionTracker, itemView);
            cellTitleTextView = itemView.findViewById(R.id.title_view);
            cellSubTitleTextView = itemView.findViewById(R.id.description_text);
            iconView = itemView.findViewById(R.id.icon_view);
        }

        @Override
        public void bindView(I trainingItem) {
            cellTitleTextView.setText(trainingItem.getTitle());

            String intro = trainingItem.getIntro();
            // A null or empty intro hides the subtitle with GONE so the row collapses; setText
            // still runs so a recycled row never keeps the previous item's text.
            cellSubTitleTextView.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
            cellSubTitleTextView.setText(intro);

            // Item icons are always hidden with INVISIBLE, which keeps their space in the layout,
            // unlike GONE.
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    private static class HeaderViewHolder extends CollapsibleHeaderViewHolder<Category> {
        private final ImageView iconView;
        private final TextView titleTextView;
        private final TextView descriptionTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            titleTextView = itemView.findViewById(R.id.title_view);
            descriptionTextView = itemView.findViewById(R.id.description_text);
        }

        @Override
        public void bindView(Category category) {
            titleTextView.setText(category.getTitle());

            String note = category.getNote();
            descriptionTextView.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
            descriptionTextView.setText(note);

            // The header layout may lack an icon_view, in which case findViewById returned null
            // and the icon step is skipped.
            if (iconView != null) {
                Integer drawableId = ResourceUtils.getDrawableResource(category);
                // With no drawable mapped for this category, the image is cleared so a recycled
                // header does not keep another category's icon.
                if (drawableId == null) {
                    iconView.setImageDrawable(null);
                } else {
                    iconView.setImageResource(drawableId);
                }
            }
        }
    }
}
