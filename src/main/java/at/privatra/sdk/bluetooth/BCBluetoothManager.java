package at.privatra.sdk.bluetooth;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * BCBluetoothManager scans for Privatra compatible vending machines via Bluetooth. You have to implement BCBluetoothManagerCallback to receive the results.
 *
 * <pre>
 * <code>
 * BCBluetoothManager bcBluetoothManager = BCBluetoothManager.Instance.init(getApplicationContext(), BCBluetoothManager.Environment.PRODUCTION);
 * bcBluetoothManager.setCallback(this);
 * bcBluetoothManager.startScanForVendingMachines();
 * </code>
 * </pre>
 *
 * In this example you need to implement the callback methods in the current class.
 */
public interface BCBluetoothManager {

    enum Environment {
        PRODUCTION, SANDBOX, STAGING;

        protected int getLogLevel() {
            // PRODUCTION shares the default branch.
            switch (this) {
                case SANDBOX:
                case STAGING:
                    return Log.DEBUG;
                case PRODUCTION:
                default:
                    // 9 is above Log.ASSERT (7), the highest android.util.Log priority, so
                    // production uses a level no standard priority reaches; sandbox and staging
                    // use DEBUG.
                    return 9;
            }
        }

        /**
         * Context is needed only to resolve the string resource for the chosen environment;
         * PRODUCTION also serves as the default branch.
         */
        protected String getRestRootUrl(Context context) {
            switch (this) {
                case SANDBOX:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_sandbox);
                case STAGING:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_staging);
                case PRODUCTION:
                default:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_production);
            }
        }
    }

    class Instance {

        /**
         * One shared implementation, created on first use; every init and get call returns this
         * same object.
         */
        private static BCBluetoothManagerImpl impl = null;

        public static BCBluetoothManager init(Context context, Environment environment) {
            BCBluetoothManagerImpl instance = getInstance();
            // Re-initializes the shared instance on each call, here without a REST root URL
            // override.
            instance.initialize(context, environment, null);
            return instance;
        }

        public static BCBluetoothManager init(Context context, Environment environment, String restRootUrlOverride) {
            BCBluetoothManagerImpl instance = getInstance();
            // Same as the two-argument init, but passes the override to initialize().
            instance.initialize(context, environment, restRootUrlOverride);
            return instance;
        }

        public static BCBluetoothManager get() {
            BCBluetoothManagerImpl instance = getInstance();
            // Fails fast with an unchecked exception unless one of the init methods has run first.
            if (!instance.isInitialized()) {
                throw new RuntimeException("BCBluetoothManager is not initialized! Call build(Context, Environment) first.");
            }
            return instance;
        }

        protected static BCBluetoothManagerImpl getInstance() {
            if (impl == null) {
                impl = new BCBluetoothManagerImpl();
            }

            return impl;
        }
    }

    interface BCBluetoothManagerCallback {
        /**
         * Bluetooth permissions which are missing are reported by this method call.
         *
         * @param requiredButMissingPermissions Android Bluetooth permissions which must be added
         *                                      to the Android Manifest (and must be granted) to
         *                                      use BCBluetoothManager.
         */
        void onBluetoothPermissionMissing(String[] requiredButMissingPermissions);

        /**
         * Called when the scan for vending machines has finished.
         *
         * @param vendingMachines List of BCVendingMachine objects.
         * @param error           If an error occurs this parameter is included in the response.
         */
        void didFinishScanForVendingMachines(List<BCVendingMachine> vendingMachines, Exception error);

        /**
         * Each vending machine found during the scan is reported here.
         *
         * @param vendingMachine BCVendingMachine object.
         */
        void didFindVendingMachine(BCVendingMachine vendingMachine);
    }

    void setCallback(BCBluetoothManagerCallback callback);

    /**
     * Starts scanning for vending machines.
     */
    void startScanForVendingMachines();

    void stopScanForVendingMachines();

    /**
     *
     * @return <code>true</code> if the hardware of the Android device supports Bluetooth.
     */
    boolean hardwareSupportsBluetooth();
}
