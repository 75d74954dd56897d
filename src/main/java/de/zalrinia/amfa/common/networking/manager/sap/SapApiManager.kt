/*
 * Provides a service factory whose base URL is the API base URL plus a trailing slash, and whose
 * Gson uses SapDtoAdapterFactory.
 */
package de.zalrinia.amfa.common.networking.manager.sap

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.zalrinia.amfa.common.networking.SapDtoAdapterFactory
import de.zalrinia.amfa.common.networking.manager.base.ApiServiceFactory
import de.zalrinia.amfa.common.networking.service.ApiHelper

object SapApiManager : ApiServiceFactory(ApiHelper.getApiBaseUrl() + "/") {

    private val sapGson : Gson = GsonBuilder()
        .registerTypeAdapterFactory(SapDtoAdapterFactory())
        .create()

    /**
     * Every read of the factory's gson property returns the one sapGson instance built when the
     * object is initialised.
     */
    override val gson: Gson
        get() = sapGson
}
