package de.zalrinia.amfa;

/**
 * Ids of the fragment containers in the drawer_toolbar layout (layoutDrawerToolbar) that
 * MainActivity shows its screens and the navigation drawer in.
 */
public final class Fragments {
    public static int fragmentView = R.id.drawerContainer;
    public static int navigationDrawerView = R.id.drawerFragmentContainer;
}
