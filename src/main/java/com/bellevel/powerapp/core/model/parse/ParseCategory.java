/*
 * Reads workout category fields from a Parse object by key and orders categories by their order
 * field. The type is stored as a code string and turned into a Category.Type through fromCode.
 * isHidden and getIsPremium use getBoolean, which returns false when the key is absent.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.Category;

/**
 * Maps Workout Category Parse model.
 */
@ParseClassName(ParseEntities.CLASS_NAME_CATEGORY)
public class ParseCategory extends ParseObject implements Comparable<ParseCategory> {

  public String getTitle() {
    return getString(ParseEntities.PROPERTY_TITLE);
  }

  public String getDescription() {
    return getString(ParseEntities.PROPERTY_DESCRIPTION);
  }

  public Category.Type getType() {
    return Category.Type.fromCode(getString(ParseEntities.PROPERTY_TYPE));
  }

  public boolean isHidden() {
    return getBoolean(ParseEntities.PROPERTY_HIDDEN);
  }

  public int getOrder() {
    Number order = getNumber(ParseEntities.PROPERTY_ORDER);
    if (order != null) {
      return order.intValue();
    }
    // With no stored order, the category gets Integer.MAX_VALUE. Against an order of 3, compareTo
    // returns MAX_VALUE - 3, which is positive, so the category sorts after.
    return Integer.MAX_VALUE;
  }

  public String getIcon() {
    return getString(ParseEntities.PROPERTY_ICON);
  }

  public String getImage() {
    return getString(ParseEntities.PROPERTY_IMAGE);
  }

  public boolean getIsPremium() {
    return getBoolean(ParseEntities.PROPERTY_IS_PREMIUM);
  }

  @Override
  public int compareTo(ParseCategory another) {
    return this.getOrder() - another.getOrder();
  }
}
