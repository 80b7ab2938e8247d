/*
 * Base RecyclerView holder that binds one item of type T and reports clicks and binding to an
 * optional SelectionTracker. bindView(item, listener) sets a click handler if clickable is set,
 * runs the subclass's bindView(item), and then tells the tracker the view is bound at its adapter
 * position with its unstable id. unbindView tells the tracker to drop the holder. The activated
 * state lives on itemView, so isActivated and setActivated read and write the view itself. Call
 * setClickable and setUnstableId before bindView, because that bind reads both.
 */
package com.bellevel.powerapp.core.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.SelectionTracker;

public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * May be null. Every use checks it, so a holder with no tracker skips selection handling.
     */
    private final SelectionTracker selectionTracker;
    private long unstableId;
    private boolean clickable;

    public ViewHolder(SelectionTracker selectionTracker, View itemView) {
        super(itemView);
        this.selectionTracker = selectionTracker;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isActivated() {
        return this.itemView.isActivated();
    }

    public void setActivated(boolean isActivated) {
        this.itemView.setActivated(isActivated);
    }

    public void bindView(final T item, final OnItemClickListener<T> onItemClickListener) {
        // When clickable is false no listener is set here. A listener from an earlier bind of this
        // reused view stays on itemView.
        if (clickable) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, because items
                    // may have moved since the bind. NO_POSITION means the holder has no current
                    // adapter position, and the click is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (selectionTracker  != null) {
                            // Selection is updated before the listener runs, so the listener
                            // already sees the new selection.
                            selectionTracker.setSelected(ViewHolder.this, position, getUnstableId(), true);
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item, position);
                        }
                    }
                }
            });
        }
        // The subclass binds first, so any change the tracker makes to the view comes after the
        // subclass's own setup.
        bindView(item);
        if (selectionTracker != null) {
            // The position can be NO_POSITION here. The tracker gets it unchanged.
            selectionTracker.onViewBound(this, getAdapterPosition(), getUnstableId());
        }
    }

    protected abstract void bindView(T item);

    public void unbindView() {
        if (selectionTracker != null) {
            selectionTracker.onViewUnbound(this);
        }
    }

    public void setUnstableId(long unstableId) {
        this.unstableId = unstableId;
    }

    public long getUnstableId() {
        return unstableId;
    }
}
