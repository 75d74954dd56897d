/*
 * Builds the season bets overview: the user's nickname, points and rank, a list of matchday games,
 * a snapping list of top bettors, and the season-bet panel that shows the user's own season
 * answers. onViewCreated wires the clicks and lists, draws whatever results are already stored and
 * asks PredictionGameManager for fresh results. ResultsUpdatedEvent and GamesUpdatedEvent are
 * received only while resumed. Both redraw everything through updateResultsUi, which reads all
 * data from the DAOs rather than from the events. Tapping the panel opens the season game, and
 * tapping the avatar opens the nickname change screen.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import de.zalrinia.amfa.common.networking.events.GamesUpdatedEvent;
import de.zalrinia.amfa.common.networking.events.ResultsUpdatedEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.BettingGameAdapter;
import de.zalrinia.amfa.common.ui.view.adapter.BettingGameBettorAdapter;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.dao.BettingGameResultsDao;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.SeasonBetsBinding;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsScoreDao;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BettingGameOverviewFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private SeasonBetsBinding binding;

    /**
     * Both adapters are created in setupRecyclerViews, so each new view gets fresh adapters.
     */
    private BettingGameAdapter gamesAdapter;
    private BettingGameBettorAdapter topBettorsAdapter;

    // Lifecycle.
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SeasonBetsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClickListeners();

        setupRecyclerViews();

        // Request the latest betting game results.
        PredictionGameManager.INSTANCE.fetchBettingGameResults();
    }


    private void bindClickListeners() {
        // Click on season bets view.
        binding.seasonBets.setOnClickListener(this::onOpenGameClick);

        // Click on season bets user image.
        binding.userImage.setOnClickListener(this::onChangeNicknameClick);
    }

    // Setup season bet lists.
    private void setupRecyclerViews() {
        // Created here rather than in onCreate, so it is rebuilt together with the view.
        gamesAdapter = new BettingGameAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // List.
        binding.list.setLayoutManager(layoutManager);
        binding.list.setItemAnimator(new DefaultItemAnimator());
        binding.list.setAdapter(gamesAdapter);

        binding.seasonBets.setClickable(true);

        topBettorsAdapter = new BettingGameBettorAdapter(getContext());
        
        // Second list.
        binding.secondList.setAdapter(topBettorsAdapter);

        // Makes a scroll of the bettors list settle on a single item.
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.secondList);

        // Fills the views from stored results right away, before the fetch started in
        // onViewCreated comes back.
        updateResultsUi();
    }

    // View setup.
    private void onOpenGameClick(View view) {
        openCurrentGame();
    }
    private void onChangeNicknameClick(View view) {
        openChangeNicknameDialog();
    }

    // Show nickname change dialog.
    private void openChangeNicknameDialog() {
        // Opens the answers screen in its CHANGE_NICKNAME mode instead of a separate dialog.
        showFragment(BettingGameAnswersFragment.newInstance(BettingGameMode.CHANGE_NICKNAME, 0L));
    }

    // Show current Season Bets game.
    private void openCurrentGame() {
        // Does nothing while no season game is stored, so taps before the first fetch are ignored.
        BettingGame game = BettingGameDao.getInstance().getSeasonGame();
        if (game != null)
            showFragment(BettingGameTabsFragment.newInstance(game));
    }

    /**
     * Everything below depends on stored results. While getResults returns null, the header, the
     * bettors list, the games list and the question panel all keep their previous content.
     */
    private void updateResultsUi() {
        BettingGameResults results = BettingGameResultsDao.getInstance().getResults();
        if (results == null)
            return;

        binding.textThree.setText(results.getNickname());
        binding.textOne.setText(String.valueOf(results.getOwnPoints()));
        binding.textTwo.setText(String.valueOf(results.getOwnRank()));

        // The avatar is reloaded from the upload URL on every redraw.
        binding.userImage.setImage(ApiHelper.getAvatarUploadUrl());

        updateTopBettors(results);
        
        // Add list of bettings games to list.
        gamesAdapter.clearItems();
        // Clearing first keeps repeated events from duplicating rows.
        gamesAdapter.addAll(BettingGameDao.getInstance().getMatchdayGames());
        gamesAdapter.notifyDataSetChanged();
        
        // Update information about questions.
        updateQuestionStats();
    }

    /**
     * Maps the user's own answer to each season question onto the panel. For TEAM and PLAYER the
     * answer is a numeric server id, looked up in the standings and player DAOs. For NUMBER_RANK
     * it is formatted as text. Questions with no answer type, or of any other type, are skipped.
     */
    private void updateQuestionStats() {
        BettingGame game = BettingGameDao.getInstance().getSeasonGame();
        if (game == null)
            return;

        for (BettingQuestion question : game.getQuestions()) {
            if (question.getAnswerType() == null)
                continue;
            // Points are set only for questions that already have a correct answer.
            boolean resultsAvailable = !StringUtils.isEmpty(question.getCorrectAnswer());

            switch (question.getAnswerType()) {
                case TEAM:
                    // Update team standings position and logo.
                    if (org.apache.commons.lang3.math.NumberUtils.isDigits(question.getOwnAnswer())) {
                        // An answer such as "12" selects the standings entry with server id 12. A
                        // non-numeric or empty answer skips this step, and an unknown id leaves
                        // the panel's standings unchanged.
                        StandingsScore score = StandingsScoreDao.getInstance().findByServerId(Integer.parseInt(question.getOwnAnswer()));
                        if (score != null)
                            binding.seasonBets.setStandings(score);
                    }

                    // Set points won if the results are already available.
                    if (resultsAvailable) {
                        // Points are written only once a correct answer exists, so earlier redraws
                        // leave the panel's points as they were.
                        binding.seasonBets.setChampionPoints(question.getPointsRewarded());
                    }
                    break;
                case PLAYER:
                    // Update top scorer image.
                    if (org.apache.commons.lang3.math.NumberUtils.isDigits(question.getOwnAnswer())) {
                        // Same id lookup as for teams, here against players; the panel takes the
                        // found player's photo id.
                        Player player = PlayerDao.getInstance().findByServerId(Integer.parseInt(question.getOwnAnswer()));
                        if (player != null)
                            binding.seasonBets.setTopScorerImageById(player.getPhotoId());
                    }

                    // Set points won if the results are already available.
                    if (resultsAvailable) {
                        binding.seasonBets.setTopScorerPoints(question.getPointsRewarded());
                    }
                    break;
                // The answer text comes from BettingQuestion.getAnswerString with its flag set to
                // true, and is written even before a correct answer exists.
                case NUMBER_RANK:
                    // Update team standings answer.
                    binding.seasonBets.setRank(BettingQuestion.getAnswerString(getContext(), question, true));

                    // Set points won if the results are already available.
                    if (resultsAvailable)
                        binding.seasonBets.setRankPoints(question.getPointsRewarded());
                    break;
            }
        }
    }

    private void updateTopBettors(BettingGameResults results) {
        // Clearing is skipped when the adapter is already empty; either way it is refilled from a
        // copy of the results list.
        if (topBettorsAdapter.getItemCount() > 0)
            topBettorsAdapter.clearItems();

        // Bettors adapter.
        List list = new ArrayList<>(results.getTopBettors());
        topBettorsAdapter.addAll(list);
        topBettorsAdapter.notifyDataSetChanged();

        // Update visibility of title header in case we don't have any bettors.
        boolean empty = list.isEmpty();
        // Header and list hide together when there are no top bettors, so the title never shows
        // above an empty list.
        binding.headerText.setVisibility(!empty ? View.VISIBLE : View.GONE);
        binding.secondList.setVisibility(!empty ? View.VISIBLE : View.GONE);
    }

    // Register and unregister to EventBus.
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }
    @Override
    public void onPause() {
        // Unregisters before the superclass pause, the reverse of the order in onResume.
        EventBusHelper.unregister(this);
        super.onPause();
    }

    // Get results from server.
    public void onEvent(ResultsUpdatedEvent event) {
        // Both events redraw the whole screen from the DAOs; the event objects themselves are not
        // read.
        updateResultsUi();
    }

    public void onEvent(GamesUpdatedEvent event) {
        updateResultsUi();
    }
}
