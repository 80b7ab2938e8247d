/*
 * Immutable snapshot of a stored product record. It copies five fields from RProduct, and each
 * value passes through ValidationUtils.notNull before it is kept.
 */
package com.bellevel.powerapp.core.model;

import androidx.annotation.NonNull;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.model.realm.application.RProduct;

import java.util.Date;

public class Product {
    private final String objectId;
    private final Date createdAt;
    private final Date updatedAt;
    private final String productId;
    private final String store;

    public Product(@NonNull RProduct product) {
        this.objectId = ValidationUtils.notNull(product.getObjectId());
        this.createdAt = ValidationUtils.notNull(product.getCreatedAt());
        this.updatedAt = ValidationUtils.notNull(product.getUpdatedAt());
        this.productId = ValidationUtils.notNull(product.getProductId());
        this.store = ValidationUtils.notNull(product.getStore());
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getProductId() {
        return productId;
    }

    public String getStore() {
        return store;
    }
}
