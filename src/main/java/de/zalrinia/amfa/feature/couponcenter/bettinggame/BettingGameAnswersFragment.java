/*
 * Runs one betting flow as a swipeable pager whose pages depend on the BettingGameMode given to
 * newInstance: a nickname page alone, a nickname page plus one page per question plus a season
 * summary, or question pages alone. Child pages call nextPage and previousPage, and nextPage on
 * the last page triggers submit. submit checks every answer and then either posts the nickname or
 * requests a push token and posts the answers. The onEvent handlers finish each post: nickname
 * success goes on to the token request and prepareResults in SEASON mode, results success stores
 * the answered questions and leaves the screen, and either error shows a message and hides
 * contentFrame again.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.dto.PostBettingGameResultsDto;
import de.zalrinia.amfa.common.networking.events.PostBettingResultsSuccessEvent;
import de.zalrinia.amfa.common.networking.events.PostBettingResultsErrorEvent;
import de.zalrinia.amfa.common.networking.events.PostNicknameErrorEvent;
import de.zalrinia.amfa.common.networking.events.PostNicknameSuccessEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.common.util.NumberRanges;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.dao.BettingGameResultsDao;
import de.zalrinia.amfa.data.dao.BettingQuestionDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.ViewPagerFrameBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.notification.PushNotifications;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Einzelne View um Wett-Spiel zu spielen.
 */
public class BettingGameAnswersFragment extends MessageFragment {

    public static final String TAG = BettingGameAnswersFragment.class.getSimpleName();

    @ColorRes public static final int colorPrimary = ColorIds.primary;
    @ColorRes public static final int colorAccent = ColorIds.accent;

    /**
     * Read from the "BETTING_TYPE" argument in onCreate; decides which pages setupPager adds and
     * which posts submit makes.
     */
    private BettingGameMode bettingType;
    /**
     * Looked up by local id in onCreate; stays null when the id is unknown, and addQuestionPages
     * then adds no pages.
     */
    private BettingGame bettingGame;
    /**
     * Built and sent in prepareResults, in SEASON mode once the nickname has succeeded.
     */
    private PostBettingGameResultsDto results;
    /**
     * The game's questions with their own answers filled in by prepareResults, stored by the
     * results success handler; null until prepareResults has run.
     */
    private List<BettingQuestion> questions;
    private FragmentTabAdapter pagerAdapter;
    private ViewPagerFrameBinding binding;
    /**
     * Created on the thread that constructs the fragment and used only for the delayed page hint,
     * whose pending callbacks onDestroyView removes.
     */
    private final Handler handler = new Handler();

    public BettingGameAnswersFragment() {
        super(StringResourceIds.bettingGameTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    /**
     * Stores the mode and the local game id as arguments so onCreate can read them back, also
     * after the fragment is recreated.
     */
    public static BettingGameAnswersFragment newInstance(BettingGameMode bettingType, long bettingGameId) {
        BettingGameAnswersFragment fragment = new BettingGameAnswersFragment();
        Bundle args = new Bundle();
        args.putSerializable("BETTING_TYPE", bettingType);
        args.putLong("BETTING_GAME_ID", bettingGameId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Validation stops at the first page with a blank answer, shows one message and sends nothing;
     * pages that are not BettingGameFragment instances are not checked.
     */
    private void submit() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i) instanceof BettingGameFragment) {
                if (StringUtils.isBlank(((BettingGameFragment) pagerAdapter.getItem(i)).getAnswer())) { // invalid
                    if (bettingType == BettingGameMode.CHANGE_NICKNAME) {
                        ViewUtils.showMessage(getView(), getString(StringResourceIds.bettingNicknameMissing));
                    } else {
                        ViewUtils.showMessage(getView(), getString(StringResourceIds.bettingAnswerMissing));
                    }
                    return;
                }
            }
        }
        // valid
        binding.contentFrame.setVisibility(View.VISIBLE);

        // Nickname is posted before the push token is requested. In SEASON mode the token is
        // requested, and the bets sent, from the nickname success handler.
        if (bettingType == BettingGameMode.CHANGE_NICKNAME || bettingType == BettingGameMode.SEASON) {
            // Page 0 holds a nickname page only in CHANGE_NICKNAME and SEASON mode, as built by
            // setupPager.
            if (pagerAdapter.getItem(0) instanceof BettingNicknameFragment) {
                // post nickname
                PredictionGameManager.instance.postNickname(((BettingNicknameFragment) pagerAdapter.getItem(0)).getAnswer());
            } else {
                Log.e(TAG, "Failed to postNickname()");
            }
        }

        // MATCH_DAY has no nickname page, so the token request and the answer post start here
        // directly.
        if (bettingType == BettingGameMode.MATCH_DAY) {
            // post bets with Push-Token
            PushNotifications.requestToken(this::prepareResults);
        }
    }

