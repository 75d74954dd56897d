/*
 * Creates an AudioFocusRequest.Builder for the given focus gain, for a caller to configure
 * further.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestFactory {

    public static AudioFocusRequest.Builder createBuilder(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }
}
