/*
 * Switches between this list and an optional placeholder view depending on whether the adapter has
 * items. setAdapter moves one shared observer from the old adapter to the new one, and that
 * observer reruns updateEmptyState on full changes, insertions and removals; setEmptyView reruns
 * it too. With no adapter or zero items the placeholder shows and the list is hidden; with no
 * placeholder the list stays visible.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyView extends RecyclerView {
    private View emptyView;


    /**
     * Range changes and moves are not overridden, since they leave the item count unchanged.
     */
    private AdapterDataObserver emptyStateObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public RecyclerViewWithEmptyView(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistered before replacing, so a detached adapter stops toggling this view's
        // visibility.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyStateObserver);
        }
        super.setAdapter(adapter);
        final Adapter newAdapter = getAdapter();
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(emptyStateObserver);
        }

        // Runs even for a null adapter, which counts as empty.
        updateEmptyState();
    }

    /**
     * A previously set empty view keeps whatever visibility it last had.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    private void updateEmptyState() {
        final Adapter adapter = getAdapter();
        // A null adapter and a zero item count both count as empty.
        final boolean emptyViewVisible = adapter == null || adapter.getItemCount() == 0;
        if (emptyViewVisible) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }
}
