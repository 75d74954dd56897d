/*
 * Routes UI events from repositories to viewModels along two paths chosen by each event's
 * eventType. post sends EXTERNAL events as a local broadcast: the intent's action is the event's
 * actionName, and the event rides in the extras under EXTRAS_KEY. INTERNAL events go to a
 * per-feature relay picked by the event's class. ALL events take both paths, the relay first. Each
 * relay is a private field published through the interface as the d_2 property declared beside it,
 * so the writer and its observers share one instance per event family.
 */
package at.privatra.sdk.ui.business.notification

import ae.d_2
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEvent
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductViewEvent
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEvent
import at.privatra.sdk.ui.features.card.BCUiCardViewEvent
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewEvent
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEvent
import at.privatra.sdk.ui.features.pin.BCUiPinViewEvent
import at.privatra.sdk.ui.features.scan.BCUiScanViewEvent
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEvent
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEvent
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEvent
import at.privatra.sdk.ui.features.webview.BCUiWebViewEvent
import at.privatra.sdk.ui.presentation.viewservices.dialog.DialogEvent
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEvent
import h7.c_2

/**
 * Implementation of communication interface between repository and viewModel.
 */
internal class NotificationRepositoryImpl(
    context: Context
) : NotificationRepository {

    /**
     * Kept as passed; every broadcast fetches the LocalBroadcastManager instance with this
     * context.
     */
    private val appContext = context

    /**
     * General function which broadcast any event with BroadcastManager
     * @param event - Event which is forwarded via BroadcastManager.
     */
    private fun broadcastExternal(event: BCUiEvent) {
        // The event travels as a Serializable extra, which is why BCUiEvent implements
        // Serializable, and Intent.toBCUiEvent reads it back. Receivers filter on actionName
        // alone, so every BCUiTrackingEvent shares one action and must be told apart by its
        // payload.
        val intent = Intent(event.actionName).putExtra(BCUiEvent.EXTRAS_KEY, event)
        sendLocalBroadcast(intent)
    }

    /**
     * General function which broadcast any event to associated relay with given event.
     * The object is send to relay in order it is sent to this method.
     * Events without an own relay are ignored.
     * @param event - Event which is forwarded via relay.
     */
    private fun dispatchInternal(event: BCUiEvent) {
        // There is no else branch, so an event whose class matches none of these types is dropped
        // silently. Checks run top to bottom, so an event that is an instance of two listed types
        // reaches only the first matching relay.
        when (event) {
            is BCUiWebViewEvent -> webViewEventRelay.accept(event)
            is BCUiVasWebViewEvent -> vasWebViewEventRelay.accept(event)
            is BCUiTutorialEvent -> tutorialEventRelay.accept(event)
            is BCUiPinViewEvent -> pinViewEventRelay.accept(event)
            is ChooseProductViewEvent -> chooseProductEventRelay.accept(event)
            is GenericChooserViewEvent -> genericChooserEventRelay.accept(event)
            is BCUiCardViewEvent -> cardViewEventRelay.accept(event)
            is BCUiScanViewEvent -> scanViewEventRelay.accept(event)
            is BCUiSettingsViewEvent -> settingsViewEventRelay.accept(event)
            is BottomSheetViewEvent -> bottomSheetEventRelay.accept(event)
            is BCUiPaymentViewEvent -> paymentViewEventRelay.accept(event)
            is BCUiBluebuyViewEvent -> bluebuyViewEventRelay.accept(event)
            is NavigationEvent -> navigationEventRelay.accept(event)
            is DialogEvent -> dialogEventRelay.accept(event)
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app's process. The
     * Boolean returned by sendBroadcast, which tells whether any receiver matched, is ignored.
     */
    private fun sendLocalBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    /**
     * These fields sit below the methods, but they are initialized during construction, before
     * post can run. dispatchInternal is the only code here that pushes into them.
     */
    private val webViewEventRelay: c_2<BCUiWebViewEvent> = c_2.Q()
    override val webViewEvent: d_2<BCUiWebViewEvent> = webViewEventRelay

    private val vasWebViewEventRelay: c_2<BCUiVasWebViewEvent> = c_2.Q()
    override val vasWebViewEvent: d_2<BCUiVasWebViewEvent> = vasWebViewEventRelay

    private val tutorialEventRelay: c_2<BCUiTutorialEvent> = c_2.Q()
    override val tutorialEvent: d_2<BCUiTutorialEvent> = tutorialEventRelay

    private val pinViewEventRelay: c_2<BCUiPinViewEvent> = c_2.Q()
    override val pinViewEvent: d_2<BCUiPinViewEvent> = pinViewEventRelay

    private val chooseProductEventRelay: c_2<ChooseProductViewEvent> = c_2.Q()
    override val chooseProductViewEvent: d_2<ChooseProductViewEvent> =
        chooseProductEventRelay

    private val genericChooserEventRelay: c_2<GenericChooserViewEvent> = c_2.Q()
    override val genericChooserViewEvent: d_2<GenericChooserViewEvent> =
        genericChooserEventRelay

    private val cardViewEventRelay: c_2<BCUiCardViewEvent> = c_2.Q()
    override val cardViewEvent: d_2<BCUiCardViewEvent> = cardViewEventRelay

    private val scanViewEventRelay: c_2<BCUiScanViewEvent> = c_2.Q()
    override val scanViewEvent: d_2<BCUiScanViewEvent> = scanViewEventRelay

    private val settingsViewEventRelay: c_2<BCUiSettingsViewEvent> = c_2.Q()
    override val settingsViewEvent: d_2<BCUiSettingsViewEvent> = settingsViewEventRelay

    private val bottomSheetEventRelay: c_2<BottomSheetViewEvent> = c_2.Q()
    override val bottomSheetViewEvent: d_2<BottomSheetViewEvent> = bottomSheetEventRelay

    private val paymentViewEventRelay: c_2<BCUiPaymentViewEvent> = c_2.Q()
    override val paymentViewEvent: d_2<BCUiPaymentViewEvent> = paymentViewEventRelay

    private val bluebuyViewEventRelay: c_2<BCUiBluebuyViewEvent> = c_2.Q()
    override val bluebuyViewEvent: d_2<BCUiBluebuyViewEvent> = bluebuyViewEventRelay

    private val navigationEventRelay: c_2<NavigationEvent> = c_2.Q()
    override val navigationEvent: d_2<NavigationEvent> = navigationEventRelay

    private val dialogEventRelay: c_2<DialogEvent> = c_2.Q()
    override val dialogEvent: d_2<DialogEvent> = dialogEventRelay

    /**
     * Handle given event
     *
     * @param event event to be handled
     */
    override fun post(event: BCUiEvent) {
        // BCUiEvent defaults eventType to INTERNAL, so an event that sets no type reaches only the
        // relays and is never broadcast.
        when (event.eventType) {
            BCUiEventType.EXTERNAL -> broadcastExternal(event)
            BCUiEventType.INTERNAL -> dispatchInternal(event)
            // The relay dispatch runs before the broadcast is sent. Reordering these two calls
            // changes which group of observers sees the event first.
            BCUiEventType.ALL -> {
                dispatchInternal(event)
                broadcastExternal(event)
            }
        }
    }
}
