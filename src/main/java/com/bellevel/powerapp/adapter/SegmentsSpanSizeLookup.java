/*
 * Tells a GridLayoutManager how many columns each position spans. Header positions, and positions
 * outside startPosition up to but not including footerPosition, take the full row. Item positions
 * inside that range take one cell.
 */
package com.bellevel.powerapp.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Set;

public class SegmentsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

  private final int defaultSpanSize;
  private final int startPosition;
  private final int footerPosition;
  private final Set<Integer> headerPositions;

  public SegmentsSpanSizeLookup(int spanCount, Set<Integer> headerPositions, int startPosition, int footerPosition) {
    this.defaultSpanSize = spanCount;
    this.startPosition = startPosition;
    this.footerPosition = footerPosition;
    this.headerPositions = headerPositions;
  }

  @Override
  public int getSpanSize(int position) {

    // Headers are checked first, so a header inside the item range still spans the full row. E.g.
    // with spanCount 3, headers {0, 4}, start 1 and footer 9: position 4 gives 3, position 5 gives
    // 1, and position 9 gives 3.
    if (headerPositions.contains(position)) {

      return defaultSpanSize; // Header position
    }

    if (position >= startPosition && position < footerPosition) {
      return 1; // Item position
    }

    return defaultSpanSize;  // Positions outside the item range, including the footer
  }

}
