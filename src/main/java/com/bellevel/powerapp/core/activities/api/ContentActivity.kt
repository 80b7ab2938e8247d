package com.bellevel.powerapp.core.activities.api

/**
 * Interface used to identify an activity as an activity inside of this application which displays
 * some relevant content. [ActivitiesApi.runningContentTask] uses it to find the task of such an activity.
 */
interface ContentActivity
