/*
 * Models the rows of a category list: a wrapped domain Category, or one of two custom cells built
 * from resource ids.
 */
package com.bellevel.powerapp.ui.main.trainingitem.category

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bellevel.powerapp.core.model.Category

sealed class CategoryCell {
    data class CategoryCellModel(val category: Category) : CategoryCell()
    data class CustomCellModel(
        @StringRes val title: Int,
        @DrawableRes val icon: Int,
        val type: Type
    ): CategoryCell()
    data class CustomLargeCellModel(
        @StringRes val title: Int,
        @StringRes val description: Int,
        val type: Type,
    ): CategoryCell()

    /**
     * Reported to click listeners to identify which custom entry was picked.
     */
    enum class Type {
        CustomWorkout
    }
}
