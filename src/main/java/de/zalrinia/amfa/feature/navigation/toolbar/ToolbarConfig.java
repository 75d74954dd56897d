/*
 * Immutable holder of a toolbar background, an optional navigation action and the BackAction to
 * run for it. The shorter constructors chain to the full one: the one-argument form picks BACK,
 * and the two-argument form takes the handler from the action.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToolbarConfig {

    @NonNull
    private final ToolbarBackground background;

    @Nullable
    private final NavigationAction action;

    @Nullable
    private final ToolbarActions.BackAction handler;

    public ToolbarConfig(@NonNull ToolbarBackground background, @Nullable NavigationAction action, @Nullable ToolbarActions.BackAction handler) {
        this.background = background;
        this.action = action;
        this.handler = handler;
    }

    @NonNull
    public ToolbarBackground getBackground() {
        return background;
    }

    @Nullable
    public NavigationAction getAction() {
        return action;
    }

    @Nullable
    public ToolbarActions.BackAction getHandler() {
        return handler;
    }

    /**
     * new ToolbarConfig(RED) ends with action BACK and handler BACK_ACTION.
     */
    public ToolbarConfig(@NonNull ToolbarBackground background) {
        this(background, NavigationAction.BACK);
    }

    public ToolbarConfig(@NonNull ToolbarBackground background, @Nullable NavigationAction action) {
        // A null action leaves both action and handler null; CLOSE yields BACK_ACTION.
        this(background, action, action != null ? action.getHandler() : null);
    }

}
