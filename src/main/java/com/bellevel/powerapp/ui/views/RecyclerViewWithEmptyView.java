/*
 * RecyclerView that trades visibility with an optional empty view: whenever the adapter is set or
 * replaced, the empty view is assigned, or the adapter reports count-changing updates,
 * updateEmptyState shows the empty view and hides the list if there is no adapter or it has no
 * items.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyView extends RecyclerView {
  private View emptyView;

  /**
   * Handles the notifications that can alter the item count; item changes and moves leave the
   * count as it is.
   */
  private AdapterDataObserver emptyStateObserver = new AdapterDataObserver() {
    @Override public void onChanged() {
      super.onChanged();
      updateEmptyState();
    }

    @Override public void onItemRangeInserted(int positionStart, int itemCount) {
      super.onItemRangeInserted(positionStart, itemCount);
      updateEmptyState();
    }

    @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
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

  @Override public void setAdapter(Adapter adapter) {
    final Adapter oldAdapter = getAdapter();
    // Detaching from the old adapter keeps its later changes from toggling this view's visibility.
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(emptyStateObserver);
    }
    super.setAdapter(adapter);
    final Adapter newAdapter = getAdapter();
    if (newAdapter != null) {
      newAdapter.registerAdapterDataObserver(emptyStateObserver);
    }

    updateEmptyState();
  }

  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    updateEmptyState();
  }

  private void updateEmptyState() {
    Adapter adapter = getAdapter();
    if (adapter == null || adapter.getItemCount() == 0) {
      if (emptyView != null) {
        emptyView.setVisibility(VISIBLE);
        setVisibility(GONE);
      } else {
        setVisibility(VISIBLE);
      }
    } else {
      if (emptyView != null) {
        emptyView.setVisibility(GONE);
      }
      setVisibility(VISIBLE);
    }
  }
}
