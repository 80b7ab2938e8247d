/*
 * Pager helpers: nextPage advances only if a next item exists; isLastPage is false without an
 * adapter.
 */
package com.bellevel.powerapp.ui.utils

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.nextPage(){
    val nextItem = currentItem + 1
    if(adapter != null && nextItem < adapter!!.itemCount){
        this.currentItem = nextItem
    }
}

val ViewPager2.isLastPage: Boolean get() {
    return adapter?.let {
        it.itemCount - 1 == this.currentItem
    } ?: false
}
