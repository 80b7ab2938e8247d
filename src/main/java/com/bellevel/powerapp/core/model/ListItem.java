/*
 * Comparable list entry with an id, a title, and a start date that may be null.
 */
package com.bellevel.powerapp.core.model;

import java.util.Date;

import javax.annotation.Nullable;

public interface ListItem<T extends ListItem> extends Comparable<T> {

    String getId();

    String getTitle();

    @Nullable
    Date getStartedDate();
}
