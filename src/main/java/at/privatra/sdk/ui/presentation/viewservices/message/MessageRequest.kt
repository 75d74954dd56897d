/*
 * Sealed root type for requests that MessageServiceImpl executes.
 */
package at.privatra.sdk.ui.presentation.viewservices.message

internal sealed class MessageRequest
