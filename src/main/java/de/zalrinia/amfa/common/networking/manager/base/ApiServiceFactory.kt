/*
 * Builds Retrofit services for one base URL and parses JSON strings into DTOs, sharing one Gson
 * between the Retrofit converter and parseDto. Retrofit is built lazily on the first createService
 * call, after construction, so a subclass's overriding gson is already set when it is read.
 */
package de.zalrinia.amfa.common.networking.manager.base

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrinia.android.core.logging.Logger
import de.zalrinia.amfa.common.networking.HttpClients
import kotlin.reflect.KClass
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Creates instances of Retrofit API interfaces for the given base URL and parses DTOs from JSON.
 */
open class ApiServiceFactory(private val baseUrl: String) {

  protected open val gson: Gson = GsonBuilder().create()
  private val retrofit: Retrofit by lazy { buildRetrofit() }

  private fun buildRetrofit(): Retrofit {
    // Retrofit tries converters in the order they are added, so the scalars converter reads String
    // and primitive bodies as plain text before Gson is asked.
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(HttpClients.apiHttpClient)
      .addConverterFactory(ScalarsConverterFactory.create())
      .addConverterFactory(GsonConverterFactory.create(gson))
      .build()
  }

  fun <T : Any> createService(apiClass: KClass<T>): T {
    return retrofit.create(apiClass.java)
  }

  /**
   * Returns null only after an IllegalStateException, which is logged and recorded; any other
   * exception propagates to the caller.
   */
  fun <T : Any> parseDto(json: String, dtoClass: Class<T>): T? {
    try {
      return gson.fromJson(json, dtoClass)
    } catch (se: IllegalStateException) {
      Logger.error("Couldn't parse DTO of type ${dtoClass.simpleName} from JSON: " + json, se)
      Firebase.crashlytics.recordException(IllegalStateException("Couldn't parse DTO of type ${dtoClass.simpleName} from JSON: " + json, se))
    }
    return null
  }

}
