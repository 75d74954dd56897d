/*
 * Renders a ticker event card with a period clock, headline, details, scorer badge, three images
 * and a colour scheme. Goals and penalties get a headline, details and icon, while other types
 * leave these empty or hidden. Each image slot is reset, hidden or given a placeholder when its
 * data is missing, because a recycled holder could otherwise keep the previous event's image.
 * Format failures are logged and leave the affected text empty instead of failing the bind.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.ImageLoader;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.util.PlayerInfoFormatter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.CardItemBinding;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.IllegalFormatConversionException;
import java.util.Locale;

public class TickerEventViewHolder extends BaseTickerViewHolder {
    private final CardItemBinding binding;

    public TickerEventViewHolder(CardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void loadPlayerPhoto() {
        Player player = event.getPlayer();
        // With no player or a non-positive photo id, the placeholder drawable is shown and no
        // request is made.
        if (player == null || player.getPhotoId() <= 0) {
            binding.col1Icon.setImageResource(DrawableIds.playerPlaceholder);
            return;
        }
        // The photo is requested at half the screen width, with the placeholder passed to the
        // request.
        int width = ViewUtils.getScreenSize().x / 2;
        String url = AdlerUrls.getImageUrlWithWidth(width, player.getPhotoId());
        new ImageRequest(context, binding.col1Icon, url, DrawableIds.playerPlaceholder).submit();
    }

    private void loadGameLogo() {
        // The old logo is cleared and any pending load into this view is cancelled first, so a
        // recycled holder does not keep the previous logo when game is null.
        binding.col2Icon.setImageResource(0);
        ImageLoader.getInstance().cancelImage(binding.col2Icon);

        Game game = event.getGame();
        if (game == null) {
            return;
        }

        // true is passed for HOME events and false for every other side.
        if (event.getSide() == TickerEvent.Side.HOME) {
            new TeamLogoRequest(game, true, binding.col2Icon).submit();
        } else {
            new TeamLogoRequest(game, false, binding.col2Icon).submit();
        }
    }

    private void loadPeriodIcon() {
        // Only GOAL and PENALTY map to an icon. A resource id of 0 means no icon and hides the
        // view.
        int resId = 0;
        switch (event.getType()) {
            case GOAL:
                resId = DrawableIds.iconGoal;
                break;
            case PENALTY:
                resId = DrawableIds.iconPenalty;
                break;
        }

        if (resId > 0) {
            binding.col3Icon.setVisibility(View.VISIBLE);
            new ImageRequest(context, binding.col3Icon, resId).submit();
        } else {
            binding.col3Icon.setVisibility(View.GONE);
        }
    }

    private void applyTypeColors() {
        boolean ownTeamGoal = event.getType() == TickerEvent.Type.GOAL;
        ownTeamGoal = ownTeamGoal && event.isAdlerEvent();

        // Goals where isAdlerEvent is true get the highlight colour, other goals get black, and
        // every other type gets white.
        int colorId =
                ownTeamGoal ? ColorIds.tickerHighlight :
                        event.getType() == TickerEvent.Type.GOAL ? android.R.color.black :
                                android.R.color.white;
        int color = ContextCompat.getColor(context, colorId);
        binding.cardView.setCardBackgroundColor(color);

        // The inner layout's image drawable is tinted with the card colour when one is set.
        if (binding.inLayout.image.getDrawable() != null) {
            binding.inLayout.image.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        // Goal cards use white text on either goal background; other types use the ticker text
        // colour.
        int textColorId = event.getType() == TickerEvent.Type.GOAL
                ? android.R.color.white : ColorIds.tickerText;
        int textColor = ContextCompat.getColor(context, textColorId);
        binding.cardItemInfo.setTextColor(textColor);
        binding.cardItemBottom.setTextColor(textColor);
        binding.cardItemTitle.setTextColor(textColor);
    }

    private void setHeadline() {
        String message = "";
        switch (event.getType()) {
            case GOAL:
                try {
                    String result = context.getString(StringResourceIds.goal);
                    // For example, scores 3 and 2 with goal type PP give the goal string followed
                    // by " 3:2 (PP)", and an empty goal type drops the suffix. A conversion error
                    // leaves message empty, which clears the headline.
                    message = String.format(Locale.getDefault(), "%s %d:%d%s", result,
                            event.getHomeScore(), event.getAwayScore(),
                            StringUtils.isEmpty(event.getGoalType()) ? "" : String.format(" (%s)", event.getGoalType()));
                } catch (IllegalFormatConversionException e) {
                    Log.e("TickerEventViewHolder", "Couldn't format ticker event headline.", e);
                }
                break;
            case PENALTY:
                try {
                    String infraction = context.getString(StringResourceIds.penalty);
                    message = String.format("%s (%s)", infraction, event.getPenaltyTime());
                } catch (IllegalFormatConversionException e) {
                    Log.e("TickerEventViewHolder", "Couldn't format ticker event headline.", e);
                }
                break;
        }

        binding.cardItemInfo.setText(message);
    }

    private void setDetails() {
        String message = "";
        switch (event.getType()) {
            case GOAL:
                String assists = "";
                Player playerAssist1 = event.getPlayerAssistOne();
                if (playerAssist1 != null) {
                    assists = PlayerInfoFormatter.formatJerseyAndName(playerAssist1);
                }

                Player playerAssist2 = event.getPlayerAssistTwo();
                if (playerAssist2 != null) {
                    // The separator is added only when the first assist produced text, so a lone
                    // second assist appears without a leading slash.
                    if (!assists.isEmpty()) {
                        assists += " / ";
                    }
                    assists += PlayerInfoFormatter.formatJerseyAndName(playerAssist2);
                }

                // With no assists the details line is empty and is hidden below. Penalties always
                // produce text, even for a null infraction.
                message = StringUtils.isEmpty(assists) ? "" : String.format("%s: %s",
                        context.getString(StringResourceIds.assists), assists);
                break;
            case PENALTY:
                message = String.format("(%s)", event.getInfraction());
                break;
        }

        binding.cardItemTitle.setText(message);
        binding.cardItemTitle.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("DefaultLocale")
    private void setClock() {
        String period = "";
        // Periods 0, 4, 5 and 6 get fixed labels. Any other number, such as 2, renders as "2. "
        // followed by the period string.
        switch (event.getPeriod()) {
            case 0:
                period = context.getString(StringResourceIds.pregame);
                break;
            case 4:
                period = String.format("%s -", context.getString(StringResourceIds.overtime));
                break;
            case 5:
                period = context.getString(StringResourceIds.shootout);
                break;
            case 6:
                period = context.getString(StringResourceIds.finalResult);
                break;
            default:
                try {
                    period = String.format(Locale.getDefault(), "%d. %s", event.getPeriod(),
                            context.getString(StringResourceIds.period));
                } catch (IllegalFormatConversionException e) {
                    Log.e("TickerEventViewHolder", "Couldn't format ticker period time.", e);
                }
                break;
        }

        binding.inLayout.titleText.setText(period);
        // For example, 7 minutes and 5 seconds show as 7:05; minutes are not padded.
        binding.inLayout.subtitleText.setText(String.format("%d:%02d", event.getMinutes(), event.getSeconds()));
    }

    private void setPlayerName() {
        Player player = event.getPlayer();
        // Without a player, the badge text is cleared.
        if (player == null) {
            binding.cardItemBottom.setText("");
            return;
        }

        // Jersey 17 gives "#17 " followed by the last name.
        String name = String.format("#%s %s", player.getJersey(), player.getLastName());
        binding.cardItemBottom.setText(name);
    }

    @Override
    public void bind(TickerEvent event) {
        this.event = event;

        // The event field must be set before these calls because every helper reads it.
        // applyTypeColors runs last and tints the inner image drawable in whatever state it is in
        // at that point.
        setClock();
        setHeadline();
        setDetails();
        setPlayerName();

        loadGameLogo();
        loadPlayerPhoto();
        loadPeriodIcon();
        applyTypeColors();
    }
}
