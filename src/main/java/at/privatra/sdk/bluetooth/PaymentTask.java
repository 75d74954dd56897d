/*
 * Sends a machine's vend result to the back end under the session id that PayloadProcessingTask
 * stored, and closes the purchase. On success it cancels the timeout and calls didDropProduct with
 * null. On failure it marks the machine as failed, resets the connection and passes a payment
 * failure to didDropProduct.
 */
package at.privatra.sdk.bluetooth;

import android.util.Base64;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCLog;

/**
 * The machine's frame after the product was chosen and paid: the back end reads whether the
 * product dropped, and the purchase ends.
 */
final class PaymentTask extends BCBackgroundTask<Void, Void, Object> {

    private final BCBluetoothManagerImpl impl;
    private final BCVendingMachineImpl vendingMachine;
    private final byte[] data;

    PaymentTask(BCBluetoothManagerImpl impl, BCVendingMachineImpl vendingMachine, byte[] data) {
        this.impl = impl;
        this.vendingMachine = vendingMachine;
        this.data = data;
    }

    @Override
    protected Object handleBackground(Void... params) throws Exception {
        BlueBuyStatusResponse response = impl.blueBuyService.sendVendResult(vendingMachine.getSessionId(), Base64.encodeToString(data, 0));
        BCBluetoothManagerImpl.checkResponse(impl, response);
        // This runs only after checkResponse returns. If checkResponse throws, the payment stays
        // unmarked and the state is left unchanged.
        vendingMachine.markPaymentCompleted();
        vendingMachine.setState(BCVendingMachineState.VENDING_COMPLETE);
        return Boolean.TRUE;
    }

    @Override
    protected void handleResult(Object result) {
        BCBluetoothManagerImpl.cancelTimeout(impl);
        if (impl.internalCallback != null) {
            impl.internalCallback.didDropProduct(null);
        }
    }

    @Override
    protected void handleError(Exception exception) {
        BCLog.e("BCBluetoothManager", "Vending failed.");
        // The state is set before resetConnection, in the same order the session task uses.
        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
        impl.resetConnection();
        if (impl.internalCallback != null) {
            impl.internalCallback.didDropProduct(new BCRestBaseException(impl.context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
        }
    }
}
