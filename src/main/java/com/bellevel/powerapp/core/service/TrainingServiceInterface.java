/*
 * Contract for a per-type training service: category and item streams, a category-grouped view of
 * items, and local and remote refresh.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.list.TrainingItem;

import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;

import rx.Observable;

public interface TrainingServiceInterface<T extends TrainingItem> {

    Observable<List<Category>> getCategoriesObservable();

    Observable<List<T>> getTrainingItemsObservable();

    /**
     * Items grouped under their main category, both sorted.
     */
    Observable<SortedMap<Category, SortedSet<T>>> getTrainingItemsDataSource();

    @Deprecated
    Observable<T> updateDetails(String entityId);

    void fetchLocal();

    /**
     * The flag signals that sockets have just reconnected.
     */
    Observable<Void> fetchRemote(boolean socketsJustReconnected);
}
