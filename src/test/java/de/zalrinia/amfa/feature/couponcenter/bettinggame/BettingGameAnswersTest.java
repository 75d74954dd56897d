package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;




import com.google.firebase.provider.FirebaseInitProvider;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.events.PostBettingResultsErrorEvent;
import de.zalrinia.amfa.common.networking.events.PostBettingResultsSuccessEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.dao.BettingGameResultsDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.BettingFormBinding;
import de.zalrinia.amfa.databinding.BettingScrollBinding2;
import de.zalrinia.amfa.databinding.ScrollFormBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The match-day bet of the club API stand-in's open prediction game, answered page by page and
 * posted when "next" is pressed on the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class BettingGameAnswersTest {

    private MainActivity activity;
    private Object answer;

    @Before
    public void loggedIn() throws Throwable {
        activity = loggedInWithTheGames();
        EventBusHelper.register(this);
    }

    /** The fan logged in, the prediction games stored, and the app's activity started. */
    static MainActivity loggedInWithTheGames() throws Throwable {
        // Android creates the manifest's content providers when the process starts; Robolectric
        // leaves that to the test. Firebase's starts Firebase (the bet asks Messaging for the push
        // token; without Play services there is none, and the bet goes with null).
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        SharedStandIns.fanLoggedIn();
        PredictionGameManager.INSTANCE.fetchBettingGames();
        MainThread.await("the prediction games", () -> BettingGameDao.getInstance().findByServerId(503) != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(PostBettingResultsSuccessEvent event) {
        answer = event;
    }

    public void onEvent(PostBettingResultsErrorEvent event) {
        answer = event;
    }

    @Test
    public void theAnsweredBetIsPosted() throws Exception {
        BettingGame game = BettingGameDao.getInstance().findByServerId(503);
        BettingGameAnswersFragment answers = BettingGameAnswersFragment.newInstance(BettingGameMode.MATCH_DAY, game.getId());
        activity.showFragment(answers, false);
        MainThread.await("the first question", () -> answers.isResumed()
                && answers.getChildFragmentManager().getFragments().size() == game.getQuestions().size());

        BettingAnswerFragment result = (BettingAnswerFragment) answers.getChildFragmentManager().getFragments().get(0);
        BettingFormBinding score = BettingFormBinding.bind(result.requireView());
        // Home before away, as the game's title and the answer "home:away" read.
        Screens.assertReadInOrder(score.secondImage, score.firstImage);
        Screens.assertReadInOrder(score.secondSpinner, score.firstSpinner);
        BettingScrollBinding2 side = BettingScrollBinding2.bind(answers.getChildFragmentManager().getFragments().get(2).requireView());
        Screens.assertReadInOrder(side.secondImage, side.firstImage);
        score.firstSpinner.setSelection(1);
        score.secondSpinner.setSelection(3);
        for (int page = 0; page < game.getQuestions().size(); page++) {
            answers.nextPage();
        }

        MainThread.await("the bet's answer", () -> answer != null);
        assertTrue("expected the bet to be posted, got " + answer, answer instanceof PostBettingResultsSuccessEvent);
        // Stored once the server took it, as "second:first".
        assertEquals("3:1", BettingGameDao.getInstance().findByServerId(503).getQuestions().iterator().next().getOwnAnswer());

        // A nickname changed on the same screen is stored once the stand-in took it.
        PredictionGameManager.INSTANCE.fetchBettingGameResults();
        MainThread.await("the stored results", () -> BettingGameResultsDao.getInstance().getResults() != null);
        BettingGameAnswersFragment nickname = BettingGameAnswersFragment.newInstance(BettingGameMode.CHANGE_NICKNAME, 0L);
        activity.showFragment(nickname, false);
        MainThread.await("the nickname page", () -> nickname.isResumed() && nickname.getChildFragmentManager().getFragments().size() == 1);
        ScrollFormBinding.bind(nickname.getChildFragmentManager().getFragments().get(0).requireView()).nameInput.setText("Schneeeule");
        nickname.nextPage();
        MainThread.await("the stored nickname", () -> "Schneeeule".equals(BettingGameResultsDao.getInstance().getResults().getNickname()));
    }
}
