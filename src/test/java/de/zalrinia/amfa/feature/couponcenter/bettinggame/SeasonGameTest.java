/*
 * Answers the season prediction game from the drawer's betting entry, after logging in with the
 * games stored through BettingGameAnswersTest.loggedInWithTheGames. The test taps the info card's
 * button, then goes through the answer pages: nickname, team, question, player and summary. It
 * checks the ViewPager position after the moves that can be refused or reversed. Once the
 * summary's button is pressed, the games list must replace the questions, and its first card must
 * read the home logo before the away logo. The page helper finds a child fragment of a given type
 * that has a view, so each await simply polls until that page is there.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.databinding.BettingScrollBinding;
import de.zalrinia.amfa.databinding.BettingScrollBinding2;
import de.zalrinia.amfa.databinding.LinearInfoBinding;
import de.zalrinia.amfa.databinding.ScrollButtonBinding;
import de.zalrinia.amfa.databinding.ScrollFormBinding;
import de.zalrinia.amfa.databinding.SeasonBetsScreenBinding;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;
import de.zalrinia.amfa.databinding.ViewPagerFrameBinding;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The season game of the club API stand-in, answered from the drawer's Tippspiel while the fan has
 * not answered it: nickname, team, rank and player pages, then the summary posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonGameTest {

    @Test
    public void theSeasonGameIsAnsweredPageByPage() throws Throwable {
        MainActivity activity = BettingGameAnswersTest.loggedInWithTheGames();
        activity.showFragment(DeepLinkNavigator.fragmentFor(DrawerItem.BETTING_GAME), false);
        // page returns null until the current fragment is added and holds the info page with its
        // view, so the await polls until then.
        MainThread.await("the season game's tab", () -> page(activity.getCurrentFragment(), SeasonBettingInfoFragment.class) != null);
        ScrollButtonBinding.bind(page(activity.getCurrentFragment(), SeasonBettingInfoFragment.class).requireView()).cardButton.performClick();
        // Once the summary page exists, the current fragment is the answers host, which the cast
        // below relies on.
        MainThread.await("the season questions", () -> page(activity.getCurrentFragment(), SeasonSummaryFragment.class) != null);
        BettingGameAnswersFragment answers = (BettingGameAnswersFragment) activity.getCurrentFragment();
        ViewPager pager = ViewPagerFrameBinding.bind(answers.requireView()).pager;

        ScrollFormBinding nickname = ScrollFormBinding.bind(page(answers, BettingNicknameFragment.class).requireView());
        nickname.saveButton.performClick();
        // With the name left empty, the save button does not advance the pager.
        assertEquals("an empty nickname keeps its page", 0, pager.getCurrentItem());
        nickname.nameInput.setText("Falke");
        nickname.saveButton.performClick();
        // With a name entered, the pager moves to the team page at index 1.
        assertEquals(1, pager.getCurrentItem());

        // The team page: a tap on the team's name shows the next team; its back button goes back.
        BettingScrollBinding team = BettingScrollBinding.bind(page(answers, TeamPickerFragment.class).requireView());
        String firstTeam = team.newInput.getText().toString();
        team.frameLayout.performClick();
        // A tap on the team frame replaces the shown team name with another one.
        assertNotEquals(firstTeam, team.newInput.getText().toString());
        team.cancelButton.performClick();
        // The team page's cancel button returns the pager to the nickname page.
        assertEquals(0, pager.getCurrentItem());
        // The name is still entered, so saving again moves forward to the team page before it is
        // confirmed.
        nickname.saveButton.performClick();
        team.okButton.performClick();
        BettingScrollBinding2.bind(page(answers, BettingQuestionFragment.class).requireView()).secondButton.performClick();
        BettingScrollBinding.bind(page(answers, PlayerPickerFragment.class).requireView()).okButton.performClick();
        // The summary's second button sends the answers.
        SeasonBetsScreenBinding.bind(page(answers, SeasonSummaryFragment.class).requireView()).secondButton.performClick();

        // Taken by the stand-in and stored, the season game is answered: Tippspiel lists the games.
        MainThread.await("the games list", () -> page(activity.getCurrentFragment(), BettingGameListFragment.class) != null);
        // Its first card, the open match day, shows the home team's logo above the away team's.
        RecyclerView games = SwipeRefreshRecyclerBinding.bind(page(activity.getCurrentFragment(), BettingGameListFragment.class).requireView()).recyclerView;
        // The list has no child views until the adapter's rows are laid out, so the test waits for
        // the first one.
        MainThread.await("the games' cards", () -> games.getChildCount() > 0);
        // Each row wraps the card layout, so the binding takes the row's first child.
        LinearInfoBinding card = LinearInfoBinding.bind(((ViewGroup) games.getChildAt(0)).getChildAt(0));
        // imageThird is read before imageFirst, putting the home logo first.
        Screens.assertReadInOrder(card.imageThird, card.imageFirst);
    }

    private static <T extends Fragment> T page(Fragment host, Class<T> type) {
        // Returning null for a missing or detached host avoids getChildFragmentManager, which
        // throws on a fragment that is not attached.
        if (host == null || !host.isAdded()) return null;
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            // Pages without a view are skipped so that callers can call requireView on the result.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }
}
