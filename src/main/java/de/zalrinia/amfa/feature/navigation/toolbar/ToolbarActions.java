/*
 * Holds the shared toolbar button behaviours as BackAction constants that take the current
 * fragment and report whether they handled the press. Back pops the activity's fragment back stack
 * unless the fragment handles back itself, home swaps in the start page, and refresh calls a
 * Refreshable fragment.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment;
import de.zalrinia.amfa.feature.dashboard.StartPageFragment;
import de.zalrinia.xrandroid.logger.Logger;

public class ToolbarActions {

    private static final String TAG = ToolbarActions.class.getSimpleName();

    public interface BackAction {
        boolean handle(Fragment fragment);
    }

    static final BackAction BACK_ACTION = ToolbarActions::handleBack;
    static final BackAction HOME_ACTION = ToolbarActions::returnHome;
    static final BackAction REFRESH_ACTION = ToolbarActions::refreshFragment;

    /**
     * requireActivity throws when the fragment is not attached; popBackStack only schedules the
     * pop, so true means the pop was requested.
     */
    private static boolean popBack(Fragment fragment) {
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    private static boolean returnHome(Fragment fragment) {
        // A detached fragment has a null activity, which also fails this check and ends in the
        // warning and false.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showFragmentReplacingStack(new StartPageFragment());
            return true;
        } else {
            Logger.warn(ToolbarActions.TAG, "Cannot return home for other activity than MainActivity");
            return false;
        }
    }

    private static boolean handleBack(Fragment fragment) {
        // PrivaTraFragment handles back itself instead of popping the stack.
        if (fragment instanceof PrivaTraFragment) {
            ((PrivaTraFragment)fragment).onBackPressed();
            return true;
        }
        return popBack(fragment);
    }

    private static boolean refreshFragment(Fragment fragment) {
        // Fragments that do not implement Refreshable get a logged warning and false instead of an
        // exception.
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
            return true;
        } else {
            Logger.warn(ToolbarActions.TAG, "Tries to refresh fragment that does not implement " + Refreshable.class.getName());
            return false;
        }
    }
}
