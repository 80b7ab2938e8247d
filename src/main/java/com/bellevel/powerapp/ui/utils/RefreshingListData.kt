package com.bellevel.powerapp.ui.utils

/**
 * Contains the title, description and image shown for a refreshing list.
 */
data class RefreshingListData(
    val title: String?,
    val description: String?,
    val image: ImageProvider,
)
