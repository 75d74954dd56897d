/*
 * Fragment that describes its toolbar to the host through ToolbarState. A title string, which can
 * be replaced later, and a ToolbarConfig fixed at construction supply the background, navigation
 * icon, closeability and title visibility. Resource-id titles are resolved to strings when the
 * fragment is constructed.
 */
package de.zalrinia.amfa.common.ui.fragment;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarActions;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;

public abstract class ToolbarFragment extends BaseFragment implements ToolbarState {

    private String     title;
    private final ToolbarConfig toolbarConfig;

    @Deprecated
    public ToolbarFragment() {
        // Leaves both title and config null, while the ToolbarState methods below dereference the
        // config and so need a non-null one.
        this((String) null, null);
    }

    public ToolbarFragment(int titleRes, ToolbarConfig toolbarConfig) {
        // The string is looked up once, at construction, through the application instance rather
        // than a fragment context.
        this(AMFAApplication.getInstance().getString(titleRes), toolbarConfig);
    }

    public ToolbarFragment(@Nullable String title, ToolbarConfig config) {
        this.title = title;
        this.toolbarConfig = config;
    }

    public ToolbarFragment(ToolbarConfig config) {
        // A null literal cannot be an int, so this resolves to the String-title constructor.
        this(null, config);
    }

    public MainActivity getMainActivity() {
        // Returns null while detached and throws ClassCastException when the host is not a
        // MainActivity.
        return ((MainActivity) getActivity());
    }

    public ToolbarConfig getToolbarConfig() {
        return toolbarConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @NonNull
    public ToolbarBackground getBackground() {
        return toolbarConfig.getBackground();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isCloseable() {
        ToolbarActions.BackAction handler = toolbarConfig.getHandler();
        // Closeable only when the config has a back handler and that handler returns true for this
        // fragment, so the answer comes from calling handle.
        return handler != null && handler.handle(this);
    }

    @Override
    public Drawable getNavigationIcon() {
        NavigationAction action = toolbarConfig.getAction();
        // Null when the config has no navigation action or the fragment has no context.
        return action != null && getContext() != null ? ContextCompat.getDrawable(getContext(), action.getIconRes()) : null;
    }

    @Override
    public boolean isTitleVisible() {
        // Only the TRANSPARENT background hides the title.
        return toolbarConfig.getBackground() != ToolbarBackground.TRANSPARENT;
    }

}
