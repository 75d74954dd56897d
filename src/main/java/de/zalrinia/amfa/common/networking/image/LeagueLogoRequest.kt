/*
 * Loads a game's league logo from its original-size image URL into an ImageView, using as
 * placeholder the drawable LogoResources gives for the game's league id.
 */
package de.zalrinia.amfa.common.networking.image

import android.widget.ImageView
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.util.LogoResources
import de.zalrinia.amfa.data.entity.Game

class LeagueLogoRequest(
    game: Game,
    imageView: ImageView
) : ImageRequest(
    context = imageView.context,
    imageView = imageView,
    url = AdlerUrls.getOriginalImageUrl(game.leagueLogoId),
    placeholderRes = LogoResources.getLeagueLogoResId(imageView.context, game.leagueId)
)
