/*
 * Callback that receives a clicked item together with an int position.
 */
package com.bellevel.powerapp.core.adapter;

public interface OnItemClickListener<T> {

    void onItemClick(T item, int pos);
}
