/*
 * Displays one match in a RecyclerView card and opens its live center on tap. bind stores the
 * game, selection and clickability, then fills match day, date and time, logos, score and period,
 * and finally recolors the card and texts. Several setters read the stored game, so it must be set
 * before them. Colors depend on selection, adapter position parity, match status and competition
 * type.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import logo.LeagueLogoLoader;
import logo.TeamLogoLoader;

import matchlist.MatchListMode;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import strings.StringUtils;

public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	@InjectView(at.privatra.sdk.ui.R.id.layout)
	protected CardView layout;
	@InjectView(R.id.list_match_day)
	protected TextView textViewMatchDay;
	@InjectView(R.id.list_match_image_league)
	protected ImageView imageViewLeague;
	@InjectView(R.id.list_match_image_home)
	protected ImageView imageViewTeamHome;
	@InjectView(R.id.list_match_score_home)
	protected TextView textViewScoreHome;
	@InjectView(R.id.list_match_score_separator)
    protected TextView textViewScoreSeparator;
	@InjectView(R.id.list_match_score_away)
	protected TextView textViewScoreAway;
	@InjectView(R.id.list_match_image_away)
	protected ImageView imageViewTeamAway;
	@InjectView(R.id.list_match_date)
	protected TextView textViewDate;
	@InjectView(R.id.list_match_period)
    protected TextView textViewPeriod;
	@InjectView(R.id.list_match_time)
	protected TextView textViewTime;

	private final Context context;

	/**
	 * State from the latest bind. setDateAndTime, setScore, the color updates and onClick read
	 * these fields instead of parameters.
	 */
	private Game game;
	private boolean selected;
    private boolean clickable;

	public MatchViewHolder(View view) {
		super(view);
		this.context = view.getContext();
		ButterKnife.inject(this, view);
	}

	private void updateCardColor() {
		int colorRes;
		if (selected) {
			colorRes = R.color.accent;
		} else if (MatchViewHolder.this.getBindingAdapterPosition() % 2 == 0) {
			colorRes = android.R.color.white;
		} else {
			colorRes = android.R.color.transparent;
		}
		layout.setCardBackgroundColor(context.getResources().getColor(colorRes));
	}
	
	private void updateClickListener() {
        // The listener is attached only when clickable is true; with false, the card is just made
        // non-clickable.
        layout.setClickable(clickable);
	    if (clickable) { 
	        layout.setOnClickListener(this);
	    }
	}
	
	private void updateTextColors() {
		int colorRes;
		if (selected) {
			colorRes = android.R.color.white;
		} else {
			colorRes = R.color.gray;
		}

		int color = context.getResources().getColor(colorRes);
		textViewMatchDay.setTextColor(color);
		textViewDate.setTextColor(color);
		textViewTime.setTextColor(color);
		textViewPeriod.setTextColor(color);

		textViewScoreHome.setTextColor(color);
		textViewScoreSeparator.setTextColor(color);
		textViewScoreAway.setTextColor(color);

        // colorRes != white is the same as not selected, so the live accent applies only to
        // unselected cards. The time and both scores turn accent while the game is playing.
        if (game != null && game.getStatus() == Game.Status.PLAYING && colorRes != android.R.color.white) {
            textViewTime.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), R.color.accent));
            textViewScoreHome.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), R.color.accent));
            textViewScoreSeparator.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), R.color.accent));
            textViewScoreAway.setTextColor(ContextCompat.getColor(AMFAApplication.getAppContext(), R.color.accent));
        }

        // Runs after the accent block and wins for the score views. An unselected final or playing
        // game gets primary scores when it is outside PO or isAdlerGame is true, so such a playing
        // game ends with accent time and primary scores.
        if (game != null && colorRes != android.R.color.white && (game.getStatus() == Game.Status.FINAL || game.getStatus() == Game.Status.PLAYING) && (game.getCompetitionType() != Competition.Type.PO || game.isAdlerGame())) {
            int primaryColor = context.getResources().getColor(R.color.primary);
            textViewScoreHome.setTextColor(primaryColor);
            textViewScoreSeparator.setTextColor(primaryColor);
            textViewScoreAway.setTextColor(primaryColor);
        }
	}
	
	public void bind(Game game, boolean selected, boolean clickable, MatchListMode.Mode mode, int position) {
		this.game = game;
		this.selected = selected;
		this.clickable = clickable;

		// With a null game, only the card and text colors are updated, and the text keeps its base
		// color because both status checks need a game.
		if (game != null) {
            // In MATCH_DAY mode, a PO game shows its 1-based list position, so position 0 shows 1.
            // Otherwise a non-empty match title wins; failing that, a PO match day is cut to its
            // first two characters, and any other match day is shown as is.
            if(game.getCompetitionType() == Competition.Type.PO && mode == MatchListMode.Mode.MATCH_DAY) {
                setMatchDay(String.valueOf(position + 1));
            } else if(!StringUtils.isEmptyOrNull(game.getMatchTitle())) {
                setMatchDay(game.getMatchTitle());
            } else if(game.getCompetitionType() == Competition.Type.PO && game.getMatchDay().length() >= 2){
                setMatchDay(game.getMatchDay().substring(0,2));
            } else {
                setMatchDay(game.getMatchDay());
            }
            setDateAndTime(game.getMatchStart());
            LeagueLogoLoader leagueLogoLoader = new LeagueLogoLoader(this.game, this.imageViewLeague);
            leagueLogoLoader.load();
            TeamLogoLoader teamLogoLoaderHome = new TeamLogoLoader(game, true, this.imageViewTeamHome);
            teamLogoLoaderHome.load();
            TeamLogoLoader teamLogoLoaderAway = new TeamLogoLoader(game, false, this.imageViewTeamAway);
            teamLogoLoaderAway.load();
            setScore(game.getHomeScore(), game.getAwayScore());
            setPeriod(game.getPeriods());

            // Only games for which isAdlerGame is true may become clickable; all others have the
            // card set non-clickable.
            if (game.isAdlerGame()) {
                updateClickListener();
            } else {
                layout.setClickable(false);
            }
        }
		updateCardColor();
		updateTextColors();
	}
	
	public void setDateAndTime(DateTime startTime) {
		// Prints the abbreviated weekday followed by day and month. This method reads the stored
		// game, so bind must set it before calling.
		textViewDate.setText(DateTimeFormat.forPattern("EE dd.MM.").print(startTime));
        if(game.getStatus() == Game.Status.PLAYING) {
            // A playing game shows the live string in the bold font instead of a clock time; other
            // statuses show the start's short time in the regular font.
            textViewTime.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.fontPath_BentonSans_Bold)));
            textViewTime.setText(context.getString(R.string.live));
        } else {
            textViewTime.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.fontPath_BentonSans_Regular)));
            textViewTime.setText(DateTimeFormat.shortTime().print(startTime));
        }
    }

	public void setMatchDay(String day) {
		textViewMatchDay.setText(day);
	}

    public void setPeriod(int periods){
        // A periods value of 4 shows the ot string and 5 shows the so string, both upper-cased.
        // Any other count clears the label, so a recycled row shows nothing.
        switch (periods){
            case 4:
                this.textViewPeriod.setText(String.format("%s", AMFAApplication.getAppContext().getString(R.string.ot).toUpperCase()));
                break;
            case 5:
                this.textViewPeriod.setText(String.format("%s", AMFAApplication.getAppContext().getString(R.string.so).toUpperCase()));
                break;
            default:
                this.textViewPeriod.setText("");
                break;
        }
    }

	public void setScore(int scoreHome, int scoreAway) {
        // FUTURE and CANCELLED games show "-" for both scores; every other status shows the
        // integers, for example 3 and 2 as "3" and "2".
        boolean showScore = !(game.getStatus() == Game.Status.FUTURE || game.getStatus() == Game.Status.CANCELLED);

        textViewScoreHome.setText(showScore ? Integer.toString(scoreHome) : "-");
        textViewScoreAway.setText(showScore ? Integer.toString(scoreAway) : "-");
	}

    @Override
    public void onClick(View view) {
        if(game != null) {
            // Opens the live center for the game's server id with the MATCH_DAY type. The cast
            // requires the holder's view context to be MainActivity.
            LiveCenterFragment liveCenterFragment = LiveCenterFragment.newInstance(game.getServerId(), LiveCenterFragment.MatchFragmentType.MATCH_DAY);
            ((MainActivity) context).showFragment(liveCenterFragment);
        }
    }
}
