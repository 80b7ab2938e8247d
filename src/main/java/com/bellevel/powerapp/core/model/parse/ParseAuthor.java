/*
 * Reads an Parse Author: its id is the Parse object id, and its display name comes from the
 * displayName field.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Maps Author Parse model.
 */
@ParseClassName(ParseEntities.CLASS_NAME_AUTHOR)
public class ParseAuthor extends ParseObject {

  public String getAuthorId() {
    return getObjectId();
  }

  public String getDisplayName() {
    return getString(ParseEntities.PROPERTY_DISPLAY_NAME);
  }

}
