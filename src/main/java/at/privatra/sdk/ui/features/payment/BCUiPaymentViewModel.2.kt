/*
 * Drives the payment screen of the SDK UI by turning events that the card, scan, settings, bottom
 * sheet, web view, VAS web view and Bluebuy screens post on NotificationRepository into navigation
 * and dialog requests, which the view observes through navigationRequest and messageRequest. Every
 * scanned, startup or m-commerce code goes through handlePromoCode, which either starts the
 * Bluetooth connect flow or asks CardRepository for a QR code response and acts on its action. An
 * m-commerce request stored in SettingsRepository is started by initMCommerce, which picks an
 * account directly or through a chooser bottom sheet. The request then ends with cancelMCommerce,
 * onMCommerceError or onMCommerceSuccess, each of which calls clearMCommerceState. Subscription
 * handles are kept in disposables and the separate disposable field, and both are released in
 * onCleared.
 */
package at.privatra.sdk.ui.features.payment

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import at.privatra.sdk.token.BCLog
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCUiSdkConfig
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.models.BCUiGenericError
import at.privatra.sdk.ui.business.models.BCUiPayableAccount
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.business.models.Currency
import at.privatra.sdk.ui.business.models.MCommerceData
import at.privatra.sdk.ui.business.models.MiniAppData
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.models.toGenericChooserModel
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnError
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnRequestPayment
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnSuccess
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEventOnClose
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceCancelled
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceError
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnOverlayMiniAppResult
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCancelOnboarding
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCardChanged
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnDeleteAccount
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadDeepLink
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadExternal
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadInternal
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnReloadBarcode
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnScanClicked
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnSettingsClicked
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnTokenBurned
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnWarningClicked
import at.privatra.sdk.ui.features.genericchooser.GenericChooserFragment
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewEventOnSelected
import at.privatra.sdk.ui.features.scan.BCUiScanViewEventOnBluetoothButton
import at.privatra.sdk.ui.features.scan.BCUiScanViewEventOnClose
import at.privatra.sdk.ui.features.scan.BCUiScanViewEventOnError
import at.privatra.sdk.ui.features.scan.BCUiScanViewEventOnScan
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEventOnLoad
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEventOnOnboardingClicked
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnClose
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnError
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnLoad
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnOnboarding
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnOverlayWebView
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnPayment
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnScanner
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewFragment
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnClose
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnError
import at.privatra.sdk.ui.presentation.extensions.getCancelButton
import at.privatra.sdk.ui.presentation.extensions.getCloseButton
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.views.cardheader.CardHeaderViewModel
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.message.DismissRequest
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BluebuyNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetDialogNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetWebViewNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DismissBottomSheets
import at.privatra.sdk.ui.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEventForPaymentView
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.RootNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.ScanNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.SettingsNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.rx.subscribeIO

import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

/**
 * context is used only for string resources in dialogs and chooser titles. pinRepository is
 * consulted only when a bottom sheet other than the card chooser closes.
 */
