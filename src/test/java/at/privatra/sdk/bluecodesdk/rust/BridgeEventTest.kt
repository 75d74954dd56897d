/*
 * Checks how BridgeEvent.valueOf turns a numeric event code and its string payload into a typed
 * event, and how a tracking payload maps onto the host's tracking events. Each test calls valueOf
 * directly and casts the result, so a code that decodes to the wrong event type fails with a
 * ClassCastException before any assertion runs.
 */
package at.privatra.sdk.bluecodesdk.rust

import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSdkReset
import at.privatra.sdk.bluecodesdk.rust.dtos.toBCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The native engine's event codes and the page's tracking events as the SDK decodes them.
 */
class BridgeEventTest {

    @Test
    fun eventCodesDecodeTheirPayloads() {
        // Code 4 carries a JSON object, and the cast checks that it yields SetupPin with both
        // fields read from that object.
        val setupPin = BridgeEvent.valueOf(4, """{"pin":"2468","enableBiometrics":true}""") as BridgeEvent.SetupPin
        assertEquals("2468", setupPin.pin)
        assertTrue(setupPin.enableBiometrics)

        // Code 21 takes a plain resource name rather than JSON; "SETTINGS" matches the enum
        // constant, while a name with no match, such as "lobby", falls back to UNKNOWN instead of
        // failing.
        val subscribed = BridgeEvent.valueOf(21, "SETTINGS") as BridgeEvent.EstablishedEventSubscriptions
        assertSame(WebViewResourceType.SETTINGS, subscribed.resourceType)
        val unknownPage = BridgeEvent.valueOf(21, "lobby") as BridgeEvent.EstablishedEventSubscriptions
        assertSame(WebViewResourceType.UNKNOWN, unknownPage.resourceType)

        // Code 23 reads "True", with a capital T, as true.
        assertTrue((BridgeEvent.valueOf(23, "True") as BridgeEvent.ShouldEnableSound).payload)
        assertEquals("card-9", (BridgeEvent.valueOf(31, "card-9") as BridgeEvent.RemoveCard).cardId)
    }

    @Test
    fun malformedPayloadsAndUnusedCodesBecomeUnknownEvents() {
        // A payload that is not JSON, sent with a code that expects JSON, is kept as raw text in
        // UnknownEvent instead of throwing.
        assertEquals("not json", (BridgeEvent.valueOf(4, "not json") as BridgeEvent.UnknownEvent).payload)
        assertTrue(BridgeEvent.valueOf(36, "") is BridgeEvent.UnknownEvent)
    }

    @Test
    fun trackingEventsMapToTheHostsEvents() {
        // Builds a code 45 payload around the given type. When contractId is null, the let block
        // is skipped and the template prints the JSON literal null, so the field is present but
        // null.
        fun tracked(type: String, contractId: String? = "c-1") =
            (BridgeEvent.valueOf(45, """{"eventType":"$type","timestamp":5,"contractId":${contractId?.let { "\"$it\"" }}}""")
                    as BridgeEvent.SendTrackingEvent).payload.toBCUiTrackingEvent()

        assertEquals("c-1", (tracked("paymentFailed") as BCUiTrackingEventOnPaymentFailed).contractId)
        assertSame(BCUiTrackingEventOnSdkReset, tracked("onSdkReset"))
        // An eventType the mapping does not know yields null rather than an error.
        assertNull(tracked("somethingNew"))
    }
}
