/*
 * Reads the current game from the club API served by SharedStandIns, opens the match day in
 * MainActivity and switches the live center to its games page. It then waits until the schedule's
 * GameAdapter holds more than one game. Next it recounts the decided games from the adapter's own
 * items, binds the adapter's header and compares the header's two win counts with that recount.
 * The side with the lower rank number is shown first. SharedStandIns.pointAppAt runs before the
 * activity is built, and the game is also looked up in the app's game service by its API id.
 */
package de.zalrinia.amfa.feature.gameday.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.adapter.GameAdapter;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.databinding.LiveCenterBinding;
import de.zalrinia.amfa.databinding.RecyclerFrameBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A best-of series in the live center's games tab: the series header counts the decided games of
 * the match day won by the club (short name MAN) and by its opponent, the better ranked team first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PlayOffSeriesTest {

    /**
     * Fetches the path below "jsonapi/" on the club API's base URL and decodes the whole body as
     * UTF-8. The try-with-resources closes the stream even when reading throws, and any I/O
     * failure fails the test.
     */
    private static String get(String path) throws Throwable {
        try (java.io.InputStream in = new URL(SharedStandIns.clubApi().baseUrl() + "jsonapi/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void seriesHeaderCountsTheDecidedGamesOfTheSeries() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        // The header is checked against this game, so it must belong to a best-of with more than
        // one game; a single game would leave no series to count.
        JSONObject current = new JSONObject(get("game/current"));
        assertTrue("the stand-in's current game is a best-of series", current.optInt("bestOf") > 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveCenterFragment liveCenter = LiveCenterTest.openMatchDay(activity);
        LiveCenterBinding header = LiveCenterBinding.bind(liveCenter.requireView());
        // The page at index 3 is expected to hold the GameScheduleFragment. Idling the main looper
        // lets the pager create and attach that page before the child fragments are searched.
        header.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        GameScheduleFragment schedule = null;
        // If several GameScheduleFragments are present, the last one wins. If there are none,
        // schedule stays null and requireView below throws.
        for (Fragment f : liveCenter.getChildFragmentManager().getFragments()) {
            if (f instanceof GameScheduleFragment) schedule = (GameScheduleFragment) f;
        }
        RecyclerView list = RecyclerFrameBinding.bind(schedule.requireView()).list;
        // Waits for a GameAdapter with at least two items; until then the adapter may be missing,
        // of another type or still empty.
        MainThread.await("the series' games", () -> list.getAdapter() instanceof GameAdapter
                && ((GameAdapter) list.getAdapter()).getItems().size() > 1);
        GameAdapter adapter = (GameAdapter) list.getAdapter();
        // The rule, on the games listed: finished or running games with a winner count.
        int club = 0;
        int opponent = 0;
        // Example: a FINAL game with MAN at home winning 3:1 counts for the club, a PLAYING game
        // at 2:2 is skipped as tied, and a game in any other status is skipped. A decided game
        // with MAN on neither side counts for the opponent, because clubWon is then false.
        for (Game g : adapter.getItems()) {
            if ((g.getStatus() != Game.Status.FINAL && g.getStatus() != Game.Status.PLAYING)
                    || g.getHomeScore() == g.getAwayScore()) {
                continue;
            }
            boolean clubWon = "MAN".equals(g.getHomeTeamShort()) ? g.getHomeScore() > g.getAwayScore()
                    : "MAN".equals(g.getAwayTeamShort()) && g.getAwayScore() > g.getHomeScore();
            if (clubWon) club++; else opponent++;
        }
        // At least two decided games are needed so that both counters are exercised in the header.
        assertTrue("games of the series are decided", club + opponent > 1);
        // The header is created and bound straight through the adapter at position 0, outside the
        // list's own layout pass.
        RecyclerView.ViewHolder series = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(series, 0);
        Game game = ServiceProvider.getGameService().findGameById(current.getInt("id"));
        boolean clubAtHome = "MAN".equals(current.getString("hometeam_short"));
        // The lower rank number is the better team. On equal ranks homeFirst is false, so the away
        // team comes first. Example: home rank 2 and away rank 5 put the home team's wins in the
        // first field.
        boolean homeFirst = game.getHomeRank() < game.getAwayRank();
        // Maps club and opponent onto home and away. Example: club 3 and opponent 1 with MAN away
        // give homeWins 1 and awayWins 3.
        int homeWins = clubAtHome ? club : opponent;
        int awayWins = clubAtHome ? opponent : club;
        assertEquals(String.valueOf(homeFirst ? homeWins : awayWins), text(series, ViewIds.seriesFirstWins));
        assertEquals(String.valueOf(homeFirst ? awayWins : homeWins), text(series, ViewIds.seriesSecondWins));
    }

    /**
     * Returns the text of the view with this id inside the holder's item view. A missing id or a
     * view that is not a TextView makes the test throw.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
