/*
 * Empty Fragment subclass that adds nothing to the AndroidX Fragment it extends.
 */
package at.privatra.sdk.ui.features.base;

import androidx.fragment.app.Fragment;

public class BCUiBaseFragment extends Fragment {
}
