package at.privatra.sdk.token

/**
 * A notification received through the web socket, kept by id for its acknowledgement.
 */
data class BCTokenNotification(
    val cardId: String?,
    val title: String?,
    val message: String?,
    val category: BCNotificationType?
)
