/*
 * Shows one statistic of a player as a label plus up to three per-competition values. statsFor
 * picks the keys a position shows, and setKey writes one key's localized label into the first
 * column. setValues formats the CHL, DEL and PO numbers into the second, third and fourth columns.
 * Labels and the empty placeholder are read through the application instance, so the row needs no
 * Activity context for its texts.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.FourTextRowBinding;

import java.text.NumberFormat;
import java.util.Map;

public class PlayerStatsRow extends TableRow {

    private FourTextRowBinding binding;

    public PlayerStatsRow(Context context) {
        super(context);
        initBinding();
    }

    /**
     * Goaltenders get six goalie keys, trainers get an empty array, and every other position gets
     * six skater keys. A null position throws when the switch reads it.
     */
    public static StatKey[] statsFor(Player.Position playerPosition){
        switch (playerPosition){
            case GOALTENDER:
                return new StatKey[]{StatKey.GAMES_PLAYED,
                        StatKey.SHUT_OUTS, StatKey.GOALS_AGAINST, StatKey.GOALS_AGAINST_AVERAGE,
                        StatKey.SAVES, StatKey.SAVES_PERCENTAGE};
            case TRAINER:
                return new StatKey[]{};
            default:
                return new StatKey[]{StatKey.GAMES_PLAYED,
                        StatKey.GOALS, StatKey.ASSISTS, StatKey.POINTS,
                        StatKey.PLUS_MINUS, StatKey.PENALTIES
                };
        }
    }

    private void initBinding(){
        binding = FourTextRowBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setKey(StatKey key){
        binding.textFirst.setText(key.toString());
    }

    public void setValues(Map<Competition.Type, Float> values){

        // Uses the default locale with 0 to 2 fraction digits and the NumberFormat default
        // HALF_EVEN rounding, so 3.0 prints as 3 and 2.456 as 2.46.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);

        String emptyText = AMFAApplication.getInstance().getString(StringResourceIds.emptyStatValue);

        // A competition missing from the map shows the empty-value placeholder rather than 0.
        binding.textThird.setText(values.containsKey(Competition.Type.DEL)
                ? format.format(values.get(Competition.Type.DEL))
                : emptyText);

        binding.textFourth.setText(values.containsKey(Competition.Type.PO)
                ? format.format(values.get(Competition.Type.PO))
                : emptyText);

        binding.textSecond.setText(values.containsKey(Competition.Type.CHL)
                ? format.format(values.get(Competition.Type.CHL))
                : emptyText);
    }


    public enum StatKey {
        GAMES_PLAYED, GOALS, ASSISTS, POINTS, PLUS_MINUS, PENALTIES,
        SHUT_OUTS, GOALS_AGAINST, GOALS_AGAINST_AVERAGE, SAVES, SAVES_PERCENTAGE;

        /**
         * Returns the localized label, so setKey and any other string use of a key show user text;
         * name() still gives the constant.
         */
        @NonNull
        @Override
        public String toString(){
            switch (this){
                case GAMES_PLAYED:
                    return AMFAApplication.getInstance().getString(StringResourceIds.gamesPlayed);
                case GOALS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.goals);
                case ASSISTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.assists);
                case POINTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.points);
                case PLUS_MINUS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.plusMinus);
                case PENALTIES:
                    return AMFAApplication.getInstance().getString(StringResourceIds.penalties);
                case SHUT_OUTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.shutOuts);
                case GOALS_AGAINST:
                    return AMFAApplication.getInstance().getString(StringResourceIds.goalsAgainst);
                case GOALS_AGAINST_AVERAGE:
                    return AMFAApplication.getInstance().getString(StringResourceIds.goalsAgainstAverage);
                case SAVES:
                    return AMFAApplication.getInstance().getString(StringResourceIds.saves);
                case SAVES_PERCENTAGE:
                    return AMFAApplication.getInstance().getString(StringResourceIds.savesPercentage);
                default:
                    return "";

            }
        }
    }
}
