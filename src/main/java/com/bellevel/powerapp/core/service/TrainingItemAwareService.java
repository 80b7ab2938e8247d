/*
 * Contract for a source of training items of one type: an observable item list, remote refresh,
 * per-item detail refresh and a reload from local storage.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.list.TrainingItem;

import java.util.List;

import rx.Observable;

public interface TrainingItemAwareService<T extends TrainingItem> {

    Observable<List<T>> getTrainingItemsObservable();

    Observable<Void> updateTrainingItems(boolean force);

    Observable<T> updateTrainingItemDetails(String id);

    void fetchLocalTrainingItems();
}
