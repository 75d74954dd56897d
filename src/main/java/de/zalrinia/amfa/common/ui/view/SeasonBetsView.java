/*
 * A card that shows a team logo, a top-scorer photo, a rank and three point counts. init inflates
 * the grid binding, sets an elevation from resources and reads the showDetails attribute. When
 * details are shown, the three point labels are visible and the frames are not clickable;
 * otherwise the labels are gone and the frames are clickable. Each point setter writes its number
 * and switches to the highlight color only when the number is positive. Both images load through
 * request objects submitted against their image views.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StyleableAttrIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.databinding.ImageTextGridBinding;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

public class SeasonBetsView extends FrameLayout {

    private ImageTextGridBinding binding;

    public SeasonBetsView(Context context) {
        super(context);
        init(null);
    }

    public SeasonBetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // The try-with-resources block closes the TypedArray once the single boolean has been
        // read.
        try (TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.SeasonBetsView, 0, 0)) {
            boolean isDetailsVisible = ta.getBoolean(StyleableAttrIds.SeasonBetsView_showDetails, false);
            setDetailsVisible(isDetailsVisible);
        }
    }

    private void init(@Nullable AttributeSet set) {
        binding = ImageTextGridBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // getDimensionPixelSize returns whole pixels, and that value is passed straight to
        // setElevation.
        setElevation(getResources().getDimensionPixelSize(DimenIds.season_bets_elevation));
        applyAttributes(set);
    }

    private void setDetailsVisible(boolean visible) {
        // Details and clickability are inverse: showDetails true makes the labels VISIBLE and the
        // frames not clickable.
        int visibility = visible ? VISIBLE : GONE;
        binding.label1.setVisibility(visibility);
        binding.label3.setVisibility(visibility);
        binding.label2.setVisibility(visibility);

        boolean clickable = !visible;
        binding.frame1.setClickable(clickable);
        binding.frame2.setClickable(clickable);
        binding.frame3.setClickable(clickable);
    }

    public void setChampionPoints(int points) {
        // Zero or a negative value leaves the current color unchanged. Nothing resets the color,
        // so a label that once showed a positive value keeps the highlight.
        if (points > 0) {
            int color = ContextCompat.getColor(getContext(), ColorIds.points_highlight);
            binding.label2.setTextColor(color);
        }
        binding.label2.setText(String.valueOf(points));
    }

    public void setRank(String rank) {
        binding.label4.setText(rank);
    }

    public void setRankPoints(int points) {
        if (points > 0) {
            int color = ContextCompat.getColor(getContext(), ColorIds.points_highlight);
            binding.label1.setTextColor(color);
        }
        binding.label1.setText(String.valueOf(points));
    }

    public void setStandings(StandingsScore standings) {
        // The request receives the whole standings entry along with the icon view, and loading
        // starts on submit.
        TeamLogoRequest request = new TeamLogoRequest(standings, binding.icon);
        request.submit();
    }

    public void setTopScorerImageById(int id) {
        // The target size in pixels is combined with the id to build the image URL, with a player
        // placeholder drawable passed for the image view.
        int toDim = getResources().getDimensionPixelSize(DimenIds.top_scorer_image_size);
        String url = AdlerUrls.getImageUrlWithWidth(toDim, id);
        new ImageRequest(getContext(), binding.icon2, url, DrawableIds.player_placeholder).submit();
    }

    public void setTopScorerPoints(int points) {
        if (points > 0) {
            int color = ContextCompat.getColor(getContext(), ColorIds.points_highlight);
            binding.label3.setTextColor(color);
        }
        binding.label3.setText(String.valueOf(points));
    }
}
