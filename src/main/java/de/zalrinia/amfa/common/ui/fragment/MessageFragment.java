/*
 * Adds a rate-limited message and network-event feedback on top of ToolbarFragment. Between
 * onResume and onPause the fragment is registered through EventBusHelper, and the two onEvent
 * handlers turn primary and secondary network events into localized messages via showToast.
 * showToast drops any message that arrives within one second of the last one actually shown. On
 * resume the fragment also asks its MainActivity host to refresh the toolbar.
 */
package de.zalrinia.amfa.common.ui.fragment;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.manager.base.event.PrimaryNetworkEvent;
import de.zalrinia.amfa.common.networking.manager.base.event.SecondaryNetworkEvent;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import org.joda.time.DateTime;

public abstract class MessageFragment extends ToolbarFragment {

    /**
     * Epoch milliseconds of the last message actually shown. It stays null until the first one, so
     * the first message is never throttled, and it is per fragment instance.
     */
    private Long lastToastTime;

    protected MessageFragment() {
        super();
    }

    public MessageFragment(int titleRes, ToolbarConfig config) {
        super(titleRes, config);
    }

    protected MessageFragment(int titleRes, ToolbarBackground background, NavigationAction navigationAction) {
        // Packs background and navigation action into a ToolbarConfig and passes it to the
        // resource-title constructor.
        this(titleRes, new ToolbarConfig(background, navigationAction));
    }

    public MessageFragment(@Nullable String title, ToolbarConfig config) {
        super(title, config);
    }

    /*
       Toast Cooldown
     */

    private boolean isToastCooldownOver() {
        // The comparison is strictly greater than, so a message exactly 1000 ms later is dropped.
        // With the last message shown at 5000, a call at 6000 is suppressed and one at 6001 is
        // shown.
        return lastToastTime == null || (DateTime.now().getMillis() - lastToastTime) > 1000;
    }

    public void showToast(String message) {
        if (isToastCooldownOver()) {
            ViewUtils.showMessage(getView(), message);
            // Updated only when a message is shown, so suppressed calls never extend the cooldown.
            lastToastTime = DateTime.now().getMillis();
        }
    }

    /*
        Network Events
     */

    public void onEvent(PrimaryNetworkEvent event) {
        // The register and unregister pair in onResume and onPause bounds when these handlers are
        // reachable through EventBusHelper.
        showToast(getString(StringResourceIds.primaryNetworkEventMessage));
    }

    public void onEvent(SecondaryNetworkEvent event) {
        showToast(getString(StringResourceIds.secondaryNetworkEventMessage));
    }

    /*
        Lifecycle
     */

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the register in onResume, so each resume cycle holds exactly one registration.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // Needs a MainActivity host. Any other activity makes the cast in getMainActivity throw
        // here.
        getMainActivity().updateToolbarForFragment();
    }

}
