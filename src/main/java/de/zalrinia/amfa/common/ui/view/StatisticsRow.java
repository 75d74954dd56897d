/*
 * A table row that shows one statistic name with one value for each of three competition types:
 * DEL, PO and CHL. getStatisticTypes picks the statistics that fit a player's position. Callers
 * then make a row for each statistic, name it with setKey and fill it with setValues. The
 * constructor inflates and injects the views at once, so both setters work straight after
 * construction.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

import java.text.NumberFormat;
import java.util.Map;

public class StatisticsRow extends TableRow {
    @InjectView(R.id.key)
    protected TextView textViewKey;

    @InjectView(R.id.value_del)
    protected TextView textViewDEL;

    @InjectView(R.id.value_po)
    protected TextView textViewPO;

    @InjectView(R.id.value_chl)
    protected TextView textViewCHL;


    /**
     * toString returns a localized label through the application instance, so the row text follows
     * the app's current resources.
     */
    public enum StatisticType {
	GAMES_PLAYED, GOALS, ASSISTS, POINTS, PLUS_MINUS, PENALTIES, SHUT_OUTS, GOALS_AGAINST, GOALS_AGAINST_AVERAGE, SAVES, SAVES_PERCENTAGE;

	@NonNull
	@Override
	public String toString() {
	    switch (this) {
		case GAMES_PLAYED:
		    return AMFAApplication.getInstance().getString(R.string.games);

		case GOALS:
		    return AMFAApplication.getInstance().getString(R.string.goals);

		case ASSISTS:
		    return AMFAApplication.getInstance().getString(R.string.assists);

		case POINTS:
		    return AMFAApplication.getInstance().getString(R.string.points);

		case PLUS_MINUS:
		    return AMFAApplication.getInstance().getString(R.string.plus_minus);

		case PENALTIES:
		    return AMFAApplication.getInstance().getString(R.string.penalty_minutes);

		case SHUT_OUTS:
		    return AMFAApplication.getInstance().getString(R.string.shut_outs);

		case GOALS_AGAINST:
		    return AMFAApplication.getInstance().getString(R.string.goals_against);

		case GOALS_AGAINST_AVERAGE:
		    return AMFAApplication.getInstance().getString(R.string.goals_against_average);

		case SAVES:
		    return AMFAApplication.getInstance().getString(R.string.saves);

		case SAVES_PERCENTAGE:
		    return AMFAApplication.getInstance().getString(R.string.saves_percentage);
	    }

	    // Every constant has a case above, so this empty string is reached only by a constant
	    // added without a case.
	    return "";
	}
    }

    public StatisticsRow(Context context) {
	super(context);
	inflateLayout();
    }


    /**
     * Goaltenders get six goalie statistics and trainers get an empty array, so they get no rows.
     * Any other position gets the six skater statistics. A null position throws
     * NullPointerException from the switch.
     */
    public static StatisticType[] getStatisticTypes(Player.Position position) {
	switch (position) {
	    case GOALTENDER:
		return new StatisticType[] {
			StatisticType.GAMES_PLAYED,
			StatisticType.SHUT_OUTS,
			StatisticType.GOALS_AGAINST,
			StatisticType.GOALS_AGAINST_AVERAGE,
			StatisticType.SAVES,
			StatisticType.SAVES_PERCENTAGE
		};

	    case TRAINER:
		return new StatisticType[] {};

	    default:
		return new StatisticType[] {
			StatisticType.GAMES_PLAYED,
			StatisticType.GOALS,
			StatisticType.ASSISTS,
			StatisticType.POINTS,
			StatisticType.PLUS_MINUS,
			StatisticType.PENALTIES
		};
	}
    }


    private void inflateLayout() {
	View.inflate(this.getContext(), R.layout.list_item_player_statistics, this);
	ButterKnife.inject(this, this);
    }

    /**
     * The row shows the localized label from toString, not the constant name.
     */
    public void setKey(StatisticType key) {
	this.textViewKey.setText(key.toString());
    }

    /**
     * The default-locale formatter shows 0 to 2 fraction digits. For example, 12.0 shows as "12"
     * and 3.333 shows as "3.33".
     */
    public void setValues(Map<Competition.Type, Float> values) {
	NumberFormat formatter = NumberFormat.getNumberInstance();
	formatter.setMinimumFractionDigits(0);
	formatter.setMaximumFractionDigits(2);

	// Any competition type missing from the map shows the hyphen string. containsKey decides this,
	// so a key mapped to null goes to the formatter instead.
	String noValue = AMFAApplication.getInstance().getString(R.string.hyphen);
	this.textViewDEL.setText(values.containsKey(Competition.Type.DEL) ? formatter.format(values.get(Competition.Type.DEL)) : noValue);
	this.textViewPO.setText(values.containsKey(Competition.Type.PO) ? formatter.format(values.get(Competition.Type.PO)) : noValue);
	this.textViewCHL.setText(values.containsKey(Competition.Type.CHL) ? formatter.format(values.get(Competition.Type.CHL)) : noValue);
    }
}
