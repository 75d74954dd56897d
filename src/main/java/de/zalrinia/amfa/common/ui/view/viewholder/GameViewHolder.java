/*
 * Shows one game as a card: the title, the date or live marker, league and team logos, scores, a
 * period label, and colours that depend on highlight, row parity and game status. bind stores the
 * game and flags first because the helpers read those fields, and the two colour helpers run even
 * when the game is null. setDate and setScores read the stored game, so they need an earlier bind
 * with a non-null game. Tapping a clickable card opens the live center for the stored game.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.LeagueLogoRequest;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.view.adapter.GameAdapter;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.databinding.CardInfoBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import org.joda.time.DateTime;

public class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private final Context context;
	private final CardInfoBinding binding;

	/**
	 * Copied from bind's addDetails; it only decides whether applyClickable attaches the listener.
	 */
	private boolean clickable;
	private boolean highlighted;
	private Game game;

	public GameViewHolder(CardInfoBinding binding) {
		super(binding.getRoot());

		this.context = binding.getRoot().getContext();
		this.binding = binding;
	}

	/**
	 * Highlighted cards use the accent colour. Otherwise even adapter positions are white and odd
	 * ones transparent. NO_POSITION (-1) gives -1 % 2 = -1, so a detached holder lands in the
	 * transparent branch.
	 */
	private void applyCardColor() {
		int colorResId = (highlighted) ? ColorIds.accent :
				(getBindingAdapterPosition() % 2 == 0 ? android.R.color.white : android.R.color.transparent);
		this.binding.cardView.setCardBackgroundColor(this.context.getResources().getColor(colorResId));
	}

	private void applyClickable() {
		this.binding.cardView.setClickable(this.clickable);
		if (this.clickable) {
			this.binding.cardView.setOnClickListener(this);
		}
	}

	/**
	 * Text is white on a highlighted card and the default text colour otherwise. Later overrides
	 * apply only to non-highlighted cards. For example, a playing league game ends with the live
	 * text in accent and the three score fields in the score colour, while a playing playoff game
	 * without isAdlerGame keeps all four in accent.
	 */
	private void applyTextColors() {
		int colorResId = (highlighted) ? android.R.color.white : ColorIds.textDefault;
		int color = this.context.getResources().getColor(colorResId);

		this.binding.textSecond.setTextColor(color);
		this.binding.textFirst.setTextColor(color);
		this.binding.textSeventh.setTextColor(color);
		this.binding.textThird.setTextColor(color);
		this.binding.textFifth.setTextColor(color);
		this.binding.textSixth.setTextColor(color);
		this.binding.textFourth.setTextColor(color);

		// Checking colorResId against white is how highlighted cards are kept out of these
		// overrides.
		if (this.game != null && this.game.getStatus() == Game.Status.PLAYING && colorResId != android.R.color.white) {
			this.binding.textSeventh.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), ColorIds.accent));
			this.binding.textFifth.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), ColorIds.accent));
			this.binding.textSixth.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), ColorIds.accent));
			this.binding.textFourth.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), ColorIds.accent));
		}

		// started games outside the playoffs, and own playoff games, get the score color
		boolean useScoreColor = colorResId != android.R.color.white && this.game != null
				&& (this.game.getStatus() == Game.Status.FINAL || this.game.getStatus() == Game.Status.PLAYING)
				&& (this.game.getCompetitionType() != Competition.Type.PO || this.game.isAdlerGame());
		if (useScoreColor) {
			color = this.context.getResources().getColor(ColorIds.score);
			this.binding.textFifth.setTextColor(color);
			this.binding.textSixth.setTextColor(color);
			this.binding.textFourth.setTextColor(color);
		}
	}

	/**
	 * Title choice: a playoff game in match-day mode shows its one-based list position, so
	 * position 0 shows "1". Otherwise a non-empty match title wins, then for playoffs a match day
	 * cut to two characters, and otherwise the match day as is.
	 */
	public void bind(Game game, boolean highlighted, boolean addDetails, GameAdapter.GameListMode mode, int position) {
		this.game = game;
		this.highlighted = highlighted;
		this.clickable = addDetails;

		if (game != null) {
			if (this.game.getCompetitionType() == Competition.Type.PO && mode == GameAdapter.GameListMode.MATCH_DAY) {
				this.setTitle(String.valueOf(position + 1)); //playoff index
			} else {
				if (!org.apache.commons.lang3.StringUtils.isEmpty(game.getMatchTitle())) {
					this.setTitle(game.getMatchTitle());
				} else if (game.getCompetitionType() == Competition.Type.PO && game.getMatchDay() != null && game.getMatchDay().length() >= 2) {
					this.setTitle(game.getMatchDay().substring(0, 2));
				} else {
					this.setTitle(game.getMatchDay());
				}
			}

			this.setDate(game.getMatchStart());

			// Three image requests are submitted on every bind, one each for the league logo, the
			// home team logo and the away team logo, each tied to its own image view.
			LeagueLogoRequest leagueLogoRequest = new LeagueLogoRequest(game, binding.imageThird);
			leagueLogoRequest.submit();

			TeamLogoRequest homeTeamLogoRequest = new TeamLogoRequest(game, true, binding.imageSecond);
			homeTeamLogoRequest.submit();

			TeamLogoRequest awayTeamLogoRequest = new TeamLogoRequest(game, false, binding.imageFirst);
			awayTeamLogoRequest.submit();

			this.setScores(game.getHomeScore(), game.getAwayScore());
			this.setPeriods(game.getPeriods());

			// Only games with isAdlerGame can become clickable, and only when addDetails was true.
			// All other games get the card made non-clickable.
			if (game.isAdlerGame()) {
				this.applyClickable();
			} else {
				this.binding.cardView.setClickable(false);
			}
		}

		this.applyCardColor();
		this.applyTextColors();
	}

	public void setDate(DateTime date) {
		// The pattern "EE dd.MM." prints a short weekday and then day.month with a trailing dot,
		// in the default locale.
		this.binding.textFirst.setText(org.joda.time.format.DateTimeFormat.forPattern("EE dd.MM.").print(date));

		if (this.game.getStatus() == Game.Status.PLAYING) {
			// Live games show the live text in the playing font, and other games show the start
			// time in short style in the default font. Both fonts are read from assets on each
			// call.
			this.binding.textSeventh.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(StringResourceIds.playingFontPath)));
			this.binding.textSeventh.setText(this.context.getString(StringResourceIds.liveText));
		} else {
			this.binding.textSeventh.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(StringResourceIds.defaultFontPath)));
			this.binding.textSeventh.setText(org.joda.time.format.DateTimeFormat.shortTime().print(date));
		}
	}

	public void setTitle(String title) {
		this.binding.textSecond.setText(title);
	}

	/**
	 * Only 4 and 5 map to labels, upper-cased in the default locale. Any other count, such as 3,
	 * clears the field.
	 */
	public void setPeriods(int periods) {
		switch (periods) {
			case 5:
				this.binding.textThird.setText(String.format("%s", AMFAApplication.getAppContext().getString(StringResourceIds.periodLabel5).toUpperCase()));
				break;
			case 4:
				this.binding.textThird.setText(String.format("%s", AMFAApplication.getAppContext().getString(StringResourceIds.periodLabel4).toUpperCase()));
				break;
			default:
				this.binding.textThird.setText("");
				break;
		}
	}

	public void setScores(int homeScore, int awayScore) {
		// Future and cancelled games show "-" in both score fields. Any other status prints the
		// numbers, so a 3:2 game shows "3" and "2".
		boolean hasScores = (this.game.getStatus() != Game.Status.FUTURE && this.game.getStatus() != Game.Status.CANCELLED);

		this.binding.textFifth.setText((hasScores) ? Integer.toString(homeScore) : "-");
		this.binding.textFourth.setText((hasScores) ? Integer.toString(awayScore) : "-");
	}

	/**
	 * The cast requires a MainActivity context, and the live center fragment replaces the back
	 * stack.
	 */
	@Override
	public void onClick(View v) {
		if (this.game != null) {
			LiveCenterFragment liveCenterFragment = LiveCenterFragment.newInstance(this.game.getServerId(), LiveCenterFragment.MatchFragmentType.MATCH_DAY);
			((MainActivity) this.context).showFragmentReplacingStack(liveCenterFragment);
		}
	}
}
