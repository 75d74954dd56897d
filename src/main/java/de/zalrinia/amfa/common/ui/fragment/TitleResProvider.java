/*
 * Contract for types that expose a title as an int resource id.
 */
package de.zalrinia.amfa.common.ui.fragment;

public interface TitleResProvider {

    int getTitleResId();

}
