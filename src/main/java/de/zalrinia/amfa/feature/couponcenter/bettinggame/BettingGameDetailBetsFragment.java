/*
 * Shows the user's bets for one betting game: a header, the game's questions in a list, and a
 * button that opens BettingFragment in MATCH_DAY mode. After the view exists, onViewCreated calls
 * loadGame. loadGame looks up the game by the id in the arguments and then calls
 * setupRecyclerView. setupRecyclerView creates the adapter and only then calls updateBetButton,
 * which needs that adapter. updateBetButton fills the list and styles or hides the button
 * according to the computed BetState.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.BettingMatchDayView;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;

import java.util.ArrayList;
import java.util.List;

import la.BaseFragment;

import ma.BettingBetsAdapter;

import org.joda.time.DateTime;

import va.BettingGameRepository;

import zd.StringUtils;

public class BettingGameDetailBetsFragment extends BaseFragment {
	
	@InjectView(R.id.list_item_header)
	TypefaceTextView listHeader;
	@InjectView(R.id.betting_game_detail_bets_betting_view)
	BettingMatchDayView bettingMatchDayView;
	@InjectView(R.id.betting_game_detail_bets_sub_header_layout)
	LinearLayout subHeaderLayout;
	@InjectView(R.id.betting_game_detail_bets_sub_header_line)
	View subHeaderLine;
	@InjectView(R.id.betting_game_detail_bets_recycler_view)
	RecyclerView recyclerView;
	@InjectView(R.id.betting_game_detail_bets_no_bets_text)
	TextView emptyBetsTextView;
	@InjectView(R.id.betting_game_detail_bets_button)
	CardViewButton betButton;
	
	private BettingBetsAdapter adapter;
	@Nullable
	private BettingGame game;
	
	/**
	 * The id is stored with putSerializable as a boxed Long. loadGame reads it back with getLong
	 * under the same key.
	 */
	public static BettingGameDetailBetsFragment newInstance(long bettingGameId) {
		BettingGameDetailBetsFragment f = new BettingGameDetailBetsFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("EXTRA_BETTING_GAME_ID", bettingGameId);
		
		f.setArguments(args);
		return f;
	}
	
	/**
	 * updates the state of every betting question. states are represented with {@link BetState}<br>Also updates the state of <code>betButton</code>
	 */
	private void updateBetButton() {
		// Without a context, neither the colours nor the labels below can be resolved, so nothing
		// is updated.
		if (getContext() == null) return;
		
		// This default is kept when game is null or has no questions, so the button then shows the
		// green "bet now" style.
		BetState betState = BetState.NOT_BET_RUNNING;
		
		List<BettingQuestion> questions = new ArrayList<>();
		if (game != null) {
			
			boolean hasEnded = DateTime.now().m(game.getValidTo());
			
			// betState is overwritten for each question, so only the last question decides the
			// state. For example, with an answered first question and an unanswered last one
			// before the end, the state is NOT_BET_RUNNING.
			for (BettingQuestion question : game.getQuestions()) {
				questions.add(question);
				
				if (StringUtils.isEmpty(question.getOwnAnswer())) {
					if (hasEnded) {
						betState = BetState.NOT_BET_OVER;
					} else {
						betState = BetState.NOT_BET_RUNNING;
					}
				} else {
					if (hasEnded) {
						betState = BetState.BET_OVER;
					} else {
						betState = BetState.BET_RUNNING;
					}
				}
			}
		}
		
		// Clearing first keeps a repeated call from showing the earlier items alongside the new
		// ones.
		adapter.clear();
		
		// The empty text is shown only when the list is empty.
		emptyBetsTextView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.setItems(questions);
		
		// Both over states hide the button. The running states only set colour and label and leave
		// the visibility unchanged.
		switch (betState) {
			case NOT_BET_OVER:
				betButton.setVisibility(View.GONE);
				break;
			case NOT_BET_RUNNING:
				betButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
				betButton.setLabel(getContext().getString(R.string.matchday_bet_now));
				betButton.setLabelColor(ContextCompat.getColor(getContext(), R.color.white));
				break;
			case BET_RUNNING:
				betButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
				betButton.setLabel(getContext().getString(R.string.matchday_bet_change_bets));
				betButton.setLabelColor(ContextCompat.getColor(getContext(), R.color.white));
				break;
			case BET_OVER:
				betButton.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * load {@link #game} from passed over arguments and initialises the views with the data
	 */
	private void loadGame() {
		// If the arguments are null, no adapter is created and updateBetButton is never reached.
		// If the key is absent, getLong returns 0 and the repository is asked for id 0.
		Bundle args = getArguments();
		
		if (args != null) {
			long gameId = args.getLong("EXTRA_BETTING_GAME_ID");
			
			game = BettingGameRepository.getInstance().getGame(gameId);
			
			// A null game skips the match-day view, but the header and list are still set up. The
			// list then stays empty and the empty text is shown.
			if (game != null) {
				bettingMatchDayView.b(game, false);
			}
			
			listHeader.setText(getString(R.string.matchday_my_bets));
			
			setupRecyclerView();
		}
	}
	
	
	/**
	 * setup {@link #recyclerView} by applying {@link LinearLayoutManager} and {@link DefaultItemAnimator} as well as {@link BettingBetsAdapter}.
	 * calls afterwards {@link #updateBetButton()}
	 */
	private void setupRecyclerView() {
		// The adapter is created here before updateBetButton runs, because updateBetButton calls
		// adapter.clear and setItems without a null check.
		adapter = new BettingBetsAdapter(getContext());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		recyclerView.setAdapter(adapter);
		
		updateBetButton();
	}
	
	@OnClick(R.id.betting_game_detail_bets_button)
	protected void onOpenBets() {
		// BettingFragment receives only the game id and resolves the game itself through
		// BettingGameRepository.
		if (game != null) {
			openFragment(BettingFragment.newInstance(BettingFragment.BettingType.MATCH_DAY, game.getId()));
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_betting_game_detail_bets;
	}
	
	@Override
	public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		loadGame();
	}
	
	/**
	 * NOT_BET means the last question has no own answer, and BET means it has one. OVER and
	 * RUNNING come from the hasEnded result computed from the game's validTo.
	 */
	public enum BetState {
		NOT_BET_OVER, NOT_BET_RUNNING, BET_OVER, BET_RUNNING
	}
}
