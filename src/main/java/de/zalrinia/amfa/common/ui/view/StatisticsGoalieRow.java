/*
 * Table row showing one goalie's match statistics: a photo or team logo, jersey and last name, the
 * min value, goals against and saves. The constructor inflates and injects the views first, then
 * binds only when both the statistic and the game are given. Player data comes from the
 * PlayerRepository singleton, looked up by the statistic's player id.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;

import ja.ImageUrls;

import sa.SnackbarUtils;

import va.PlayerRepository;

import y9.ImageLoader;
import y9.TeamLogoLoader;

import yd.Logger2;

public class StatisticsGoalieRow extends TableRow {

    private static final String TAG = StatisticsGoalieRow.class.getSimpleName();

    @InjectView(R.id.matchcenter_statistics_goalie_row_imageview)
    protected ImageView imageView;

    @InjectView(R.id.matchcenter_statistics_goalie_row_player)
    protected TypefaceTextView player;

    @InjectView(R.id.matchcenter_statistics_goalie_row_min)
    protected TypefaceTextView min;

    @InjectView(R.id.matchcenter_statistics_goalie_row_ga)
    protected TypefaceTextView ga;

    @InjectView(R.id.matchcenter_statistics_goalie_row_svs)
    protected TypefaceTextView svs;


    public StatisticsGoalieRow(final Context context) {
        // Passing nulls skips binding and leaves the layout's default content.
        this(context, null, null);
    }

    public StatisticsGoalieRow(final Context context, @Nullable final GamePlayerStatistic gamePlayerStatistic, final Game game) {
        super(context);
        // Injection must come before binding, which writes to the injected views.
        initViews();

        if (gamePlayerStatistic != null && game != null) {
            bindStatistic(gamePlayerStatistic, game);
        }
    }

    private void bindStatistic(@NonNull final GamePlayerStatistic statistic, @NonNull final Game game) {

        Logger2.log(TAG, "rowGoalId: " + statistic.getId());

        // An unknown player leaves both the image and the name text as inflated.
        if (PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()) != null) {

            if (PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()).getPhotoId() == 0) {
                // A null side, or any side other than home, passes false to TeamLogoLoader.
                if (statistic.getSide() != null && statistic.getSide().equals("home")) {
                    new TeamLogoLoader(game, true, imageView).load();
                } else {
                    new TeamLogoLoader(game, false, imageView).load();
                }
            } else {
                // The photo width is a third of the screen width from SnackbarUtils, e.g. 1080
                // gives 360, and player_default is passed to ImageLoader along with it.
                final String avatarUrl = ImageUrls.getPlayerPhotoUrl(SnackbarUtils.getScreenSize().x / 3, PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()).getPhotoId());
                new ImageLoader(getContext(), imageView, avatarUrl, R.drawable.player_default).load();
            }
        }


        if (PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()) != null) {
            // Produces text such as #30 Lastname from the jersey and last name.
            player.setText(String.format("#%s %s",
                    PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()).getJersey(),
                    PlayerRepository.getInstance().getPlayer(statistic.getPlayerId()).getLastName()));
        }


        min.setText(statistic.getMin());


        // Both counts are turned into strings before setText.
        ga.setText(String.valueOf(statistic.getGoalsAgainst()));
        svs.setText(String.valueOf(statistic.getSaves()));
    }

    private void initViews() {
        final View view = inflate(getContext(), R.layout.view_matchcenter_statistics_goalie_row, this);
        ButterKnife.inject(this, view);
    }
}
