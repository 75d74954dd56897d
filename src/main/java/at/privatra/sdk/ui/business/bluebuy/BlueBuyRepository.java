/*
 * Declares the contract for finding, connecting to and buying from vending machines. Two
 * Observables publish the discovered machines and the connected one. The connected one is wrapped
 * in Nullable because RxJava 2 streams reject null, so an absent machine still needs a value to
 * emit. Scanning, connecting and product selection run as Kotlin suspend calls, and
 * getOnScanFinished exposes a relay for scan-end signals.
 */
package at.privatra.sdk.ui.business.bluebuy;

import at.privatra.sdk.bluetooth.BCVendingMachineProduct;
import at.privatra.sdk.bluecodesdk.business.models.BCUiError;
import at.privatra.sdk.ui.utils.rx.Nullable;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BlueBuyRepository {

  Observable<List<VendingMachine>> getVendingMachines();

  Observable<Nullable<VendingMachine>> getConnectedVendingMachine();

  Object startScanForVendingMachines(String scanFilter, Continuation<? super Unit> completion);

  Object stopScanForVendingMachines(Continuation<? super Unit> completion);

  Object connect(
      VendingMachine vendingMachine, Continuation<? super Unit> completion) throws BCUiError, TimeoutException;

  Object disconnect(Continuation<? super Unit> completion);

  void cancelPayment();

  Object didSelectProduct(
      BCVendingMachineProduct product, Continuation<? super Unit> completion) throws BCUiError;

  PublishRelay<Boolean> getOnScanFinished();
}
