package com.bellevel.powerapp.core.model.realm;

/**
 * Interface to identify Realm entities.
 */
public interface RealmEntity {
}
