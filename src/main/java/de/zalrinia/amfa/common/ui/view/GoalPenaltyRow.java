/*
 * Fills one table row with either a goal or a penalty, chosen by the constructor used. Both paths
 * look up players by server id through the PlayerDao singleton and choose between a player photo,
 * requested at a third of the screen width, and a team-logo thumbnail for the icon. Both then
 * write time, period and detail texts into the same row views, so a goal row and a penalty row
 * share one layout.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.Goal;
import de.zalrinia.amfa.data.entity.Penalty;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.ItemRowBinding;
import de.zalrinia.xrandroid.logger.Logger;

public class GoalPenaltyRow extends TableRow {
    private static final String TAG = PlayerStatRow.class.getSimpleName();

    private ItemRowBinding binding;

    public GoalPenaltyRow(Context context){
        super(context);
        initBinding();
    }

    public GoalPenaltyRow(Context context, Goal goal){
        super(context);
        initBinding();
        // A null goal leaves the row inflated but blank.
        if(goal != null) bindGoal(goal);
    }

    public GoalPenaltyRow(Context context, Penalty penalty){
        super(context);
        initBinding();
        if(penalty != null) bindPenalty(penalty);
    }

    private void bindGoal(Goal goal){
        Logger.debug(TAG, "rowGoal:" + goal.getScorer());

        // The scorer is looked up again at each use. If the DAO has no such scorer, no image is
        // requested at all, unlike bindPenalty, which then falls back to the logo.
        if(PlayerDao.getInstance().findByServerId(goal.getScorer()) != null){
            if(PlayerDao.getInstance().findByServerId(goal.getScorer()).getPhotoId() == 0){
                new ImageRequest(getContext(), binding.icon, AdlerUrls.getThumbnailUrl(goal.getTeamLogoId())).submit();
            }else{
                // For example, a screen width of 1080 requests an image 360 wide.
                int width = ViewUtils.getScreenSize().x/3;
                String imageUrl = AdlerUrls.getImageUrlWithWidth(width, PlayerDao.getInstance().findByServerId(goal.getScorer()).getPhotoId());
                new ImageRequest(getContext(), binding.icon, imageUrl, DrawableIds.playerPlaceholder).submit();
            }
        }

        binding.textThree.setText(formatScorer(PlayerDao.getInstance().findByServerId(goal.getScorer())));

        // An assist id of 0 means no assist. If only assist 2 is set, id 0 is looked up for the
        // first slot, and formatAssists returns an empty string when that lookup finds nothing.
        if(goal.getAssist1() != 0 || goal.getAssist2() != 0){
            if(goal.getAssist2() == 0) {
                binding.titleText.setText(formatAssists(PlayerDao.getInstance().findByServerId(goal.getAssist1()), null));
            }else{
                binding.titleText.setText(formatAssists(PlayerDao.getInstance().findByServerId(goal.getAssist1()), PlayerDao.getInstance().findByServerId(goal.getAssist2())));
            }
        }

        if(goal.getTime() != null) binding.textOne.setText(goal.getTime());
        // Without a goal type the period cell is left unset.
        if(goal.getGoalType() != null){
            // Periods up to 3 print the number, so period 2 gives "2 / " plus the goal type.
            // Period 4 prints the upper-cased overtime string, and anything higher prints the
            // shootout string.
            if(goal.getPeriod() <= 3){
                binding.textTwo.setText(String.format("%s / %s", goal.getPeriod(), goal.getGoalType()));
            }else if (goal.getPeriod() == 4){
                binding.textTwo.setText(String.format("%s / %s", getResources().getString(StringResourceIds.overtime).toUpperCase(), goal.getGoalType()));
            }else{
                binding.textTwo.setText(String.format("%s / %s", getResources().getString(StringResourceIds.shootout).toUpperCase(), goal.getGoalType()));
            }
        }

    }

    private void bindPenalty(Penalty penalty){
        Logger.debug(TAG, "rowPenalty:" + penalty.getLastname());

        // A single lookup here; an unknown player or a photo id of 0 both fall back to the team
        // logo.
        Player player = PlayerDao.getInstance().findByServerId(penalty.getPlayerId());
        if(player != null && player.getPhotoId() != 0){
            int width = ViewUtils.getScreenSize().x/3;
            String imageUrl = AdlerUrls.getImageUrlWithWidth(width, player.getPhotoId());
            new ImageRequest(getContext(), binding.icon, imageUrl, DrawableIds.playerPlaceholder).submit();
        }else{
            new ImageRequest(getContext(), binding.icon, AdlerUrls.getThumbnailUrl(penalty.getTeamLogoId())).submit();
        }

        // Jersey and last name come from the penalty itself, so they show even when the player is
        // not in the DAO.
        binding.textThree.setText(String.format("#%s %s", penalty.getJersey(), penalty.getLastname()));
        binding.titleText.setText(penalty.getInfraction());

        if(penalty.getTime() != null) binding.textOne.setText(penalty.getTime());
        if(penalty.getPeriod() <= 3){
            binding.textTwo.setText(String.format("%s / %s", penalty.getPeriod(), penalty.getPenaltyTime()));
        }else if (penalty.getPeriod() == 4){
            binding.textTwo.setText(String.format("%s / %s", getResources().getString(StringResourceIds.overtime).toUpperCase(), penalty.getPenaltyTime()));
        }else{
            binding.textTwo.setText(String.format("%s / %s", getResources().getString(StringResourceIds.shootout).toUpperCase(), penalty.getPenaltyTime()));
        }
    }

    /**
     * Returns an empty string when the first player is missing or has no last name, even if the
     * second is known. The second is appended as ", #jersey lastname" only after the first has
     * been printed.
     */
    private String formatAssists(Player player, Player player2){
        String returnString = "";

        if(player != null && player.getLastName() != null && !player.getLastName().isEmpty()) {
            returnString += "#" + player.getJersey() + " " + player.getLastName();
            if(player2 != null && player2.getLastName() != null && !player2.getLastName().isEmpty()) {
                returnString += ", #" + player2.getJersey() + " " + player2.getLastName();
            }
        }
        return returnString;
    }

    /**
     * Needs a non-null last name and jersey; otherwise it returns an empty string and the scorer
     * cell is cleared.
     */
    private String formatScorer(Player player){
        String returnString = "";
        if(player != null && player.getLastName() != null & player.getJersey() != null){
            returnString = "#" + player.getJersey() + " " + player.getLastName();
        }
        return returnString;
    }

    private void initBinding(){
        binding = ItemRowBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
