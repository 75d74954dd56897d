/*
 * Keeps the service's legal information in the token session and tells whether a newer version
 * still needs the user's acceptance. A single instance is built through create and fetched through
 * getInstance. Building it starts a background sync right away and registers a foreground listener
 * that syncs again each time the app returns to the foreground. Every sync runs a SyncLegalRequest
 * on the shared thread pool, which calls fetchLegal to download and map the provider's response,
 * stores it in the session and then reports to a callback. getPendingLegal and acknowledgeLegal
 * compare that stored version with the accepted version kept in the same session.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCLog
import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.network.BCRestHttpRequestException
import at.privatra.sdk.network.BCRestRequest
import at.privatra.sdk.network.BCRestRequestMethod
import at.privatra.sdk.network.BCRestTemplate
import at.privatra.sdk.token.libraries.com.sjl.util.Lib__Foreground

/**
 * Repository to handle legal updates synchronizing.
 */
internal class BCLegalRepository(
    legalProvider: BCCustomLegalProvider?,
    private val session: BCTokenSession,
    environment: BCTokenManager.Environment,
) {

    /**
     * Reference to custom legal provider.
     */
    private val legalProvider: BCCustomLegalProvider

    /**
     * Reference to rest client template.
     */
    private val restTemplate: BCRestTemplate

    /**
     * Both fields must be set before syncLegal below, because the background request it starts
     * reads them through fetchLegal.
     */
    init {
        this.legalProvider = legalProvider ?: BCDefaultLegalProvider()
        restTemplate = BCRestTemplate.Builder.create(
            BCRestTemplate.Environment.valueOf(environment.name)
        )

        syncLegal()
        // Failing to attach the listener is only logged, so construction still succeeds and the
        // startup sync still runs.
        try {
            Lib__Foreground.get().addListener(object : Lib__Foreground.Listener {
                override fun onBecameForeground() {
                    SyncLegalRequest(callback = object : BCTokenManager.BCTokenResultCallback<BCLegal> {
                        override fun onResult(result: BCLegal) {}
                        override fun onError(exception: BCTokenException) {
                            BCLog.e(
                                LOG_TAG,
                                "Failed to sync legal information."
                            )
                        }
                    }, legalRepository = this@BCLegalRepository)
                        .executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
                }

                override fun onBecameBackground() {}
            })
        } catch (throwable: Exception) {
            BCLog.e(
                LOG_TAG,
                "Failed to attach foreground listener."
            )
        }
    }

    /**
     * Runs on the background thread. The root URL is reset to the provider's legalUrl on every
     * call. A non-200 code, a null body, a mapping error or any other exception is logged and
     * rethrown as a plain Exception without its cause, and the session keeps its previous legal.
     */
    @Throws(Exception::class)
    private fun fetchLegal(): BCLegal {
        try {
            restTemplate.setRootUrl(legalProvider.legalUrl)
            val restResponse = restTemplate.requestSecureSync(
                BCRestRequest(null, BCRestRequestMethod.GET, null, null)
            )
            val responseJson = restResponse.responseBody
            if (restResponse.responseCode != 200 || responseJson == null) {
                throw BCRestHttpRequestException("Request failed with code ${restResponse.responseCode}.")
            }
            val legal = legalProvider.mapLegalUrlResponse(responseJson)
            // Stored before returning so that getPendingLegal and getDataPrivacyUrl see the new
            // data even when the callback ignores the result.
            session.setLegal(legal)
            return legal
        } catch (e: Exception) {
            BCLog.e(
                LOG_TAG,
                "Failed to sync legal information.",
                e
            )
            throw Exception("Failed to get legal information.")
        }
    }

    /**
     * Checks if there is a pending legal that must be accepted.
     *
     * @return pending [BCLegal], or null if [BCLegal.version] <= [BCTokenSession.getAcceptedLegalVersion]
     * and the SDK state is not [BCSdkState.SDK_NEW]
     */
    fun getPendingLegal(sdkState: BCSdkState): BCLegal? {
        val legal = session.getLegal()
        // Example: stored version 3 and accepted version 2 return the legal. With nothing stored
        // the version is -1, so null is returned unless the state is SDK_NEW, which returns the
        // stored value even when it is null.
        val version = legal?.version ?: -1
        return if (version > session.getAcceptedLegalVersion() || sdkState === BCSdkState.SDK_NEW) legal else null
    }

    /**
     * Acknowledges the legal by storing the version in the session.
     */
    fun acknowledgeLegal() {
        // Does nothing when no legal has been synced yet.
        session.getLegal()?.version?.let {
            session.setAcceptedLegalVersion(it)
        }
    }

    fun getDataPrivacyUrl(): String? = session.getLegal()?.dataPrivacyUrl

    /**
     * Loaded in the background in order to avoid blocking main thread.
     */
    fun syncLegal(
        // By default the result is ignored because fetchLegal has already stored it in the session.
        callback: BCTokenManager.BCTokenResultCallback<in BCLegal> = object : BCTokenManager.BCTokenResultCallback<BCLegal> {
            override fun onResult(result: BCLegal) {}
            override fun onError(exception: BCTokenException) {
                BCLog.e(
                    LOG_TAG,
                    "Failed to sync legal information."
                )
            }
        }
    ) {
        // Returns at once; the outcome reaches the callback later through handleResult or
        // handleError.
        SyncLegalRequest(callback = callback, legalRepository = this@BCLegalRepository)
            .executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    private class SyncLegalRequest constructor(
        private val callback: BCTokenManager.BCTokenResultCallback<in BCLegal>,
        private val legalRepository: BCLegalRepository
    ) : BCBackgroundTask<Void, Void, Any>() {
        override fun handleBackground(vararg params: Void?): Any {
            return legalRepository.fetchLegal()
        }

        /**
         * Exceptions thrown by fetchLegal end up here; the message is logged and the callback is
         * handed to CallbackErrorReporter.
         */
        override fun handleError(exception: Exception) {
            BCLog.e(
                "BCTokenManager - Failed to request " + this.javaClass.name,
                exception.message
            )
            CallbackErrorReporter.reportError(
                callback
            )
        }

        override fun handleResult(result: Any?) {
            callback.onResult(result as BCLegal)
        }
    }

    companion object {
        private const val LOG_TAG = "BCLegalRepository"

        /**
         * Instance of repository.
         */
        private var instance: BCLegalRepository? = null

        /**
         * Create once the instance of repository.
         *
         * @param legalProvider Custom legal provider interface for retrieving legal information.
         */
        fun create(
            legalProvider: BCCustomLegalProvider?,
            session: BCTokenSession,
            environment: BCTokenManager.Environment = BCTokenManager.Environment.PRODUCTION
        ) {
            // Only the first call builds the instance; later calls with another provider, session
            // or environment are ignored.
            if (instance == null) {
                instance = BCLegalRepository(legalProvider, session, environment)
            }
        }

        /**
         * Gets the instantiated repository.
         *
         * @throws Exception If the repository was not instantiated before.
         * @return [BCLegalRepository] instance.
         */
        fun getInstance(): BCLegalRepository {
            return instance
                ?: throw Exception("Custom legal provider not set. Call BCTokenManager.setCustomLegalProvider() first.")
        }
    }
}
