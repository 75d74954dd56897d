/*
 * Base for the app's fragments. On every resume it hides the soft keyboard and, unless
 * analyticsEnabled is false, reports the screen under the fragment's runtime class. Each show
 * helper funnels into showFragmentInMain, which hands the fragment to a MainActivity host and only
 * logs when the host is any other activity. goBack pops the host's fragment back stack.
 */
package de.zalrinia.amfa.common.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.util.AndroidUtils;
import de.zalrinia.amfa.common.util.ScreenTracker;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.xrandroid.logger.Logger;

public abstract class BaseFragment extends Fragment {

    private static final String logTag = BaseFragment.class.getSimpleName();

    /**
     * Set at construction from the runtime class, so a subclass instance holds its own name rather
     * than BaseFragment's.
     */
    public final String simpleName = getClass().getSimpleName();

    /**
     * A subclass that sets this to false before onResume runs skips screen tracking for that
     * resume.
     */
    protected boolean analyticsEnabled = true;

    @Override
    public void onResume() {
        super.onResume();
        AndroidUtils.hideKeyboard(getView());

        if (analyticsEnabled) {
            ScreenTracker.trackScreen(getClass(), requireContext());
        }
    }

    public void goBack() {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            // popBackStack is asynchronous and does nothing when the back stack is empty; a
            // detached fragment skips the call entirely.
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    public void showFromDrawerItem(DrawerItem item) {
        // The drawer item is resolved to a fragment and shown through the same path as
        // showFragment, so it gets no back-stack flag.
        showFragment(DeepLinkNavigator.fragmentFor(item));
    }

    public void showFragment(BaseFragment fragment) {
        // Equivalent to showFragmentInMain(fragment, true, true, false).
        showFragmentWithStack(fragment, false);
    }

    public void showFragmentWithStack(BaseFragment fragment, boolean addToBackStackGoBack) {
        showFragmentInMain(fragment, true, true, addToBackStackGoBack);
    }

    public void showFragmentInMain(BaseFragment fragment, boolean animate, boolean forceUnselection, boolean addToBackStackGoBack) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showFragment(fragment, animate, forceUnselection, addToBackStackGoBack);
        } else {
            Logger.log(logTag, "Failed to show fragment due to missing MainActivity");
        }
    }

}
