package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A machine seen by a scan: its device and the token it advertises (its name), by which the
 * back end knows it.
 */
final class BluetoothPayload {

    private final BluetoothDevice device;
    private final String token;

    BluetoothPayload(BluetoothDevice device, String token) {
        this.device = device;
        this.token = token;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    String getToken() {
        return token;
    }
}
