/*
 * A runtime-retained injection qualifier that marks the binding named for the Strava auth
 * interceptor.
 */
package com.bellevel.powerapp.engine.service.integrations

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StravaAuthInterceptor
