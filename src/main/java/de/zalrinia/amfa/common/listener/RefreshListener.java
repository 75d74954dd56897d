/*
 * Callback interface with a single no-argument refresh notification.
 */
package de.zalrinia.amfa.common.listener;

public interface RefreshListener {
	void onRefresh ();
}
