/*
 * Runs a Bluetooth LE vending-machine session: scanning, connecting, a crypto handshake after
 * payment, product selection and payment calls to the backend, and reporting results to the SDK.
 * GattClient calls back into the on* methods. Each callback finds the machine by device address in
 * vendingMachines, moves it through BCVendingMachineState and reports through internalCallback,
 * often posted on mainHandler. Backend calls go through blueBuyService inside BCBackgroundTask
 * instances on the shared thread pool. timeoutHandler holds at most one pending SessionCipher
 * runnable, armed for 20 seconds on connect and 60 seconds after payment, and cleared by
 * resetConnection and by payloads on a paid machine. gattClient and blueBuyService are created
 * only by the scan start/stop methods, so a scan must come before connectToVendingMachine.
 */
package at.privatra.sdk.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.core.Logger;
import at.privatra.sdk.network.BCLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

final class BCBluetoothManagerImpl
        implements
        BCBluetoothManager,
        BluetoothManagerDelegate {

    /**
     * Guards the one-time part of initialize; set once and never cleared.
     */
    private boolean initialized = false;
    private BCBluetoothManager.Environment environment;
    private String apiKey;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds this manager; callbacks posted here run on that thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Shared by the connect timeout (20 s) and the session timeout (60 s); every arm first clears
     * it, so only the latest timeout stays pending.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Raw list that is cleared on every scan start; all lookups cast its elements to
     * BCVendingMachineImpl.
     */
    ArrayList vendingMachines = new ArrayList();
    GattClient gattClient;
    BlueBuyService blueBuyService;
    Context context;
    BCBluetoothManagerCallbackInternal internalCallback;
    BCBluetoothManagerCallback callback;
    /**
     * Lets stopScanForVendingMachines do nothing when no scan is running.
     */
    private boolean scanning;
    /**
     * Built in onGattServicesDiscovered and needed later to process the CRYPTO_RESPONSE, so that
     * response has to follow service discovery.
     */
    private CryptoRequest cryptoRequest;
    /**
     * Derived from the crypto response and used to encrypt the barcode frame and decrypt every
     * later frame from a paid machine.
     */
    private byte[] sessionKey;

    protected BCBluetoothManagerImpl() {
    }

    /**
     * Drops every pending timeout runnable; it never arms a new one.
     */
    static void cancelTimeout(BCBluetoothManagerImpl impl) {
        Handler handler = impl.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Accepts only an exact, case-sensitive "ok" status; anything else becomes a
     * BCRestBlueBuyStatusRestException carrying the backend code and message, which sends the
     * calling task to handleError.
     */
    static void checkResponse(BCBluetoothManagerImpl impl, BlueBuyStatusResponse response) throws BCRestBlueBuyStatusRestException {
        if (response.getStatus().compareTo("ok") != 0) {
            throw new BCRestBlueBuyStatusRestException(response.getErrorCode(), response.getErrorMessage());
        }
    }

    /**
     * Returns the first vending machine that is not in the NOT_CONNECTED state, or null.
     */
    static BCVendingMachineImpl findActiveVendingMachine(BCBluetoothManagerImpl impl) {
        // Scans in list order, so with several connected machines the earliest one in
        // vendingMachines wins.
        for (BCVendingMachine machine : (ArrayList<BCVendingMachine>) impl.vendingMachines) {
            if (machine.getState() != BCVendingMachineState.NOT_CONNECTED) {
                return (BCVendingMachineImpl) machine;
            }
        }
        return null;
    }

    /**
     * Runs from finalizePayment's background task; clearing first keeps the 20-second connect
     * timeout from firing next to the new 60-second one.
     */
    static void restartSessionTimeout(BCBluetoothManagerImpl impl) {
        Handler handler = impl.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        impl.timeoutHandler.postDelayed(new SessionCipher(impl), 60000L);
    }

    @Override
    public boolean hardwareSupportsBluetooth() {
        // Returns false until initialize has stored a context, so scanning before initialize
        // reports unsupported hardware.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Clears the scanning flag and reports a connection failure with a null machine. The callback
     * is invoked directly, not through mainHandler.
     */
    public void notifyHardwareUnsupported() {
        scanning = false;
        if (internalCallback == null) {
            return;
        }
        internalCallback.didConnectToVendingMachine(null, new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
    }

    @TargetApi(18)
    public void onConnected(BluetoothGatt gatt) {
        // Unknown devices are ignored, so a connection to a machine missing from the list changes
        // no state.
        final BCVendingMachineImpl vendingMachine = findVendingMachine(gatt.getDevice());
        if (vendingMachine == null) {
            return;
        }
        // Resets every machine, including the matched one, so exactly one machine ends up
        // CONNECTED.
        for (BCVendingMachine m : (ArrayList<BCVendingMachine>) vendingMachines) {
            ((BCVendingMachineImpl) m).setState(BCVendingMachineState.NOT_CONNECTED);
        }
        vendingMachine.setState(BCVendingMachineState.CONNECTED);
    }

    @TargetApi(18)
    public void onDisconnected(BluetoothGatt gatt) {
        // The state has to be read before setState below overwrites it, because it decides whether
        // the app hears about the disconnect.
        boolean mIsVendingComplete = false;
        final BCVendingMachineImpl vendingMachine = findVendingMachine(gatt.getDevice());
        if (vendingMachine == null) {
            return;
        }
        BCLog.i("BCBluetoothManager", String.format("Disconnected from vending machine '%s'.", vendingMachine.getName()));
        if (vendingMachine.getState() == BCVendingMachineState.VENDING_COMPLETE) {
            mIsVendingComplete = true;
        }
        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED);
        // A disconnect after a completed vend (success or machine error) is expected and is not
        // reported.
        if (mIsVendingComplete) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (internalCallback == null) {
                    return;
                }
                internalCallback.didDisconnectFromVendingMachine(vendingMachine, null);
            }
        });
    }

    @TargetApi(18)
    public void onGattServicesDiscovered(BluetoothGatt gatt) {
        BCVendingMachineImpl vendingMachine = findVendingMachine(gatt.getDevice());
        if (vendingMachine == null) {
            return;
        }
        // Two cases: a paid, freshly CONNECTED machine starts the crypto handshake; an unpaid
        // CONNECTED machine with a stored backend payload gets that payload written again. Any
        // other state writes nothing.
        if (vendingMachine.isPaymentCompleted() && vendingMachine.getState() == BCVendingMachineState.CONNECTED) {
            cryptoRequest = new CryptoRequest();
            byte[] payload = cryptoRequest.createRequest();
            // Prefixes the handshake payload with a single byte of value 1; a 32-byte payload
            // becomes a 33-byte request.
            byte[] request = new byte[payload.length + 1];
            request[0] = (byte) 1;
            System.arraycopy(payload, 0, request, 1, payload.length);
            gattClient.write(BCBluetoothPayloadUtil.buildFrame(BCBluetoothPayloadUtil.MessageID.CRYPTO_REQUEST, request, true));
        } else if (vendingMachine.getState() == BCVendingMachineState.CONNECTED && vendingMachine.getLastResponse() != null) {
            // lastResponse is the decoded backend payload stored by finalizePayment.
            gattClient.write(vendingMachine.getLastResponse());
        }
    }

    @TargetApi(18)
    public void onPayloadReceived(BluetoothGatt gatt, byte[] data) {
        final BCVendingMachineImpl vendingMachine = findVendingMachine(gatt.getDevice());
        if (vendingMachine != null)
        {
            BCLog.i("BCBluetoothManager", String.format(Locale.US, "Received payload from '%s': %s", vendingMachine.getName(), BCBluetoothPayloadUtil.bytesToHex(data)));
            // Paid machines use the encrypted path below; others route raw payloads by state to
            // backend tasks.
            if (vendingMachine.isPaymentCompleted()) {
                // Any payload from a paid machine clears the pending session timeout.
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
                // The message ID sits at index 1 of the raw frame.
                if (data.length >= 2 && data[1] == BCBluetoothPayloadUtil.MessageID.CRYPTO_RESPONSE.getMessageId()) {
                    byte[] responseBody = null;
                    // The body is cut from index 4 and leaves the last 3 bytes out: a 10-byte
                    // frame yields the 3 bytes at indexes 4 to 6. Shorter frames leave
                    // responseBody null, which ends in the failure branch.
                    if (data.length >= 7) {
                        responseBody = new byte[(data.length - 7)];
                        System.arraycopy(data, 4, responseBody, 0, data.length - 7);
                        responseBody = BCBluetoothPayloadUtil.unescapeBytes(responseBody);
                        responseBody = cryptoRequest.processResponse(responseBody);
                    }
                    boolean cryptoSucceeded = false;
                    if (responseBody != null) {
                        // Overwrites the shared key; a null result from either step counts as a
                        // failed handshake.
                        sessionKey = SessionKeyDeriver.deriveKey(responseBody);
                        if (sessionKey != null) {
                            try {
                                // Sends the machine's device address as UTF-8 bytes in a
                                // BARCODE_TRANSFER frame encrypted with the new key. The state
                                // changes only after the write call returns.
                                gattClient.write(BCBluetoothPayloadUtil.encryptFrame(BCBluetoothPayloadUtil.buildFrame(BCBluetoothPayloadUtil.MessageID.BARCODE_TRANSFER, vendingMachine.getDeviceAddress().getBytes("UTF-8"), false), sessionKey));
                                vendingMachine.setState(BCVendingMachineState.SESSION_STARTED);
                                cryptoSucceeded = true;
                                if (internalCallback != null) {
                                    internalCallback.didConnectToVendingMachine(vendingMachine, null);
                                }
                            } catch (UnsupportedEncodingException e) {
                                BCLog.e("BCBluetoothManager", "Failed to transfer barcode.");
                            }
                        }
                    }
                    // Every handshake failure ends the connection and reports through
                    // didConnectToVendingMachine with an error. The callback runs on the calling
                    // thread, not through mainHandler.
                    if (!cryptoSucceeded) {
                        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                        resetConnection();
                        if (internalCallback != null) {
                            internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
                        }
                    }
                } else {
                    String errorMessage;
                    byte[] decryptFrame = null;
                    if (data.length >= 2) {
                        // strip the first and the last byte of the frame before decrypting
                        byte[] frameBody = new byte[data.length - 2];
                        System.arraycopy(data, 1, frameBody, 0, data.length - 2);
                        data = BCBluetoothPayloadUtil.unescapeBytes(frameBody);
                        // Frames under 2 bytes are not decrypted and fall through to the
                        // unknown-message branch.
                        decryptFrame = BCBluetoothPayloadUtil.decryptFrame(data, sessionKey);
                    }
                    // Within the decrypted frame, index 1 is the message ID. For VEND_RESPONSE,
                    // indexes 3 and 4 give the amount (2 and 50 give 250). The merchant text
                    // starts at index 6 and leaves the last 3 bytes out, so a 15-byte frame yields
                    // 6 characters.
                    if (decryptFrame != null && decryptFrame.length >= 9 && decryptFrame[1] == BCBluetoothPayloadUtil.MessageID.VEND_RESPONSE.getMessageId()) {
                        data = new byte[(decryptFrame.length - 9)];
                        vendingMachine.setAmount((decryptFrame[3] * 100) + decryptFrame[4]);
                        System.arraycopy(decryptFrame, 6, data, 0, decryptFrame.length - 9);
                        // Decoded with the platform default charset.
                        vendingMachine.setMerchant(new String(data));
                        vendingMachine.setState(BCVendingMachineState.VENDING_COMPLETE);
                        if (internalCallback != null) {
                            internalCallback.didDropProduct(null);
                        }
                    } else if (decryptFrame != null && decryptFrame.length >= 4 && decryptFrame[1] == BCBluetoothPayloadUtil.MessageID.ERROR.getMessageId()) {
                        switch (decryptFrame[3]) {
                            case 0:
                                errorMessage = context.getString(R.string.privatra_sdk_bluetooth_online_error_code_0);
                                break;
                            case 1:
                                errorMessage = context.getString(R.string.privatra_sdk_bluetooth_online_error_code_1);
                                break;
                            case 3:
                                errorMessage = context.getString(R.string.privatra_sdk_bluetooth_online_error_code_3);
                                break;
                            case 4:
                                errorMessage = context.getString(R.string.privatra_sdk_bluetooth_online_error_code_4);
                                break;
                            default:
                                errorMessage = context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure);
                                break;
                        }
                        // Even a machine-side error counts as VENDING_COMPLETE, so the disconnect
                        // that follows is not reported by onDisconnected.
                        vendingMachine.setState(BCVendingMachineState.VENDING_COMPLETE);
                        if (internalCallback != null) {
                            internalCallback.didDropProduct(new BCRestBaseException(errorMessage));
                        }
                    } else {
                        // Any unrecognised or undecryptable frame drops the session and reports
                        // the drop as failed.
                        BCLog.e("BCBluetoothManager", "Error receiving payment response. Unknown message type.");
                        vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                        resetConnection();
                        if (internalCallback != null) {
                            internalCallback.didDropProduct(new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                        }
                    }
                }
            } else {
                // Routing depends on the machine state. CONNECTED and the payment states hand the
                // payload to background tasks. The app-selection states send the vend request from
                // a background task as well.
                switch (vendingMachine.getState()) {
                    case CONNECTED:
                        new PayloadProcessingTask(this, vendingMachine, data).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return;
                    case PRODUCT_SELECTED:
                    case PAYMENT_DONE:
                        new PaymentTask(this, vendingMachine, data).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return;
                    case APP_PRODUCT_SELECTED:
                    case APP_PRODUCT_SELECTION:
                    case SESSION_STARTED:
                        // A payload in APP_PRODUCT_SELECTION moves the machine to SESSION_STARTED
                        // first; the other two states keep their state until the vend request
                        // succeeds.
                        if (vendingMachine.getState() == BCVendingMachineState.APP_PRODUCT_SELECTION) {
                            BCLog.i("BCBluetoothManager", "User manually selected a product.");
                            vendingMachine.setState(BCVendingMachineState.SESSION_STARTED);
                        }
                        final byte[] vendPayload = data;
                        new BCBackgroundTask() {
                            @Override
                            protected final Object handleBackground(Object[] params) throws Exception {
                                // The raw payload goes to the backend Base64-encoded with flag 0
                                // (Base64.DEFAULT) under the machine's current session id.
                                BlueBuyProductResponse response = blueBuyService.sendVendRequest(vendingMachine.getSessionId(), Base64.encodeToString(vendPayload, 0));
                                if (response.getStatus().compareTo("ok") != 0) {
                                    throw new BCRestBlueBuyStatusRestException(response.getErrorCode(), response.getErrorMessage());
                                }
                                // These writes happen on the pool thread. The session id from the
                                // response replaces the old one for the following payment calls.
                                vendingMachine.setState(BCVendingMachineState.PRODUCT_SELECTED);
                                vendingMachine.setSessionId(response.getSessionId());
                                vendingMachine.setMerchant(response.getMerchant());
                                vendingMachine.setToken(response.getToken());
                                vendingMachine.setAmount(response.getAmount());
                                vendingMachine.setCurrency(response.getCurrency());
                                // An empty or null currency from the backend is replaced by the
                                // SDK's default currency string.
                                if (TextUtils.isEmpty(vendingMachine.getCurrency())) {
                                    vendingMachine.setCurrency(context.getString(R.string.privatra_sdk_bluetooth_currency_default));
                                }
                                return Boolean.TRUE;
                            }

                            @Override
                            protected final void handleResult(Object result) {
                                if (internalCallback != null) {
                                    // A null exception tells the app to start payment for the
                                    // selected product.
                                    internalCallback.requestPayment(null);
                                }
                            }

                            @Override
                            protected final void handleError(final Exception exception) {
                                BCLog.e("BCBluetoothManager", "Could not initialize payment with vending machine.");
                                // Any exception, including a non-"ok" status, ends the connection;
                                // only the callback is posted to mainHandler.
                                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                                resetConnection();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (internalCallback != null) {
                                            internalCallback.requestPayment(exception);
                                        }
                                    }
                                });
                            }
                        }.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return;
                    default:
                        return;
                }
            }
        }

    }

    /**
     * Only reports; the machine's state and the connection are left unchanged.
     */
    public void notifyConnectionFailed(BluetoothDevice device) {
        final BCVendingMachineImpl vendingMachine = findVendingMachine(device);
        if (vendingMachine != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (internalCallback != null) {
                        internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
                    }
                }
            });
        }
    }

    /**
     * Unlike notifyConnectionFailed, this marks the machine as failed and tears down the
     * connection before reporting.
     */
    public void onConnectionError(BluetoothDevice device) {
        final BCVendingMachineImpl vendingMachine = findVendingMachine(device);
        if (vendingMachine != null)
        {
            vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
            resetConnection();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (internalCallback != null) {
                        internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
                    }
                }
            });
        }
    }

    @TargetApi(18)
    public void onConnectionLost(BluetoothGatt gatt) {
        final BCVendingMachineImpl vendingMachine = findVendingMachine(gatt.getDevice());
        if (vendingMachine == null) {
            return;
        }
        // What is reported depends on how far the session got. States up to CONNECTED report a
        // failed connection, payment states report a failed drop, and in any other state a lost
        // link is ignored.
        switch (vendingMachine.getState()) {
            case TRYING_TO_CONNECT:
            case CONNECTED:
            case NOT_CONNECTED:
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                resetConnection();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (internalCallback != null) {
                            internalCallback.didConnectToVendingMachine(vendingMachine, new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
                        }
                    }
                });
                return;
            case PRODUCT_SELECTED:
            case PAYMENT_DONE:
            case APP_PRODUCT_SELECTED:
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                resetConnection();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (internalCallback != null) {
                            internalCallback.didDropProduct(new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    protected final void initialize(Context context, BCBluetoothManager.Environment environment, String apiKey) {
        // Only the first call stores context and environment and installs the logger with the
        // environment's log level. Later calls just replace the API key.
        if (!initialized) {
            this.initialized = true;
            this.context = context;
            this.environment = environment;
            Logger logger = new Logger();
            logger.setLogLevel(environment.getLogLevel());
            BCLog.setLogger(logger);
        }
        this.apiKey = apiKey;
        // Pushes the new key to an existing service; a service created later reads the key from
        // the fields.
        if (blueBuyService != null) {
            this.blueBuyService.configure(this.context, this.environment, this.apiKey);
        }
    }

    protected final boolean isInitialized() {
        return initialized;
    }

    protected final void setInternalCallback(BCBluetoothManagerCallbackInternal callback) {
        this.internalCallback = callback;
    }

    @Override
    public void setCallback(BCBluetoothManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startScanForVendingMachines() {
        if (!hardwareSupportsBluetooth()) {
            notifyHardwareUnsupported();
            return;
        }
        if (gattClient == null) {
            gattClient = new GattClient(context, this);
        }
        if (blueBuyService == null) {
            blueBuyService = new BlueBuyService(context, this.environment, this.apiKey);
        }
        resetConnection();
        scanning = true;
        vendingMachines.clear();
        gattClient.setScanning(true);
    }

    @Override
    public void stopScanForVendingMachines() {
        if (!scanning) {
            return;
        }
        scanning = false;
        // Also creates the clients lazily, so stopping an active scan always leaves gattClient
        // usable for connecting.
        if (gattClient == null) {
            gattClient = new GattClient(context, this);
        }
        if (blueBuyService == null) {
            blueBuyService = new BlueBuyService(context, this.environment, this.apiKey);
        }
        gattClient.setScanning(false);
    }

    protected final void connectToVendingMachine(BCVendingMachineImpl vendingMachine) {
        BCLog.i("BCBluetoothManager", String.format("Initiating connection attempt to '%s'.", vendingMachine.getName()));
        // Scanning stops before the connection attempt.
        if (scanning) {
            stopScanForVendingMachines();
        }
        vendingMachine.setState(BCVendingMachineState.TRYING_TO_CONNECT);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Arms a 20-second connect timeout in place of any earlier one.
        timeoutHandler.postDelayed(new SessionCipher(this), 20000L);
        // Passes the machine's stored lastRequest along with the device.
        gattClient.connect(vendingMachine.getBluetoothDevice(), vendingMachine.lastRequest);
    }

    protected final void startPurchase(BCVendingMachineProduct product) {
        // Expects a machine that is not NOT_CONNECTED. If none is found, vendingMachine is null
        // inside the task.
        final BCVendingMachineImpl vendingMachine = findActiveVendingMachine(this);
        new BCBackgroundTask() {
            @Override
            protected final Object handleBackground(Object[] params) throws Exception {
                // The product comes from the task argument, not from the outer parameter.
                BCVendingMachineProduct product = (BCVendingMachineProduct) params[0];
                BlueBuyProductResponse response = blueBuyService.selectProduct(product.getUniqueId(), vendingMachine.getSessionId());
                // A non-"ok" status throws here, so no machine field is changed on failure.
                BCBluetoothManagerImpl.checkResponse(BCBluetoothManagerImpl.this, response);

                vendingMachine.setState(BCVendingMachineState.APP_PRODUCT_SELECTED);
                vendingMachine.setSessionId(response.getSessionId());
                vendingMachine.setMerchant(response.getMerchant());
                vendingMachine.setToken(response.getToken());
                vendingMachine.setAmount(response.getAmount());
                vendingMachine.setCurrency(response.getCurrency());
                if (TextUtils.isEmpty(vendingMachine.getCurrency())) {
                    vendingMachine.setCurrency(context.getString(R.string.privatra_sdk_bluetooth_currency_default));
                }

                // Falls back to the product's own price in minor units when the backend amount is
                // zero or negative: amount 1 with decimal 50 gives 150.
                if (vendingMachine.getAmount() <= 0) {
                    vendingMachine.setAmount((product.getAmount() * 100) + product.getAmountDecimal());
                }

                return null;
            }

            @Override
            protected final void handleResult(Object result) {
                if (internalCallback != null) {
                    internalCallback.requestPayment(null);
                }
            }

            @Override
            protected final void handleError(final Exception exception) {
                BCLog.e("BCBluetoothManager", "Start purchase products failed.");

                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                resetConnection();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (internalCallback != null) {
                            // The app always gets the connection-failed message; the original
                            // exception is only logged as a fixed text.
                            internalCallback.requestPayment(new BCRestBaseException(context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
                        }
                    }
                });
            }
        }.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, product);
    }

    /**
     * Wraps the single payload in a list for MachineUpdateTask, passing false where
     * refreshVendingMachines passes true.
     */
    public void sendPayload(BluetoothPayload payload) {
        ArrayList payloads = new ArrayList();
        payloads.add(payload);
        new MachineUpdateTask(this, payloads, false).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    protected final void finalizePayment(final String token, final String pan) {
        final BCVendingMachineImpl vendingMachine = findActiveVendingMachine(this);
        new BCBackgroundTask() {
            @Override
            protected final Object handleBackground(Object[] params) throws Exception {
                BlueBuyPaymentResponse response;
                // A machine-side selection (PRODUCT_SELECTED, reached through the vend request)
                // uses finalizePayment. Any other state, such as APP_PRODUCT_SELECTED from
                // startPurchase, uses finalizeAppPayment.
                if (vendingMachine.getState() == BCVendingMachineState.PRODUCT_SELECTED) {
                    response = blueBuyService.finalizePayment(vendingMachine.getSessionId(), token, pan);
                } else {
                    response = blueBuyService.finalizeAppPayment(vendingMachine.getSessionId(), token, pan);
                }
                checkResponse(BCBluetoothManagerImpl.this, response);
                // The 60-second timeout is armed only after the status check passed.
                restartSessionTimeout(BCBluetoothManagerImpl.this);

                vendingMachine.setState(BCVendingMachineState.PAYMENT_DONE);
                vendingMachine.setSessionId(response.getSessionId());
                // The payload is stored so that onGattServicesDiscovered can write it again after
                // a reconnect, and it is also written at once.
                vendingMachine.setLastResponse(Base64.decode(response.getPayload(), 0));
                gattClient.write(Base64.decode(response.getPayload(), 0));
                return null;
            }

            @Override
            protected final void handleResult(Object result) {
            }

            @Override
            protected final void handleError(Exception innerException) {
                BCLog.e("BCBluetoothManager", "Could not finalize payment.");
                // Any failure, from the backend or from decoding, is reported to the app as a
                // failed drop after the connection is reset.
                final String message = context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure);
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                resetConnection();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (internalCallback != null) {
                            internalCallback.didDropProduct(new BCRestBaseException(message));
                        }
                    }
                });
            }
        }.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Hands the whole list to MachineUpdateTask with true as its flag.
     */
    public void refreshVendingMachines(ArrayList machines) {
        new MachineUpdateTask(this, machines, true).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Goes to the public callback, not the internal one, and does nothing while no callback is
     * set.
     */
    public void onPermissionMissing(String[] permissions) {
        if (callback == null) {
            return;
        }
        callback.onBluetoothPermissionMissing(permissions);
    }

    @Nullable
    private BCVendingMachineImpl findVendingMachine(BluetoothDevice device) {
        for (BCVendingMachine machine : (ArrayList<BCVendingMachine>) vendingMachines) {
            BCVendingMachineImpl vendingMachine = (BCVendingMachineImpl) machine;
            // Matches by exact address string and returns the first hit.
            if (vendingMachine.getBluetoothDevice().getAddress().compareTo(device.getAddress()) == 0) {
                return vendingMachine;
            }
        }
        return null;
    }

    protected final void resetConnection() {
        // The timeout is cleared even when no GATT client exists yet.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (gattClient == null) {
            return;
        }
        gattClient.disconnect();
    }

    /**
     * Each method receives a null exception on success and a non-null one on failure.
     */
    protected interface BCBluetoothManagerCallbackInternal {
        void didConnectToVendingMachine(BCVendingMachineImpl vendingMachine, Exception exception);

        void didDisconnectFromVendingMachine(BCVendingMachineImpl vendingMachine, Exception exception);

        void requestPayment(Exception exception);

        void didDropProduct(Exception exception);
    }
}
