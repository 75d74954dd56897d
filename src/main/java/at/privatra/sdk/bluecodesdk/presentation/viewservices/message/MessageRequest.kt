package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

/**
 * Base class for message requests.
 *
 * Set of possible requests are: [DialogRequest] or [DismissRequest].
 */
public sealed class MessageRequest

/**
 * Closes the dialog shown for the last DialogRequest.
 */
public object DismissRequest : MessageRequest()
