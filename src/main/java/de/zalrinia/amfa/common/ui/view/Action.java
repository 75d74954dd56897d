/*
 * Single-method callback that signals some operation has completed.
 */
package de.zalrinia.amfa.common.ui.view;

public interface Action {
    void onComplete();
}
