/*
 * Lists games as cards with sticky headers whose look depends on GameListMode and on an optional
 * series game. In MATCH_DAY mode with a best-of series game set, the header shows both teams'
 * logos, series wins and a best-of label; otherwise it is a text header naming the match day, a
 * playoff round, or the month. getHeaderId groups rows by match day in that case, or otherwise by
 * year and month of the start. Rows are bound by GameViewHolder, which is told whether a row opens
 * a block of active games.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.view.viewholder.GameViewHolder;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.util.BestOfUtil;
import de.zalrinia.amfa.databinding.CardInfoBinding;

import org.joda.time.DateTime;

public class GameAdapter extends EntityListAdapter<Game, GameViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	/**
	 * Fixed at construction; it chooses the header content and is passed to every row holder.
	 */
	private final GameListMode mode;
	/**
	 * The series game for the playoff header, not the game of any one row; null means no series
	 * header can be drawn, and setGame replaces it.
	 */
	@Nullable
	private Game game;

	public GameAdapter(Context context, GameListMode mode, @Nullable Game game) {
		super(context);
		this.mode = mode;
		this.game = game;
	}

	/**
	 * Returns null for 0 or 1 games, so no label is shown; 2 uses its own fixed string, and any
	 * other count fills the format string, so 7 yields that format with 7.
	 */
	private String getBestOfLabel(@NonNull Game game) {
		int bestOf = game.getBestOf();
		switch (bestOf) {
			case 0:
			case 1:
				return null;
			case 2:
				return getContext().getString(StringResourceIds.bestOfTwo);
			default:
				return String.format(getContext().getString(StringResourceIds.bestOfFormat), game.getBestOf());
		}
	}

	/**
	 * Asks BestOfUtil about the series field, not about a row's game, so the result is the same
	 * for every header.
	 */
	private boolean isAdlerMatch() {
		return BestOfUtil.Companion.isBestOfMulti(this.game);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// The layout choice uses the same check as onBindHeaderViewHolder, so series headers get
		// the views that method looks up by id.
		final View view = isAdlerMatch() ? LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.playoffSeriesHeader, parent, false)
				: LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.stickyHeader, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		Game game = getItem(position);
		String label = null;
		// Series header path; it draws from the series game field, so every header in the list
		// shows the same series.
		if (this.mode == GameListMode.MATCH_DAY && isAdlerMatch()) {
			ImageView adlerLogo = holder.itemView.findViewById(ViewIds.seriesFirstLogo);
			ImageView opponentLogo = holder.itemView.findViewById(ViewIds.seriesSecondLogo);
			TextView scoreMe = holder.itemView.findViewById(ViewIds.seriesFirstWins);
			TextView seriesTitle = holder.itemView.findViewById(ViewIds.seriesTitle);
			TextView scoreOpponent = holder.itemView.findViewById(ViewIds.seriesSecondWins);
			TextView oneTwoThree = holder.itemView.findViewById(ViewIds.seriesBestOf);
			// Without a series game nothing can be filled in, so the inflated header stays as it
			// is.
			if (this.game == null) {
				return;
			} else {
				if (oneTwoThree != null) {
					oneTwoThree.setText(getBestOfLabel(this.game));
				}
			}
			// If the logo or title views are absent from the inflated layout, the header is left
			// without logos, title or scores.
			if (adlerLogo == null || opponentLogo == null || seriesTitle == null) {
				return;
			}
			seriesTitle.setText(this.game.getFinalsString(getContext()));
			// The better ranked team is shown first
			if (this.game.getHomeRank() < this.game.getAwayRank()) {
				// In both branches the request flagged true goes with the home team's wins, so
				// logo and win count in each slot belong to the same team.
				new TeamLogoRequest(this.game, true, adlerLogo).submit();
				new TeamLogoRequest(this.game, false, opponentLogo).submit();
				scoreOpponent.setText(String.valueOf(this.game.getAwayPlayOffsWon()));
				scoreMe.setText(String.valueOf(this.game.getHomePlayOffsWon()));
			} else {
				new TeamLogoRequest(this.game, true, opponentLogo).submit();
				new TeamLogoRequest(this.game, false, adlerLogo).submit();
				scoreOpponent.setText(String.valueOf(this.game.getHomePlayOffsWon()));
				scoreMe.setText(String.valueOf(this.game.getAwayPlayOffsWon()));
			}
			return;
		} else {
			// Text header path; it is reached for list-schedule mode or when no best-of series
			// applies.
			TextView headerText = (TextView) holder.itemView;
			if (mode == GameListMode.MATCH_DAY) {
				label = getContext().getString(StringResourceIds.matchDayHeader);
			} else if (game != null && game.getCompetitionType() == Competition.Type.PO) {
				if (game.isAdlerGame()) {
					headerText.setBackgroundColor(ContextCompat.getColor(AMFAApplication.getInstance(), ColorIds.adlerPlayoffBackground));
				} else {
					headerText.setBackgroundColor(ContextCompat.getColor(AMFAApplication.getInstance(), ColorIds.playoffBackground));
				}
				// A match day longer than two characters contributes its last character as the
				// game number, so a four-character match day ending in 4 gives the round name, a
				// dash, and game number 4.
				if (game.getMatchDay() != null && game.getMatchDay().length() > 2) {
					label = String.format("%s - %s", game.getFinalsString(getContext()), String.format(getContext()
							.getString(StringResourceIds.gameNumberFormat), game.getMatchDay().substring(game.getMatchDay().length() - 1)));
				} else {
					label = game.getFinalsString(getContext());
				}
			} else {
				// Other games are grouped by month, and "MMMM" prints the full month name; with no
				// start the label stays null.
				if (game != null) {
					if (game.getMatchStart() != null) {
						label = game.getMatchStart().toString("MMMM");
					}
				}
			}
			// A null label clears any text left from a previous group.
			headerText.setText(label);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull GameViewHolder gameViewHolder, int i) {
		Game game = getItem(i);
		boolean isFirstOfGroup = false;
		// Only active Adler games in schedule mode can start a group: the first row always does,
		// and a later row does when the row before it is not active.
		if (game.isAdlerGame() && this.mode == GameListMode.MATCH_SCHEDULE && game.isActiveGame()) {
			if (i != 0) {
				isFirstOfGroup = !getItem(i - 1).isActiveGame();
			} else {
				isFirstOfGroup = true;
			}
		}
		gameViewHolder.bind(game, isFirstOfGroup, this.mode.isSchedule(), this.mode, i);
	}

	@Override
	public long getHeaderId(int position) {
		Game game = getItem(position);
		int hashCode;
		// Match-day mode, and lists where the series check holds, group by the match-day string;
		// everything else groups by year and month, in step with the month labels drawn in
		// onBindHeaderViewHolder.
		if (mode == GameListMode.MATCH_DAY && game.getMatchDay() != null) {
			hashCode = game.getMatchDay().hashCode();
		} else if (isAdlerMatch() && game.getMatchDay() != null) {
			hashCode = game.getMatchDay().hashCode();
		} else {
			// Games without a match start share one header id.
			DateTime date = game.getMatchStart();
			hashCode = date == null ? 0 : date.year().hashCode() + date.monthOfYear().hashCode();
		}
		// Header ids must not be negative
		return hashCode & 0x7fffffff;
	}

	@NonNull
	@Override
	public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		CardInfoBinding binding = CardInfoBinding.inflate(LayoutInflater.from(getContext()), parent, false);
		return new GameViewHolder(binding);
	}

	/**
	 * Only replaces the field; nothing here refreshes the list, so headers show the new series
	 * once they are bound again.
	 */
	public void setGame(@Nullable Game game) {
		this.game = game;
	}

	/**
	 * MATCH_SCHEDULE tells row holders they are in a schedule, and MATCH_DAY switches headers to
	 * match-day grouping and the series header.
	 */
	public enum GameListMode {
		MATCH_SCHEDULE,
		MATCH_DAY;

		public boolean isSchedule() {
			return this == MATCH_SCHEDULE;
		}
	}

}
