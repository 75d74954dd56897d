/*
 * Bridges a Bluetooth vending-machine manager into reactive streams and UI notifications for a
 * scan, connect, select and pay flow. The class registers itself as the manager's callback at
 * construction and as each found machine's connection and product callback, so device events
 * arrive through its override methods. Found machines collect in one relay and the connected
 * machine sits in another, while scan completion goes out through a publish relay. Device errors
 * and payment requests are posted to the notification repository, while the suspend methods throw.
 * clearState empties both relays and the scan target; it runs on disconnect, after a drop and
 * before each new scan.
 */
package at.privatra.sdk.ui.business.bluebuy

import at.privatra.sdk.bluetooth.BCBluetoothManager
import at.privatra.sdk.bluetooth.BCVendingMachine
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.business.models.BCUiBluetoothNotAvailableError
import at.privatra.sdk.ui.business.models.BCUiBluetoothPermissionError
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.models.BCUiNoVendingMachineConnectedError
import at.privatra.sdk.ui.business.models.BCUiVendingMachineNotFoundError
import at.privatra.sdk.ui.business.models.map
import at.privatra.sdk.ui.business.models.toPaymentData
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnError
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnRequestPayment
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnSuccess
import at.privatra.sdk.ui.utils.rx.Nullable
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BlueBuyRepositoryImpl(
    private val bluetoothManager: BCBluetoothManager,
    private val providerRepository: ProviderRepository,
    private val tokenManager: BCTokenManager,
    private val notificationRepository: NotificationRepository
) :
    BlueBuyRepository,
    BCBluetoothManager.BCBluetoothManagerCallback,
    BCVendingMachine.BCVendingMachineConnectionCallback,
    BCVendingMachine.BCVendingMachineProductCallback {
    /**
     * Holds the machines found since the last clearState; it starts empty, so a new subscriber
     * gets an empty list at once.
     */
    private val vendingMachinesSubject = BehaviorRelay.createDefault<List<BCVendingMachine>>(listOf())
    /**
     * A publish relay does not replay, so only subscribers present when a scan finishes see its
     * result.
     */
    private val scanFinishedSubject = PublishRelay.create<Boolean>()
    /**
     * A wrapper holding null means no machine is connected; the relay itself always holds a
     * wrapper, never null.
     */
    private val connectedMachineSubject = BehaviorRelay.createDefault<Nullable<BCVendingMachine>>(Nullable(null))

    /**
     * The ssid of the machine to connect to automatically when it is found; set by
     * startScanForVendingMachines and reset by clearState.
     */
    private var scanSsid: String? = null

    init {
        bluetoothManager.setCallback(this@BlueBuyRepositoryImpl)
    }

    override fun getConnectedVendingMachine(): Observable<Nullable<VendingMachine>> {
        // Each emitted wrapper is converted, so an empty wrapper stays empty after mapping.
        return connectedMachineSubject.map { Nullable(it.value?.toVendingMachine()) }
    }

    override fun getOnScanFinished(): PublishRelay<Boolean> = scanFinishedSubject

    override fun getVendingMachines(): Observable<List<VendingMachine>> {
        // distinctUntilChanged compares whole lists by equality, so accepting an equal list again
        // emits nothing downstream.
        return vendingMachinesSubject.distinctUntilChanged()
            .map { machines -> machines.map { it.toVendingMachine() } }
    }

    /**
     * On success the machine goes into the connected relay, which releases the wait inside connect
     * once its ssid matches.
     */
    override fun didConnect(machine: BCVendingMachine?, error: Exception?) {
        if (error != null) {
            notificationRepository.post(BCUiBluebuyViewEventOnError(error.map()))
        } else {
            connectedMachineSubject.accept(Nullable(machine))
        }
    }

    /**
     * State is cleared whether or not the disconnect carries an error; the error, if any, is
     * posted first.
     */
    override fun didDisconnect(machine: BCVendingMachine?, error: Exception?) {
        if (error != null) {
            notificationRepository.post(BCUiBluebuyViewEventOnError(error.map(), machine?.toPaymentData()))
        }
        clearState()
    }

    /**
     * Any drop result ends the session: state is cleared after success and after error alike.
     */
    override fun didDropProduct(machine: BCVendingMachine?, error: Exception?) {
        if (error != null) {
            notificationRepository.post(BCUiBluebuyViewEventOnError(error.map(), machine?.toPaymentData()))
        } else {
            notificationRepository.post(BCUiBluebuyViewEventOnSuccess)
        }
        clearState()
    }

    override fun didFindVendingMachine(vendingMachine: BCVendingMachine?) {
        vendingMachine?.let { newFoundMachine ->
            val oldMachines = vendingMachinesSubject.value?.toMutableList() ?: mutableListOf()
            // contains uses the machine's equality, so a repeated report of an equal machine is
            // neither re-wired nor added twice.
            if (!oldMachines.contains(newFoundMachine)) {
                newFoundMachine.setCallbacks(this, this)
                oldMachines.add(newFoundMachine)
                vendingMachinesSubject.accept(oldMachines)

                // Connect automatically to the machine the scan was started for.
                if (newFoundMachine.ssid == scanSsid) {
                    // connect is a suspend function and this callback is not, so it runs in a
                    // coroutine; its errors, including a timeout, are posted rather than thrown.
                    GlobalScope.launch {
                        try {
                            connect(newFoundMachine.toVendingMachine())
                        } catch (e: Exception) {
                            notificationRepository.post(BCUiBluebuyViewEventOnError(e.map()))
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-null result replaces the accumulated list; a null result leaves the list as it was.
     */
    override fun didFinishScanForVendingMachines(settings: List<BCVendingMachine>?, error: Exception?) {
        settings?.let { scanResult ->
            scanResult.forEach { newFoundMachine -> newFoundMachine.setCallbacks(this, this) }
            vendingMachinesSubject.accept(scanResult)
        }
        // Emits true only for a non-empty result; a null or empty list emits false.
        getOnScanFinished().accept(!settings.isNullOrEmpty())
    }

    override fun onBluetoothPermissionMissing(neededPermissions: Array<String>?) {
        notificationRepository.post(BCUiBluebuyViewEventOnError(BCUiBluetoothPermissionError))
    }

    /**
     * The posted payment data carries two actions bound to this repository: one finalizes the
     * payment, the other cancels it.
     */
    override fun requestPayment(vendingMachine: BCVendingMachine, error: Exception?) {
        if (error != null) {
            notificationRepository.post(BCUiBluebuyViewEventOnError(error.map()))
        } else {
            notificationRepository.post(
                BCUiBluebuyViewEventOnRequestPayment(
                    vendingMachine.toPaymentData(
                        { finalizePayment() }
                    ) { cancelPayment() }
                )
            )
        }
    }

    @Throws(BCUiError::class, TimeoutException::class)
    override suspend fun connect(vendingMachine: VendingMachine) = withContext(Dispatchers.IO) {
        // The UI model's id is matched against the ssid of a found machine.
        val foundMachine = vendingMachinesSubject.value?.firstOrNull {
            it.ssid == vendingMachine.id
        } ?: throw BCUiVendingMachineNotFoundError

        val barcode = providerRepository.getCardProvider()?.getCurrentBarcode()
            ?: throw Exception("Card provider not set!")

        // Subscribing after this call still works: the BehaviorRelay replays its latest value, so
        // a didConnect that arrives first is still seen. A timeout surfaces as TimeoutException.
        foundMachine.connect(barcode)

        // Block until the connection callback reports this machine, for at most 30 seconds.
        try {
            // Waits until the connected relay holds a machine with the same ssid, blocking the IO
            // thread; after 30 seconds without one the timeout fires.
            connectedMachineSubject.filter { it.value?.ssid == foundMachine.ssid }
                .timeout(30, TimeUnit.SECONDS)
                .take(1).ignoreElements().blockingAwait()
        } catch (e: RuntimeException) {
            // blockingAwait rethrows a checked TimeoutException wrapped in a RuntimeException;
            // unwrapping it matches the declared throw, and other runtime errors pass through
            // unchanged.
            throw (e.cause as? TimeoutException) ?: e
        }
    }

    override suspend fun disconnect() {
        // Does nothing when no machine is connected.
        connectedMachineSubject.value?.value?.disconnect()
    }

    override suspend fun startScanForVendingMachines(deviceSsid: String) {
        if (!bluetoothManager.hardwareSupportsBluetooth()) {
            throw BCUiBluetoothNotAvailableError
        }
        // clearState also resets scanSsid, so it must run before the new target is set.
        clearState()
        scanSsid = deviceSsid
        bluetoothManager.startScanForVendingMachines()
    }

    override suspend fun stopScanForVendingMachines() {
        bluetoothManager.stopScanForVendingMachines()
    }

    @Throws(BCUiError::class)
    override suspend fun didSelectProduct(product: BCVendingMachineProduct?) {
        // The machine reports the outcome of the selection back through requestPayment.
        connectedMachineSubject.value?.value?.let {
            it.didSelectProduct(product)
        } ?: throw BCUiNoVendingMachineConnectedError
    }

    override fun cancelPayment() {
        // Cancels and then disconnects on an IO coroutine; the resulting didDisconnect callback
        // clears state.
        GlobalScope.launch(Dispatchers.IO) {
            connectedMachineSubject.value?.value?.cancelPayment()
            connectedMachineSubject.value?.value?.disconnect()
        }
    }

    @Throws(BCUiError::class)
    private fun finalizePayment() {
        val machine =
            connectedMachineSubject.value?.value ?: throw BCUiNoVendingMachineConnectedError
        val barcode = providerRepository.getCardProvider()?.getCurrentBarcode()
            ?: throw Exception("Card provider not set!")
        // The token comes from the connected machine itself, and the barcode is read again at the
        // moment of payment.
        machine.finalizePayment(machine.token, barcode)
    }

    /**
     * Restores the state the relays start with, plus no scan target.
     */
    private fun clearState() {
        connectedMachineSubject.accept(Nullable(null))
        vendingMachinesSubject.accept(listOf())
        scanSsid = null
    }
}
