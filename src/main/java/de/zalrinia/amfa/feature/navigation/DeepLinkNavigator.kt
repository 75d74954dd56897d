/*
 * Turns incoming deep link URIs and navigation drawer items into the fragments the app should
 * show. resolveDeepLink tests the URI with DeepLinkUtils in a fixed order: tickets, club website,
 * Privatra. Club website links are routed further by their first path segment, and news links by
 * an id taken from AdlerUrls. The other branches end in fragmentFor, which builds a new fragment
 * for each drawer item. shopUrlFor maps the shop item to an external URL instead. A null return
 * means the link or item has no screen here.
 */
package de.zalrinia.amfa.feature.navigation

import android.net.Uri
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.ui.fragment.BaseFragment
import de.zalrinia.amfa.common.util.DeepLinkUtils
import de.zalrinia.amfa.feature.arena.info.ArenaInfoPage
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment
import de.zalrinia.amfa.feature.arena.services.ServicesPage
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
import de.zalrinia.amfa.feature.couponcenter.CouponCenterFragment
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewSection
import de.zalrinia.amfa.feature.faq.FaqFragment
import de.zalrinia.amfa.feature.fanzone.CameraFragment
import de.zalrinia.amfa.feature.fanzone.FanzoneFragment
import de.zalrinia.amfa.feature.gameday.homegame.HomeGameFragment
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment
import de.zalrinia.amfa.feature.gameday.webradio.WebRadioFragment
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem
import de.zalrinia.amfa.feature.preference.BlueBackToolbarFragment
import de.zalrinia.amfa.feature.team.TeamFragment
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment
import de.zalrinia.amfa.feature.team.season.SeasonTabsFragment
import de.zalrinia.amfa.feature.web.WebPage
import de.zalrinia.amfa.feature.web.WebPageFragment

object DeepLinkNavigator {

    @JvmStatic
    fun resolveDeepLink(deepLink: Uri): BaseFragment? {
        // The checks run in order, so a URI matching more than one of them is routed by the first
        // match only.
        when {
            with(DeepLinkUtils) { deepLink.isTicketsUri } -> {
                return fragmentFor(DrawerItem.TICKETS)
            }
            with(DeepLinkUtils) { deepLink.isClubWebsiteUri } -> {
                return resolvePathDeepLink(deepLink)
            }
            with(DeepLinkUtils) { deepLink.isPrivatraUri } -> {
                // This is the only branch with a side effect: the link is stored with the SDK
                // manager before the fragment is created.
                PrivatraSdkManager.setDeepLinkScheme(deepLink)
                return fragmentFor(DrawerItem.ADLER_PAY)
            }
            else -> return null
        }
    }

    private fun resolvePathDeepLink(uri: Uri): BaseFragment? {
        val pathSegments = uri.pathSegments
        // getOrNull turns an empty path into null instead of throwing. For example, "/aktuelles/…"
        // goes to news, "/livecenter" goes to the live center, and a host-only link yields null.
        return when (pathSegments.getOrNull(0)) {
            "aktuelles" -> resolveNewsItem(uri)
            "livecenter" -> fragmentFor(DrawerItem.LIVE_CENTER)
            else -> null
        }
    }

    private fun resolveNewsItem(uri: Uri): NewsDetailFragment? {
        // A negative id counts as no id, so -1 gives null and the caller gets no fragment.
        return AdlerUrls.getIdFromUri(uri)
            .takeIf { it >= 0 }
            ?.let { NewsDetailFragment.newInstance(it) }
    }

    @JvmStatic
    fun fragmentFor(item: DrawerItem?): BaseFragment? {
        return when (item) {
            DrawerItem.TEAM -> TeamFragment()
            DrawerItem.SCHEDULE -> SeasonTabsFragment.newInstance(SeasonTabsFragment.SeasonTab.SCHEDULE)
            DrawerItem.TABLE -> SeasonTabsFragment.newInstance(SeasonTabsFragment.SeasonTab.STANDINGS)
            DrawerItem.STATISTICS -> SeasonTabsFragment.newInstance(SeasonTabsFragment.SeasonTab.STATISTICS)
            DrawerItem.NEWS -> NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS)
            DrawerItem.SOCIAL -> NewsContainerFragment.newInstance(NewsContainerFragment.Section.SOCIAL)
            DrawerItem.DATES -> NewsContainerFragment.newInstance(NewsContainerFragment.Section.EVENTS)
            DrawerItem.HISTORY -> WebPageFragment.newInstance(WebPage.ADLER_HISTORY)
            DrawerItem.HOME_GAME -> HomeGameFragment()
            DrawerItem.LIVE_CENTER -> LiveCenterFragment.createLiveCenter()
            DrawerItem.RADIO -> WebRadioFragment()
            DrawerItem.AWAY_GAME -> WebPageFragment.newInstance(WebPage.AWAY_MATCHES)
            DrawerItem.DASHBOARD -> CouponCenterFragment()
            DrawerItem.BETTING_GAME -> CouponCenterFragment(OverviewSection.BETTING_GAME)
            DrawerItem.ADLER_PAY -> PrivaTraFragment.newInstance(false)
            DrawerItem.TICKETS -> CouponCenterFragment(OverviewSection.TICKETS)
            DrawerItem.FAN_ID -> CouponCenterFragment(OverviewSection.FAN_ID)
            DrawerItem.ORDER -> CouponCenterFragment(OverviewSection.ORDER)
            DrawerItem.SCANNER -> CouponCenterFragment(OverviewSection.SCANNER)
            DrawerItem.OFFERS -> CouponCenterFragment(OverviewSection.OFFERS)
            DrawerItem.ARENA_MAP -> ArenaMapFragment()
            DrawerItem.SERVICES -> ServicesPage()
            DrawerItem.ARENA_INFO -> ArenaInfoPage()
            DrawerItem.FAQ -> FaqFragment.newInstance(FaqFragment.FaqType.ARENA)
            DrawerItem.FAN_PHOTO -> CameraFragment()
            DrawerItem.SHOUTBOX -> FanzoneFragment()
            DrawerItem.DOWNLOADS -> WebPageFragment.newInstance(WebPage.DOWNLOADS)
            DrawerItem.SETTINGS -> BlueBackToolbarFragment()
            DrawerItem.CONTACT -> WebPageFragment.newInstance(WebPage.CONTACT)
            DrawerItem.IMPRINT -> WebPageFragment.newInstance(WebPage.IMPRINT)
            DrawerItem.POLICY -> WebPageFragment.newInstance(WebPage.PRIVACY)
            else -> null
        }
    }

    @JvmStatic
    fun shopUrlFor(item: DrawerItem?): String? {
        return when (item) {
            DrawerItem.FAN_SHOP -> "https://store.example"
            else -> null
        }
    }
}
