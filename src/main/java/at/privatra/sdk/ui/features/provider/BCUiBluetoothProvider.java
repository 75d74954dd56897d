package at.privatra.sdk.ui.features.provider;

import android.os.Build;

import androidx.annotation.RequiresApi;

import at.privatra.sdk.ui.business.models.BCUiError;

import gf.a_2;
import gf.l;

import java.io.Serializable;

import we.z_2;

/**
 * Provider interface for handling Bluetooth requirements
 */
public interface BCUiBluetoothProvider extends Serializable {
    /**
     * Handles the request for turning on the bluetooth on the device.
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    void requestBluetooth(a_2<z_2> success, l<? super BCUiError, z_2> error);

    /**
     *  Handles the request for Android S+ users to obtain the bluetooth permissions
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    void requestBluetoothPermission(a_2<z_2> success, l<? super BCUiError, z_2> error);

}
