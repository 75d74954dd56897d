package de.zalrinia.amfa.feature.navigation.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.util.DeepLinkUtils;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.feature.arena.info.ArenaInfoPage;
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferTabsFragment;
import de.zalrinia.amfa.feature.gameday.homegame.HomeGameFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.gameday.webradio.WebRadioFragment;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.NavigationActions;
import de.zalrinia.amfa.feature.navigation.NavigationController;
import de.zalrinia.amfa.feature.notification.DeepLinkType;
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.Objects;

/**
 * Turns payload extras and intent URIs into fragment navigation. handleIntent consumes each source
 * so it is acted on once.
 */
@SuppressWarnings("WeakerAccess")
public class DeepLinkHandler {
    private static final String LOG_TAG = DeepLinkHandler.class.getSimpleName();

    private final NavigationController navigation;
    private final NavigationActions actions;

    /**
     * @param navigation the controller which handles fragment changes
     */
    public DeepLinkHandler(final NavigationController navigation, final NavigationActions actions) {
        this.navigation = navigation;
        this.actions = actions;
    }

    /**
     * Shows the requested fragment on top of the current backstack, and allows the user to navigate back through the backstack
     *
     * @param fragment the fragment to show
     */
    private void pushFragment(final @NonNull BaseFragment fragment) {
        navigation.showFragment(fragment, true, true, true);
    }

    /**
     * Handles a deep link and presents the requested fragment
     * on top of the view stack.
     *
     * @param payload the payload containing a "type" and optional "id" parameter
     */
    private void handlePayload(final @NonNull Bundle payload) {
        Log.d(LOG_TAG, "Received deep link from data payload: " + payload.keySet());

        DeepLinkType type = null;
        // -1 means no id. NEWS opens the detail page only for id >= 0.
        long id = -1;
        try {
            // obtain the deep link type from either a DeepLinkType or the valueOf of the String
            if (payload.get("type") instanceof DeepLinkType) {
                // The type may be the enum itself or its name. Any other value leaves type null
                // and nothing happens.
                type = (DeepLinkType) payload.getSerializable("type");
            } else if (payload.get("type") instanceof String) {
                String valueOf = payload.getString("type");
                // An unknown name makes valueOf throw IllegalArgumentException; the outer catch
                // logs it and skips navigation.
                type = DeepLinkType.valueOf(valueOf);
            }

            // obtain the deep link id from either a Long representation or a String
            if (payload.get("id") != null) {
                if (payload.get("id") instanceof Long) {
                    id = payload.getLong("id");
                } else if (payload.get("id") instanceof String) {
                    try {
                        // "12" gives 12. A non-numeric id is logged and leaves id at -1, so the
                        // type still opens its list screen.
                        id = Long.parseLong(Objects.requireNonNull(payload.getString("id")));
                    } catch (NumberFormatException e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            }

            // The stack is cleared before any push, so back leaves the deep-linked screens and
            // never returns to what was open before.
            if (type != null) {
                // reset the navigation stack
                resetNavigation();

                // create the destination fragments
                switch (type) {
                    case GAME_START:
                    case GAME_END:
                    case ADLER_GOAL:
                    case ENEMY_GOAL:
                        pushFragment(LiveCenterFragment.createLiveCenter());
                        break;
                    case NEWS:
                        // The list is pushed before the detail, so back from the detail lands on
                        // the news list.
                        pushFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS));

                        if (id >= 0) {
                            pushFragment(NewsDetailFragment.newInstance((int) id));
                        }
                        break;
                    case EVENT:
                        pushFragment(NewsContainerFragment.newInstance(NewsContainerFragment.Section.EVENTS));
                        break;
                    case WEB_RADIO:
                        pushFragment(new WebRadioFragment());
                        break;
                    case COUPON:
                        pushFragment(OfferTabsFragment.newInstance(ShopItem.Filter.BOUGHT));
                        break;
                    case ARENA:
                    case ARENA_DETAIL:
                        pushFragment(new ArenaInfoPage());
                        break;
                    case MY_HOME_GAME:
                        // Shown through showDetail, so the drawer is not synced for this type.
                        showDetail(new HomeGameFragment());
                        break;
                    default:
                        // just ignore the deep link
                        Logger.log(LOG_TAG, "Ignoring invalid deep link for type: " + type);
                        break;
                }
            }
        } catch (IllegalArgumentException e) {
            // deep link type does not exist
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Handles a deep link and presents the requested fragment
     *
     * @param uri the uri to load (may be invalid)
     */
    private void handleUri(final @NonNull Uri uri) {
        Log.d(LOG_TAG, "Received deep link from uri: " + uri);

        BaseFragment fragment = DeepLinkNavigator.resolveDeepLink(uri);
        // PrivaTraFragment opens on top of the current stack; every other resolved fragment clears
        // the stack first.
        if (fragment instanceof PrivaTraFragment) {
            showDetail(fragment);
        } else if (fragment != null) {
            resetNavigation();
            showDetail(fragment);
        } else if (DeepLinkUtils.INSTANCE.isPaymentCancelUri(uri)) {
            // A payment cancel URI resolves to no fragment and goes home instead.
            actions.openHome();
        } else {
            Log.e(LOG_TAG, "Received deep link for unknown uri: " + uri);
        }
    }

    /**
     * Same as pushFragment, but the drawer selection is left unchanged.
     */
    private void showDetail(final @Nullable BaseFragment destinationFragment) {
        navigation.showFragment(destinationFragment, true, true, false);
    }

    /**
     * reset the navigation stack
     */
    private void resetNavigation() {
        navigation.clearBackStack();
    }

    /**
     * Handles either a deep link *extra* bundle or deep link uri in the intent
     *
     * @param intent the intent with the deep link information in the extras or the data
     */
    public void handleIntent(final Intent intent) {
        if (intent != null) {
            final Bundle extras = intent.getExtras();

            // When an intent has both extras and a URI, the URI is handled second. Unless it
            // resolves to PrivaTraFragment, it clears the stack again and wins.
            if (extras != null && extras.get("type") != null) {
                handlePayload(extras);
                // Removing the consumed type and data keeps the same intent from navigating twice
                // if it is passed here again.
                intent.removeExtra("type");
            }

            final Uri uri = intent.getData();
            if (uri != null) {
                handleUri(uri);
                intent.setData(null);
            }
        }
    }
}
