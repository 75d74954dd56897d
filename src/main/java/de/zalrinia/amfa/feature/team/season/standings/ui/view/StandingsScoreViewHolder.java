/*
 * Displays one standings score row: the constructor looks up the row's views once and applies
 * fixed styling, and bind fills in rank, four stat texts, colors and the club logo from a
 * StandingsRowModel. Color resources may be null and then resolve to 0. Because styling is applied
 * only at construction, bind must set every value that varies between rows, as recycled holders
 * otherwise keep their old content.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.model.RowStripe;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.model.StandingsRowModel;

public class StandingsScoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept from the item view to resolve color resources during each bind.
     */
    private final Context context;
    private final LinearLayout highlightLayout;
    private final View rowBackground;
    private final TypefaceTextView rankText;
    private final ImageView clubLogoView;
    private final TypefaceTextView firstStatText;
    private final TypefaceTextView secondStatText;
    private final TypefaceTextView thirdStatText;
    private final TypefaceTextView fourthStatText;

    public StandingsScoreViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.itemStandingsScore, parent, false));
    }

    /**
     * A null resource id yields 0, which as an ARGB color is fully transparent, clearing any
     * earlier color on a recycled row.
     */
    @ColorInt
    private int resolveColor(Integer colorRes) {
        if (colorRes != null) {
            return ContextCompat.getColor(context, colorRes);
        } else {
            return 0;
        }
    }

    private void applyStyling(View row) {
        // getDimension returns pixels as a float; the cast truncates it, so 7.6 becomes 7.
        int verticalPadding = (int) row.getResources().getDimension(DimenIds.standingsRowVerticalPadding);
        rankText.setPadding(0, verticalPadding, 0, verticalPadding);
        rankText.setTypeface("fonts/BentonSans-Bold.otf");
        thirdStatText.setTypeface("fonts/BentonSans-Bold.otf");
        fourthStatText.setTypeface("fonts/BentonSans-Bold.otf");
        clubLogoView.setVisibility(View.VISIBLE);
        // The label view is hidden and the logo made visible for these rows.
        row.findViewById(ViewIds.standingsScoreLabel).setVisibility(View.GONE);
    }

    /**
     * Rank and the third stat use the stripe's primary text color, the other three stats its
     * secondary color, and the stripe background fills the highlight layout.
     */
    private void bindColors(RowStripe rowStripe) {
        rankText.setTextColor(resolveColor(rowStripe.primaryTextColorRes));
        firstStatText.setTextColor(resolveColor(rowStripe.secondaryTextColorRes));
        secondStatText.setTextColor(resolveColor(rowStripe.secondaryTextColorRes));
        thirdStatText.setTextColor(resolveColor(rowStripe.primaryTextColorRes));
        fourthStatText.setTextColor(resolveColor(rowStripe.secondaryTextColorRes));
        highlightLayout.setBackgroundColor(resolveColor(rowStripe.backgroundColorRes));
    }

    private void loadClubLogo(StandingsScore score) {
        // A new request is submitted on every bind, so a recycled row asks for the logo of its
        // current club.
        new TeamLogoRequest(score, clubLogoView).submit();
    }

    public void bind(@NonNull StandingsRowModel standingsRow) {
        // The rank indicator gets the rank color, while the highlight layout gets the stripe
        // background in bindColors.
        rowBackground.setBackgroundColor(resolveColor(standingsRow.getRankColor()));
        rankText.setText(standingsRow.getRankText());
        firstStatText.setText(standingsRow.getGamesPlayedText());
        secondStatText.setText(standingsRow.getGoalsText());
        thirdStatText.setText(standingsRow.getPointsText());
        fourthStatText.setText(standingsRow.getPointsPerGameText());
        bindColors(standingsRow.getRowStripe());
        loadClubLogo(standingsRow.getScore());
    }

    private StandingsScoreViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        highlightLayout = itemView.findViewById(ViewIds.standingsScoreHighlight);
        rowBackground = itemView.findViewById(ViewIds.standingsScoreRankIndicator);
        rankText = itemView.findViewById(ViewIds.standingsScoreRank);
        clubLogoView = itemView.findViewById(ViewIds.standingsScoreLogo);
        firstStatText = itemView.findViewById(ViewIds.standingsScoreFirstStat);
        secondStatText = itemView.findViewById(ViewIds.standingsScoreSecondStat);
        thirdStatText = itemView.findViewById(ViewIds.standingsScoreThirdStat);
        fourthStatText = itemView.findViewById(ViewIds.standingsScoreFourthStat);
        // Runs after all view fields are assigned, since it uses rankText, the stat texts and
        // clubLogoView.
        applyStyling(itemView);
    }
}