    /**
     * The page order set here is relied on elsewhere: prepareResults, showPageHint and the summary
     * loop below find pages by fixed positions.
     */
    private void setupPager() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        switch (bettingType) {
            case CHANGE_NICKNAME:
                pagerAdapter.addFragment(new BettingNicknameFragment(), "");
                break;
            case SEASON:
                pagerAdapter.addFragment(new BettingNicknameFragment(), "");
                addQuestionPages();
                pagerAdapter.addFragment(new SeasonSummaryFragment(), ""); // season bets
                break;
            case MATCH_DAY:
                addQuestionPages();
                break;
        }
        // Setting the limit to the page count keeps every page alive while swiping, so answers
        // entered on earlier pages are still there when submit and the summary read them.
        binding.pager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.pager.setAdapter(pagerAdapter);
        binding.includedBinding.indicator.setViewPager(binding.pager);
        // Show a hint for the important pages
        handler.postDelayed(this::showPageHint, 300);
        if (bettingType == BettingGameMode.SEASON) {
            binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Check if first page is filled before going next (at least nickname)
                    if (bettingType == BettingGameMode.SEASON && binding.pager.getCurrentItem() == 1
                            && pagerAdapter.getItem(0) instanceof BettingNicknameFragment
                            && StringUtils.isBlank(((BettingNicknameFragment) pagerAdapter.getItem(0)).getAnswer())) {
                        ViewUtils.showMessage(getView(), getString(StringResourceIds.bettingNicknameMissing));
                        binding.pager.setCurrentItem(0);
                    }
                    // Get filled season bets for summary
                    if (pagerAdapter.getItem(position) instanceof SeasonSummaryFragment) {
                        SeasonSummaryFragment finalRanksFragment = (SeasonSummaryFragment) pagerAdapter.getItem(position);
                        finalRanksFragment.reloadBanner();
                        // Walks every page except the last, which in SEASON mode is the summary
                        // itself, and copies each answer into the summary by page type. A question
                        // page's answer is parsed as an index, so "3" selects getRange1To14()[3].
                        // Team and player pages are skipped while nothing is selected there.
                        for (int i = 0; i < pagerAdapter.getCount() - 1; i++) {
                            BettingGameFragment f = (BettingGameFragment) pagerAdapter.getItem(i);
                            if (f instanceof BettingNicknameFragment) {
                                finalRanksFragment.setTitleText(f.getAnswer());
                            } else if (f instanceof BettingQuestionFragment) {
                                finalRanksFragment.getSeasonBetsView().setRank(NumberRanges.getRange1To14()[Integer.parseInt(f.getAnswer())]);
                            } else if (f instanceof TeamPickerFragment) {
                                if (((TeamPickerFragment) f).selectedTeam != null) {
                                    finalRanksFragment.getSeasonBetsView().setStandings(((TeamPickerFragment) f).selectedTeam);
                                }
                            } else if (f instanceof PlayerPickerFragment) {
                                if (((PlayerPickerFragment) f).selectedPlayer != null) {
                                    finalRanksFragment.getSeasonBetsView().setTopScorerImageById(((PlayerPickerFragment) f).selectedPlayer.getPhotoId());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the token from PushNotifications.requestToken. Page i is read as the answer to the
     * next question, so this relies on addQuestionPages having added one page per question in the
     * order of getQuestions. In SEASON mode counting starts at 1 to pass over the nickname page,
     * so the second question is read from page 2.
     */
    private void prepareResults(String pushToken)  {
        // Skip the nickname page in season mode
        int i;
        if (bettingType == BettingGameMode.SEASON) {
            i = 1;
        } else {
            i = 0;
        }
        results = new PostBettingGameResultsDto();
        results.pushToken = pushToken;
        results.os = "Android";
        results.answers = new ArrayList<>();
        questions = new ArrayList<>();
        // Each question gets its answer set on the entity, is kept in questions for storing on
        // success, and is copied with its server id into an answer entry of the DTO.
        for (BettingQuestion question : bettingGame.getQuestions()) {
            question.setOwnAnswer(((BettingGameFragment) pagerAdapter.getItem(i)).getAnswer());
            questions.add(question);

            PostBettingGameResultsDto.AnswersBean answer = new PostBettingGameResultsDto.AnswersBean();
            answer.ownAnswer = question.getOwnAnswer();
            answer.questionId = question.getServerId();
            results.answers.add(answer);
            i++;
        }
        // The post targets the game's server id, not the local id used to load the game.
        PredictionGameManager.instance.postBettingGameResults(results, bettingGame.getServerId());
    }

    /**
     * Prefills one answer with a hint string: the nickname page in CHANGE_NICKNAME mode, the last
     * page in MATCH_DAY mode. SEASON mode gets no hint, and an empty pager is left alone.
     */
    private void showPageHint() {
        if (bettingType == BettingGameMode.CHANGE_NICKNAME && pagerAdapter.getCount() > 0) {
            ((BettingGameFragment) pagerAdapter.getItem(0)).setAnswer(getString(StringResourceIds.bettingChangeNicknameHint));
        } else if (bettingType == BettingGameMode.MATCH_DAY && pagerAdapter.getCount() > 0) {
            ((BettingGameFragment) pagerAdapter.getItem(pagerAdapter.getCount() - 1)).setAnswer(getString(StringResourceIds.bettingMatchDayHint));
        }
    }

    /**
     * Maps each answer type to a page type. A type not listed leaves fragment null and that
     * question gets no page, while questionNumber still counts it, so the number stays the
     * question's 1-based position in the game's list.
     */
    public void addQuestionPages() {
        if (bettingGame != null) {
            BettingGameFragment fragment;
            int questionNumber = 0;
            for (BettingQuestion question : bettingGame.getQuestions()) {
                questionNumber++;
                fragment = null;
                switch (question.getAnswerType()) {
                    case PERIOD:
                    case PERIOD_OPTIONAL:
                    case SIDE:
                    case NUMBER:
                    case NUMBER_RANK:
                        fragment = BettingQuestionFragment.newInstance(question.getAnswerType());
                        break;
                    case TEAM:
                        fragment = new TeamPickerFragment();
                        break;
                    case PLAYER:
                        fragment = new PlayerPickerFragment();
                        break;
                    case RESULT:
                        fragment = new BettingAnswerFragment();
                        break;
                }
                if (fragment != null) {
                    // Every page gets its question, its number and the flow's mode before it is
                    // added.
                    fragment.question = question;
                    fragment.questionNumber = questionNumber;
                    fragment.questionType = bettingType;
                    pagerAdapter.addFragment(fragment, "");
                }
            }
        }
    }

    /**
     * Called from the pages: on the last page it submits instead of moving on.
     */
    public void nextPage() {
        if (binding.pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            BettingGameAnswersFragment.this.submit();
        } else {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
        }
    }

    /**
     * Going back from the first page leaves the whole screen.
     */
    void previousPage() {
        if (binding.pager.getCurrentItem() != 0){
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        } else {
            // Leave the screen when on the first page
            requireActivity().onBackPressed();
        }
    }

    /**
     * Each goTo method jumps to the first page of its type and does nothing when the current mode
     * has no such page.
     */
    public void goToTeamPage() {
        // Team page of current interface
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i) instanceof TeamPickerFragment) {
                binding.pager.setCurrentItem(i);
                break;
            }
        }
    }

    public void goToNicknamePage() {
        // Nickname page of current interface
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i) instanceof BettingNicknameFragment) {
                binding.pager.setCurrentItem(i);
                break;
            }
        }
    }

    public void goToRankPage() {
        // Rank page of current interface
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i) instanceof BettingQuestionFragment) {
                binding.pager.setCurrentItem(i);
                break;
            }
        }
    }

    public void goToTopScorerPage() {
        // Top-scorer page of current interface
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i) instanceof PlayerPickerFragment) {
                binding.pager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Runs before the view exists, so bettingType and bettingGame are set before onViewCreated
     * calls setupPager.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bettingType = (BettingGameMode) getArguments().getSerializable("BETTING_TYPE");
            bettingGame = BettingGameDao.getInstance().findById(getArguments().getLong("BETTING_GAME_ID"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewPagerFrameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending page hint before binding is cleared, so the hint can't run after the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    /**
     * questions is null if prepareResults never ran in this instance, and then nothing is stored;
     * the screen closes either way.
     */
    public void onEvent(PostBettingResultsSuccessEvent event) {
        if (questions != null) {
            // Save submit answers
            BettingQuestionDao.getInstance().storeAll(questions);
        }
        requireActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupPager runs here because it needs binding, which onCreateView sets.
        BackgroundImages.setRandomBackground(binding.frameLayout);
        setupPager();
    }

    /**
     * Hiding contentFrame again lets the user correct the answers and submit again.
     */
    public void onEvent(PostBettingResultsErrorEvent event) {
        ViewUtils.showMessage(getView(), getString(StringResourceIds.bettingPostError));
        binding.contentFrame.setVisibility(View.GONE);
    }

    /**
     * Acts only when page 0 is the nickname page. The nickname is written into the locally stored
     * results only when such a record exists. CHANGE_NICKNAME then closes the screen, while SEASON
     * goes on to the token request and the answer post.
     */
    public void onEvent(PostNicknameSuccessEvent event) {
        if (pagerAdapter.getItem(0) instanceof BettingNicknameFragment) {
            BettingGameResults results = BettingGameResultsDao.getInstance().getResults();
            // Save nickname for later usage
            if (results != null) {
                results.setNickname(((BettingNicknameFragment) pagerAdapter.getItem(0)).getAnswer());
                BettingGameResultsDao.getInstance().save(results);
            }
            if (bettingType == BettingGameMode.CHANGE_NICKNAME) {
                // change back
                requireActivity().onBackPressed();
            } else {
                PushNotifications.requestToken(this::prepareResults);
            }
        }
    }

    /**
     * Same recovery as for the results error: message shown, contentFrame hidden.
     */
    public void onEvent(PostNicknameErrorEvent event) {
        ViewUtils.showMessage(getView(), getString(StringResourceIds.bettingPostError));
        binding.contentFrame.setVisibility(View.GONE);
    }
}
