/*
 * Opens a back-end session from a machine's first frame and passes the back end's answer back to
 * the machine. handleBackground Base64-encodes the frame for startSession and checks the response.
 * It then stores the returned session id, which PaymentTask later sends with the vend result, and
 * writes any returned payload through the GATT client. On success the task cancels the timeout and
 * reports a null error. On error it marks the machine as failed, resets the connection and reports
 * a connection failure.
 */
package at.privatra.sdk.bluetooth;

import android.util.Base64;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCLog;

/**
 * The first frame of a connected machine opens the session at the back end; the back end's frame
 * goes back to the machine. The app chooses the product when the machine lists products, else the
 * user chooses on the machine.
 */
final class PayloadProcessingTask extends BCBackgroundTask<Void, Void, Object> {

    private final BCBluetoothManagerImpl impl;
    private final BCVendingMachineImpl vendingMachine;
    private final byte[] data;

    PayloadProcessingTask(BCBluetoothManagerImpl impl, BCVendingMachineImpl vendingMachine, byte[] data) {
        this.impl = impl;
        this.vendingMachine = vendingMachine;
        this.data = data;
    }

    @Override
    protected Object handleBackground(Void... params) throws Exception {
        // Flag 0 is Base64.DEFAULT. It is used both to encode the frame here and to decode the
        // reply below.
        BlueBuyPaymentResponse response = impl.blueBuyService.startSession(vendingMachine.getDeviceAddress(), Base64.encodeToString(data, 0));
        BCBluetoothManagerImpl.checkResponse(impl, response);
        vendingMachine.setSessionId(response.getSessionId());
        // With a null payload nothing is written back to the machine, but the session id and state
        // are still set.
        if (response.getPayload() != null) {
            impl.gattClient.write(Base64.decode(response.getPayload(), 0));
        }
        // A null list and an empty list both count as no products, so either one leads to
        // SESSION_STARTED.
        boolean appSelection = vendingMachine.getProducts() != null && !vendingMachine.getProducts().isEmpty();
        vendingMachine.setState(appSelection ? BCVendingMachineState.APP_PRODUCT_SELECTION : BCVendingMachineState.SESSION_STARTED);
        return Boolean.TRUE;
    }

    @Override
    protected void handleResult(Object result) {
        BCBluetoothManagerImpl.cancelTimeout(impl);
        if (impl.internalCallback != null) {
            impl.internalCallback.didConnectToVendingMachine(vendingMachine, null);
        }
    }

    @Override
    protected void handleError(Exception exception) {
        BCLog.e("BCBluetoothManager", "Could not start a session with the vending machine.");
        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
        impl.resetConnection();
        if (impl.internalCallback != null) {
            impl.internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(impl.context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
        }
    }
}
