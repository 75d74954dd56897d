/*
 * Device feedback contract: triggering a vibration and playing a sound by tone name.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

public interface DeviceService {
    void vibrate();
    void playSound(String tone);
}
