/*
 * Wraps Gson for turning JSON strings into objects and back, with lists carried inside a
 * NativeJsBridgeArrayWrapperDto under its data field.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeJsBridgeArrayWrapperDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun <T : Any> String.fromJsonToClass(clazz: Class<T>): T {
  return Gson().fromJson(this, clazz)
}

internal fun <T : Any> String.tryFromJsonToClass(clazz: Class<T>): T? {
  return try {
    Gson().fromJson(this, clazz)
  } catch (e: Exception) {
    null
  }
}

internal fun <T : Any> String.fromJsonToArray(clazz: Class<T>): List<T> {
  // The data part is serialized back to JSON and parsed again with a parameterized List type, so
  // each element becomes a clazz instance.
  val wrapper = fromJsonToClass(NativeJsBridgeArrayWrapperDto::class.java)
  val wrappedToString = Gson().toJson(wrapper.data)
  val type = TypeToken.getParameterized(List::class.java, clazz).type
  return Gson().fromJson(wrappedToString, type)
}

internal fun Any.toJson(): String {
  return Gson().toJson(this)
}

internal fun List<Any>.toJson(): String {
  return Gson().toJson(
    NativeJsBridgeArrayWrapperDto(
      data = this
    )
  )
}
