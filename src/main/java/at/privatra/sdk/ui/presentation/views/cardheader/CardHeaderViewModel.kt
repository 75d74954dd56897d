package at.privatra.sdk.ui.presentation.views.cardheader

import at.privatra.sdk.ui.business.models.CardHeaderModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnCardContainerIsScrolling
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnScanClicked
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnSettingsClicked
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnWarningClicked
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.rx.subscribeIO
import de.a_2
import h7.b_2
import org.koin.core.component.inject

/**
 * ViewModel for [CardHeaderView]
 */
internal class CardHeaderViewModel(model: CardHeaderModel?) : KoinComponent {
    /**
     * Released only by dispose(), which CardHeaderView calls on detach, and filled again by
     * subscribe(), which it calls on attach.
     */
    private val disposables = a_2()

    /**
     * Resolved lazily through Koin on first access, which is the init block below.
     */
    private val repository by inject<NotificationRepository>()

    /**
     * Title of [CardHeaderView]
     */
    val title = model?.cardName ?: ""

    /**
     * State of Scan button in [CardHeaderView]
     */
    val scanIconState = model?.showScanButton

    /**
     * State of Warning button in [CardHeaderView]
     */
    val warningIconState = model?.showWarningButton

    /**
     * State of Settings in [CardHeaderView]
     */
    val settingsIconState = model?.showSettingsButton

    /**
     * Whether the title is hidden, following the scrolling state of the card container
     */
    val isTitleHidden: b_2<Boolean> = b_2.R(false)

    /**
     * Property initializers and init blocks run in source order, so isTitleHidden already exists
     * when this subscription is made.
     */
    init {
        subscribe()
    }

    /**
     * Subscribes to the card events unless a subscription is active, so a reattached view gets the
     * scrolling state again.
     */
    fun subscribe() {
        if (disposables.g() > 0) return
        disposables.b(repository.getCardViewEvent().subscribeIO {
            // Only scrolling events matter here. Scrolling hides the title, and stopping shows it
            // again. All other events are ignored.
            when (it) {
                is BCUICardViewEventOnCardContainerIsScrolling -> isTitleHidden.accept(it.isScrolling)
            }
        })
    }

    /**
     * Clicked action for Scan button in [CardHeaderView]
     */
    val onScanClicked: () -> Unit = { repository.post(BCUiCardViewEventOnScanClicked) }

    /**
     * Clicked action for Warning button in [CardHeaderView]
     */
    val onWarningClicked: () -> Unit = { repository.post(BCUiCardViewEventOnWarningClicked()) }

    /**
     * Clicked action for Settings button in [CardHeaderView]
     */
    val onSettingsClicked: () -> Unit = { repository.post(BCUiCardViewEventOnSettingsClicked) }

    /**
     * To be called when the view is detached; subscribe() starts again
     */
    fun dispose() = disposables.e()
}
