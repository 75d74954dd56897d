/*
 * Single-method callback that reports a new boolean state.
 */
package de.zalrinia.amfa.common.listener;

public interface ToggleListener {
	void onToggle (boolean state);
}
