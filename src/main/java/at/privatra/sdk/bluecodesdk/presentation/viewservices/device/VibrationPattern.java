/*
 * Empty final class; holds no data and has no behaviour.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device;

public final class VibrationPattern {}
