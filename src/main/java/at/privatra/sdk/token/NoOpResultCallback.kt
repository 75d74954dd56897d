/*
 * Boolean result callback that ignores both results and errors.
 */
package at.privatra.sdk.token

internal class NoOpResultCallback : BCTokenManager.BCTokenResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
    }

    override fun onError(exception: BCTokenException) {
    }
}
