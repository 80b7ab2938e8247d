/*
 * Pairs a value with the provider it came from, and is Serializable so parcels can carry it.
 */
package com.bellevel.powerapp.core.model.realm.application

import java.io.Serializable

data class AboutYouField<T : Any?>(val data: T?, val service: IntegrationDataProvider?) : Serializable {
}
