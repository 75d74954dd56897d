/*
 * Fills one table row with a player's game statistics: minutes, goals against and saves. The
 * player is found by server id through the PlayerDao singleton. A known player with a photo gets
 * that photo at a third of the screen width. A known player without a photo gets the logo of the
 * statistic's side of the game. An unknown player gets neither an image nor a name.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;
import de.zalrinia.amfa.databinding.InfoRowBinding;
import de.zalrinia.xrandroid.logger.Logger;

public class PlayerStatRow extends TableRow {
    private static final String TAG = PlayerStatRow.class.getSimpleName();

    private InfoRowBinding binding;

    public PlayerStatRow(Context context) {
        // Convenience constructor that leaves the row blank.
        this(context, null , null);
    }

    public PlayerStatRow(Context context, @Nullable GamePlayerStatistic gamePlayerStatistic, Game game){
        super(context);
        initBinding();
        // Both arguments are needed, because the game supplies the team logos; if either is null
        // the row stays empty.
        if(gamePlayerStatistic != null && game != null) bindStatistic(gamePlayerStatistic, game);
    }

    private void bindStatistic(@NonNull GamePlayerStatistic gamePlayerStatistic,
                               @NonNull Game game){
        Logger.debug(TAG, "rowGoalId: " + gamePlayerStatistic.getId());

        if(PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()) != null){
            if(PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()).getPhotoId() == 0){
                // Only the exact string "home" selects the home logo. Null or any other value,
                // "Home" included, passes false.
                if(gamePlayerStatistic.getSide() != null && gamePlayerStatistic.getSide().equals("home")){
                    new TeamLogoRequest(game, true, binding.icon).submit();
                }else{
                    new TeamLogoRequest(game, false, binding.icon).submit();
                }
            }else{
                int width = ViewUtils.getScreenSize().x/3;
                String imageUrl = AdlerUrls.getImageUrlWithWidth(width, PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()).getPhotoId());
                new ImageRequest(getContext(), binding.icon, imageUrl, DrawableIds.playerPlaceholder).submit();
            }
        }
        if(PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()) != null){
            binding.secondText.setText(String.format("#%s %s", PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()).getJersey(),
                    PlayerDao.getInstance().findByServerId(gamePlayerStatistic.getPlayerId()).getLastName()));
        }
        // Columns: first holds the minutes, title holds goals against, third holds saves.
        binding.firstText.setText(gamePlayerStatistic.getMin());
        binding.titleText.setText(String.valueOf(gamePlayerStatistic.getGoalsAgainst()));
        binding.thirdText.setText(String.valueOf(gamePlayerStatistic.getSaves()));
    }

    private void initBinding(){
        binding = InfoRowBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
