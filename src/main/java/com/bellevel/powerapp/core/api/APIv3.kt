/*
 * Retrofit service type that inherits SubscriptionsApi and declares nothing of its own.
 */
package com.bellevel.powerapp.core.api

interface APIv3 : SubscriptionsApi
