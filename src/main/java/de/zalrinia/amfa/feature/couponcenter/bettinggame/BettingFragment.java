package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.networking.dto.PostBettingGameResultsDto;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import java.util.ArrayList;
import java.util.List;

import la.ToolbarFragment;

import ca.BettingApi;

import ma.BettingPagerAdapter;

import sa.NumberOptions;
import sa.SnackbarUtils;
import sa.ViewStyler;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

import uc.PushTokenProvider;

import va.BettingGameRepository;
import va.BettingQuestionStore;
import va.BettingResultsRepository;

import x9.NicknameErrorEvent;
import x9.NicknameSavedEvent;
import x9.ResultsErrorEvent;
import x9.ResultsSavedEvent;

import zd.StringUtils;

/**
 * <p>
 * Displays the questions of a betting game in a view pager with a page indicator.
 * </p>
 * <p/>
 * <p>
 * To create the BettingFragment the static method newInstance should be used
 * </p>
 */
public class BettingFragment extends ToolbarFragment {
	
	public static final String TAG = "BettingFragment";
	
	@InjectView(R.id.background)
	protected View background;
	@InjectView(R.id.page_indicator)
	protected CirclePageIndicator indicator;
	@InjectView(R.id.betting_game_progress_frame_layout)
	FrameLayout progressFrameLayout;
	@InjectView(R.id.fragment_betting_viewpager)
	protected ViewPager viewPager;
	private BettingPagerAdapter pagerAdapter;
	private BettingType bettingType;
	private BettingGame game;
	private PostBettingGameResultsDto resultsDto;
	private List<BettingQuestion> questions;
	private boolean nicknameSaved;
	private final Handler handler = new Handler();
	
	/**
	 * Use newInstance(BettingType bettingType, long gameId) to create the Fragment
	 */
	public BettingFragment() {
		super(R.string.betting_game, new ToolbarConfig(ToolbarColor.BLUE, NavigationIcon.BACK));
	}
	
	/**
	 * SEASON shows a nickname page, then one page per question, then a check page. MATCH_DAY shows
	 * only the question pages. CHANGE_NICKNAME shows only the nickname page.
	 */
	enum BettingType {
		SEASON, MATCH_DAY, CHANGE_NICKNAME
	}
	
	/**
	 * creates the BettingFragment and returns it with the mandatory parameters
	 *
	 * @param bettingType can be BettingType.SEASON, BettingType.MATCH_DAY or BettingType.CHANGE_NICKNAME
	 * @param gameId      id of the betting game to be loaded
	 * @return the new BettingFragment
	 */
	public static BettingFragment newInstance(BettingType bettingType, long gameId) {
		// onCreate reads back these argument keys, so the two places must use the same keys.
		BettingFragment fragment = new BettingFragment();
		Bundle args = new Bundle();
		args.putSerializable("BETTING_TYPE", bettingType);
		args.putLong("BETTING_GAME_ID", gameId);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * checks that every page is answered, posts the nickname and, unless only the nickname is changed,
	 * requests the push token to submit the results
	 */
	private void submitBets() {
		
		// Every BaseBettingFragment page must have a non-empty answer. Pages of other types are
		// not checked.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getItem(i) instanceof BaseBettingFragment &&
					StringUtils.isEmpty(((BaseBettingFragment) pagerAdapter.getItem(i)).getAnswer())) {
				
				if (bettingType == BettingType.CHANGE_NICKNAME) {
					SnackbarUtils.show(getView(), getString(R.string.nickname_must_not_be_empty));
				} else {
					SnackbarUtils.show(getView(), getString(R.string.error_code_662));
				}
				
				// Returning before the progress overlay is shown means nothing is posted and the
				// user can keep editing.
				return;
			}
		}
		
		// The overlay stays until an error event hides it or a success event leaves the screen.
		progressFrameLayout.setVisibility(View.VISIBLE);
		resultsDto = null;
		nicknameSaved = false;
		
