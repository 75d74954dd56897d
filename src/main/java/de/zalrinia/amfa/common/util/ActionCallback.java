/*
 * Single-method callback interface whose onAction is called to signal an action.
 */
package de.zalrinia.amfa.common.util;

public interface ActionCallback {
    void onAction();
}
