package at.privatra.sdk.ui.features.provider;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;


/**
 * Provider interface for handling camera permission requests.
 */
public interface BCUiCameraProvider extends Serializable {

    /**
     * Handles the request for camera permission.
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    void requestCameraPermission(Function0<Unit> success, Function1<? super BCUiError, Unit> error);
}
