/*
 * Reports screen views to Firebase Analytics and applies the user's analytics consent. Fragment
 * classes map to fixed screen names in SCREEN_NAMES, and trackScreen logs only classes found
 * there. trackWebContent logs web pages under the content-site name plus the page title. Every
 * event goes through logScreenView, which rechecks the consent preference on each call.
 * setAnalyticsConsent stores the choice before applying it, so Firebase's collection switch and
 * the per-event check follow the same stored value.
 */
package de.zalrinia.amfa.common.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.common.ui.fragment.ChooseSdkBottomSheet;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment;
import de.zalrinia.amfa.feature.arena.shop.ArenaShopFragment;
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment;
import de.zalrinia.amfa.feature.couponcenter.account.AccountFragment;
import de.zalrinia.amfa.feature.couponcenter.account.login.LoginFragment;
import de.zalrinia.amfa.feature.couponcenter.account.registration.RegistrationFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameAnswersFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.EmptyBettingGameFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameInfoFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.SeasonBettingInfoFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameListFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameOverviewFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameSetupFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameTabsFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingRulesFragment;
import de.zalrinia.amfa.feature.couponcenter.fanid.FanIdFragment;
import de.zalrinia.amfa.feature.couponcenter.login.OnboardingFragment;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferDetailFragment;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferTabsFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewFragment;
import de.zalrinia.amfa.feature.couponcenter.receipt.ReceiptTabsFragment;
import de.zalrinia.amfa.feature.couponcenter.scanner.CouponScannerFragment;
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketFragment;
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketShopFragment;
import de.zalrinia.amfa.feature.couponcenter.ticket.list.EmptyTicketsFragment;
import de.zalrinia.amfa.feature.couponcenter.ticket.list.TicketListFragment;
import de.zalrinia.amfa.feature.dashboard.StartPageFragment;
import de.zalrinia.amfa.feature.fanzone.CameraFragment;
import de.zalrinia.amfa.feature.fanzone.FanzoneFragment;
import de.zalrinia.amfa.feature.fanzone.ImagePreviewFragment;
import de.zalrinia.amfa.feature.gallery.GalleryViewerFragment;
import de.zalrinia.amfa.feature.gameday.homegame.HomeGameFragment;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingMapFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.feature.gameday.webradio.WebRadioFragment;
import de.zalrinia.amfa.feature.navigation.drawer.NavigationDrawerFragment;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.tutorial.TutorialDialogFragment;
import de.zalrinia.amfa.feature.preference.BlueBackToolbarFragment;
import de.zalrinia.amfa.feature.team.TeamFragment;
import de.zalrinia.amfa.feature.team.news.EventsFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.amfa.feature.team.news.NewsFragment;
import de.zalrinia.amfa.feature.team.news.SocialFragment;
import de.zalrinia.amfa.feature.team.news.poll.PollFragment;
import de.zalrinia.amfa.feature.team.player.PlayerPagerFragment;
import de.zalrinia.amfa.feature.team.season.scorer.ScorerFragment;
import de.zalrinia.amfa.feature.team.season.standings.StandingsFragment;
import de.zalrinia.amfa.feature.team.season.statistics.TeamStatisticsFragment;
import de.zalrinia.amfa.feature.web.WebPage;
import de.zalrinia.amfa.feature.web.WebPageFragment;

import java.util.Map;

/**
 * Static-only helper; its only state is the screen-name map plus the consent flag kept in
 * SettingsPreferences.
 */
public class ScreenTracker {

