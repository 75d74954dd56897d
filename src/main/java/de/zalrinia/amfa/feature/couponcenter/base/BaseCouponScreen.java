/*
 * Base screen that asks SapManager for the user's points on resume and whenever a coupons-changed,
 * points or points-update event arrives. Every trigger goes through refreshSession.
 */
package de.zalrinia.amfa.feature.couponcenter.base;

import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.events.PointsEvent;
import de.zalrinia.amfa.common.networking.events.PointsUpdateEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public abstract class BaseCouponScreen extends MessageFragment {

    protected BaseCouponScreen(int titleResId, ToolbarConfig toolbarConfig) {
        super(titleResId, toolbarConfig);
    }

    private void refreshSession() {
        // No request is sent unless there is a current user who holds an app token. Logged-out
        // screens therefore stay silent.
        User user = UserDao.getInstance().getCurrentUser();

        if (user != null && user.getAppToken() != null) {
            SapManager.INSTANCE.getPoints();
        }
    }

    public void onEvent(CouponsChangedEvent event) {
        refreshSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSession();
    }

    public void onEvent(PointsEvent event) {
        refreshSession();
    }

    public void onEvent(PointsUpdateEvent event) {
        refreshSession();
    }

}
