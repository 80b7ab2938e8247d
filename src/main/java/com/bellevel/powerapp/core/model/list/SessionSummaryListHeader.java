package com.bellevel.powerapp.core.model.list;

/**
 * A section header of the session summary list. Sections are ordered by their index.
 */
public class SessionSummaryListHeader implements Comparable<SessionSummaryListHeader> {

    private final int index;
    private final String title;

    public SessionSummaryListHeader(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SessionSummaryListHeader another) {
        return Integer.compare(index, another.index);
    }
}
