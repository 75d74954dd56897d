/*
 * Drives DeepLinkHandler with a NavigationController and NavigationActions that only append to
 * steps, so one handleIntent call can be compared as a list. Handling the same Intent object a
 * second time must record nothing, which checks that each intent navigates once. Push extras (a
 * type and an id) and VIEW links with custom and https schemes are covered.
 */
package de.zalrinia.amfa.feature.navigation.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.feature.couponcenter.CouponCenterFragment;
import de.zalrinia.amfa.feature.navigation.NavigationActions;
import de.zalrinia.amfa.feature.navigation.NavigationController;
import de.zalrinia.amfa.feature.notification.DeepLinkType;
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push extras and links turned into screens: what is shown, what is cleared first, and that each
 * intent navigates once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /** What the handler did, in order: the shown fragments' classes, "clear" and "home". */
    private final List<Object> steps = new ArrayList<>();

    /**
     * Records the class of each shown fragment, plus the "newsServerId" int argument for
     * NewsDetailFragment, so an article's id follows its class in the list. The back-step, bottom
     * and drawer flags are not recorded.
     */
    private final DeepLinkHandler handler = new DeepLinkHandler(new NavigationController() {
        @Override
        public void showFragment(BaseFragment fragment, boolean allowBackStep, boolean showAtBottom, boolean syncDrawer) {
            steps.add(fragment.getClass());
            if (fragment instanceof NewsDetailFragment) {
                steps.add(fragment.requireArguments().getInt("newsServerId"));
            }
        }

        @Override
        public void clearBackStack() {
            steps.add("clear");
        }
    }, new NavigationActions() {
        @Override
        public void openHome() {
            steps.add("home");
        }

        @Override
        public void showDefault() {
        }
    });

    /**
     * Empties steps before the call and returns a copy, so the next call's clear cannot change a
     * list already returned.
     */
    private List<Object> handle(Intent intent) {
        steps.clear();
        handler.handleIntent(intent);
        return new ArrayList<>(steps);
    }

    @Test
    public void pushExtrasOpenTheirScreensOnce() {
        Intent tap = new Intent().putExtra("type", "NEWS").putExtra("id", "12");
        // Example: type "NEWS" with id "12" clears, shows the news list, then the article with 12
        // parsed from the string.
        assertEquals(List.of("clear", NewsContainerFragment.class, NewsDetailFragment.class, 12), handle(tap));
        assertEquals(List.of(), handle(tap));

        // As the app's own notifications put them: the type itself and a long id.
        assertEquals(List.of("clear", NewsContainerFragment.class, NewsDetailFragment.class, 7),
                handle(new Intent().putExtra("type", DeepLinkType.NEWS).putExtra("id", 7L)));
        // An id that is no number still opens the list.
        assertEquals(List.of("clear", NewsContainerFragment.class),
                handle(new Intent().putExtra("type", "NEWS").putExtra("id", "latest")));
        // An unknown type neither clears the back stack nor shows anything.
        assertEquals(List.of(), handle(new Intent().putExtra("type", "UNKNOWN_TYPE")));
    }

    @Test
    public void linksOpenTheirScreensOnce() {
        Intent tickets = new Intent(Intent.ACTION_VIEW, Uri.parse("amfa://tickets/"));
        // The tickets link clears first and then shows the coupon center, and only on its first
        // handling.
        assertEquals(List.of("clear", CouponCenterFragment.class), handle(tickets));
        assertEquals(List.of(), handle(tickets));

        // The article id comes from the id query parameter. Unlike the push path, no news list is
        // shown before the article.
        assertEquals(List.of("clear", NewsDetailFragment.class, 3002), handle(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.club-website.example/aktuelles?id=3002"))));
        // A news link without an id names no article.
        assertEquals(List.of(), handle(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.club-website.example/aktuelles"))));
        // This link opens home without clearing the back stack first.
        assertEquals(List.of("home"), handle(new Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://payment-cancel"))));
    }
}
