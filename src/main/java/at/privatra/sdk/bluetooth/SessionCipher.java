/*
 * A Runnable that ends the active machine's session with an error and tells the callback which
 * step failed.
 */
package at.privatra.sdk.bluetooth;

import at.privatra.sdk.network.BCLog;

/**
 * The session's timeout: when a machine has not answered in time (20 s to connect, 60 s after the
 * payment), its session ends in an error.
 */
final class SessionCipher implements Runnable {

    private final BCBluetoothManagerImpl impl;

    SessionCipher(BCBluetoothManagerImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        BCVendingMachineImpl vendingMachine = BCBluetoothManagerImpl.findActiveVendingMachine(impl);
        // If no active machine is found, nothing is changed or reported.
        if (vendingMachine == null) {
            return;
        }
        BCLog.e("BCBluetoothManager", "Vending machine timed out.");
        // The state is read before it is overwritten because the branch below needs it.
        // TRYING_TO_CONNECT or CONNECTED report a connection failure. Any other state, for example
        // SESSION_STARTED, reports a failed drop.
        BCVendingMachineState state = vendingMachine.getState();
        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
        impl.resetConnection();
        // Without a callback, the machine is still marked failed and the connection is still
        // reset.
        if (impl.internalCallback == null) {
            return;
        }
        if (state == BCVendingMachineState.TRYING_TO_CONNECT || state == BCVendingMachineState.CONNECTED) {
            impl.internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(impl.context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
        } else {
            impl.internalCallback.didDropProduct(new BCRestBaseException(impl.context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
        }
    }
}