class BCUiPaymentViewModel(
    private val context: Application,
    private val cardRepository: CardRepository,
    private val notificationRepository: NotificationRepository,
    private val providerRepository: ProviderRepository,
    private val settingsRepository: SettingsRepository,
    private val pinRepository: PinRepository,
    private val onboardingService: OnboardingService
) : ViewModel() {
    /**
     * Each subscription handle is passed to disposables.b, both those made in init and those made
     * later by the chooser, promo code handling, the onboarding wait and the payable accounts
     * lookup; onCleared disposes the whole collection.
     */
    private val disposables = de.a_2()

    /**
     * Requests are raised on the private impl, and the view receives only the read-only
     * ViewRequest type through the cast below.
     */
    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    val navigationRequest = navigationRequestImpl as ViewRequest<NavigationRequest>

    /**
     * Dialogs use this second channel, separate from navigation, which is why dismissAll raises
     * DismissRequest here and DismissBottomSheets on the navigation channel.
     */
    private val messageRequestImpl = ViewRequestImpl<MessageRequest>()
    val messageRequest = messageRequestImpl as ViewRequest<MessageRequest>

    /**
     * The header is shown only for USER_SCAN and the card container only for MERCHANT_SCAN; both
     * flags are set once in init.
     */
    val showCardHeader = h7.b_2.Q<Boolean>()
    val showCardContainer = h7.b_2.Q<Boolean>()
    val showFooterContainer = h7.b_2.Q<Boolean>()

    /**
     * Read once at construction; init calls showVasWebView again for the footer and header flags.
     */
    val hasVasWebView = cardRepository.showVasWebView()

    val showCustomHeader = h7.b_2.Q<Boolean>()

    /**
     * True only when a custom header exists, no custom footer exists and no VAS web view is shown.
     * Example: header set, footer null, VAS off gives true; adding any footer gives false.
     */
    val maximizeCustomHeader = h7.b_2.Q<Boolean>()

    val showCustomFooter = h7.b_2.Q<Boolean>()

    // Source of truth for header
    val cardHeaderViewModel = h7.b_2.Q<CardHeaderViewModel>()

    // Id of the currently selected card
    val currentCardId = h7.b_2.Q<String>()

    /**
     * Starts false and is set to true when a BCUiVasWebViewEventOnError arrives.
     */
    val isVasWebViewError = h7.b_2.R(false)

    var progressService: ProgressService? = null

    init {
        // The current card header from cardRepository is mapped with toCardHeaderViewModel and
        // handed to cardHeaderViewModel; the handle goes into disposables so it ends with the view
        // model.
        disposables.b(
            cardRepository.getCurrentCardHeader()
                .w { it.toCardHeaderViewModel() }
                .B(cardHeaderViewModel)
        )
        showCardHeader.accept(cardRepository.appType == BCUiSdkConfig.AppType.USER_SCAN)
        showCardContainer.accept(cardRepository.appType == BCUiSdkConfig.AppType.MERCHANT_SCAN)
        // With a VAS web view the footer container is shown whatever the layout provider holds;
        // otherwise it is shown only when the provider has a custom footer. Example: VAS off and
        // footer null gives false.
        showFooterContainer.accept(if (cardRepository.showVasWebView()) true else providerRepository.customLayoutProvider?.customFooter != null)
        showCustomHeader.accept(providerRepository.customLayoutProvider?.customHeader != null)
        maximizeCustomHeader.accept(providerRepository.customLayoutProvider?.customHeader != null && providerRepository.customLayoutProvider?.customFooter == null && !cardRepository.showVasWebView())
        // The custom footer is flagged only without a VAS web view, so a VAS web view and a custom
        // footer are never both flagged.
        showCustomFooter.accept(providerRepository.customLayoutProvider?.customFooter != null && !cardRepository.showVasWebView())
        // One listener per screen event stream is registered before the startup codes are handled.
        subscribeCardViewEvents()
        subscribeScanViewEvents()
        subscribeSettingsViewEvents()
        subscribeBottomSheetViewEvents()
        subscribeWebViewEvents()
        subscribeVasWebViewEvents()
        subscribeBluebuyViewEvents()
        // Navigation events addressed to the payment view are forwarded unchanged to the
        // navigation channel.
        disposables.b(
            notificationRepository.getNavigationEvent()
                .p { it is NavigationEventForPaymentView }
                .subscribeIO {
                    // The type check repeats the predicate so that Kotlin smart-casts it and
                    // navigationRequest can be read.
                    if (it is NavigationEventForPaymentView) {
                        navigationRequestImpl.raise(it.navigationRequest)
                    }
                }
        )
        // A burned token closes dialogs and bottom sheets and reloads the cards through
        // dismissAll.
        disposables.b(
            notificationRepository.getCardViewEvent()
                .p { it is BCUiCardViewEventOnTokenBurned }
                .subscribeIO { dismissAll() }
        )
        // The ready event is posted after every listener and flag is in place. handleStartupCodes
        // runs last, so stored promo, lookup or VAS codes are processed with the subscriptions
        // already active.
        notificationRepository.post(BCUiPaymentViewEventPaymentOnboardingReady)
        handleStartupCodes()
    }

    /**
     * Returns at once when BlueBuy is disabled in the config. Otherwise it asks to enable
     * Bluetooth, and on success asks for the Bluetooth permission on Android 12 (API 31) and
     * later, or for location services on older versions. Either grant navigates to BlueBuy with
     * ssid passed on unchanged, null included. Failure callbacks are ignored.
     */
    private fun requestBluetoothAndLocation(ssid: String?) {
        if (!settingsRepository.getConfig().enableBlueBuy) return
        // Each elvis throw fires when its safe call yields null, as with a missing provider. The
        // two inner throws happen inside the success callback, not in this method's own call.
        providerRepository.bluetoothProvider?.requestBluetooth(onSuccess = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                providerRepository.bluetoothProvider?.requestBluetoothPermission(
                    { navigationRequestImpl.raise(BluebuyNavigationRequest(ssid)) },
                    { _ -> }
                ) ?: throw Exception("Bluetooth provider not set!")
            } else {
                providerRepository.locationProvider?.requestLocationService(
                    { navigationRequestImpl.raise(BluebuyNavigationRequest(ssid)) },
                    { _ -> }
                ) ?: throw Exception("Location provider not set!")
            }
        }) { _ -> } ?: throw Exception("Bluetooth provider not set!")
    }

    /**
     * With the defaults the title is shown, there is no progress bar and the sheet is not marked
     * as opened from a mini app. handleQrCodeResponse is the only caller that sets
     * openedFromMiniApp.
     */
    private fun raiseBottomSheetWebView(
        title: String? = null,
        url: String,
        openedFromMiniApp: Boolean = false,
        hideTitle: Boolean = false,
        showProgressBar: Boolean = false
    ) {
        navigationRequestImpl.raise(
            BottomSheetWebViewNavigationRequest(title, url, openedFromMiniApp, hideTitle, showProgressBar)
        )
    }

    /**
     * Shows the payable accounts in a generic chooser bottom sheet and turns a selection into
     * chooseAccount.
     */
    private fun openCardChooser(payableAccounts: List<BCUiPayableAccount>) {
        // Only one chooser listener is ever active: the previous one is disposed before
        // subscribing again, and the new handle is also added to disposables for onCleared.
        chooserDisposable?.dispose()
        chooserDisposable =
            notificationRepository.getGenericChooserViewEvent()
                .subscribeIO { event ->
                    if (event is GenericChooserViewEventOnSelected) {
                        // handle selection of a card
                        accountChosen = true
                        // event.index must be a valid position in payableAccounts. The chooser
                        // items are mapped from this same list in the same order.
                        chooseAccount(payableAccounts.get(event.index))
                    }
                }
                .also { disposables.b(it) }
        // The fragment is built and the sheet raised in viewModelScope. CARD_CHOOSER_TAG lets
        // subscribeBottomSheetViewEvents recognise when this sheet closes.
        viewModelScope.launch {
            val title = context.getString(
                R.string.bcui_blueBuy_accountchooserview_headline
            )
            val items = payableAccounts.map { it.toGenericChooserModel() }
            val fragment = GenericChooserFragment.createInstance(title, items)
            navigationRequestImpl.raise(
                BottomSheetNavigationRequest(
                    BottomSheetModel(
                        title = context.getString(R.string.bcui_general_accountchooserview_title),
                        tag = CARD_CHOOSER_TAG
                    ).apply {
                        content = fragment
                    }
                )
            )
        }
    }

    /**
     * Shared by account deletion and onboarding cancellation. The dialog pairs the cancel button
     * from context with a confirm action of type ERROR that calls removeCard for cardId.
     */
    private fun showDeleteAccountDialog(
        cardId: String,
        title: String,
        message: String,
        confirmButton: String
    ) {
        val dialogModel = BCUiDialogModel(
            icon = R.drawable.bcui_ic_error,
            iconTintColor = R.color.privatra_blue,
            title = title,
            message = message,
            actions = listOf(
                context.getCancelButton(),
                BCUiDialogModel.ActionModel(confirmButton, BCUiDialogModel.ActionModel.Type.ERROR).apply {
                    action = { removeCard(cardId) }
                }
            )
        )
        messageRequestImpl.raise(
            DialogRequest(
                dialogModel
            )
        )
    }

    /**
     * The dialog model is built by toDialogModel with a callback that runs dismissAll. withRetry
     * is forwarded, so web view errors pass true and scan errors pass false.
     */
    private fun raiseError(title: String? = null, error: BCUiError, withRetry: Boolean = false) {
        navigationRequestImpl.raise(
            BottomSheetDialogNavigationRequest(
                title,
                error.toDialogModel(context) {
                    dismissAll()
                },
                withRetry
            )
        )
    }

    private fun raiseExternalBrowser(url: String) {
        navigationRequestImpl.raise(ExternalBrowserRequest(url))
    }

    /**
     * The VAS event passes its heightInPercent as height, which defaults to 95, and a null title
     * becomes an empty string. A new VAS web view fragment is created with options and true, and
     * load(url) is called on it before it becomes the sheet content.
     */
    private fun raiseOverlayWebView(
        url: String?,
        title: String? = null,
        height: Int = 95,
        options: String? = null
    ) {
        navigationRequestImpl.raise(
            BottomSheetNavigationRequest(
                BottomSheetModel(
                    height,
                    title.orEmpty()
                ).apply {
                    val fragment = BCUiVasWebViewFragment
                        .createInstance(options, true)
                        .apply { load(url) }

                    content = fragment
                }
            )
        )
    }

    /**
     * isError selects the error icon and an ERROR button, or the success icon and a PRIMARY
     * button. The single continue button runs dismissAll.
     */
    private fun showMessageDialog(title: String, message: String, isError: Boolean = false) {
        messageRequestImpl.raise(
            DialogRequest(
                BCUiDialogModel(
                    icon = if (isError) R.drawable.bcui_ic_error
                    else R.drawable.bcui_ic_success,
                    title = title,
                    message = message,
                    actions = listOf(
                        BCUiDialogModel.ActionModel(
                            context.getString(R.string.bcui_button_continue),
                            if (isError) BCUiDialogModel.ActionModel.Type.ERROR else BCUiDialogModel.ActionModel.Type.PRIMARY
                        ).apply {
                            action = {
                                dismissAll()
                            }
                        }
                    )
                )
            )
        )
    }

    /**
     * Example: a code ending in /connect?ssid=Manual yields a null ssid because "manual" is
     * compared ignoring case, while ssid=Shop1 passes "Shop1". A missing parameter also yields
     * null.
     */
    private fun handleConnectUrl(url: String) {
        if (url.contains("/connect?")) {
            val ssid = Uri.parse(url).getQueryParameter("ssid").let {
                if ("manual".equals(it, true)) null else it
            }
            requestBluetoothAndLocation(ssid)
        }
    }

    /**
     * Without a card provider, the elvis throw fires. When the card provider can pay, the mini app
     * data is stored and the code is run as a promo code. Otherwise an onboarding dialog is shown.
     */
    private fun startMiniAppPayment(code: String, openedFromMiniApp: Boolean) {
        providerRepository.cardProvider?.let {
            if (it.canPay) {
                val miniAppData = MiniAppData(code, openedFromMiniApp)
                settingsRepository.setMiniAppData(miniAppData)
                // The keepMiniAppOpen value of the stored data is used as openedFromMiniApp, and
                // the mini app id comes from settings, where a WEBVIEW_INTERNAL QR response stores
                // it.
                handlePromoCode(miniAppData.code, miniAppData.keepMiniAppOpen, settingsRepository.getMiniAppId())
            } else {
                messageRequestImpl.raise(
                    DialogRequest(
                        BCUiDialogModel(
                            icon = R.drawable.bcui_ic_error,
                            iconTintColor = R.color.privatra_blue,
                            title = context.getCustomString(R.string.bcui_miniapp_onboardingError_title),
                            message = context.getCustomString(R.string.bcui_miniapp_onboardingError_message),
                            actions = listOf(
                                context.getCancelButton(),
                                BCUiDialogModel.ActionModel(
                                    text = context.getCustomString(R.string.bcui_miniapp_onboardingError_button),
                                    type = BCUiDialogModel.ActionModel.Type.PRIMARY
                                ).apply {
                                    // Starting onboarding posts both the VAS onboarding event and
                                    // the tracking event for onboarding start.
                                    action = {
                                        notificationRepository.post(BCUiVasWebViewEventOnOnboarding)
                                        notificationRepository.post(BCUiTrackingEventOnOnboardingStarted)
                                    }
                                }
                            )
                        )
                    )
                )
            }
        } ?: throw Exception("Card provider not set!")
    }

    /**
     * Codes containing /connect? start the Bluetooth flow. Any other code is sent with the current
     * card id, the mini app id and the openedFromMiniApp flag to getQRCodeResponse, and the
     * response is passed to handleQrCodeResponse.
     */
    private fun handlePromoCode(code: String, openedFromMiniApp: Boolean = false, miniAppId: String? = null) {
        if (code.contains("/connect?")) {
            handleConnectUrl(code)
        } else {
            disposables.b(
                cardRepository.currentCardIdRx.G(1L).subscribeIO { cardId ->
                    viewModelScope.launch {
                        // A BCTokenException from the request, or from handleQrCodeResponse which
                        // declares it with @Throws, shows the invalid QR code dialog. Other
                        // exceptions are not caught here.
                        try {
                            handleQrCodeResponse(
                                cardRepository.getQRCodeResponse(cardId, code, miniAppId, openedFromMiniApp)
                            )
                        } catch (e: BCTokenException) {
                            showInvalidQrCodeDialog()
                        }
                    }
                }
            )
        }
    }

    /**
     * Called only from the confirm action built in showDeleteAccountDialog.
     */
    private fun removeCard(cardId: String) {
        viewModelScope.launch {
            try {
                cardRepository.removeCard(cardId)
            } catch (e: Exception) {
                // A failed removal is ignored, the cards are reloaded anyway
            }
            cardRepository.reloadCards()
        }
    }

    /**
     * Success, error and payment request events from BlueBuy all lead back to the root screen;
     * other Bluebuy events are ignored.
     */
    private fun subscribeBluebuyViewEvents() {
        disposables.b(
            notificationRepository
                .getBluebuyViewEvent()
                .subscribeIO { event ->
                    if (event is BCUiBluebuyViewEventOnSuccess ||
                        event is BCUiBluebuyViewEventOnError ||
                        event is BCUiBluebuyViewEventOnRequestPayment
                    ) {
                        // Sheets are dismissed first, and root navigation then forces a reload.
                        navigationRequestImpl.raise(DismissBottomSheets)
                        navigationRequestImpl.raise(RootNavigationRequest(forceReload = true))
                    }
                }
        )
    }

    /**
     * Handles sheet closes: the card chooser may cancel the m-commerce flow, and any other sheet
     * may reload the cards.
     */
    private fun subscribeBottomSheetViewEvents() {
        disposables.b(
            notificationRepository
                .getBottomSheetViewEvent()
                .subscribeIO { event ->
                    if (event is BottomSheetViewEventOnClose) {
                        when (event.tag) {
                            CARD_CHOOSER_TAG -> {
                                // Closing the chooser without a selection since the last
                                // initMCommerce posts the m-commerce cancel event. Closing it
                                // after a selection posts nothing.
                                if (!accountChosen) notificationRepository.post(BCUICardViewEventOnMCommerceCancelled)
                            }

                            else -> {
                                // Cards are reloaded only when updateLockState returns false.
                                if (!pinRepository.updateLockState()) {
                                    cardRepository.reloadCards()
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * Routes card screen events to web views, the browser, the PIN view, scan, settings, delete
     * dialogs and the current card id. Deep link and warning events are left to other listeners.
     */
    private fun subscribeCardViewEvents() {
        disposables.b(
            notificationRepository
                .getCardViewEvent()
                .subscribeIO { event ->
                    when (event) {
                        is BCUiCardViewEventOnLoadInternal -> raiseBottomSheetWebView(
                            title = event.title,
                            url = event.url
                        )

                        is BCUiCardViewEventOnLoadExternal -> raiseExternalBrowser(
                            url = event.url
                        )

                        is BCUiCardViewEventOnLoadDeepLink -> {
                            // Not handled here.
                        }

                        // A barcode reload does not reload here; it posts the event that opens the
                        // PIN view.
                        BCUiCardViewEventOnReloadBarcode -> notificationRepository.post(
                            BCUiPaymentViewEventOnOpenPinView()
                        )

                        // scanAction returns a lambda, and the second pair of parentheses invokes
                        // it.
                        BCUiCardViewEventOnScanClicked -> scanAction()()
                        BCUiCardViewEventOnSettingsClicked -> viewModelScope.launch {
                            navigationRequestImpl.raise(SettingsNavigationRequest)
                        }

                        is BCUiCardViewEventOnWarningClicked -> {
                            // Not handled here.
                        }

                        is BCUiCardViewEventOnDeleteAccount -> showDeleteAccountDialog(
                            cardId = event.cardId,
                            title = context.getCustomString(R.string.bcui_account_delete_title),
                            message = context.getCustomString(R.string.bcui_account_delete_message),
                            confirmButton = context.getCustomString(R.string.bcui_account_delete_button_confirm)
                        )

                        is BCUiCardViewEventOnCancelOnboarding -> {
                            // Uses the same dialog as deletion, so confirming also calls
                            // removeCard, but its texts come from plain getString instead of
                            // getCustomString.
                            showDeleteAccountDialog(
                                cardId = event.cardId,
                                title = context.getString(R.string.bcui_onboarding_cancel_title),
                                message = context.getString(R.string.bcui_onboarding_cancel_message),
                                confirmButton = context.getString(R.string.bcui_onboarding_cancel_button_confirm)
                            )
                        }

                        is BCUiCardViewEventOnCardChanged -> currentCardId.accept(event.cardId)

                        is BCUICardViewEventOnOverlayMiniAppResult -> {
                            // A mini app result opens in an overlay with the default height of 95
                            // and no title.
                            raiseOverlayWebView(
                                url = event.resultUrl
                            )
                        }

                        else -> {
                            // Ignore other events.
                        }
                    }
                }
        )
    }

    /**
     * Branches are checked in order. Object events are compared with == and class events with is,
     * and unmatched events fall through without action.
     */
    private fun subscribeScanViewEvents() {
        disposables.b(
            notificationRepository
                .getScanViewEvent()
                .subscribeIO { event ->
                    when {
                        event is BCUiScanViewEventOnScan -> {
                            // For codes without /connect? the QR request runs in a coroutine, so
                            // back navigation is raised without waiting for its result.
                            handlePromoCode(event.code)
                            navigationRequestImpl.raise(BackNavigationRequest())
                        }

                        // Closing the scanner clears dialogs and sheets and reloads cards before
                        // navigating back.
                        event == BCUiScanViewEventOnClose -> {
                            dismissAll()
                            navigationRequestImpl.raise(BackNavigationRequest())
                        }

                        event is BCUiScanViewEventOnError -> {
                            // Scan errors are shown without a retry option.
                            raiseError(null, event.errorType, false)
                        }

                        event == BCUiScanViewEventOnBluetoothButton -> {
                            // The Bluetooth button starts the BlueBuy flow with no ssid.
                            requestBluetoothAndLocation(null)
                        }
                    }
                }
        )
    }

    /**
     * Loads settings links in a bottom sheet web view, or starts onboarding after the open sheet
     * has closed.
     */
    private fun subscribeSettingsViewEvents() {
        disposables.b(
            notificationRepository
                .getSettingsViewEvent()
                .subscribeIO { event ->
                    if (event is BCUiSettingsViewEventOnLoad) {
                        raiseBottomSheetWebView(
                            title = event.title,
                            url = event.url
                        )
                    } else if (event is BCUiSettingsViewEventOnOnboardingClicked) {
                        // Start the onboarding once the open bottom sheet has been closed
                        disposables.b(
                            notificationRepository.getBottomSheetViewEvent()
                                .p { it is BottomSheetViewEventOnClose }
                                .G(1L)
                                .subscribeIO { notificationRepository.post(BCUiVasWebViewEventOnOnboarding) }
                        )
                        // Raised only after the listener above is subscribed, so a close event
                        // that follows this dismissal can reach it.
                        navigationRequestImpl.raise(DismissBottomSheets)
                    }
                }
        )
    }

    /**
     * Each stored startup code runs through handlePromoCode and is followed by clearUrlScheme. If
     * both a promo code and lookup data exist, both are handled and clearUrlScheme runs twice.
     */
    private fun handleStartupCodes() {
        val promoCode = settingsRepository.getPromoCode()
        if (promoCode != null) {
            handlePromoCode(promoCode)
            settingsRepository.clearUrlScheme()
        }

        val lookupData = settingsRepository.getLookupData()
        if (lookupData != null) {
            handlePromoCode(lookupData)
            settingsRepository.clearUrlScheme()
        }

        // Only VAS_REQUEST m-commerce codes are handled at startup; other request types are
        // handled by initMCommerce.
        settingsRepository.getMCommerceData()
            ?.takeIf { it.requestType == MCommerceData.RequestType.VAS_REQUEST }
            ?.code
            ?.let {
                handlePromoCode(it)
                settingsRepository.clearUrlScheme()
            }
    }

    /**
     * Maps VAS web view events to payments, dismissal, web views, the scanner and the error flag.
     */
    private fun subscribeVasWebViewEvents() {
        disposables.b(
            notificationRepository
                .getVasWebViewEvent()
                .subscribeIO { event ->
                    when {
                        // paymentParams is used as the code and isOverlayWebView as
                        // openedFromMiniApp.
                        event is BCUiVasWebViewEventOnPayment -> startMiniAppPayment(event.paymentParams, event.isOverlayWebView)

                        event == BCUiVasWebViewEventOnClose -> dismissAll()

                        // loadExternal chooses between the external browser and an untitled bottom
                        // sheet web view.
                        event is BCUiVasWebViewEventOnLoad -> {
                            if (event.loadExternal) {
                                raiseExternalBrowser(event.url)
                            } else {
                                raiseBottomSheetWebView(
                                    title = null,
                                    url = event.url
                                )
                            }
                        }

                        event == BCUiVasWebViewEventOnScanner -> scanAction()()

                        event is BCUiVasWebViewEventOnOverlayWebView -> {
                            raiseOverlayWebView(
                                title = event.title,
                                url = event.url,
                                height = event.heightInPercent,
                                options = event.options
                            )
                        }

                        event is BCUiVasWebViewEventOnError -> isVasWebViewError.accept(true)

                        else -> {
                            // Other events are ignored
                        }
                    }
                }
        )
    }

    /**
     * Web view errors are shown with retry enabled; closing a web view runs dismissAll.
     */
    private fun subscribeWebViewEvents() {
        disposables.b(
            notificationRepository
                .getWebViewEvent()
                .subscribeIO { event ->
                    if (event is BCUiWebViewEventOnError) {
                        raiseError(null, event.errorType, true)
                    } else if (event == BCUiWebViewEventOnClose) {
                        dismissAll()
                    }
                }
        )
    }

    /**
     * Applies the chosen account to the stored m-commerce request. Without stored data, only the
     * bottom sheets are dismissed.
     */
    private fun chooseAccount(payableAccount: BCUiPayableAccount) {
        // Dismissing first also closes the card chooser when it is open.
        navigationRequestImpl.raise(DismissBottomSheets)

        // Handle it as an McommerceRequest
        settingsRepository.getMCommerceData()?.let { mCommerceData ->
            notificationRepository.post(BCUiCardViewEventOnCardChanged(payableAccount.cardId))
            // The card change is both posted to other listeners and written to the local
            // currentCardId.
            currentCardId.accept(payableAccount.cardId)
            when (mCommerceData.requestType) {
                MCommerceData.RequestType.BARCODE_REQUEST -> {
                    // price is parsed as a whole number: "12" gives 12, "12.50" throws
                    // NumberFormatException and gives 0, and null gives 0.
                    val amount = try {
                        mCommerceData.price?.toInt() ?: 0
                    } catch (e: NumberFormatException) {
                        0
                    }
                    // A missing currency code defaults to EUR and a missing merchant to an empty
                    // name.
                    val currency = Currency(mCommerceData.currencyCode ?: "EUR")
                    val merchantName: String = mCommerceData.merchant ?: ""
                    cardRepository.onMCommerceBarcodeRequest(
                        PaymentModel(
                            amount,
                            currency,
                            merchantName
                        )
                    )
                }

                // The payment code runs as a promo code. An ERROR response then goes to
                // BCUICardViewEventOnMCommerceError, because m-commerce data is present.
                MCommerceData.RequestType.PAYMENT_REQUEST -> {
                    mCommerceData.code?.let {
                        handlePromoCode(it)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Common close path for dialog buttons, close events and token burns. It clears dialogs on the
     * message channel, bottom sheets on the navigation channel, and then reloads the cards.
     */
    private fun dismissAll() {
        messageRequestImpl.raise(
            DismissRequest
        )

        navigationRequestImpl.raise(DismissBottomSheets)

        cardRepository.reloadCards()
    }

    /**
     * Holds the handle created in initMCommerce. It is kept outside disposables so it can be
     * replaced on each initMCommerce and disposed by clearMCommerceState and onCleared.
     */
    private var disposable: de.b_2? = null
    /**
     * Latest chooser listener; openCardChooser disposes the old one before storing the next.
     */
    private var chooserDisposable: de.b_2? = null
    /**
     * Reset to false by initMCommerce and set to true on a chooser selection; read when the
     * chooser sheet closes.
     */
    private var accountChosen = false

    /**
     * Runs after each m-commerce ending: clears the URL scheme and disposes the handle created in
     * initMCommerce.
     */
    private fun clearMCommerceState() {
        settingsRepository.clearUrlScheme()
        disposable?.dispose()
    }

    /**
     * A camera permission grant navigates to the scanner and a denial is ignored. The elvis throw
     * covers a missing camera provider.
     */
    private fun scanAction() = {
        providerRepository.cameraProvider?.let {
            it.requestCameraPermission({ navigationRequestImpl.raise(ScanNavigationRequest) }) { _ -> }
        } ?: throw Exception("Camera provider not set!")
    }

    /**
     * Dispatches on the response action. Action values other than the four handled here are
     * ignored.
     */
    @Throws(BCTokenException::class)
    private fun handleQrCodeResponse(response: BCTokenQRCodeResponse) {
        when (response.action) {
            BCTokenQRCodeResponse.QRCodeAction.WEBVIEW -> {
                // WEBVIEW opens webViewUrl in the external browser.
                raiseExternalBrowser(response.webViewUrl)
            }

            BCTokenQRCodeResponse.QRCodeAction.WEBVIEW_INTERNAL -> {
                // The mini app id is stored for every internal web view response, before any card
                // check, and startMiniAppPayment later reads it from settings.
                settingsRepository.setMiniAppId(response.miniAppId)
                if (response.activeCardRequired) {
                    // Without a card provider this branch does nothing and does not throw, unlike
                    // startMiniAppPayment.
                    providerRepository.cardProvider?.let {
                        if (it.canPay) {
                            raiseBottomSheetWebView(
                                title = null,
                                url = response.webViewUrl,
                                openedFromMiniApp = true
                            )
                        } else {
                            // A card that cannot pay gets a dialog whose primary button starts
                            // onboarding through the VAS onboarding event.
                            messageRequestImpl.raise(
                                DialogRequest(
                                    BCUiDialogModel(
                                        icon = R.drawable.bcui_ic_error,
                                        iconTintColor = R.color.privatra_blue,
                                        title = context.getCustomString(R.string.bcui_urlScheme_noCards_title),
                                        message = context.getCustomString(R.string.bcui_urlScheme_noCards_message),
                                        actions = listOf(
                                            context.getCancelButton(),
                                            BCUiDialogModel.ActionModel(
                                                text = context.getString(R.string.bcui_urlScheme_button_startOnboarding_title),
                                                type = BCUiDialogModel.ActionModel.Type.PRIMARY
                                            ).apply {
                                                action = {
                                                    notificationRepository.post(BCUiVasWebViewEventOnOnboarding)
                                                }
                                            }
                                        )
                                    )
                                )
                            )
                        }
                    }
                } else {
                    // Positional arguments: no title, webViewUrl, and openedFromMiniApp set to
                    // true.
                    raiseBottomSheetWebView(null, response.webViewUrl, true)
                }
            }

            BCTokenQRCodeResponse.QRCodeAction.SUCCESS -> {
                showMessageDialog(title = response.title, message = response.message)
            }

            BCTokenQRCodeResponse.QRCodeAction.ERROR -> {
                // While an m-commerce request is stored, the error message goes to the card view
                // as an m-commerce error instead of a dialog.
                if (settingsRepository.getMCommerceData() != null) {
                    BCUiGenericError(response.message).apply {
                        notificationRepository.post(BCUICardViewEventOnMCommerceError(this))
                    }
                } else {
                    showMessageDialog(title = response.title, message = response.message, isError = true)
                }
            }

            else -> { }
        }
    }

    /**
     * Shown when a QR request throws BCTokenException. Its close button runs dismissAll.
     */
    private fun showInvalidQrCodeDialog() {
        val dialogModel = BCUiDialogModel(
            icon = R.drawable.bcui_ic_error,
            iconTintColor = R.color.privatra_blue,
            title = context.getCustomString(R.string.bcui_error_qrCodeInvalid_title),
            message = context.getCustomString(R.string.bcui_error_qrCodeInvalid_message),
            actions = listOf(
                context.getCloseButton {
                    dismissAll()
                },
            )
        )
        messageRequestImpl.raise(DialogRequest(dialogModel))
    }

    /**
     * Without stored data the finish call is skipped, but clearMCommerceState still runs.
     */
    fun cancelMCommerce(activity: Activity) {
        settingsRepository.getMCommerceData()?.finishWithCancel(activity)
        clearMCommerceState()
    }

    /**
     * Example: a base URL "base" and retailer "abc" give "base#?retailer=abc". The whole string is
     * passed to format, with the retailer as the first argument.
     */
    suspend fun getVasWebViewUrl(): String = (cardRepository.getVasWebViewUrl() + "#?retailer=%1\$s").format(settingsRepository.getRetailer())

    /**
     * Nothing happens without stored m-commerce data. Otherwise the chosen path depends on how
     * many payable accounts the card provider lists.
     */
    fun initMCommerce(activity: Activity) {
        if (settingsRepository.getMCommerceData()?.requestType == MCommerceData.RequestType.VAS_REQUEST) {
            // VAS_REQUEST needs no other checks or interaction
            return
        }
        // Reset before any chooser opens, so a close without selection in this round posts the
        // cancel event.
        accountChosen = false
        settingsRepository.getMCommerceData()?.let { data ->
            disposable?.dispose()
            // Any earlier handle is disposed first. ae.d_2.M gets 15 minutes, and the callback
            // passed to B clears the URL scheme.
            disposable = ae.d_2.M(15L, TimeUnit.MINUTES)
                .B {
                    settingsRepository.clearUrlScheme()
                }

            // The elvis throw fires when the card provider or its payableAccounts is null.
            providerRepository.cardProvider?.payableAccounts?.let { payableAccounts ->
                when (payableAccounts.size) {
                    // No payable accounts: depending on shouldAutoStartOnboarding, either wait for
                    // accounts or explain why none can pay.
                    0 -> {
                        viewModelScope.launch {
                            if (cardRepository.shouldAutoStartOnboarding()) {
                                BCLog.d("MCOMMERCE", "Payableaccounts subscribe")
                                // The accounts from getPayableAccounts are routed like the outer
                                // count: none does nothing, one is chosen directly and several
                                // open the chooser.
                                disposables.b(cardRepository.getPayableAccounts().G(1L)
                                    .B { accounts ->
                                        when (accounts.size) {
                                            0 -> Unit
                                            1 -> chooseAccount(accounts.first())
                                            else -> openCardChooser(accounts)
                                        }
                                    })
                            } else {
                                // getCards(null) tells apart having cards that cannot pay from
                                // having no cards at all.
                                val cards = BCTokenManager.Instance.get().getCards(null)
                                messageRequestImpl.raise(
                                    DialogRequest(
                                        when {
                                            // Cards exist but none can pay, so the only button
                                            // closes the dialog by finishing the request as
                                            // cancelled.
                                            cards.isNotEmpty() -> BCUiDialogModel(
                                                icon = R.drawable.bcui_ic_error,
                                                iconTintColor = R.color.privatra_blue,
                                                title = context.getCustomString(R.string.bcui_error_urlScheme_noPayableCards_title),
                                                message = context.getCustomString(R.string.bcui_error_urlScheme_noPayableCards_message),
                                                actions = listOf(
                                                    BCUiDialogModel.ActionModel(
                                                        text = context.getString(R.string.bcui_button_close),
                                                        type = BCUiDialogModel.ActionModel.Type.PRIMARY
                                                    ).apply {
                                                        action = { data.finishWithCancel(activity) }
                                                    }
                                                )
                                            )

                                            else -> BCUiDialogModel(
                                                icon = R.drawable.bcui_ic_error,
                                                iconTintColor = R.color.privatra_blue,
                                                title = context.getCustomString(R.string.bcui_urlScheme_noCards_title),
                                                message = context.getCustomString(R.string.bcui_urlScheme_noCards_message),
                                                actions = listOf(
                                                    context.getCancelButton { data.finishWithCancel(activity) },
                                                    BCUiDialogModel.ActionModel(
                                                        text = context.getString(R.string.bcui_urlScheme_button_startOnboarding_title),
                                                        type = BCUiDialogModel.ActionModel.Type.PRIMARY
                                                    ).apply {
                                                        // With no cards, cancel finishes the request as
                                                        // cancelled, while the primary button starts
                                                        // onboarding without finishing it.
                                                        action = { notificationRepository.post(BCUiVasWebViewEventOnOnboarding) }
                                                    }
                                                )
                                            )
                                        }
                                    )
                                )
                            }
                        }
                    }

                    1 -> {
                        // The URL scheme is flagged for clearing on background for one account and
                        // for several alike, but not for the zero-account path.
                        settingsRepository.setClearUrlSchemeOnBackground(clearUrlSchemeOnBackground = true)
                        chooseAccount(payableAccounts.first())
                    }

                    else -> {
                        settingsRepository.setClearUrlSchemeOnBackground(clearUrlSchemeOnBackground = true)
                        openCardChooser(payableAccounts)
                    }
                }
            } ?: throw Exception("Card provider not set!")
        }
    }

    fun isTestEnvironment() = settingsRepository.isTestEnvironment()

    /**
     * The handle in disposable is not part of disposables, so it is disposed separately.
     */
    override fun onCleared() {
        disposables.dispose()
        disposable?.dispose()
        super.onCleared()
    }

    fun onMCommerceError(activity: Activity, error: BCUiError) {
        // The error's message is wrapped in a BCTokenException for the caller of the m-commerce
        // request.
        settingsRepository.getMCommerceData()?.finishWithError(activity, BCTokenException(error.message))
        clearMCommerceState()
    }

    /**
     * Token and barcode are handed back through the stored request, and the m-commerce state is
     * cleared afterwards.
     */
    fun onMCommerceSuccess(activity: Activity, token: String, barcode: String) {
        settingsRepository.getMCommerceData()?.finishWithSuccess(activity, token, barcode)
        clearMCommerceState()
    }

    companion object {
        /**
         * Tag given to the chooser sheet and matched in subscribeBottomSheetViewEvents.
         */
        private const val CARD_CHOOSER_TAG = "TAG_MCOMMERCE_CARD_CHOOSER"
    }
}
