/*
 * Sets how many grid columns each item takes. Header positions, and positions outside the range
 * from headerCount up to footerPosition, take the full width; all others take one column.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Set;

public class SegmentsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int defaultSpanSize;
    private final int startPosition;
    private final int footerPosition;
    private final Set<Integer> headerPositions;

    public SegmentsSpanSizeLookup(int spanSize, Set<Integer> headersPositions, int headerCount, int footerPosition) {
        this.defaultSpanSize = spanSize;
        this.startPosition = headerCount;
        this.footerPosition = footerPosition;
        this.headerPositions = headersPositions;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers are checked first, so a header inside the item range still spans the full width.
        // For example, with spanSize 3, headerCount 1 and footerPosition 10, a header at 5 gets 3,
        // position 4 gets 1 and position 10 gets 3.
        if (headerPositions.contains(position)) {
            return defaultSpanSize;
        } else if (position >= startPosition && position < footerPosition) {
            return 1;
        } else {
            return defaultSpanSize;
        }
    }
}
