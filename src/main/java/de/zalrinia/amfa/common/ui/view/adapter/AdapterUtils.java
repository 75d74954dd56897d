/*
 * Final class that declares no members.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

public final class AdapterUtils {

}
