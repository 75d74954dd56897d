/*
 * Callback through which a list reports the item the user selected.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

public interface ItemCallback<T> {
    void onItemSelected(T item);
}
