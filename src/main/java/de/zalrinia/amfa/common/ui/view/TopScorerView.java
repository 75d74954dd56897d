package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

/**
 * One of the three top-scorer slots above the scorer table: the player's photo, "#jersey last name"
 * and his points summed over all competitions.
 */
public class TopScorerView extends LinearLayout {

    private ImageView imageView;
    private TextView nameText;
    private TextView pointsText;

    public TopScorerView(Context context) {
        this(context, null);
    }

    public TopScorerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.top_scorer_view, this);
        imageView = findViewById(R.id.topScorerImage);
        nameText = findViewById(R.id.topScorerName);
        pointsText = findViewById(R.id.topScorerPoints);
    }

    public void setPlayer(@NonNull Player player) {
        nameText.setText(String.format("#%s %s", player.getJersey(), player.getLastName()));

        int points = 0;
        for (Competition competition : player.getCompetitions()) {
            points += competition.getPoints();
        }
        pointsText.setText(String.valueOf(points));

        // The photo is requested at the pixel size it is shown in; photo id 0 (none) gives an empty
        // URL, which ImageLoader drops without loading anything.
        int size = getResources().getDimensionPixelSize(DimenIds.top_scorer_image_size);
        String url = AdlerUrls.getImageUrlWithWidth(size, player.getPhotoId());
        new ImageRequest(getContext(), imageView, url, DrawableIds.playerPlaceholder).submit();
    }
}
