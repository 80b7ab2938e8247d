/*
 * Contract for fragments that can narrow their training items by applying a TrainingService data
 * source filter.
 */
package com.bellevel.powerapp.activities.fragment;

import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.core.service.TrainingService;

public interface TrainingItemAwareFragment<T extends TrainingItem> {

	void applyTrainingItemsFilter(final TrainingService.TrainingItemDataSourceFilter trainingItemsFilter);

}
