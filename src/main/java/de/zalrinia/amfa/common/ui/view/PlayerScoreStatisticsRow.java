/*
 * One table row shows a player's jersey and last name, with goals, assists and points summed over
 * all of the player's competitions. The constructor inflates and binds the layout. If a player is
 * given, it then copies the name and jersey, totals the statistics and writes all four texts.
 * Without a player, the texts are left unset and the totals stay at 0.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.j256.ormlite.dao.ForeignCollection;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

public class PlayerScoreStatisticsRow extends TableRow {

    @InjectView(R.id.player)
    protected TextView textViewPlayer;

    @InjectView(R.id.box_center)
    protected TextView textViewGoals;

    @InjectView(R.id.box_right)
    protected TextView textViewAssists;

    @InjectView(R.id.points)
    protected TextView textViewPoints;

    private String lastName;
    private String jersey;
    private int goals;
    private int assists;
    private int points;

    public PlayerScoreStatisticsRow(Context context) {
        this(context, null);
    }

    public PlayerScoreStatisticsRow(Context context, @Nullable Player player) {
        super(context);

        inflateLayout();

        if (player != null) {
            bindPlayer(player);
        }
    }

    private void updateTexts() {
        // A jersey of "17" and a last name "X" produce "#17 X".
        textViewPlayer.setText(String.format("#%s %s", jersey, lastName));
        textViewGoals.setText(String.valueOf(goals));
        textViewAssists.setText(String.valueOf(assists));
        textViewPoints.setText(String.valueOf(points));
    }

    private void bindPlayer(@NonNull Player player) {
        this.lastName = player.getLastName();
        this.jersey = player.getJersey();

        // The totals must be summed before updateTexts writes them.
        sumCompetitionStats(player.getCompetitions());
        updateTexts();
    }

    private void inflateLayout() {
        ButterKnife.inject(this, inflate(getContext(), R.layout.list_item_player_score_statistics, this));
    }

    /**
     * Each competition adds onto the current totals, which start at 0 on a new row: competitions
     * with 3 and 2 goals leave goals at 5. An empty collection leaves all three totals at 0.
     */
    private void sumCompetitionStats(ForeignCollection<Competition> competitions) {
        for (Competition comp : competitions) {
            this.goals += comp.getGoals();
            this.assists += comp.getAssists();
            this.points += comp.getPoints();
        }
    }
}
