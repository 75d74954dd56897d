/*
 * Reads and saves email/password credentials through the Google Play services Credentials API.
 * createClient builds the client, and requestCredentials and saveCredentials both take that client
 * and an activity. Each reports its outcome through a callback code: 0 means success, 1 means
 * failure, and 2 means a resolution UI was started. For code 2, the real result reaches the
 * activity later under the matching request code. The callbacks run inside the task's completion
 * listener.
 */
package de.zalrinia.amfa.feature.couponcenter.account.authentication

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.zalrinia.android.core.extensions.getSimpleClassName

object CredentialsHelper {

    private val TAG = getSimpleClassName()

    /**
     * Request codes passed to startResolutionForResult, so the activity can tell a save resolution
     * from a read resolution when the result comes back.
     */
    private const val RC_SAVE_CREDENTIALS = 4523
    private const val RC_READ_CREDENTIALS = 4522

    /**
     * The request accepts password credentials as well as credentials of the given account type.
     */
    private fun buildCredentialRequest(): CredentialRequest {
        return CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build()
    }

    fun createClient(activity: Activity): CredentialsClient {
        // forceEnableSaveDialog keeps the save confirmation dialog enabled for saves made through
        // this client.
        val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        return Credentials.getClient(activity, options)
    }

    fun requestCredentials(client: CredentialsClient, activity: Activity, result: (Int, Credential?) -> Unit) {
        val credentialRequest = buildCredentialRequest()
        client.request(credentialRequest).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "Successfully requested credentials")
                // The credential may be null, so callers must handle result(0, null).
                val response = task.result as CredentialRequestResponse
                val credential = response.credential
                result(0, credential)
            } else {
                // ResolvableApiException is a subclass of ApiException, so it must be tested
                // first. With the branches reversed, resolvable errors would be reported as plain
                // failures.
                if (task.exception is ResolvableApiException) {
                    try {
                        val e = task.exception as ResolvableApiException
                        Log.d(TAG, "Start resolution for credentials request: " + e.message)
                        e.startResolutionForResult(activity, RC_READ_CREDENTIALS)
                        // Code 2 means a picker or hint UI was launched, and any chosen credential
                        // arrives through the activity result, not through this callback.
                        result(2, null)
                    } catch (exception: IntentSender.SendIntentException) {
                        Log.e(TAG, exception.message, exception)
                        result(1, null)
                    }

                } else if (task.exception is ApiException) {
                    val e = task.exception as ApiException
                    Log.d(TAG, e.message, e)
                    result(1, null)
                } else {
                    Log.d(TAG, "Failed to request credentials")
                    result(1, null)
                }
            }
        }
    }

    fun saveCredentials(client: CredentialsClient, activity: Activity, email: String, password: String, result: (Int) -> Unit) {
        val credential = Credential.Builder(email)
                .setPassword(password)
                .build()
        client.save(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "Successfully stored credentials")
                result(0)
            } else {
                // Only resolvable errors are handled separately here, and every other exception
                // maps to failure code 1.
                if (task.exception is ResolvableApiException) {
                    try {
                        val e = task.exception as ResolvableApiException
                        Log.d(TAG, "Start resolution for credentials request: " + e.message)
                        e.startResolutionForResult(activity, RC_SAVE_CREDENTIALS)
                        // Code 2 means the user is being asked to confirm, and the final save
                        // outcome arrives through the activity result with RC_SAVE_CREDENTIALS.
                        result(2)
                    } catch (exception: IntentSender.SendIntentException) {
                        Log.e(TAG, exception.message, exception)
                        result(1)
                    }

                } else {
                    Log.d(TAG, "Failed to store credentials")
                    result(1)
                }
            }
        }
    }

}
