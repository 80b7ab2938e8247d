/*
 * Callback fired with the item of type T that was selected.
 */
package com.bellevel.powerapp.ui.main.trainingitem

interface TrainingItemListener<T> {
    fun onItemSelected(item: T)
}
