package at.privatra.sdk.ui.features.provider;

import at.privatra.sdk.ui.business.models.BCUiError;

import gf.a_2;
import gf.l;

import java.io.Serializable;

import we.z_2;

/**
 * Provider interface for handling camera permission requests.
 */
public interface BCUiCameraProvider extends Serializable {

    /**
     * Handles the request for camera permission.
     * @param success Callback for successful case
     * @param error Callback for error case
     */
    void requestCameraPermission(a_2<z_2> success, l<? super BCUiError, z_2> error);
}
