/*
 * Stores a Parse product as a Realm row. The copying constructor reads objectId, productId, store
 * and both timestamps from a ParseProduct through the setters, and objectId is the Realm primary
 * key, so each objectId identifies at most one stored product.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.parse.ParseProduct;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Realm copy of a Parse {@code Product}, keyed by the Parse objectId.
 */
public class RProduct extends RealmObject {

    /**
     * Realm refuses a null value here because the key is required, so a ParseProduct without an
     * objectId cannot be stored through this copy.
     */
    @PrimaryKey
    @Required
    private String objectId;

    private String productId;

    private String store;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Realm needs a public no-argument constructor to build its managed instances.
     */
    public RProduct() {
    }

    /**
     * Copies values only; the result stays an unmanaged object until it is copied into a Realm.
     */
    public RProduct(ParseProduct parseProduct) {
        setObjectId(parseProduct.getObjectId());
        setProductId(parseProduct.getProductId());
        setStore(parseProduct.getStore());
        setCreatedAt(parseProduct.getCreatedAt());
        setUpdatedAt(parseProduct.getUpdatedAt());
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
