package at.privatra.sdk.ui.features.card.cardcontainer

import ae.Observable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.WalletStateLocked
import at.privatra.sdk.ui.business.models.WalletStateUnlocked
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnCardContainerIsScrolling
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCardChanged
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnboarding
import at.privatra.sdk.ui.utils.rx.subscribeIO
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.CompositeDisposable
import h7.BehaviorRelay
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * View model holding the business logic for the card screen.
 */
internal class CardContainerViewModel(
    private val cardRepository: CardRepository,
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val cardIds: Observable<List<String>>

    val disableActions: BehaviorRelay<Boolean>

    val showCancel: BehaviorRelay<Boolean>

    /**
     * Raw repository index. Navigation buttons and the click handlers read this rather than
     * currentCardIndex, so a swallowed change still updates them.
     */
    private val cardIndexSource: Observable<Int>

    /**
     * Emits the repository's current card index, unless the change is to be ignored.
     */
    val currentCardIndex: BehaviorRelay<Int>

    /**
     * This is the flag for whether the user is currently swiping between cards.
     */
    val isScrolling: BehaviorRelay<Boolean>

    /**
     * `true` if the user should be able to navigate back to the previous card, `false` if not
     * E.g. only one card being shown
     */
    var backButtonEnabled: BehaviorRelay<Boolean>

    /**
     * `true` if the user should be able to navigate forward to the next card, `false` if not.
     * E.g. only one card being shown
     */
    var forwardButtonEnabled: BehaviorRelay<Boolean>

    /**
     * Set via [onPageSelected] to ignore the next index change of the repository
     * and not push it to [currentCardIndex]
     */
    private val ignoreNextIndexChange = AtomicBoolean(false)

    /**
     * Visible only with two or more cards and no cancel button; re-evaluated whenever cardIds or
     * showCancel emits.
     */
    val tabLayoutVisibility: BehaviorRelay<Boolean>

    init {
        cardIds = cardRepository.getCardIds()
        disableActions = BehaviorRelay.createDefault(false)
        showCancel = BehaviorRelay.createDefault(false)
        cardIndexSource = cardRepository.getCurrentCardIndex()
        currentCardIndex = BehaviorRelay.create()
        isScrolling = BehaviorRelay.createDefault(false)
        backButtonEnabled = BehaviorRelay.create()
        forwardButtonEnabled = BehaviorRelay.create()
        tabLayoutVisibility = BehaviorRelay.createDefault(false)

        // Make sure the previously set card index is reset.
        cardRepository.resetCurrentCardIndex()

        // Emit the card index, except when the change is to be ignored
        disposables.b(subscribeIO(cardIndexSource, { currentIdx ->
            if (!ignoreNextIndexChange.getAndSet(false)) {
                // getAndSet clears the flag on the first emission, so only one change is swallowed
                // per request.
                currentCardIndex.accept(currentIdx)
            }
        }))

        // Disable actions unless the wallet is unlocked and show the cancel button
        // if the wallet is locked in a cancellable state
        disposables.b(subscribeIO(cardRepository.getWalletState(), { state ->
            (state !is WalletStateUnlocked).also { disableActions.accept(it) }
            (state is WalletStateLocked && state.cancellable).also { showCancel.accept(it) }
        }))

        // BCUICardViewEventOnCardContainerIsScrolling
        disposables.b(subscribeIO(isScrolling.distinctUntilChanged(),
            {
                // Posted only when the flag flips; repeated equal values are dropped upstream.
                notificationRepository.post(BCUICardViewEventOnCardContainerIsScrolling(it))
            }))

        // Enable or disable back and forward navigation actions based on
        // current index and whether actions are disabled overall
        disposables.b(subscribeMain(
            Observable
                .combineLatest(
                    disableActions,
                    cardIndexSource,
                    { isDisabled: Boolean, currentIndex: Int ->
                        if (isDisabled) INDEX_BOTH_DISABLED else currentIndex
                    }),
            {
                // Back is off at index 0 or while actions are disabled; index 1 enables it.
                backButtonEnabled.accept(!(it == INDEX_BOTH_DISABLED || it <= 0))
                // With 3 cards, index 2 disables forward (2 >= 3 - 1); with no cards the limit is
                // -1.
                forwardButtonEnabled.accept(!(it == INDEX_BOTH_DISABLED || it >= (getCardCount() - 1)))
            }
        ))

        // Check whether onboarding should start automatically once the card ids are first emitted
        disposables.b(subscribeIO(cardRepository.getCardIds().take(1), {
            // take(1) limits the onboarding check to the first card list, not later changes.
            showAutoOnboardingWebView()
        }))

        // Hide the tabLayout if only one card is present or the cancel button is shown
        disposables.b(subscribeIO(
            Observable.merge(cardIds, showCancel),
            { tabLayoutVisibility.accept(if (getCardCount() <= 1 || (showCancel.value ?: false)) false else true) }
        ))
    }

    private fun showAutoOnboardingWebView() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            if (cardRepository.shouldAutoStartOnboarding()) {
                notificationRepository.post(BCUiCardViewEventOnOnboarding())
            }
        }
    }

    fun onPageSelected(pos: Int, ignoreNextIndexChange: Boolean = false) {
        // Sanity check that the position is valid
        if (pos < 0 || pos >= getCardCount()) {
            // An out-of-range position returns before the flag is set, so an earlier ignore
            // request stays pending.
            return
        }

        // Ignore the next index change of the repository if the caller asks for it
        this.ignoreNextIndexChange.set(ignoreNextIndexChange)

        notificationRepository.post(BCUiCardViewEventOnCardChanged(cardIds.e()[pos]))
    }

    fun onCancelClicked() {
        val current = cardIndexSource.e()
        // An index outside the card list, such as -1, cancels nothing.
        if (current in 0 until getCardCount()) {
            cardRepository.cancelPayment(cardIds.e()[current])
        }
    }

    fun onBackButtonClicked() {
        onPageSelected(maxOf(cardIndexSource.e() - 1, 0), false)
    }

    fun onForwardButtonClicked() {
        // Clamped to the last card; with no cards the target is -1 and onPageSelected rejects it.
        onPageSelected(minOf(cardIndexSource.e() + 1, getCardCount() - 1), false)
    }

    private fun getCardCount() = cardIds.e().count()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Sentinel from the combineLatest in init; lies outside every valid index.
         */
        const val INDEX_BOTH_DISABLED = -1
    }
}
