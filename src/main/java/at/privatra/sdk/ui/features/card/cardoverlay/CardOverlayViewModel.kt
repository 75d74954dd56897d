/*
 * Turns one BCOverlay into the values that CardOverlayView draws, and turns button taps into
 * actions. Each display value is a getter computed from the overlay every time it is read. Missing
 * texts become empty strings, and colors are chosen by overlay type, with a null type styled like
 * WARNING. A tap runs the button's action. HIDE and CUSTOM call the optional callbacks given to
 * the constructor. OPEN_URL and ONBOARD post a navigation event to the injected
 * NotificationRepository, and the event is chosen by the button's target.
 */
package at.privatra.sdk.ui.features.card.cardoverlay

import androidx.annotation.ColorRes

import at.privatra.sdk.token.BCOverlay
import at.privatra.sdk.token.BCOverlayAction
import at.privatra.sdk.token.BCOverlayButton
import at.privatra.sdk.token.BCOverlayTarget
import at.privatra.sdk.token.BCOverlayType
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadDeepLink
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadExternal
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnLoadInternal
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnboarding
import at.privatra.sdk.ui.injection.KoinComponent

import de.a_2

import org.koin.core.component.inject

internal class CardOverlayViewModel(
    val overlay: BCOverlay,
    private val onDismiss: (() -> Unit)? = null,
    private val onCustomAction: (() -> Unit)? = null
) : KoinComponent {
    /**
     * Resolved from Koin lazily on first use, which happens only when a navigation event is
     * posted.
     */
    private val notificationRepository: NotificationRepository by inject()
    val title: String
        get() {
            return overlay.title ?: ""
        }

    val message: String
        get() {
            return overlay.body ?: ""
        }

    /**
     * BLOCKER uses white text on the light red background below. WARNING or a null type uses blue
     * text on light blue.
     */
    val textColor: Int
        @ColorRes
        get() {
            return when (overlay.type) {
                BCOverlayType.BLOCKER ->
                    android.R.color.white

                BCOverlayType.WARNING, null ->
                    R.color.privatra_blue_ignore_mode
            }
        }

    val backgroundColor: Int
        @ColorRes
        get() {
            return when (overlay.type) {
                BCOverlayType.BLOCKER ->
                    R.color.privatra_light_red

                BCOverlayType.WARNING, null ->
                    R.color.privatra_light_blue_ignore_mode
            }
        }

    /**
     * For example, a primary button with a null secondary button gives 1.
     */
    val numOfButtons: Int
        get() {
            return (if (overlay.primaryButton != null) 1 else 0) + (if (overlay.secondaryButton != null) 1 else 0)
        }

    val primaryButtonTitle: String
        get() {
            return overlay.primaryButton?.label ?: ""
        }

    /**
     * The primary button reverses the card colors. BLOCKER gets a white fill with light red text,
     * and any other type gets a blue fill with white text.
     */
    val primaryButtonBackgroundColor: Int
        @ColorRes
        get() {
            return when (overlay.type) {
                BCOverlayType.BLOCKER ->
                    android.R.color.white

                BCOverlayType.WARNING, null ->
                    R.color.privatra_blue_ignore_mode
            }
        }

    val primaryButtonTextColor: Int
        get() {
            return when (overlay.type) {
                BCOverlayType.BLOCKER ->
                    R.color.privatra_light_red

                BCOverlayType.WARNING, null ->
                    android.R.color.white
            }
        }

    val primaryButtonVisibility: Boolean
        get() {
            return isButtonVisible(overlay.primaryButton)
        }

    val secondaryButtonTitle: String
        get() {
            return overlay.secondaryButton?.label ?: ""
        }

    fun onPrimaryButtonClicked() {
        overlay.primaryButton?.let { handleButtonAction(it) }
    }

    /**
     * The view uses this for both the text and the outline of the secondary button.
     */
    val secondaryButtonTintColor: Int
        @ColorRes
        get() {
            return when (overlay.type) {
                BCOverlayType.BLOCKER ->
                    android.R.color.white

                BCOverlayType.WARNING, null ->
                    R.color.privatra_blue_ignore_mode
            }
        }

    val secondaryButtonVisibility: Boolean
        get() {
            return isButtonVisible(overlay.secondaryButton)
        }

    fun onSecondaryButtonClicked() {
        overlay.secondaryButton?.let { handleButtonAction(it) }
    }

    /**
     * A null button has a null action, so it is hidden.
     */
    private fun isButtonVisible(button: BCOverlayButton?): Boolean {
        val buttonAction: BCOverlayAction? = button?.action

        // Link actions need a non-blank url and a non-null target. For example, ONBOARD with a url
        // but a null target stays hidden.
        val onboardButton =
            (buttonAction == BCOverlayAction.ONBOARD || buttonAction == BCOverlayAction.OPEN_URL)
                    && !button?.url.isNullOrBlank() && button?.target != null

        // HIDE and CUSTOM buttons are shown even when no matching callback was passed in.
        val simpleVisibilityButtons =
            buttonAction == BCOverlayAction.HIDE || buttonAction == BCOverlayAction.CUSTOM

        return onboardButton || simpleVisibilityButtons
    }

    private fun handleButtonAction(button: BCOverlayButton) {
        when (button.action) {
            BCOverlayAction.HIDE -> {
                // A BLOCKER overlay ignores HIDE, so its buttons cannot dismiss it. WARNING and
                // null types call onDismiss if one was given.
                if (overlay.type != BCOverlayType.BLOCKER) {
                    onDismiss?.invoke()
                }
            }

            BCOverlayAction.OPEN_URL, BCOverlayAction.ONBOARD -> {
                // The last argument chooses the onboarding event over a plain internal load when
                // the target is the internal browser.
                postNavigationEvent(
                    button.label,
                    button.url,
                    button.target,
                    button.action == BCOverlayAction.ONBOARD
                )
            }

            BCOverlayAction.CUSTOM -> {
                onCustomAction?.invoke()
            }

            null -> {
                // do nothing
            }
        }
    }

    private fun postNavigationEvent(title: String?, url: String?, target: BCOverlayTarget?, isOnboarding: Boolean) {
        // A null url posts nothing.
        if (url != null) {
            val urlWithScheme = "https://${url.removePrefix("https://").removePrefix("http://")}"

            when (target) {
                BCOverlayTarget.INTERNAL_BROWSER -> {
                    notificationRepository.post(
                        if (isOnboarding) {
                            BCUiCardViewEventOnOnboarding(
                                headline = title.orEmpty(),
                                onboardUrl = urlWithScheme
                            )
                        } else {
                            BCUiCardViewEventOnLoadInternal(headline = title.orEmpty(), url = urlWithScheme)
                        }
                    )
                }

                BCOverlayTarget.EXTERNAL_BROWSER -> {
                    notificationRepository.post(
                        BCUiCardViewEventOnLoadExternal(url = urlWithScheme)
                    )
                }

                BCOverlayTarget.DEEP_LINK -> {
                    // Deep links get the raw url, not the https form built above.
                    notificationRepository.post(
                        BCUiCardViewEventOnLoadDeepLink(deepLink = url)
                    )
                }

                // isButtonVisible already hides link buttons that have no target.
                null -> {
                    // Do nothing
                }
            }
        }
    }

    private val disposables = a_2()

    /**
     * CardOverlayView calls this when it detaches from the window.
     */
    fun dispose() {
        disposables.dispose()
    }
}
