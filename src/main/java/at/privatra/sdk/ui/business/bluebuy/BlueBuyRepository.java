package at.privatra.sdk.ui.business.bluebuy;

import at.privatra.sdk.bluetooth.BCVendingMachineProduct;
import at.privatra.sdk.ui.business.models.BCUiError;
import at.privatra.sdk.ui.utils.rx.Nullable;

import h7.c_2;

import java.util.List;
import java.util.concurrent.TimeoutException;

import we.z_2;

import ze.d_2;

public interface BlueBuyRepository {

  ae.d_2<List<VendingMachine>> getVendingMachines();

  ae.d_2<Nullable<VendingMachine>> getConnectedVendingMachine();

  Object startScanForVendingMachines(String scanFilter, d_2<? super z_2> completion);

  Object stopScanForVendingMachines(d_2<? super z_2> completion);

  /**
   * Both BCUiError and TimeoutException are declared here, so callers must handle a failure and a
   * timeout separately.
   */
  Object connect(
      VendingMachine vendingMachine, d_2<? super z_2> completion) throws BCUiError, TimeoutException;

  Object disconnect(d_2<? super z_2> completion);

  void cancelPayment();

  /**
   * Can throw BCUiError; unlike connect, no timeout is declared.
   */
  Object didSelectProduct(
      BCVendingMachineProduct product, d_2<? super z_2> completion) throws BCUiError;

  c_2<Boolean> getOnScanFinished();
}