		// For both of these types, setupPager puts the nickname page at index 0.
		if (bettingType == BettingType.CHANGE_NICKNAME || bettingType == BettingType.SEASON) {
			if (pagerAdapter.getItem(0) instanceof BettingQuestionNickNameFragment) {
				BettingApi.INSTANCE.postNickname(((BettingQuestionNickNameFragment) pagerAdapter.getItem(0)).getAnswer());
			} else {
				Log.e(TAG, "Failed to postNickname()");
			}
		}
		
		// Results are collected once the push token arrives. For SEASON they are posted once both
		// the nickname is saved and the resultsDto is built in submitResults.
		if (bettingType != BettingType.CHANGE_NICKNAME) {
			PushTokenProvider.getToken(this::submitResults);
		}
	}
	
	/**
	 * Sets up the pagerAdapter with the pages for the betting type. Sets the pagerAdapter to the viewPager and the viewPager to the indicator
	 */
	private void setupPager() {
		
		// The pages are nested fragments, so they belong to the child fragment manager.
		pagerAdapter = new BettingPagerAdapter(getChildFragmentManager());
		
		// submitResults and the onPageSelected listener depend on this page order.
		switch (bettingType) {
			case CHANGE_NICKNAME:
				pagerAdapter.addFragment(new BettingQuestionNickNameFragment(), "");
				break;
			case SEASON:
				pagerAdapter.addFragment(new BettingQuestionNickNameFragment(), "");
				addQuestionPages();
				pagerAdapter.addFragment(new BettingQuestionSeasonCheckFragment(), "");
				break;
			case MATCH_DAY:
				addQuestionPages();
				break;
		}
		
		// A limit equal to the page count means no page's view is destroyed while paging. The
		// answers on distant pages therefore remain readable at submit time.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		
		// sets the label after the pages have been created
		handler.postDelayed(this::updateFinishLabel, 300);
		
		if (bettingType == BettingType.SEASON) {
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					// empty
				}
				
				@Override
				public void onPageSelected(int position) {
					// In SEASON, reaching page 1 while the nickname is empty sends the user back
					// to page 0.
					if (bettingType == BettingType.SEASON &&
							viewPager.getCurrentItem() == 1 &&
							pagerAdapter.getItem(0) instanceof BettingQuestionNickNameFragment &&
							StringUtils.isEmpty(((BettingQuestionNickNameFragment) pagerAdapter.getItem(0)).getAnswer())) {
						SnackbarUtils.show(getView(), getString(R.string.nickname_must_not_be_empty));
						viewPager.setCurrentItem(0);
					}
					
					// The check page summarises the answers entered on every earlier page each
					// time it is shown.
					if (pagerAdapter.getItem(position) instanceof BettingQuestionSeasonCheckFragment) {
						BettingQuestionSeasonCheckFragment checkFragment = (BettingQuestionSeasonCheckFragment) pagerAdapter.getItem(position);
						checkFragment.refreshUserImage();
						
						// The bound is count - 1, which excludes the check page itself because it
						// is the last page. Every other page is cast to BaseBettingFragment.
						for (int i = 0; i < pagerAdapter.getCount() - 1; i++) {
							BaseBettingFragment baseBettingFragment = (BaseBettingFragment) pagerAdapter.getItem(i);
							if (baseBettingFragment instanceof BettingQuestionNickNameFragment) {
								checkFragment.setNickname(baseBettingFragment.getAnswer());
							} else if (baseBettingFragment instanceof BettingQuestionSpinnerFragment) {
								// The spinner answer is used as an index into
								// NumberOptions.getRanks(). It must be a numeric string, because
								// Integer.parseInt throws NumberFormatException on blank text.
								checkFragment.checkSeasonBetsView.setRank(NumberOptions.getRanks()[Integer.parseInt(baseBettingFragment.getAnswer())]);
							} else if (baseBettingFragment instanceof BettingQuestionTeamFragment) {
								StandingsScore selectedScore = ((BettingQuestionTeamFragment) baseBettingFragment).selectedScore;
								// If no team is selected, the summary's standings are left as they
								// were.
								if (selectedScore != null) {
									checkFragment.checkSeasonBetsView.setStandings(selectedScore);
								}
							} else if (baseBettingFragment instanceof BettingQuestionPlayerFragment) {
								Player selectedPlayer = ((BettingQuestionPlayerFragment) baseBettingFragment).selectedPlayer;
								if (selectedPlayer != null) {
									checkFragment.checkSeasonBetsView.setTopScorerImageById(selectedPlayer.getPhotoId());
								}
							}
						}
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					// empty
				}
			});
		}
	}
	
	/**
	 * Collects the answers into the results. Match day results are sent to the server right away
	 *
	 * @param pushToken your own pushToken for pushs
	 */
	private void submitResults(String pushToken) {
		// In SEASON, page 0 is the nickname page, so the first question is on page 1. For example,
		// three questions sit on pages 1 to 3 and the check page is page 4.
		int pos = 0;
		if (bettingType == BettingType.SEASON) pos = 1;
		
		resultsDto = new PostBettingGameResultsDto();
		resultsDto.pushToken = pushToken;
		resultsDto.os = "Android";
		resultsDto.answers = new ArrayList<>();
		
		questions = new ArrayList<>();
		
		// This relies on addQuestionPages having added exactly one page per question, in the same
		// order as game.getQuestions().
		for (BettingQuestion bettingQuestion : game.getQuestions()) {
			// This writes the answer into the question entity itself. The entity is saved to the
			// store after ResultsSavedEvent.
			bettingQuestion.setOwnAnswer(((BaseBettingFragment) pagerAdapter.getItem(pos)).getAnswer());
			questions.add(bettingQuestion);
			
			PostBettingGameResultsDto.AnswersBean answersBean = new PostBettingGameResultsDto.AnswersBean();
			answersBean.ownAnswer = bettingQuestion.getOwnAnswer();
			answersBean.questionId = bettingQuestion.getServerId();
			resultsDto.answers.add(answersBean);
			pos++;
		}
		
		// SEASON posts only after the nickname is saved, and CHANGE_NICKNAME never reaches this
		// method.
		if (bettingType == BettingType.MATCH_DAY || nicknameSaved) {
			BettingApi.INSTANCE.postBettingResults(resultsDto, game.getServerId());
		}
	}
	
	/**
	 * Updates the label of the last page
	 */
	private void updateFinishLabel() {
		// In SEASON, no label is changed.
		if (bettingType == BettingType.CHANGE_NICKNAME) {
			((BaseBettingFragment) pagerAdapter.getItem(0)).setNextLabel(getString(R.string.matchday_bet_change_nickname));
		} else if (bettingType == BettingType.MATCH_DAY) {
			((BaseBettingFragment) pagerAdapter.getItem(pagerAdapter.getCount() - 1)).setNextLabel(getString(R.string.scanner_done));
		}
	}
	
	/**
	 * Iterates through all betting questions and adds according pages to pagerAdapter
	 */
	public void addQuestionPages() {
		// With no game there are no question pages. SEASON still gets the nickname and check
		// pages.
		if (game == null) {
			return;
		}
		
		BaseBettingFragment baseBettingFragment;
		int i = 0;
		for (BettingQuestion bettingQuestion : game.getQuestions()) {
			// questionPosition is 1-based, so the first question gets 1.
			i++;
			baseBettingFragment = null;
			// Answer types not listed here get no page, so the question is skipped.
			switch (bettingQuestion.getAnswerType()) {
				case TEAM:
					baseBettingFragment = new BettingQuestionTeamFragment();
					break;
				case PLAYER:
					baseBettingFragment = new BettingQuestionPlayerFragment();
					break;
				case NUMBER:
				case NUMBER_RANK:
				case SIDE:
				case PERIOD:
				case PERIOD_OPTIONAL:
					baseBettingFragment = BettingQuestionSpinnerFragment.newInstance(bettingQuestion.getAnswerType());
					break;
				case RESULT:
					baseBettingFragment = new BettingQuestionResultFragment();
					break;
			}
			
			if (baseBettingFragment != null) {
				baseBettingFragment.question = bettingQuestion;
				baseBettingFragment.questionPosition = i;
				baseBettingFragment.bettingType = bettingType;
				pagerAdapter.addFragment(baseBettingFragment, "");
			}
		}
	}
	
	/**
	 * Goes to the next page. If the current page is the last it submits the results.
	 */
	public void goToNextPage() {
		// On the last page, "next" submits instead of paging.
		if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
			submitBets();
		} else {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}
	
	/**
	 * Goes to the previous page. If the current page is the first it dismisses the fragment
	 */
	void goToPreviousPage() {
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else {
			// Going back from the first page leaves the screen.
			requireActivity().onBackPressed();
		}
	}
	
	/**
	 * Goes to the first page of type BettingQuestionTeamFragment
	 */
	public void goToTeamPage() {
		// Only the first matching page is used. If no page matches, the current page is unchanged.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getItem(i) instanceof BettingQuestionTeamFragment) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * Goes to the first page of type BettingQuestionNickNameFragment
	 */
	public void goToNicknamePage() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getItem(i) instanceof BettingQuestionNickNameFragment) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * Goes to the first page of type BettingQuestionSpinnerFragment
	 */
	public void goToSpinnerPage() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getItem(i) instanceof BettingQuestionSpinnerFragment) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * Goes to the first page of type BettingQuestionPlayerFragment
	 */
	public void goToPlayerPage() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getItem(i) instanceof BettingQuestionPlayerFragment) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		
		if (args != null) {
			// bettingType and game are only set from the arguments written by newInstance.
			bettingType = (BettingType) args.getSerializable("BETTING_TYPE");
			// This may be null if the repository has no such game. addQuestionPages tolerates
			// that.
			game = BettingGameRepository.getInstance().getGame(args.getLong("BETTING_GAME_ID"));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		// This binds the @InjectView fields, which onViewCreated uses next.
		ButterKnife.inject(this, root);
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
		// This drops the view references once the view is gone.
		ButterKnife.reset(this);
	}
	
	//region event bus subscribe methods
	
	/**
	 * if success from server submit the questions to the questionStorage
	 *
	 */
	public void onEvent(ResultsSavedEvent event) {
		// questions is only non-null after submitResults has run.
		if (questions != null) {
			BettingQuestionStore.getInstance().saveQuestions(questions);
		}
		
		requireActivity().onBackPressed();
	}
	
	/**
	 * when error from server hide progress
	 *
	 */
	public void onEvent(ResultsErrorEvent event) {
		SnackbarUtils.show(getView(), getString(R.string.error));
		progressFrameLayout.setVisibility(View.GONE);
	}
	
	/**
	 * when server could save the nickname
	 *
	 */
	public void onEvent(NicknameSavedEvent event) {
		// The cached results only take the nickname when page 0 is the nickname page.
		if (pagerAdapter.getItem(0) instanceof BettingQuestionNickNameFragment) {
			BettingGameResults bettingGameResults = BettingResultsRepository.getInstance().getResults();
			
			if (bettingGameResults != null) {
				bettingGameResults.setNickname(((BettingQuestionNickNameFragment) pagerAdapter.getItem(0)).getAnswer());
			}
			
			if (bettingType == BettingType.CHANGE_NICKNAME) {
				requireActivity().onBackPressed();
			} else {
				// In SEASON, the results are sent only after the nickname was accepted.
				nicknameSaved = true;
				if (resultsDto != null) {
					BettingApi.INSTANCE.postBettingResults(resultsDto, game.getServerId());
				}
			}
		}
	}
	
	/**
	 * when server could not save the nickname
	 *
	 */
	public void onEvent(NicknameErrorEvent event) {
		SnackbarUtils.show(getView(), getString(R.string.error));
		progressFrameLayout.setVisibility(View.GONE);
	}
	
	//endregion
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_betting;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The background is styled before the pager is built.
		ViewStyler.apply(background);
		setupPager();
	}
}
