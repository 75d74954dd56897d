package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import androidx.fragment.app.Fragment

/**
 * Fragments that extend this class are associated with navigation actions.
 * For the moment these navigation actions are limited to the display of bottomsheet fragments.
 *
 * @property mode either [Mode.CONTAINER] if views are displayed side by side, or [Mode.OVERLAY] if views are stacked.
 */
public abstract class NavigationHandler : Fragment() {
    /**
     * Enum which specifies if currently shown view is displayed in container mode or in overlay mode.
     */
    public enum class Mode { CONTAINER, OVERLAY }

    /**
     * Defaults to CONTAINER; subclasses may override it.
     */
    public open var mode: Mode = Mode.CONTAINER
}
