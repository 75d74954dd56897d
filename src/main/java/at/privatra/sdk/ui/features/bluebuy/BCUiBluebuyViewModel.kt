/*
 * Runs a vending-machine purchase flow: it picks a payable account, scans for machines, lets the
 * user pick one, connects to it and then offers its products. The UI reads navigation, message and
 * permission requests and a progress stream from public read-only fields, and answers through
 * event streams on notificationRepository. initialize must be called first, since nothing else
 * starts the flow. Rx subscriptions go into one CompositeDisposable that is disposed in onCleared,
 * and suspend repository calls run in viewModelScope.
 */
package at.privatra.sdk.ui.features.bluebuy

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.token.BCUiSdkConfig
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.bluebuy.BlueBuyRepository
import at.privatra.sdk.ui.business.bluebuy.VendingMachine
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.BCUiBluebuyNotSupportedError
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.models.BCUiNoPayableAccountsError
import at.privatra.sdk.ui.business.models.BCUiPayableAccount
import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.business.models.map
import at.privatra.sdk.ui.business.models.toGenericChooserModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductViewEventOnSelected
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCardChanged
import at.privatra.sdk.ui.features.genericchooser.GenericChooserFragment
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewEventOnSelected
import at.privatra.sdk.ui.presentation.extensions.getBluebuyErrorNoMachines
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.ChooseProductNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DialogNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DismissBottomSheets
import at.privatra.sdk.ui.presentation.viewservices.navigation.GenericChooserFragmentNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.GenericChooserNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.ui.utils.rx.subscribeIO
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class BCUiBluebuyViewModel(
    private val context: Application,
    private val cardRepository: CardRepository,
    internal val notificationRepository: NotificationRepository,
    internal val blueBuyRepository: BlueBuyRepository,
    private val providerRepository: ProviderRepository,
) : ViewModel() {

    /**
     * Holds every Rx subscription made here so that onCleared can release them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only this class and its module raise requests through the Impl, while the UI observes the
     * read-only ViewRequest below it.
     */
    internal val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl
    private val messageRequestImpl = ViewRequestImpl<MessageRequest>()
    val messageRequest: ViewRequest<MessageRequest> = messageRequestImpl
    private val permissionRequestImpl = ViewRequestImpl<PermissionRequest>()
    val permissionRequest: ViewRequest<PermissionRequest> = permissionRequestImpl

    /**
     * A BehaviorRelay replays the latest value to a new subscriber, so a view attached late still
     * sees the current progress state.
     */
    private val showProgressRelay = BehaviorRelay.create<Boolean>()
    val showProgress: Observable<Boolean> = showProgressRelay

    /**
     * Progress is switched on before connecting and is switched off only in the onScanFinished
     * handler. A failed connect is mapped to a BCUiError and posted as an error event instead of
     * being thrown.
     */
    private fun connectToMachine(machine: VendingMachine) {
        viewModelScope.launch {
            showProgressRelay.accept(true)
            try {
                blueBuyRepository.connect(machine)
            } catch (e: Exception) {
                notificationRepository.post(BCUiBluebuyViewEventOnError(e.map()))
            }
        }
    }

    private fun showAccountChooser(machineTitle: String?, accounts: List<BCUiPayableAccount>) {
        // filter plus take(1) handles only the first account selection and then ends the
        // subscription, so reopening the chooser never stacks handlers.
        disposables.add(notificationRepository.genericChooserViewEvent
            .filter { it is GenericChooserViewEventOnSelected }
            .take(1)
            .subscribeIO {
            when (it) {
                is GenericChooserViewEventOnSelected -> {
                    // The chooser index matches accounts because its models are built with map
                    // over the same list, which keeps the order.
                    val selectedAccount = accounts[it.index]
                    // The card change is posted before the flow continues with the chosen account.
                    notificationRepository.post(BCUiCardViewEventOnCardChanged(selectedAccount.cardId))
                    onAccountSelected(machineTitle, selectedAccount)
                }
            }
        })
        val fragment = GenericChooserFragment.createInstance(
            context.getString(R.string.bcui_blueBuy_accountchooserview_headline),
            accounts.map { it.toGenericChooserModel() },
        )
        navigationRequestImpl.raise(GenericChooserFragmentNavigationRequest(fragment))
    }

    /**
     * Dismissing the error dialog also closes any open bottom sheets.
     */
    private fun showErrorDialog(error: BCUiError) {
        navigationRequestImpl.raise(
            DialogNavigationRequest(
                error.toDialogModel(context) {
                    navigationRequestImpl.raise(DismissBottomSheets)
                }
            )
        )
    }

    private fun selectPayableAccount(machineTitle: String?) {
        // Throws when no provider is set, and the exception leaves initialize uncaught.
        val cardProvider = providerRepository.cardProvider ?: throw Exception("Card provider not set!")

        // MERCHANT_SCAN offers only the current account, which gives an empty list when it is
        // null, while USER_SCAN offers every payable account.
        val selectableAccounts = when (cardRepository.appType) {
            BCUiSdkConfig.AppType.MERCHANT_SCAN -> listOfNotNull(cardProvider.currentPayableAccount)
            BCUiSdkConfig.AppType.USER_SCAN -> cardProvider.payableAccounts
        }

        // For example, 0 accounts shows the no-accounts error, 1 account skips the chooser, and 3
        // accounts open the chooser.
        when (selectableAccounts.size) {
            0 -> showErrorDialog(BCUiNoPayableAccountsError)
            1 -> onAccountSelected(machineTitle, selectableAccounts.first())
            else -> showAccountChooser(machineTitle, selectableAccounts)
        }
    }

    private fun observeVendingMachines() {
        // The stream emits a wrapper, and a null machine is ignored.
        disposables.add(blueBuyRepository.connectedVendingMachine.subscribeIO { nullable ->
            val connectedMachine = nullable.value ?: return@subscribeIO

            // Null products and an empty product list both fall back to the generic chooser with a
            // null item list.
            if (connectedMachine.products?.isNotEmpty() == true) {
                navigationRequestImpl.raise(ChooseProductNavigationRequest(connectedMachine))
            } else {
                navigationRequestImpl.raise(
                    GenericChooserNavigationRequest(
                        context.getString(R.string.bcui_blueBuy_productchooserview_onMachine_title),
                        null
                    )
                )
            }
        })

        disposables.add(notificationRepository.chooseProductViewEvent.subscribeIO { event ->
            when (event) {
                is ChooseProductViewEventOnSelected -> {
                    // Each product selection starts its own coroutine, and its failure is posted
                    // as an error event.
                    viewModelScope.launch {
                        try {
                            blueBuyRepository.didSelectProduct(event.product)
                        } catch (e: Exception) {
                            notificationRepository.post(BCUiBluebuyViewEventOnError(e.map()))
                        }
                    }
                }
            }
        })
    }

    private fun onAccountSelected(machineTitle: String?, selectedAccount: BCUiPayableAccount) {
        // An account without isBluebuy ends the flow with the not-supported dialog.
        if (selectedAccount.isBluebuy) {
            // Every scan result hides the progress. When no machine was found, the dialog's first
            // action goes back and scans again with the same title, and the second closes the
            // bottom sheets.
            disposables.add(blueBuyRepository.onScanFinished.subscribeIO { found ->
                showProgressRelay.accept(false)
                if (!found) {
                    navigationRequestImpl.raise(
                        DialogNavigationRequest(
                            getBluebuyErrorNoMachines(
                                context,
                                {
                                    navigationRequestImpl.raise(BackNavigationRequest())
                                    startScan(machineTitle)
                                },
                                {
                                    navigationRequestImpl.raise(DismissBottomSheets)
                                }
                            )
                        )
                    )
                }
            })

            // With a title, the title is formatted into the connect headline. Without one, the
            // generic machine-chooser headline is used. The chooser starts with no items.
            val fragment = GenericChooserFragment.createInstance(
                machineTitle?.let {
                    context.getString(R.string.bcui_blueBuy_machineConnect_headline).format(it)
                } ?: context.getString(R.string.bcui_blueBuy_machinechooserview_headline),
                null,
            )
            navigationRequestImpl.raise(GenericChooserFragmentNavigationRequest(fragment))
            // This subscription has no take(1), so every selection connects to the machine at that
            // index of the current vendingMachines value.
            disposables.add(notificationRepository.genericChooserViewEvent.subscribeIO {
                when (it) {
                    is GenericChooserViewEventOnSelected -> {
                        connectToMachine(blueBuyRepository.vendingMachines.value[it.index])
                    }
                }
            })
            // Only when no title is given does the chooser follow the live machine list. Updates
            // happen only while the fragment is added, and an update error is only logged.
            machineTitle
                ?: disposables.add(blueBuyRepository.vendingMachines.subscribeIO { machines ->
                    try {
                        if (fragment.isAdded) {
                            fragment.update(machines.map { GenericChooserModel(it.title) })
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                })

            // The scan starts after the handlers and the chooser are in place, so its results are
            // observed.
            startScan(machineTitle)
        } else {
            showErrorDialog(BCUiBluebuyNotSupportedError)
        }
    }

    private fun startScan(machineTitle: String?) {
        viewModelScope.launch {
            blueBuyRepository.startScanForVendingMachines(machineTitle)
        }
    }

    /**
     * Observers are registered before account selection, because selection can lead straight into
     * scanning and connecting.
     */
    fun initialize(machineTitle: String?) {
        observeVendingMachines()
        selectPayableAccount(machineTitle)
    }

    override fun onCleared() {
        // Only Rx subscriptions need releasing here, because viewModelScope coroutines are
        // cancelled by the ViewModel itself.
        disposables.dispose()

        super.onCleared()
    }
}
