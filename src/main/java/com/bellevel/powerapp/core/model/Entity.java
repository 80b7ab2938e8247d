package com.bellevel.powerapp.core.model;

/**
 * Object identified by a single string key; Category returns its id.
 */
public interface Entity {

    /**
     * @return A unique identifier that represents the object.
     */
    String getUniqueIdentifier();
}
