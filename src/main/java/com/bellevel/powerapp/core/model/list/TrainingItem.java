/*
 * A list item for training content that adds premium and hidden flags, intro text and a main
 * Category, with ListItem typed to TrainingItem itself.
 */
package com.bellevel.powerapp.core.model.list;

import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.ListItem;

public interface TrainingItem extends ListItem<TrainingItem> {

  boolean isPremium();

  String getIntro();

  boolean isHidden();

  Category getMainCategory();
}
