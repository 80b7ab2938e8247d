/*
 * Binds SubscriptionsApi to the APIv3 instance from providesAPIv3, so both names resolve to one
 * Retrofit service.
 */
package com.bellevel.powerapp.core.api.module

import com.bellevel.powerapp.core.api.APIv3
import com.bellevel.powerapp.core.api.SubscriptionsApi
import dagger.Binds
import dagger.Module

@Module
abstract class AbstractAPIv3Module {

    @Binds
    abstract fun providesSubscriptionsApi(
        implementation: APIv3
    ): SubscriptionsApi
}
