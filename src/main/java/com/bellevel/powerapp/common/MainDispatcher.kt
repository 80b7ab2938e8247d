package com.bellevel.powerapp.common

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Indicate where a dependency belongs to.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
