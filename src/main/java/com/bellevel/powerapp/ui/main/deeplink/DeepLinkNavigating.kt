package com.bellevel.powerapp.ui.main.deeplink

import com.bellevel.powerapp.core.activities.api.ContentActivity

/**
 * Indicates that the Activity is currently based on [ContentActivity] (i.e. it runs content)
 */
interface DeepLinkNavigating : ContentActivity
