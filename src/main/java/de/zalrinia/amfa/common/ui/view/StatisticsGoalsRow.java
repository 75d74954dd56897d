/*
 * Table row used for both goals and penalties in match statistics. Each constructor inflates and
 * injects the same five views, then bindGoal or bindPenalty fills them when the entity is
 * non-null. For a goal, scorer and assist names come from the PlayerRepository singleton through
 * formatScorer and formatAssists. For a penalty, the jersey, name and infraction come from the
 * penalty itself. The image is the player's photo or a team logo, and the last view combines the
 * period with the goal type or penalty time.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Goal;
import de.zalrinia.amfa.data.entity.Penalty;
import de.zalrinia.amfa.data.entity.Player;

import ja.ImageUrls;

import sa.SnackbarUtils;

import va.PlayerRepository;

import y9.ImageLoader;

import yd.Logger2;

public class StatisticsGoalsRow extends TableRow {

    private static final String TAG = StatisticsGoalsRow.class.getSimpleName();

    @InjectView(R.id.matchcenter_statistics_goals_row_imageview)
    protected ImageView imageView;

    @InjectView(R.id.matchcenter_statistics_goals_row_assists)
    protected TypefaceTextView assists;

    @InjectView(R.id.matchcenter_statistics_goals_row_scorer)
    protected TypefaceTextView scorer;

    @InjectView(R.id.matchcenter_statistics_goals_row_min)
    protected TypefaceTextView minutes;

    @InjectView(R.id.matchcenter_statistics_goals_row_min_details)
    protected TypefaceTextView type;


    /**
     * Inflates and injects only; nothing is bound.
     */
    public StatisticsGoalsRow(final Context context) {
        super(context);
        initViews();
    }

    public StatisticsGoalsRow(final Context context, final Goal goal) {
        super(context);
        initViews();

        if (goal != null) {
            bindGoal(goal);
        }
    }

    public StatisticsGoalsRow(final Context context, final Penalty penalty) {
        super(context);
        initViews();

        if (penalty != null) {
            bindPenalty(penalty);
        }
    }

    private void bindGoal(Goal goal) {

        Logger2.log(TAG, "rowGoal:" + goal.getScorer());

        // If the scorer is not found, no image is loaded, but formatScorer still runs below and
        // writes an empty string.
        if (PlayerRepository.getInstance().getPlayer(goal.getScorer()) != null) {

            if (PlayerRepository.getInstance().getPlayer(goal.getScorer()).getPhotoId() == 0) {
                // The team logo loads without the player_default drawable that the photo branch
                // passes.
                new ImageLoader(getContext(), imageView, ImageUrls.getTeamLogoUrl(goal.getTeamLogoId())).load();
            } else {
                // The photo width is one third of the screen width, e.g. 1080 gives 360.
                final String avatarUrl = ImageUrls.getPlayerPhotoUrl(SnackbarUtils.getScreenSize().x / 3, PlayerRepository.getInstance().getPlayer(goal.getScorer()).getPhotoId());
                new ImageLoader(getContext(), imageView, avatarUrl, R.drawable.player_default).load();
            }
        }

        // set scorer
        scorer.setText(formatScorer(PlayerRepository.getInstance().getPlayer(goal.getScorer())));

        // set assists
        if (goal.getAssist1() != 0 || goal.getAssist2() != 0) {
            // Assists are set only when at least one id is non-zero. A zero second id passes null,
            // so just the first assist is shown.
            if (goal.getAssist2() == 0) {
                assists.setText(formatAssists(PlayerRepository.getInstance().getPlayer(goal.getAssist1()), null));
            } else {
                assists.setText(formatAssists(PlayerRepository.getInstance().getPlayer(goal.getAssist1()), PlayerRepository.getInstance().getPlayer(goal.getAssist2())));
            }
        }

        // set mins
        if (goal.getTime() != null) {
            minutes.setText(goal.getTime());
        }

        // set minutes type
        if (goal.getGoalType() != null) {
            // Periods up to 3 print their number, 4 prints the uppercased ot string and anything
            // higher the so string; e.g. period 2 with type X gives "2 / X". A null goal type
            // leaves this view untouched.
            if (goal.getPeriod() <= 3) {
                type.setText(String.format("%s / %s", goal.getPeriod(), goal.getGoalType()));
            } else if (goal.getPeriod() == 4) {
                type.setText(String.format("%s / %s", getResources().getString(R.string.ot).toUpperCase(), goal.getGoalType()));
            } else {
                type.setText(String.format("%s / %s", getResources().getString(R.string.so).toUpperCase(), goal.getGoalType()));
            }
        }
    }


    private void bindPenalty(Penalty penalty) {

        Logger2.log(TAG, "rowPenalty:" + penalty.getLastname());

        // The player only decides the image; the name and jersey shown come from the penalty.
        final Player player = PlayerRepository.getInstance().getPlayer(penalty.getPlayerId());

        // An unknown player or a zero photo id falls back to the penalty's team logo.
        if (player == null || player.getPhotoId() == 0) {
            new ImageLoader(getContext(), imageView, ImageUrls.getTeamLogoUrl(penalty.getTeamLogoId())).load();
        } else {
            final String avatarUrl = ImageUrls.getPlayerPhotoUrl(SnackbarUtils.getScreenSize().x / 3, player.getPhotoId());
            new ImageLoader(getContext(), imageView, avatarUrl, R.drawable.player_default).load();
        }

        // set player
        scorer.setText(String.format("#%s %s", penalty.getJersey(), penalty.getLastname()));

        // set infraction
        assists.setText(penalty.getInfraction());

        // set penalty in minutes
        if (penalty.getTime() != null) {
            minutes.setText(penalty.getTime());
        }

        // set period and penalty time
        if (penalty.getPeriod() <= 3) {
            // Uses the same period mapping as goals, but with the penalty time. This view is
            // always set here, with no null check.
            type.setText(String.format("%s / %s", penalty.getPeriod(), penalty.getPenaltyTime()));
        } else if (penalty.getPeriod() == 4) {
            type.setText(String.format("%s / %s", getResources().getString(R.string.ot).toUpperCase(), penalty.getPenaltyTime()));
        } else {
            type.setText(String.format("%s / %s", getResources().getString(R.string.so).toUpperCase(), penalty.getPenaltyTime()));
        }
    }


    /**
     * Returns an empty string when the player, its last name or its jersey is missing, and
     * otherwise text such as #30 Lastname.
     */
    private String formatScorer(final Player player) {
        String formattedScorer = "";

        if (player == null || player.getLastName() == null | player.getJersey() == null) {
            return formattedScorer;
        }

        formattedScorer = "#" + player.getJersey() + " " + player.getLastName();

        return formattedScorer;
    }

    /**
     * Returns an empty string when the first player is null or has a null or empty last name. With
     * only a usable first player it returns "#12 Name1"; with both it returns "#12 Name1, #7
     * Name2".
     */
    private String formatAssists(final Player a1, final Player a2) {
        String formattedAssists = "";

        if (a1 == null || a1.getLastName() == null || a1.getLastName().equals("")) {
            return formattedAssists;
        }

        formattedAssists = "#" + a1.getJersey() + " " + a1.getLastName();

        if (a2 == null || a2.getLastName() == null || a2.getLastName().equals("")) {
            return formattedAssists;
        }

        formattedAssists = formattedAssists + ", " + "#" + a2.getJersey() + " " + a2.getLastName();

        return formattedAssists;
    }

    /**
     * Must run before either bind method, since both write to the injected fields.
     */
    private void initViews() {
        final View view = inflate(getContext(), R.layout.view_matchcenter_statistics_goals_row, this);
        ButterKnife.inject(this, view);
    }
}
