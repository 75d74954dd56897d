package at.privatra.sdk.token

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.security.SecureRandom

/**
 * Random bytes for keys, salts and IVs, read from the kernel's generator (/dev/urandom or
 * /dev/random, by BCRandomMode); where that file can't be read, from SecureRandom.
 */
internal object BCTokenSecurePRNG {
    @Volatile
    private var ready = false

    @JvmStatic
    fun initialize() {
        ready = true
    }

    @JvmStatic
    fun prepare() = initialize()

    class LinuxPRNGSecureRandom(private val mode: BCRandomMode) {
        private val fallback by lazy { SecureRandom() }

        fun engineNextBytes(bytes: ByteArray) {
            val file = File(mode.filePath)
            try {
                DataInputStream(FileInputStream(file)).use { it.readFully(bytes) }
            } catch (e: Exception) {
                fallback.nextBytes(bytes)
            }
        }
    }
}
