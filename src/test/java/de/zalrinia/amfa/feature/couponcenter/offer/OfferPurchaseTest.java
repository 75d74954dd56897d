package de.zalrinia.amfa.feature.couponcenter.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import de.zalrinia.amfa.MainActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.view.adapter.ShopItemAdapter;
import de.zalrinia.amfa.common.util.PriceValidity;
import de.zalrinia.amfa.data.dao.ShopItemDao;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.Price;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.CouponBinding;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An offer bought with points on its detail screen: the stand-in spends the points, and the offer
 * shows up on the "bought" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPurchaseTest {

    /** An offer the stand-in's fan holds no coupon of (a held one's button opens the coupon). */
    private static final String OFFER = "si-schal";

    private MainActivity activity;

    @Before
    public void loggedIn() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SapManager.INSTANCE.login("fan@club.example", "Falcons2026!");
        // Login and points arrive asynchronously, so each is awaited before the next step uses it.
        MainThread.await("the login", () -> UserDao.getInstance().isLoggedIn());
        SapManager.INSTANCE.getPoints();
        // Points above zero show the balance is loaded; the test later checks that it covers the
        // price.
        MainThread.await("the points", () -> UserDao.getInstance().getCurrentUser().getPoints() > 0);
    }

    private void show(Fragment fragment) {
        // replace with commitNow swaps out the previous screen and creates the new view before
        // returning, so requireView works right after show.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
    }

    private static boolean lists(Fragment tab, String serverId) {
        RecyclerView list = SwipeRefreshRecyclerBinding.bind(tab.requireView()).recyclerView;
        ShopItemAdapter adapter = (ShopItemAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Adapter items that are not ShopItems are skipped, and only a matching server id
            // counts.
            if (item instanceof ShopItem && serverId.equals(((ShopItem) item).getServerId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buyingAnOfferSpendsItsPriceAndListsItAsBought() throws Exception {
        OfferFragment all = OfferFragment.newInstance(ShopItem.Filter.ALL);
        show(all);
        MainThread.await("the offers", () -> lists(all, OFFER));

        ShopItem offer = ShopItemDao.getInstance().findByServerIdString(OFFER);
        // If several prices are valid now, the last one wins. If none is, price stays 0 and the
        // assert below fails: with 100 expired and 80 valid, price is 80.
        int price = 0;
        for (Price p : offer.getPrices()) {
            if (PriceValidity.isPriceValidNow(p)) {
                price = p.getValue();
            }
        }
        int before = UserDao.getInstance().getCurrentUser().getPoints();
        // The price must be positive and affordable, or the points drop checked below would not
        // happen.
        assertTrue(price > 0 && before >= price);

        OfferDetailFragment detail = OfferDetailFragment.newInstance(OFFER);
        show(detail);
        CouponBinding screen = CouponBinding.bind(detail.requireView());
        assertTrue(screen.buttonTwo.isEnabled());
        // The click opens a confirmation dialog, and only its positive button completes the
        // purchase.
        screen.buttonTwo.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With 500 points and a price of 80, the test waits for exactly 420.
        int expected = before - price;
        MainThread.await("the points spent", () -> UserDao.getInstance().getCurrentUser().getPoints() == expected);

        OfferFragment bought = OfferFragment.newInstance(ShopItem.Filter.BOUGHT);
        show(bought);
        MainThread.await("the bought offer", () -> lists(bought, OFFER));
        // Checked again once the bought list shows the offer: listing it must not change the
        // points.
        assertEquals(expected, UserDao.getInstance().getCurrentUser().getPoints());
    }
}
