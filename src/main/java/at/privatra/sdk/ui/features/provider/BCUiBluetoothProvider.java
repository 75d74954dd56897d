package at.privatra.sdk.ui.features.provider;

import android.os.Build;

import androidx.annotation.RequiresApi;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;


/**
 * Provider interface for handling Bluetooth requirements
 */
public interface BCUiBluetoothProvider extends Serializable {
    /**
     * Handles the request for turning on the bluetooth on the device.
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    void requestBluetooth(Function0<Unit> success, Function1<? super BCUiError, Unit> error);

    /**
     *  Handles the request for Android S+ users to obtain the bluetooth permissions
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    void requestBluetoothPermission(Function0<Unit> success, Function1<? super BCUiError, Unit> error);

}
