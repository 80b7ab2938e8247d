/*
 * Typed read view of a Parse "Product" row that exposes its product identifier and store strings.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Product")
public class ParseProduct extends ParseObject
{
    public String getProductId()
    {
        return getString("productId");
    }

    public String getStore()
    {
        return getString("store");
    }
}
