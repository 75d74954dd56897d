/*
 * Finds vending machines over Bluetooth LE and carries frames to and from the connected one.
 * setScanning(true) runs a filtered scan for up to SCAN_PERIOD, reporting each new device once
 * through sendPayload and the whole list when the scan ends. connect opens a GATT link, and once
 * notifications on the serial characteristic are on, the request passed to connect is written
 * first. Outgoing frames go out as 20-byte pieces, one per write callback, and incoming
 * notifications are gathered until an unescaped ETX closes a frame.
 */
package at.privatra.sdk.bluetooth;

import at.privatra.sdk.network.BCLog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/**
 * The Bluetooth LE side of the vending link: scans for machines offering the vending service,
 * connects to one, and carries frames both ways over its serial characteristic (notifications in,
 * writes out in 20-byte pieces). Everything it sees goes to the BluetoothManagerDelegate.
 */
@SuppressLint("MissingPermission")
final class GattClient {

    static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID SERIAL_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Scan length in milliseconds; after it, scanTimeout ends the scan and reports what was seen.
     */
    private static final long SCAN_PERIOD = 10000L;
    private static final int CHUNK_SIZE = 20;
    /**
     * An ETX ends an incoming frame unless an odd run of DLE bytes directly before it escapes it;
     * see receive.
     */
    private static final byte ETX_CHAR = 0x03;
    private static final byte DLE_CHAR = 0x10;

    private final Context context;
    private final BluetoothManagerDelegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Devices reported in the current scan, cleared when a new scan starts, so each address is
     * reported only once.
     */
    private final ArrayList<BluetoothPayload> seen = new ArrayList<>();
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic serial;
    /**
     * Frame to send as soon as the link is ready; connect sets it and servicesReady clears it
     * after queuing it.
     */
    private byte[] pendingRequest;
    private boolean writing;
    private boolean scanning;

    GattClient(Context context, BluetoothManagerDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The advertised name is the machine's token. The scan record's name is tried first,
            // then the device's name, and a device with neither is ignored.
            String token = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (token == null) {
                token = device.getName();
            }
            if (token == null) {
                return;
            }
            // A device already seen in this scan (same address) is reported only once, however
            // many advertisements arrive.
            for (BluetoothPayload payload : seen) {
                if (payload.getDevice().getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            BluetoothPayload payload = new BluetoothPayload(device, token);
            seen.add(payload);
            delegate.sendPayload(payload);
        }

        @Override
        public void onScanFailed(int errorCode) {
            BCLog.e("GattClient", "Scan failed: " + errorCode);
            handler.removeCallbacks(scanTimeout);
            stopScan();
            // Reports a copy, so a later seen.clear() doesn't change the list the delegate holds.
            delegate.refreshVendingMachines(new ArrayList<>(seen));
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            delegate.refreshVendingMachines(new ArrayList<>(seen));
        }
    };

    /**
     * Passing false ends the scan without calling refreshVendingMachines. Passing true first
     * checks permissions and the adapter, and each failure is reported and starts no scan.
     */
    void setScanning(boolean scan) {
        if (!scan) {
            handler.removeCallbacks(scanTimeout);
            stopScan();
            return;
        }
        String[] missing = missingPermissions();
        if (missing.length > 0) {
            delegate.onPermissionMissing(missing);
            return;
        }
        // scanner() is null when there is no Bluetooth service, no adapter, or the adapter is off,
        // and all three are reported as unsupported.
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            delegate.notifyHardwareUnsupported();
            return;
        }
        seen.clear();
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        scanning = true;
        // The scan ends on its own after SCAN_PERIOD unless setScanning(false) or onScanFailed
        // removes this callback first.
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    void connect(BluetoothDevice device, byte[] request) {
        // The current link is dropped and closed before the new one opens. If its disconnect
        // callback still arrives, the identity check in onConnectionStateChange keeps it from
        // clearing the new gatt.
        disconnect();
        if (gatt != null) {
            gatt.close();
        }
        pendingRequest = request;
        incoming.reset();
        synchronized (this) {
            writeQueue.clear();
            writing = false;
        }
        // autoConnect is false, so this is a direct connect to the device; a null result is
        // reported at once as a failed connection.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            delegate.notifyConnectionFailed(device);
        }
    }

    void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Queues a frame for the machine; pieces go out one after the other. */
    synchronized void write(byte[] frame) {
        // A 45-byte frame gives pieces of bytes 0–19, 20–39 and 40–44, so only the last piece is
        // shorter than CHUNK_SIZE.
        for (int i = 0; i < frame.length; i += CHUNK_SIZE) {
            writeQueue.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK_SIZE)));
        }
        // Writing starts only when nothing is in flight; otherwise onCharacteristicWrite picks up
        // the queue.
        if (!writing) {
            writeNext();
        }
    }

    private synchronized void writeNext() {
        byte[] chunk = writeQueue.poll();
        writing = chunk != null;
        if (chunk == null || gatt == null || serial == null) {
            writing = false;
            return;
        }
        serial.setValue(chunk);
        // WRITE_TYPE_DEFAULT asks for a response, so onCharacteristicWrite follows each piece and
        // drives the next one.
        serial.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(serial);
    }

    private void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    private String[] missingPermissions() {
        // From Android 12 (S), scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT;
        // earlier versions need fine location for LE scans. An empty result means all are granted.
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Collects notifications until a frame ends (an ETX that no DLE escapes). */
    private void receive(BluetoothGatt gatt, byte[] value) {
        incoming.write(value, 0, value.length);
        byte[] buffer = incoming.toByteArray();
        int n = buffer.length;
        int dle = 0;
        // Counts consecutive DLE bytes just before the last byte; the bound keeps the index at 0
        // or above.
        while (dle < n - 1 && buffer[n - 2 - dle] == DLE_CHAR) {
            dle++;
        }
        // An even count means the final ETX is unescaped: "… DLE ETX" (one DLE) keeps collecting,
        // while "… DLE DLE ETX" (two) ends the frame. The whole buffer, ETX included, goes to the
        // delegate.
        if (n > 0 && buffer[n - 1] == ETX_CHAR && dle % 2 == 0) {
            incoming.reset();
            delegate.onPayloadReceived(gatt, buffer);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                delegate.onConnected(gatt);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing serial stops writeNext from writing on a closed link.
                serial = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    delegate.onDisconnected(gatt);
                } else {
                    delegate.onConnectionLost(gatt);
                }
                gatt.close();
                // Clears the field only when it still points at this connection, since connect may
                // already have replaced it.
                if (GattClient.this.gatt == gatt) {
                    GattClient.this.gatt = null;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(SERIAL_UUID) : null;
            // A failed discovery, or a device without the serial characteristic, is reported as a
            // connection error.
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                delegate.onConnectionError(gatt.getDevice());
                return;
            }
            serial = characteristic;
            // Notifications need both the local flag and, when the characteristic has one, the
            // client configuration descriptor written on the device; without that descriptor the
            // link counts as ready at once.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor == null) {
                servicesReady(gatt);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            servicesReady(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            receive(gatt, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeNext();
        }
    };

    private void servicesReady(BluetoothGatt gatt) {
        // The request from connect is queued before the delegate hears the link is ready, so its
        // pieces go out ahead of any frame the delegate writes in response.
        if (pendingRequest != null) {
            write(pendingRequest);
            pendingRequest = null;
        }
        delegate.onGattServicesDiscovered(gatt);
    }
}
