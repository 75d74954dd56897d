/*
 * Shows the user's betting ranking: nickname, points, rank and avatar, a vertical list of bets, a
 * row of top bettors, and a season-bets summary. Data comes from the singleton repositories rather
 * than from arguments. updateResults redraws every part and runs once when the views are set up,
 * then again on each BettingResultsEvent or BettingDataEvent. Those events only arrive while the
 * fragment is resumed, because it registers with the event bus in onResume and unregisters in
 * onPause. Tapping the summary opens the detail of the current game, and tapping the avatar opens
 * the nickname editor.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingGameBettor;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import ja.ErrorMessageResolver;

import java.util.ArrayList;
import java.util.List;

import la.BaseFragment;

import ma.BettingBetsAdapter2;
import ma.TopBettorsAdapter;

import sa.EventBusHelper;

import va.BettingGameRepository;
import va.BettingResultsRepository;
import va.PlayerRepository;

import wg.IntegerStringUtils;

import dd.StandingsRepository;

import x9.BettingDataEvent;
import x9.BettingResultsEvent;

import zd.StringUtils;

import ca.AnalyticsHelper;

public class BettingGameRankingFragment extends BaseFragment {

    @InjectView(R.id.myPlayerName)
    TypefaceTextView myPlayerName;

    @InjectView(R.id.fragment_ranking_bets_Recycler_view)
    RecyclerView rankingBetsList;

    @InjectView(R.id.fragment_rating_gamePredictionTable)
    TableLayout gamePredictionTable;

    @InjectView(R.id.fragment_ranking_scrollview)
    ObservableScrollView rankingScrollview;

    @InjectView(R.id.fragment_rating_own_points_text_view)
    TypefaceTextView ownPointsTextView;

    @InjectView(R.id.fragment_rating_own_rank_text_view)
    TypefaceTextView ownRankTextView;

    @InjectView(R.id.fragment_ranking_season_bets_view)
    SeasonBetsView fragmentRankingSeasonBetsView;

    @InjectView(R.id.myUserImageView)
    UserImageView myUserImageView;

    @InjectView(R.id.fragment_ranking_top_bettors_label)
    TextView topBettorsLabel;

    @InjectView(R.id.fragment_ranking_top_bettors)
    RecyclerView topBettorsList;

    /**
     * Both adapters are created in setupViews and reused on every update, so updateResults must
     * not run before onViewCreated.
     */
    private BettingBetsAdapter2 rankingAdapter;
    private TopBettorsAdapter topBettorsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_betting_game_ranking;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        AnalyticsHelper.bettingApi.trackRanking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here and is undone in onDestroyView, so the view fields are valid only
        // between those callbacks.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering first thing in onPause limits event delivery to
        // the visible, resumed fragment.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    @SuppressWarnings("unused")
    public void onEvent(BettingResultsEvent event) {
        // New results are redrawn from the repository. The event itself carries nothing that is
        // read here.
        updateResults();
    }

    private void setupViews() {
        rankingAdapter = new BettingBetsAdapter2(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rankingBetsList.setLayoutManager(layoutManager);
        rankingBetsList.setItemAnimator(new DefaultItemAnimator());
        rankingBetsList.setAdapter(rankingAdapter);

        fragmentRankingSeasonBetsView.setClickable(true);

        topBettorsAdapter = new TopBettorsAdapter(getContext());
        topBettorsList.setAdapter(topBettorsAdapter);
        // The snap helper settles the top-bettors row on the item nearest the center after a
        // scroll or fling.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(topBettorsList);

        // Fills the views at once from whatever the repositories already hold, so the screen does
        // not wait for the first event.
        updateResults();
    }

    private void updateResults() {
        BettingGameResults results = BettingResultsRepository.getInstance().getResults();
        // Without results nothing is touched, and every view keeps its previous content, including
        // the bets list and the season summary.
        if (results == null) {
            return;
        }

        myPlayerName.setText(results.getNickname());
        ownPointsTextView.setText(String.valueOf(results.getOwnPoints()));
        ownRankTextView.setText(String.valueOf(results.getOwnRank()));

        myUserImageView.setImage(ErrorMessageResolver.getPlayerImage());

        // Top bettors are refreshed before the bets list, and both are refreshed before the
        // current-game check, so they update even when no game is current.
        updateTopBettors(results);

        rankingAdapter.clear();
        rankingAdapter.setItems(BettingGameRepository.getInstance().getBets());
        rankingAdapter.notifyDataSetChanged();

        // Without a current game the season summary is left as it was.
        BettingGame game = BettingGameRepository.getInstance().getCurrentGame();
        if (game == null) {
            return;
        }
        List<BettingQuestion> questions = game.getQuestions();
        // This flag is reset for each question, so points are set only for questions that have a
        // correct answer.
        for (BettingQuestion question : questions) {
            // An empty or missing correct answer means the question is not yet settled, so its
            // points are not shown.
            boolean correctAnswers = false;
            if (!StringUtils.isEmpty(question.getCorrectAnswer())) {
                correctAnswers = true;
            }
            switch (question.getAnswerType()) {
                case TEAM:
                    // The own answer is a team id stored as text. For example, "12" selects the
                    // standings entry of team 12, and a non-numeric answer skips the standings. If
                    // several team questions exist, the last one with a known team wins.
                    if (IntegerStringUtils.isInteger(question.getOwnAnswer())) {
                        int teamId = Integer.parseInt(question.getOwnAnswer());
                        StandingsScore standing = StandingsRepository.getInstance().getScore(teamId);
                        if (standing != null) {
                            fragmentRankingSeasonBetsView.setStandings(standing);
                        }
                    }

                    if (correctAnswers) {
                        fragmentRankingSeasonBetsView.setChampionPoints(question.getPointsRewarded());
                    }
                    break;
                case PLAYER:
                    // The player answer is parsed the same way. The top-scorer image is set only
                    // when the player is found in PlayerRepository.
                    if (IntegerStringUtils.isInteger(question.getOwnAnswer())) {
                        int playerId = Integer.parseInt(question.getOwnAnswer());
                        Player player = PlayerRepository.getInstance().getPlayer(playerId);
                        if (player != null) {
                            fragmentRankingSeasonBetsView.setTopScorerImageById(player.getPhotoId());
                        }
                    }

                    if (correctAnswers) {
                        fragmentRankingSeasonBetsView.setTopScorerPoints(question.getPointsRewarded());
                    }
                    break;
                case NUMBER_RANK:
                    // The rank answer is formatted as a string by BettingQuestion.getAnswerString
                    // instead of being parsed as an id.
                    fragmentRankingSeasonBetsView.setRank(BettingQuestion.getAnswerString(getContext(), question, true));
                    if (correctAnswers) {
                        fragmentRankingSeasonBetsView.setRankPoints(question.getPointsRewarded());
                    }
                    break;
            }
        }
    }

    private void updateTopBettors(BettingGameResults results) {
        if (topBettorsAdapter.getItemCount() > 0) {
            topBettorsAdapter.clear();
        }

        // The adapter receives its own list, separate from the collection that results returns.
        List<BettingGameBettor> bettors = new ArrayList<>();
        for (BettingGameBettor item : results.getTopBettors()) {
            bettors.add(item);
        }

        topBettorsAdapter.setItems(bettors);
        topBettorsAdapter.notifyDataSetChanged();

        // With no top bettors, both the label and the row are hidden (GONE) so they take no space.
        boolean visibleTop = bettors.size() > 0;
        topBettorsLabel.setVisibility(visibleTop ? View.VISIBLE : View.GONE);
        topBettorsList.setVisibility(visibleTop ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unused")
    public void onEvent(BettingDataEvent event) {
        // Data changes trigger the same full redraw as result events.
        updateResults();
    }

    @OnClick(R.id.fragment_ranking_season_bets_view)
    protected void openSeasonBets() {
        BettingGame game = BettingGameRepository.getInstance().getCurrentGame();
        // Without a current game the tap does nothing.
        if (game != null) {
            openFragment(BettingGameDetailFragment.newInstance(game));
        }
    }

    @OnClick(R.id.myUserImageView)
    protected void onRightClicked() {
        // 0L is passed as the second argument because the nickname change is not tied to any game.
        openFragment(BettingFragment.newInstance(BettingFragment.BettingType.CHANGE_NICKNAME, 0L));
    }
}
