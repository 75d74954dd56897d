package de.zalrinia.amfa.common.ui.view;

/**
 * Implemented by views whose content can be reloaded, and which also supply a FabStyle through
 * getDelegate.
 */
public interface Refreshable {
    void refresh();
    FabStyle getDelegate();
}
