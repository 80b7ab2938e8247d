package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm root model of the application, holding the current user.
 */
public class RApplicationModel extends RealmObject implements RealmEntity,
        com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxyInterface {

    @PrimaryKey
    private int id;

    /**
     * Link to the current RUser. It stays null until one is set.
     */
    private RUser currentUser;

    public RApplicationModel() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Get the id.
     * @return id
     */
    public int getId() {
        return realmGet$id();
    }

    /**
     * Set the id.
     * @param id id
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Get the current user.
     * @return current user
     */
    public RUser getCurrentUser() {
        return realmGet$currentUser();
    }

    /**
     * Set the current user.
     * @param currentUser current user
     */
    public void setCurrentUser(RUser currentUser) {
        realmSet$currentUser(currentUser);
    }

    /**
     * The public getters and setters go through these realmGet$/realmSet$ methods, so a managed
     * proxy subclass can override them to read and write the database instead of the plain fields.
     */
    @Override
    public RUser realmGet$currentUser() {
        return currentUser;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$currentUser(RUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
