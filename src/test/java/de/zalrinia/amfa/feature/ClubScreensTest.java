/*
 * Opens the team, player, news, poll, web page, arena, FAQ, gallery, season and events screens
 * through Screens.open against a stub club server. Each check waits with await until the screen's
 * list, text or count matches what that server serves. Small helpers read a fragment's list size
 * or loaded HTML, and return -1 or an empty string while the view is not ready, so a wait keeps
 * polling instead of throwing. Several player tests first open the team screen, so the roster is
 * stored before the pager reads it.
 */
package de.zalrinia.amfa.feature;

import static de.zalrinia.amfa.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.events.PlayerLoaded;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.feature.arena.info.ArenaInfoPage;
import de.zalrinia.amfa.feature.faq.FaqFragment;
import de.zalrinia.amfa.feature.gallery.GalleryViewerFragment;
import de.zalrinia.amfa.feature.gallery.ImageAdapter;
import de.zalrinia.amfa.feature.team.TeamFragment;
import de.zalrinia.amfa.feature.team.TeamListFragment;
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.amfa.feature.team.news.poll.PollFragment;
import de.zalrinia.amfa.feature.team.player.PlayerInfoFragment;
import de.zalrinia.amfa.feature.team.player.PlayerPagerFragment;
import de.zalrinia.amfa.feature.web.WebPage;
import de.zalrinia.amfa.feature.web.WebPageFragment;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListView;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.StubServer;
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment;
import de.zalrinia.amfa.feature.team.news.EventsFragment;
import de.zalrinia.amfa.feature.team.season.SeasonTabsFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.feature.team.season.scorer.ScorerFragment;
import de.zalrinia.amfa.feature.team.season.standings.StandingsFragment;
import com.rajat.pdfviewer.PdfRendererView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * The team, news, web page, arena, FAQ and gallery screens, each opened in the app's activity
 * with the club API stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {

    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api");

    /**
     * The standings list is expected to hold CLUBS + 1 rows, seven in all.
     */
    private static final int CLUBS = 6;
    /**
     * The events tab is expected to list this many rows.
     */
    private static final int EVENTS = 3;

    /**
     * Gives -1 while the fragment has no view, no RecyclerView or no adapter, so a count check
     * stays false rather than failing on null.
     */
    private static int listed(Fragment fragment) {
        RecyclerView list = fragment.getView() == null ? null : Screens.find(fragment.getView(), RecyclerView.class);
        // The adapter is read again for its item count. That count is 0 for an empty list, which
        // is still distinct from -1.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Finds the child tab whose "type" argument matches, or null while it is not yet created.
     */
    private static TeamListFragment tab(TeamFragment team, int type) {
        for (Fragment child : team.getChildFragmentManager().getFragments()) {
            if (child instanceof TeamListFragment && child.requireArguments().getInt("type") == type) {
                return (TeamListFragment) child;
            }
        }
        return null;
    }

    private static String shownHtml(Fragment fragment) {
        WebView web = Screens.find(fragment.requireView(), WebView.class);
        // Reads the HTML last loaded through loadDataWithBaseURL. It is empty while there is no
        // WebView or nothing has been loaded.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void rosterListsThePlayersServed() {
        TeamFragment team = new TeamFragment();
        Screens.open(CLUB_API, team);
        // Tab 0 must list 13 players and tab 2 the two staff members, the same counts the roster
        // service gives.
        await("both roster tabs", () -> tab(team, 0) != null && listed(tab(team, 0)) == 13 && listed(tab(team, 2)) == 2);
    }

    @Test
    public void playerPagerShowsThePlayerAndHisInfo() {
        PlayerPagerFragment pager = new PlayerPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("playerPosition", Player.Position.FORWARD);
        args.putInt("playerServerId", 107);
        pager.setArguments(args);
        // The team screen is opened first so the roster is stored; the pager opens only once the
        // stored group 0 is non-empty.
        Screens.open(CLUB_API, new TeamFragment());
        await("roster stored", () -> !ServiceProvider.getPlayerService().loadSortedByPosition(0).isEmpty());
        Screens.open(CLUB_API, pager);
        // The header of player 107 must show these three texts.
        await("player header", () -> Screens.texts(pager.requireView()).containsAll(List.of("9", "Jan", "Wagner")));
    }

    private static void storeRoster() {
        Screens.open(CLUB_API, new TeamFragment());
        // Both groups must be stored, because the player tests use group 0 and the trainer id 119.
        await("roster stored", () -> !ServiceProvider.getPlayerService().loadSortedByPosition(0).isEmpty()
                && !ServiceProvider.getPlayerService().loadSortedByPosition(2).isEmpty());
    }

    /** Opens the player pager of the position's group at the player with serverId. */
    private static PlayerPagerFragment openPlayerPager(Player.Position position, int serverId) {
        PlayerPagerFragment pager = new PlayerPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("playerPosition", position);
        args.putInt("playerServerId", serverId);
        pager.setArguments(args);
        Screens.open(CLUB_API, pager);
        return pager;
    }

    private static PlayerInfoFragment infoTab(PlayerPagerFragment pager) {
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            if (child instanceof PlayerInfoFragment && child.getView() != null) {
                return (PlayerInfoFragment) child;
            }
        }
        return null;
    }

    private static boolean infoShows(PlayerPagerFragment pager, String text) {
        return infoTab(pager) != null && Screens.texts(infoTab(pager).requireView()).contains(text);
    }

    @Test
    public void playerPagerKeepsItsPlayerWhenATrainerLoads() {
        storeRoster();
        // The first stored player of group 0 is the one the pager opens on.
        Player first = ServiceProvider.getPlayerService().loadSortedByPosition(0).get(0);
        PlayerPagerFragment pager = openPlayerPager(first.getPosition(), first.getServerId());
        // The info tab is recognised by the player's position written in upper case.
        String position = first.getPosition().toString().toUpperCase();
        await("first player's info", () -> infoShows(pager, position));

        // Posts a PlayerLoaded for server id 119 and lets the main looper run. The pager must
        // still show the first player's position afterwards.
        PlayerLoaded trainer = new PlayerLoaded();
        trainer.value = 119;
        trainer.post();
        Screens.idle();

        assertTrue(infoShows(pager, position));
    }

    @Test
    public void playerInfoShowsItsRowsAgainOnReturn() {
        storeRoster();
        Player.Position playerPosition = ServiceProvider.getPlayerService().findById(107).getPosition();
        PlayerPagerFragment pager = openPlayerPager(playerPosition, 107);
        String position = playerPosition.toString().toUpperCase();
        await("player info", () -> infoShows(pager, position));

        MainActivity activity = (MainActivity) pager.requireActivity();
        // Replaces the pager with the history page and adds it to the back stack. That destroys
        // the pager's view, as the null check shows.
        activity.showFragment(WebPageFragment.newInstance(WebPage.ADLER_HISTORY), true, true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(pager.getView());
        // Popping the back stack recreates the pager's view, and its info rows must appear again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(infoShows(pager, position));
    }

    @Test
    public void playerPagerOpensBeforeTheRosterIsStored() {
        PlayerPagerFragment pager = openPlayerPager(Player.Position.FORWARD, 107);
        // The pager must reach resumed even though no roster has been stored yet.
        assertTrue(pager.isResumed());
    }

    @Test
    public void newsTabListsTheNewsServed() {
        NewsContainerFragment hub = NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS);
        Screens.open(CLUB_API, hub);
        // The news tab is recognised as the child fragment listing five rows.
        await("news list", () -> hub.getChildFragmentManager().getFragments().stream().anyMatch(f -> listed(f) == 5));
        // Frames as a screen draws them: each row has its own height, so several stand in view.
        RecyclerView list = hub.getChildFragmentManager().getFragments().stream().filter(f -> listed(f) == 5)
                .findFirst().map(f -> Screens.find(f.requireView(), RecyclerView.class)).orElseThrow();
        // Lets 160 ms of frames run, so the list lays out its rows before the child count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertTrue("rows in view: " + list.getChildCount(), list.getChildCount() > 1);
    }

    @Test
    public void articleShowsItsTextAndItsPollTakesAVote() {
        NewsContainerFragment hub = NewsContainerFragment.newInstance(NewsContainerFragment.Section.NEWS);
        Screens.open(CLUB_API, hub);
        // Opening the news tab stores article 3003, which the detail screen then reads.
        await("news stored", () -> ServiceProvider.getNewsService().getNewsById(3003) != null);

        NewsDetailFragment article = NewsDetailFragment.newInstance(3003);
        Screens.open(CLUB_API, article);
        String text = ServiceProvider.getNewsService().getNewsById(3003).getContent();
        // The shown HTML must contain the stored article text as it is.
        await("article text", () -> shownHtml(article).contains(text));

        // The poll is the child fragment tagged "PollFragment", and it must list three answers.
        await("poll answers", () -> article.getChildFragmentManager().findFragmentByTag("PollFragment") != null
                && listed(article.getChildFragmentManager().findFragmentByTag("PollFragment")) == 3);
        PollFragment poll = (PollFragment) article.getChildFragmentManager().findFragmentByTag("PollFragment");
        RecyclerView answers = Screens.find(poll.requireView(), RecyclerView.class);
        // A spec of 0 is unspecified in both dimensions. Laying out at 1000 by 2000 afterwards
        // creates the rows so one can be clicked.
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 2000);
        // Selects the second answer, then submits with the poll's button.
        answers.getChildAt(1).performClick();
        Screens.find(poll.requireView(), de.zalrinia.amfa.common.ui.view.CardViewButton.class).performClick();
        // Poll 3501 gets votedFor set only once the server has confirmed the vote.
        await("vote confirmed by the server", () -> ServiceProvider.getPollService().findById(3501).getVotedFor() != null);
    }

    @Test
    public void historyPageShowsItsContent() {
        WebPageFragment page = WebPageFragment.newInstance(WebPage.ADLER_HISTORY);
        Screens.open(CLUB_API, page);
        await("page text", () -> shownHtml(page).contains("Gegründet 1938"));
    }

    @Test
    public void arenaInfoShowsItsContent() {
        ArenaInfoPage page = new ArenaInfoPage();
        Screens.open(CLUB_API, page);
        await("arena text", () -> shownHtml(page).contains("13.600"));
    }

    @Test
    public void arenaFaqListsItsQuestions() {
        FaqFragment faq = FaqFragment.newInstance(FaqFragment.FaqType.ARENA);
        Screens.open(CLUB_API, faq);
        await("questions", () -> {
            ExpandingListView list = Screens.find(faq.requireView(), ExpandingListView.class);
            // The FAQ list is ready once its adapter holds the three served questions.
            return list.getAdapter() != null && list.getAdapter().getCount() == 3;
        });
    }

    @Test
    public void galleryViewerCountsItsImages() {
        // Opening at index 0 of two image ids must give the title "1 / 2".
        GalleryViewerFragment viewer = GalleryViewerFragment.newInstance(new ArrayList<>(List.of(8111, 8112)), 0);
        Screens.open(CLUB_API, viewer);
        assertEquals("1 / 2", viewer.getTitle());
    }

    @Test
    public void galleryGridsKeepTheirOwnImages() {
        Image image = new Image();
        // A second adapter is created after the first, and the first must still hold its own
        // single image.
        ImageAdapter first = new ImageAdapter(RuntimeEnvironment.getApplication(), List.of(image));
        new ImageAdapter(RuntimeEnvironment.getApplication(), List.of());
        assertEquals(1, first.getCount());
        assertSame(image, first.getImage(0));
    }

    /** Opens the season tabs at tab and waits until its page of type lists rows that hold. */
    private static void awaitSeasonPage(SeasonTabsFragment.SeasonTab tab, Class<? extends Fragment> type, IntPredicate rows) {
        // Opens the season tabs at the given tab and waits until a child of the given type lists a
        // row count that the predicate accepts. The tab's name serves as the wait's label.
        SeasonTabsFragment season = SeasonTabsFragment.newInstance(tab);
        Screens.open(CLUB_API, season);
        await(tab.name(), () -> season.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && rows.test(listed(f))));
    }

    @Test
    public void scheduleTabListsTheSeasonsGames() {
        awaitSeasonPage(SeasonTabsFragment.SeasonTab.SCHEDULE, GameScheduleFragment.class, rows -> rows > 0);
    }

    @Test
    public void standingsTabListsTheClubs() {
        // Seven rows for six clubs.
        awaitSeasonPage(SeasonTabsFragment.SeasonTab.STANDINGS, StandingsFragment.class, rows -> rows == CLUBS + 1);
    }

    @Test
    public void scorerTabListsTheScorers() {
        awaitSeasonPage(SeasonTabsFragment.SeasonTab.SCORER, ScorerFragment.class, rows -> rows > 0);
    }

    @Test
    public void eventsTabListsTheEvents() {
        NewsContainerFragment hub = NewsContainerFragment.newInstance(NewsContainerFragment.Section.EVENTS);
        Screens.open(CLUB_API, hub);
        // The events tab is recognised as an EventsFragment listing EVENTS rows.
        await("events", () -> hub.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EventsFragment && listed(f) == EVENTS));
    }

    @Test
    public void arenaMapShowsThePlan() {
        ArenaMapFragment map = new ArenaMapFragment();
        Screens.open(CLUB_API, map);
        // The arena plan is a PDF, and it must render with exactly one page.
        await("plan", () -> Screens.find(map.requireView(), PdfRendererView.class).getTotalPageCount() == 1);
    }
}
