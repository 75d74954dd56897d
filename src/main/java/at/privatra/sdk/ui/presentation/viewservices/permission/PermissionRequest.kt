package at.privatra.sdk.ui.presentation.viewservices.permission

/**
 * Request to handle permissions
 */
class PermissionRequest(
    val permissions: Array<String>,
    val askPermissionRationale: Boolean = false,
    val result: (PermissionResult) -> Unit
) {

    /**
     * Possible result of the permission request
     */
    enum class PermissionResult() {
        /**
         * DENIED comes only from the system dialog; PERMANENTLY_DENIED is reported before any
         * dialog is shown.
         */
        GRANTED, DENIED, ASK_PERMISSION_RATIONALE, PERMANENTLY_DENIED
    }
}
