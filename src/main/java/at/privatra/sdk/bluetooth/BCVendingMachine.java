package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Public handle to one vending machine. It is Parcelable so it can pass between Android
 * components, and unparcelling always rebuilds a BCVendingMachineImpl.
 */
public interface BCVendingMachine extends Parcelable {

    /**
     * Purchase-flow events. The exception argument is set only when the step failed.
     */
    interface BCVendingMachineProductCallback {

        /**
         * <p>
         * This method is called when the process of dropping a product has been finished.
         * If a product couldn't be dropped the exception is set.
         * </p>
         * @param vendingMachine The vending machine to drop the product from.
         * @param exception The exception in case a product couldn't be dropped.
         */
        void didDropProduct(BCVendingMachine vendingMachine, Exception exception);

        /**
         * <p>
         * Called when the client should initiate the payment.
         * </p>
         * @param vendingMachine The vending machine requesting the payment.
         * @param exception The exception in case of an error.
         */
        void requestPayment(BCVendingMachine vendingMachine, Exception exception);
    }

    /**
     * Connection events. BCVendingMachineImpl holds this callback statically, so the one set last
     * receives events, and only for the instance the manager reports.
     */
    interface BCVendingMachineConnectionCallback {

        /**
         * <p>
         * Called when the connection to a privatra vending machine has been established successfully
         * or an error occurred.
         * If no connection could be established, the exception will be given to the method.
         * </p>
         * @param vendingMachine vending machine with which the connection was established
         * @param error the error in case a connection couldn't be established
         */
        void didConnect(BCVendingMachine vendingMachine, Exception error);

        /**
         * <p>
         * Called when the connection to a privatra vending machine has been disconnected.
         * </p>
         * @param vendingMachine the vending machine from which the connection has been disconnected
         * @param error the error that occurred during disconnect
         */
        void didDisconnect(BCVendingMachine vendingMachine, Exception error);
    }

    /**
     * Unparcels through the Parcel constructor of BCVendingMachineImpl, whose read order must
     * match its writeToParcel.
     */
    Creator<BCVendingMachine> CREATOR = new Creator<BCVendingMachine>() {
        @Override
        public BCVendingMachineImpl createFromParcel(Parcel in) {
            return new BCVendingMachineImpl(in);
        }

        @Override
        public BCVendingMachine[] newArray(int size) {
            // Elements start as null; Parcel fills them in.
            return new BCVendingMachine[size];
        }
    };

    /**
     * @return The list of products of this Privatra vending machine
     */
    List<BCVendingMachineProduct> getProducts();

    /**
     * @return The amount of the product selected
     */
    int getAmount();

    /**
     * @return The currency of the product selected
     */
    String getCurrency();

    /**
     * @return The merchant of the selected vending machine
     */
    String getMerchant();

    /**
     * @return The name of the vending machine. Returns the SSID or "Unnamed" if no name is set
     */
    String getName();

    /**
     * @return The name of the Bluetooth device of the vending machine
     */
    String getSSID();

    /**
     * @return The state of the vending machine
     */
    BCVendingMachineState getState();

    /**
     * @return The token of the vending machine
     */
    String getToken();

    /**
     * <p>
     * Initiates a connection to a Privatra vending machine.
     * After the connection has been established the callback is called.
     * </p>
     * @param token The Bluetooth token of the vending machine to connect.
     */
    void connect(String token);

    /**
     * <p>
     * Disconnects an established connection to a {@link BCVendingMachine}.
     * </p>
     */
    void disconnect();

    /**
     * <p>
     * Set the callback for receiving connection related updates.
     * </p>
     * @param connectionCallback interface delegate to respond to state changes.
     */
    void setConnectionCallback(BCVendingMachineConnectionCallback connectionCallback);

    /**
     * <p>
     * Set the callback for mainly receiving product related updates (e.g. during the payment
     * process)
     * </p>
     * @param productCallback interface delegate to respond to state changes.
     */
    void setProductCallback(BCVendingMachineProductCallback productCallback);

    /**
     * <p>
     * Sets the product which should be dispensed by the vending machine.
     * </p>
     * @param product product for which the payment process should be executed.
     */
    void didSelectProduct(BCVendingMachineProduct product);

    /**
     * <p>
     * Notify the vending machine to start the process of dispensing.
     * </p>
     * @param scanResult scan result from privatra code reader
     * @param mobilePaymentKey mobile payment key of the subscriber
     */
    void finalizePayment(String scanResult, String mobilePaymentKey);

    /**
     * <p>
     * Notify the vending machine to abort the process of dispensing.
     * </p>
     */
    void cancelPayment();

}
