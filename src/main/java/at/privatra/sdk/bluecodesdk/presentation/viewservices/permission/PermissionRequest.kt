/*
 * Holds the permissions to request, whether rationale goes back to the caller, and the callback
 * for the outcome.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

internal class PermissionRequest(
    val permissions: Array<String>,
    val askPermissionRationale: Boolean = false,
    val result: (PermissionResult) -> Unit
) {
    enum class PermissionResult {
        GRANTED, DENIED, ASK_PERMISSION_RATIONALE, PERMANENTLY_DENIED
    }
}
