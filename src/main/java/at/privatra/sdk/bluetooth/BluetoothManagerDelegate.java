package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.ArrayList;

/**
 * What GattClient reports to the manager: scan results, the link's state and the frames a
 * machine sends.
 */
interface BluetoothManagerDelegate {

    void notifyHardwareUnsupported();

    void onPermissionMissing(String[] permissions);

    /** One machine seen while scanning. */
    void sendPayload(BluetoothPayload payload);

    /** Every machine seen by a scan that has ended. */
    void refreshVendingMachines(ArrayList machines);

    void onConnected(BluetoothGatt gatt);

    void onDisconnected(BluetoothGatt gatt);

    void onGattServicesDiscovered(BluetoothGatt gatt);

    void onPayloadReceived(BluetoothGatt gatt, byte[] data);

    void notifyConnectionFailed(BluetoothDevice device);

    void onConnectionError(BluetoothDevice device);

    void onConnectionLost(BluetoothGatt gatt);
}
