/*
 * Fills alternating-color rows with one PlayerStatRow for each goalie entry in a game's player
 * statistics, clearing earlier rows first.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.List;

public class StatisticsGoalieLayout extends AlternatingRowLayout {

    private static final String TAG = StatisticsGoalieLayout.class.getSimpleName();

    public StatisticsGoalieLayout(Context context) {
        super(context);
        // Rows alternate between white and the alternate row color from resources.
        setRowColors(Color.WHITE, context.getResources().getColor(ColorIds.row_alternate));
    }

    public StatisticsGoalieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(List<GamePlayerStatistic> stats, Game game) {

        // Clearing first means repeated calls replace the rows instead of appending to them.
        this.removeAllViews();

        try {
            for (GamePlayerStatistic s : stats) {
                if (s.isGoalie()) {
                    PlayerStatRow item = new PlayerStatRow(this.getContext(), s, game);
                    this.addRow(item);
                }
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
            Logger.error(TAG, "NullPointer on setContent");
        }
    }
}
