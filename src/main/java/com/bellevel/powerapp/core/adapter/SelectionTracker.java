/*
 * Keeps at most one selected row, identified by both adapter position and item id, and shows it on
 * view holders through setActivated. Calling onViewBound and onViewUnbound on each bind and unbind
 * keeps reused holders activated or cleared to match the stored selection. The selected holder is
 * held through a WeakReference, so it can be collected and every lookup allows for null. In
 * SELECTION_MODE_INVISIBLE, refreshHolderState leaves holders untouched while position and id are
 * still tracked.
 */
package com.bellevel.powerapp.core.adapter;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class SelectionTracker {

  public static final int SELECTION_MODE_ACTIVATE = 1; //default
  public static final int SELECTION_MODE_INVISIBLE = 2;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({SELECTION_MODE_ACTIVATE, SELECTION_MODE_INVISIBLE})
  public @interface SelectionMode {
  }

  private int selectionMode;

  private int selectedPosition = RecyclerView.NO_POSITION;
  /**
   * -1 means no selected item and is paired with NO_POSITION.
   */
  private long selectedItemId = -1;

  private WeakReference<ViewHolder> selectedViewHolderRef;

  public SelectionTracker() {
    this(SELECTION_MODE_ACTIVATE);
  }

  public SelectionTracker(@SelectionMode int selectionMode) {
    this.selectionMode = selectionMode;
  }

  public void setSelected(ViewHolder viewHolder, int selectedPosition, long selectedItemId, boolean selected) {
    if (selected) {
      clearOldSelectedState();

      this.selectedPosition = selectedPosition;
      this.selectedItemId = selectedItemId;
      this.selectedViewHolderRef = new WeakReference<>(viewHolder);
      refreshHolderState(viewHolder, true);
    } else {
      // A deselect is ignored unless both position and id match the stored selection, so a stale
      // holder cannot clear a newer selection.
      if (this.selectedPosition == selectedPosition && this.selectedItemId == selectedItemId) {
        clearSelection();
      }
    }
  }

  private void refreshHolderState(ViewHolder viewHolder, boolean invert) {
    if (selectionMode == SELECTION_MODE_ACTIVATE) {
      viewHolder.setActivated(invert);
    }
  }

  private void clearOldSelectedState() {
    if (selectedViewHolderRef != null) {
      ViewHolder oldSelectedViewHolder = selectedViewHolderRef.get();

      if (oldSelectedViewHolder != null) {
        oldSelectedViewHolder.setActivated(false);
      }
    }
  }

  public boolean isSelected(int position) {
    return selectedPosition == position;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Stores the selection without touching any holder; the matching holder is activated on its next
   * onViewBound.
   */
  public void setSelectedPosition(int selectedPosition, long itemId) {
    this.selectedPosition = selectedPosition;
    this.selectedItemId = itemId;
  }

  public void clearSelection() {
    clearOldSelectedState();
    resetSelection();
  }

  private void resetSelection() {
    this.selectedPosition = RecyclerView.NO_POSITION;
    this.selectedItemId = -1;
    selectedViewHolderRef = null;
  }

  public void onViewBound(ViewHolder viewHolder, int position, long itemId) {
    // A reused holder may still be activated from an earlier row, so it is cleared first. If
    // position and id match, for example stored 3/42 bound at 3/42, setSelected activates this
    // holder again and points the weak reference at it.
    if (position != this.selectedPosition || this.selectedItemId != itemId) {
      refreshHolderState(viewHolder, false);
    }
    setSelected(viewHolder, position, itemId,
        position == this.selectedPosition && this.selectedItemId == itemId);
  }

  public void onViewUnbound(ViewHolder viewHolder) {
    if (selectedViewHolderRef != null) {
      ViewHolder selectedViewHolder = selectedViewHolderRef.get();

      if (selectedViewHolder != null) {
        int selectedPositionLocal = selectedViewHolder.getAdapterPosition();

        if (selectedPositionLocal == viewHolder.getAdapterPosition()) {
          refreshHolderState(selectedViewHolder, false);
          selectedViewHolderRef = null;
        }
      }
    }
  }
}
