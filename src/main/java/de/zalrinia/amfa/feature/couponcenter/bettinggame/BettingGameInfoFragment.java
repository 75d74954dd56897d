/*
 * Shows one betting game's details: the game bound into matchDayView, its questions in a vertical
 * list, and a bet button whose look depends on whether the questions are answered and whether
 * validTo has passed. onViewCreated loads the game by the id argument, builds the list and works
 * out the status once. Tapping the button opens BettingGameAnswersFragment in MATCH_DAY mode for
 * the same game.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.BettingQuestionAdapter;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.BettingMatchDayBinding;
import de.zalrinia.xrandroid.ResourceIds;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BettingGameInfoFragment extends BaseFragment {

    /**
     * Whether the user has answered the questions (BET_...) or not (NOT_BET_...) and whether the
     * game is over (..._OVER) or still running (..._RUNNING).
     */
    private enum BetStatus { NOT_BET_OVER, NOT_BET_RUNNING, BET_OVER, BET_RUNNING}

    /**
     * Created in setupRecycler, which runs only when arguments are present; updateStatus needs it.
     */
    private BettingQuestionAdapter adapter;
    private BettingMatchDayBinding binding;

    /**
     * Null until setupViews finds the game, and stays null for an unknown id; openMatchDay then
     * does nothing.
     */
    @Nullable
    private BettingGame bettingGame;

    /**
     * The id is put as a boxed long through putSerializable, which setupViews reads back with
     * getLong.
     */
    public static BettingGameInfoFragment newInstance(long bettingGameId) {
        BettingGameInfoFragment fragmentBettingInfo = new BettingGameInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_BETTING_GAME_ID", bettingGameId);
        fragmentBettingInfo.setArguments(args);
        return fragmentBettingInfo;
    }

    /**
     * The loop overwrites betStatus on each question, so the result follows the last question
     * only: with answers "2" then blank on a running game the status is NOT_BET_RUNNING. No game,
     * or a game without questions, keeps NOT_BET_RUNNING and shows the place-bet button.
     */
    private void updateStatus() {
        if (getContext() == null) return;
        BetStatus betStatus = BetStatus.NOT_BET_RUNNING;
        List<BettingQuestion> questions = new ArrayList<>();
        if (bettingGame != null) {
            // The game counts as over once the current time is after validTo.
            boolean isOver = DateTime.now().isAfter(bettingGame.getValidTo());
            for (BettingQuestion question : bettingGame.getQuestions()) {
                questions.add(question);
                if (StringUtils.isBlank(question.getOwnAnswer())) { // Question not answered
                    betStatus = isOver ? BetStatus.NOT_BET_OVER : BetStatus.NOT_BET_RUNNING;
                } else { // Question answered
                    betStatus = isOver ? BetStatus.BET_OVER : BetStatus.BET_RUNNING;
                }
            }
        }

        // The list is cleared before refilling, so calling this again doesn't duplicate questions.
        adapter.clearItems();
        binding.title.setVisibility(View.GONE);
        adapter.addAll(questions);

        // Running games show the button with open or placed colours and label; finished games hide
        // it whatever was answered.
        switch (betStatus) {
            case NOT_BET_RUNNING:
                binding.bettingButton.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.betOpenBackground));
                binding.bettingButton.setLabel(getContext().getString(StringResourceIds.bettingPlaceBet));
                binding.bettingButton.setLabelColor(ContextCompat.getColor(getContext(), ResourceIds.emptyViewResId));
                break;
            case NOT_BET_OVER:
            case BET_OVER:
                binding.bettingButton.setVisibility(View.GONE);
                break;
            case BET_RUNNING:
                binding.bettingButton.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.betPlacedBackground));
                binding.bettingButton.setLabel(getContext().getString(StringResourceIds.bettingChangeBet));
                binding.bettingButton.setLabelColor(ContextCompat.getColor(getContext(), ResourceIds.emptyViewResId));
                break;
        }
    }

    private void setupViews() {
        if (getArguments() != null) {
            long bettingGameId = getArguments().getLong("EXTRA_BETTING_GAME_ID");

            bettingGame = BettingGameDao.getInstance().findById(bettingGameId);

            if (bettingGame != null) {
                binding.matchDayView.bind(bettingGame, false);
            }

            binding.header.textView.setText(getString(StringResourceIds.bettingQuestionsHeader));
            setupRecycler();
        }

        // The click listener is set even without arguments; openMatchDay then finds no game and
        // does nothing.
        binding.bettingButton.setOnClickListener(this::onMatchDayClicked);
    }

    /**
     * updateStatus is called only after the adapter exists, because it fills that adapter.
     */
    private void setupRecycler() {
        adapter = new BettingQuestionAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(adapter);
        updateStatus();
    }

    private void onMatchDayClicked(View view) {
        openMatchDay();
    }

    protected void openMatchDay() {
        if (bettingGame != null) {
            showFragment(BettingGameAnswersFragment.newInstance(BettingGameMode.MATCH_DAY, bettingGame.getId()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BettingMatchDayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }
}
