/*
 * Provides the API service factory for the Adler base URL with a trailing slash added, using a
 * Gson that registers AdlerDTOAdapterFactory.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.zalrinia.amfa.common.networking.AdlerDTOAdapterFactory
import de.zalrinia.amfa.common.networking.manager.base.ApiServiceFactory
import de.zalrinia.amfa.common.networking.service.AdlerUrls

object AdlerApiManager : ApiServiceFactory(AdlerUrls.BASE_URL + "/") {

    override val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(AdlerDTOAdapterFactory())
            .create()
}
