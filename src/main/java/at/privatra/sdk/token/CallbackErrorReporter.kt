package at.privatra.sdk.token

/**
 * Reports a failed background request to its callback as BCTokenInternalException.
 */
internal object CallbackErrorReporter {
    @JvmStatic
    fun report(callback: BCTokenManager.BCTokenResultCallback<*>?) {
        callback?.onError(BCTokenInternalException())
    }

    @JvmStatic
    fun reportError(callback: BCTokenManager.BCTokenResultCallback<*>?) = report(callback)
}
