package at.privatra.sdk.bluetooth;

/**
 * Stages of the Bluetooth session with one vending machine, as BCBluetoothManagerImpl moves it
 * from connecting over product choice and payment to the dropped product.
 */
public enum BCVendingMachineState {
    NOT_CONNECTED,
    TRYING_TO_CONNECT,
    CONNECTED,
    SESSION_STARTED,
    APP_PRODUCT_SELECTION,
    APP_PRODUCT_SELECTED,
    PRODUCT_SELECTED,
    PAYMENT_DONE,
    VENDING_COMPLETE,
    NOT_CONNECTED_DUE_TO_ERROR
}
