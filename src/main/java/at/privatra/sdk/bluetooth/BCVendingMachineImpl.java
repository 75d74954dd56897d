/*
 * Implements the public vending machine interface by passing connection, purchase and payment
 * steps to the BCBluetoothManager singleton and relaying its internal callbacks to the app.
 * connect registers this object as the manager's internal callback before asking it to connect.
 * The manager's results come back through the did methods and requestPayment and are forwarded to
 * the connection and product callbacks. Those two callbacks are static, so every instance shares
 * them, and setting one on any machine replaces it for all. Machine fields come from a JSON object
 * or the protected setters, and the whole state round-trips through a Parcel.
 */
package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import at.privatra.sdk.core.BCDateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BCVendingMachineImpl implements BCVendingMachine, BCBluetoothManagerImpl.BCBluetoothManagerCallbackInternal, Parcelable {

    /**
     * Events that arrive while a callback is null are dropped, so the callbacks need to be set
     * before connect is called.
     */
    private static BCVendingMachine.BCVendingMachineProductCallback productCallback;
    private static BCVendingMachine.BCVendingMachineConnectionCallback connectionCallback;

    private int vendingMachineId;
    private String name;
    private Date createdAt;
    private Date updatedAt;
    private int merchantId;
    private String branch;

    private int productIndex;
    private ArrayList<BCVendingMachineProduct> products;

    private BluetoothDevice bluetoothDevice;
    private byte[] lastResponse;
    protected byte[] lastRequest;

    private BCVendingMachineState state;
    private String merchant;

    private int amount;
    private String currency;

    private String sessionId;
    private String token;
    private String deviceAddress;

    private boolean paymentCompleted;

    public BCVendingMachineImpl() {

    }

    /**
     * Reads id, name, created_at, updated_at, merchant_id and branch; a key that is missing or
     * JSON null leaves the field at its default. The token argument is not stored and only serves
     * as the name fallback, so with no name and a null token the name is "Unnamed". A value of the
     * wrong type makes the JSON getters throw JSONException.
     */
    public BCVendingMachineImpl(String token, JSONObject value) throws JSONException {
        super();
        if (!value.isNull("id")) {
            this.vendingMachineId = value.getInt("id");
        }

        if (!value.isNull("name")) {
            this.name = value.getString("name");
        } else {
            this.name = token == null ? "Unnamed" : token;
        }

        if (!value.isNull("created_at")) {
            this.createdAt = BCDateTimeUtil.dateFromString(value.getString("created_at"), BCDateTimeUtil.DATE_FORMAT_LONG);
        }

        if (!value.isNull("updated_at")) {
            this.updatedAt = BCDateTimeUtil.dateFromString(value.getString("updated_at"), BCDateTimeUtil.DATE_FORMAT_LONG);
        }

        if (!value.isNull("merchant_id")) {
            this.merchantId = value.getInt("merchant_id");

        }

        if (!value.isNull("branch")) {
            this.branch = value.getString("branch");

        }
    }

    protected String getDeviceAddress() {
        return deviceAddress;
    }

    protected void setAmount(int amount) {
        this.amount = amount;
    }

    protected void setBluetoothDevice(BluetoothDevice device) {
        this.bluetoothDevice = device;
    }

    @Override
    public void cancelPayment() {
        // only obtains the manager instance; nothing is cancelled here
        BCBluetoothManager.Instance.getInstance();
    }

    /**
     * The argument is kept as deviceAddress, not as token. The internal callback is set before the
     * connect request so that the result the manager reports can reach this instance.
     */
    @Override
    public void connect(String bluetoothToken) {
        deviceAddress = bluetoothToken;
        BCBluetoothManager.Instance.getInstance().setInternalCallback(this);
        BCBluetoothManager.Instance.getInstance().connectToVendingMachine(this);
    }

    protected void setState(BCVendingMachineState state) {
        this.state = state;
    }

    @Override
    public void didConnectToVendingMachine(BCVendingMachineImpl vendingMachine, Exception e) {
        // Only events for this exact instance are forwarded. The product events below are not
        // filtered this way.
        if (vendingMachine == this && connectionCallback != null) {
            connectionCallback.didConnect(this, e);
        }
    }

    @Override
    public void didDisconnectFromVendingMachine(BCVendingMachineImpl vendingMachine, Exception e) {
        if (vendingMachine == this && connectionCallback != null) {
            connectionCallback.didDisconnect(this, e);
        }
    }

    @Override
    public void didDropProduct(Exception e) {
        if (productCallback != null) {
            productCallback.didDropProduct(this, e);
        }
    }

    @Override
    public void didSelectProduct(BCVendingMachineProduct product) {
        BCBluetoothManager.Instance.getInstance().startPurchase(product);
    }

    @Override
    public void disconnect() {
        BCBluetoothManager.Instance.getInstance().resetConnection();
    }

    protected void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * References are copied into a fresh list, so later changes to the caller's list do not show
     * here. getProducts returns this list directly, and it is null until set.
     */
    protected void setProducts(ArrayList<BCVendingMachineProductImpl> products) {
        this.products = new ArrayList<>();
        this.products.addAll(products);
    }

    @Override
    public void finalizePayment(String scanResult, String mobilePaymentKey) {
        BCBluetoothManager.Instance.getInstance().finalizePayment(scanResult, mobilePaymentKey);
    }

    protected void setLastResponse(byte[] lastResponse) {
        this.lastResponse = lastResponse;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getMerchant() {
        return merchant;
    }

    @Override
    public String getName() {
        // Falls back from the stored name to the Bluetooth device name and then to "Unnamed". The
        // JSON constructor never leaves the name null, so the fallback matters for the no-argument
        // and Parcel constructors.
        return this.name != null ? this.name : getSSID() != null ? getSSID() : "Unnamed";
    }

    @Override
    public List<BCVendingMachineProduct> getProducts() {
        return products;
    }

    @Override
    public String getSSID() {
        // Null when no BluetoothDevice has been set.
        String value = null;
        if (this.bluetoothDevice != null) {
            value = this.bluetoothDevice.getName();
        }
        return value;

    }

    @Override
    public BCVendingMachineState getState() {
        return state;
    }

    @Override
    public String getToken() {
        return token;
    }

    protected BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    protected void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }

    protected void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected byte[] getLastResponse() {
        return lastResponse;
    }

    protected String getSessionId() {
        return sessionId;
    }

    protected void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected void setToken(String token) {
        this.token = token;
    }

    protected boolean isPaymentCompleted() {
        return paymentCompleted;
    }

    /**
     * This class sets the flag here and has no method that clears it; it is parcelled as one byte.
     */
    protected void markPaymentCompleted() {
        this.paymentCompleted = true;
    }

    @Override
    public void requestPayment(Exception e) {
        if (productCallback != null) {
            productCallback.requestPayment(this, e);
        }
    }

    @Override
    public void setConnectionCallback(BCVendingMachineConnectionCallback connectionCallback) {
        BCVendingMachineImpl.connectionCallback = connectionCallback;
    }

    @Override
    public void setProductCallback(BCVendingMachineProductCallback productCallback) {
        BCVendingMachineImpl.productCallback = productCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. state is written as
        // its enum name, or null when unset.
        dest.writeInt(this.vendingMachineId);
        dest.writeString(this.name);
        dest.writeSerializable(this.createdAt);
        dest.writeSerializable(this.updatedAt);
        dest.writeInt(this.merchantId);
        dest.writeString(this.branch);
        dest.writeInt(this.productIndex);
        dest.writeTypedList(this.products);
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeByteArray(this.lastResponse);
        dest.writeByteArray(this.lastRequest);
        dest.writeString(this.state == null ? null : this.state.name());
        dest.writeString(this.merchant);
        dest.writeInt(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.sessionId);
        dest.writeString(this.token);
        dest.writeString(this.deviceAddress);
        dest.writeByte((byte) (this.paymentCompleted ? 1 : 0));
    }

    protected BCVendingMachineImpl(Parcel in) {
        this.vendingMachineId = in.readInt();
        this.name = in.readString();
        this.createdAt = (Date) in.readSerializable();
        this.updatedAt = (Date) in.readSerializable();
        this.merchantId = in.readInt();
        this.branch = in.readString();
        this.productIndex = in.readInt();
        // Products are rebuilt through the interface CREATOR, which creates
        // BCVendingMachineProductImpl instances.
        this.products = in.createTypedArrayList(BCVendingMachineProduct.CREATOR);
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.lastResponse = in.createByteArray();
        this.lastRequest = in.createByteArray();
        String stateName = in.readString();
        // An unset state comes back as null; a name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        this.state = stateName == null ? null : BCVendingMachineState.valueOf(stateName);
        this.merchant = in.readString();
        this.amount = in.readInt();
        this.currency = in.readString();
        this.sessionId = in.readString();
        this.token = in.readString();
        this.deviceAddress = in.readString();
        this.paymentCompleted = in.readByte() != 0;
    }

}
