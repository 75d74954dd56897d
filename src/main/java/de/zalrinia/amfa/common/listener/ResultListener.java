/*
 * Callback for a result flow: submit with result and token, or cancel, or dismiss.
 */
package de.zalrinia.amfa.common.listener;

public interface ResultListener {
	void onSubmit (String result, String token);
	void onCancel ();
	void onDismiss ();
}