	/**
	 * Keys are exact fragment classes. A subclass has its own Class object, so it finds no name
	 * unless it is listed itself. Each value is the screen name sent with the event.
	 */
	private static final Map<Class<? extends Fragment>, String> SCREEN_NAMES = MapBuilder.ofEntries(new Map.Entry[] {
			MapEntries.entry(ArenaShopFragment.class, 		"Club Shop"),
			MapEntries.entry(PrivaTraFragment.class, 		"Payment"),
			MapEntries.entry(EmptyTicketsFragment.class, 	"Ticket History"),
			MapEntries.entry(TicketFragment.class, 			"Ticket Pager (Details)"),
			MapEntries.entry(TicketShopFragment.class, 		"Ticket Shop"),
			MapEntries.entry(TicketListFragment.class, 		"Ticket List"),
			MapEntries.entry(NavigationDrawerFragment.class, "Main Menu"),
			MapEntries.entry(TutorialDialogFragment.class,	"Main Menu - Tutorial"),
			MapEntries.entry(GalleryViewerFragment.class, 	"Gallery"),
			MapEntries.entry(WebPageFragment.class, 			"Content Site"),
			MapEntries.entry(AccountFragment.class, 			"Coupon Center: Account"),
			MapEntries.entry(EmptyBettingGameFragment.class, "Coupon Center: Betting Game Empty"),
			MapEntries.entry(BettingGameSetupFragment.class,	"Coupon Center: Betting Game"),
			MapEntries.entry(SeasonBettingInfoFragment.class,	"Coupon Center: Betting Game Season"),
			MapEntries.entry(BettingGameListFragment.class, 	"Coupon Center: Betting Game List"),
			MapEntries.entry(BettingGameOverviewFragment.class, "Coupon Center: Betting Game Ranking"),
			MapEntries.entry(BettingRulesFragment.class, 	"Coupon Center: Betting Game Rules"),
			MapEntries.entry(BettingGameTabsFragment.class, 	"Coupon Center: Betting Game Details"),
			MapEntries.entry(BettingGameInfoFragment.class, 	"Coupon Center: Betting Game Bet Details"),
			MapEntries.entry(BettingGameAnswersFragment.class, 	"Coupon Center: Betting Game Questions"),
			MapEntries.entry(OverviewFragment.class, 		"Coupon Center: Menu"),
			MapEntries.entry(FanIdFragment.class, 			"Coupon Center: Fan ID"),
			MapEntries.entry(OnboardingFragment.class, 		"Coupon Center: Login Overview"),
			MapEntries.entry(LoginFragment.class, 			"Coupon Center: Login"),
			MapEntries.entry(OfferTabsFragment.class, 		"Coupon Center: Offers"),
			MapEntries.entry(OfferDetailFragment.class, 		"Coupon Center: Offer"),
			MapEntries.entry(ReceiptTabsFragment.class, 		"Coupon Center: Purchases"),
			MapEntries.entry(RegistrationFragment.class, 	"Coupon Center: Register"),
			MapEntries.entry(CouponScannerFragment.class, 	"Coupon Center: Scanner"),
			MapEntries.entry(ChooseSdkBottomSheet.class, 	"Coupon Center: FanId/Payment Selection"),
			MapEntries.entry(EventsFragment.class, 			"Events"),
			MapEntries.entry(CameraFragment.class, 			"Fan Photo"),
			MapEntries.entry(ImagePreviewFragment.class, 	"Fan Photo: Sharing"),
			MapEntries.entry(GameScheduleFragment.class, 	"Game Schedule"),
			MapEntries.entry(LiveCenterFragment.class, 		"Live Center"),
			MapEntries.entry(ArenaMapFragment.class, 		"Arena Map"),
			MapEntries.entry(HomeGameFragment.class, 		"My Home Game"),
			MapEntries.entry(ParkingMapFragment.class, 		"Parking Lot"),
			MapEntries.entry(PollFragment.class, 			"News Details: Poll"),
			MapEntries.entry(NewsFragment.class, 			"News List"),
			MapEntries.entry(NewsDetailFragment.class, 		"News Details"),
			MapEntries.entry(WebRadioFragment.class, 		"Radio"),
			MapEntries.entry(BlueBackToolbarFragment.class, 	"Settings"),
			MapEntries.entry(FanzoneFragment.class, 			"Shoutbox"),
			MapEntries.entry(SocialFragment.class, 			"Social Stream"),
			MapEntries.entry(StartPageFragment.class, 		"Home"),
			MapEntries.entry(ScorerFragment.class, 			"Scorer"),
			MapEntries.entry(TeamStatisticsFragment.class, 	"Statistics"),
			MapEntries.entry(TeamFragment.class, 			"Team"),
			MapEntries.entry(PlayerPagerFragment.class,		"Player"),
			MapEntries.entry(StandingsFragment.class, 		"Standings")
	});

	/**
	 * Returns null for any class not in the map, which trackScreen uses to skip logging.
	 */
	private static @Nullable String getScreenName(@NonNull Class<? extends Fragment> screenClass) {
		return SCREEN_NAMES.containsKey(screenClass) ? SCREEN_NAMES.get(screenClass) : null;
	}

	/**
	 * Reads the stored preference and passes it to Firebase's collection switch, so it reflects a
	 * change only after the preference has been written.
	 */
	public static void applyAnalyticsConsent() {
		boolean consent = SettingsPreferences
				.getInstance()
				.isAnalyticsEnabled();

		// The Firebase instance is obtained with the application context, not a caller's context.
		FirebaseAnalytics
				.getInstance(AMFAApplication.getContext())
				.setAnalyticsCollectionEnabled(consent);
	}

	/**
	 * Tracks a web content page under the content site screen name, followed by the page's title.
	 */
	public static void trackWebContent(@NonNull WebPage webPage, @NonNull Context context) {
		// The name is the mapped content-site name, a space, then the title, e.g. "Content Site
		// Imprint", while the class parameter stays WebPageFragment; a null title is concatenated
		// as "null".
		logScreenView(getScreenName(WebPageFragment.class) + " " + webPage.getTitle(), WebPageFragment.class.getSimpleName(), context);
	}

	public static void trackScreen(@NonNull Class<? extends Fragment> screenClass, @NonNull Context context) {
		String name = getScreenName(screenClass);

		// Unmapped fragments, including subclasses of mapped ones, produce no event.
		if (name != null) {
			logScreenView(name, screenClass.getSimpleName(), context);
		}
	}

	public static void logScreenView(@NonNull String screenName, @NonNull String screenClass, @NonNull Context context) {
		// Consent is checked per event, so no screen view is sent while the preference is off,
		// regardless of Firebase's own collection setting.
		if (!SettingsPreferences.getInstance().isAnalyticsEnabled()) {
			return;
		}

		// The bundle carries the SCREEN_NAME and SCREEN_CLASS parameters of the SCREEN_VIEW event,
		// with the class given as a simple name such as "NewsFragment".
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	public static void setAnalyticsConsent(boolean consent) {
		// Storing must come first because applyAnalyticsConsent reads the value back from
		// preferences instead of taking the argument.
		SettingsPreferences.getInstance().setAnalyticsEnabled(consent);
		applyAnalyticsConsent();
	}
}
