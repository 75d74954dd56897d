/*
 * Loads a team logo into an ImageView, using as placeholder the drawable LogoResources gives for
 * that team's id. Each data-specific constructor works out the image URL and the team id from a
 * Game, a BettingGame or a StandingsScore, then delegates to the constructor that takes the view,
 * URL and placeholder. That constructor passes them to the ImageView-and-URL form of ImageRequest.
 */
package de.zalrinia.amfa.common.networking.image

import android.widget.ImageView
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.util.LogoResources
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.data.entity.BettingGame
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore

class TeamLogoRequest : ImageRequest {

    companion object {
        /**
         * Computed once, when the companion is first used: the x of ViewUtils.getScreenSize()
         * divided by eight, so 1080 gives 135. Integer division drops any remainder.
         */
        private val defaultWidth = ViewUtils.getScreenSize().x / 8
    }

    @JvmOverloads
    constructor(game: Game, isHome: Boolean, imageView: ImageView, width: Int = defaultWidth)
            : this(
                    imageView = imageView,
                    imageUrl = AdlerUrls.getImageUrlWithWidth(width, if (isHome) game.homeLogoId else game.awayLogoId),
                    placeholderRes = LogoResources.getTeamLogoResId(
                            imageView.context,
                            if (isHome) game.homeTeamId else game.awayTeamId
                    )
            )

    constructor(imageView: ImageView, imageUrl: String, placeholderRes: Int?)
            : super(
                    context = imageView.context,
                    imageView = imageView,
                    url = imageUrl,
                    placeholderRes = placeholderRes
            )

    /**
     * The logo id is converted with toInt before the sized URL is built. Unlike the Game form,
     * width has no default here.
     */
    constructor(bettingGame: BettingGame, isHome: Boolean, imageView: ImageView, width: Int)
            : this(
                    imageView = imageView,
                    imageUrl = AdlerUrls.getImageUrlWithWidth(
                            width,
                            (if (isHome) bettingGame.homeLogoId else bettingGame.awayLogoId).toInt()
                    ),
                    placeholderRes = LogoResources.getTeamLogoResId(
                            imageView.context,
                            if (isHome) bettingGame.homeTeamId else bettingGame.awayTeamId
                    )
            )

    /**
     * This form uses the original-size URL, so no width is applied.
     */
    constructor(standingsScore: StandingsScore, imageView: ImageView)
            : this(
                    imageView = imageView,
                    imageUrl = AdlerUrls.getOriginalImageUrl(standingsScore.clubLogoId),
                    placeholderRes = LogoResources.getTeamLogoResId(imageView.context, standingsScore.clubID)
            )
}
