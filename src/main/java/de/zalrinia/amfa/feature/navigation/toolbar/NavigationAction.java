/*
 * Pairs each toolbar navigation choice with its icon resource and the BackAction that runs for it.
 * CLOSE shows its own icon but shares BACK's handler, so both run the same back logic.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

import de.zalrinia.amfa.DrawableIds;

public enum NavigationAction {
    BACK(DrawableIds.icBack, ToolbarActions.BACK_ACTION),
    REFRESH(DrawableIds.icRefresh, ToolbarActions.REFRESH_ACTION),
    HOME(DrawableIds.icHome, ToolbarActions.HOME_ACTION),
    CLOSE(DrawableIds.icClose, ToolbarActions.BACK_ACTION);

    private final int iconRes;
    private final ToolbarActions.BackAction handler;

    NavigationAction(int iconRes, ToolbarActions.BackAction handler) {
        this.iconRes = iconRes;
        this.handler = handler;
    }


    public ToolbarActions.BackAction getHandler() {
        return handler;
    }

    public int getIconRes() {
        return iconRes;
    }
}
