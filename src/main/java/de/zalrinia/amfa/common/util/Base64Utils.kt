package de.zalrinia.amfa.common.util

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Base64Utils {

    suspend fun base64ToBytes(base64: String): ByteArray {
        return withContext(Dispatchers.IO) {
            // Strip a data-URI prefix such as "data:image/png;base64," before decoding
            Base64.decode(base64.replace(".*base64,".toRegex(), ""), Base64.DEFAULT)
        }
    }
}
