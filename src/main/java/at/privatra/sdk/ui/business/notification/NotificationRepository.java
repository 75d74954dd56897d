/*
 * Defines one write path and many read paths for UI events. Callers hand any BCUiEvent to post,
 * and each feature reads its own stream from a dedicated getter: bluebuy, card, dialog, product
 * choice, PIN, payment, scan, settings, tutorial, web views, chooser, navigation and bottom sheet.
 */
package at.privatra.sdk.ui.business.notification;

import ae.d_2;

import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEvent;
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductViewEvent;
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEvent;
import at.privatra.sdk.ui.features.card.BCUiCardViewEvent;
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewEvent;
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEvent;
import at.privatra.sdk.ui.features.pin.BCUiPinViewEvent;
import at.privatra.sdk.ui.features.scan.BCUiScanViewEvent;
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEvent;
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEvent;
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEvent;
import at.privatra.sdk.ui.features.webview.BCUiWebViewEvent;
import at.privatra.sdk.ui.presentation.viewservices.dialog.DialogEvent;
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEvent;

public interface NotificationRepository {

    /**
     * This is the only input method on the interface; every getter below takes no arguments and
     * only reads.
     */
    void post(BCUiEvent event);

    /**
     * Each getter fixes the type parameter of d_2 to one feature's event class, so code using this
     * getter is typed to that feature's events alone.
     */
    d_2<BCUiBluebuyViewEvent> getBluebuyViewEvent();

    d_2<BCUiCardViewEvent> getCardViewEvent();

    d_2<DialogEvent> getDialogEvent();

    d_2<ChooseProductViewEvent> getChooseProductViewEvent();

    d_2<BCUiPinViewEvent> getPinViewEvent();

    d_2<BCUiPaymentViewEvent> getPaymentViewEvent();

    d_2<BCUiScanViewEvent> getScanViewEvent();

    d_2<BCUiSettingsViewEvent> getSettingsViewEvent();

    d_2<BCUiTutorialEvent> getTutorialEvent();

    d_2<BCUiWebViewEvent> getWebViewEvent();

    d_2<BCUiVasWebViewEvent> getVasWebViewEvent();

    d_2<GenericChooserViewEvent> getGenericChooserViewEvent();

    d_2<NavigationEvent> getNavigationEvent();

    d_2<BottomSheetViewEvent> getBottomSheetViewEvent();
}
