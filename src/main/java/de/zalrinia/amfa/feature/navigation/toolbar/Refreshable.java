/*
 * Lets a fragment react to the toolbar refresh action; ToolbarActions calls it only on
 * implementers.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

public interface Refreshable {

    void refresh();

}
