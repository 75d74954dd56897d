/*
 * The view model shared by a tutorial's pages turns each pressed page button into an outcome
 * chosen by the button's action. Depending on the action it signals nextPage or restart, posts a
 * browser or onboarding event to the notification repository, or skips. Skipping may first raise a
 * notification permission request through permissionRequest, then posts a skip event and, for SKIP
 * buttons only, reloads cards. The pages list and the pagination colors are set from outside and
 * are not read here.
 */
package at.privatra.sdk.ui.features.tutorial

import android.os.Build
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import at.privatra.sdk.token.BCTutorialButtonAction
import at.privatra.sdk.token.BCTutorialPage
import at.privatra.sdk.token.BCTutorialPageButton
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest
import de.a_2
import h7.c_2
import timber.log.Timber

class BCUiTutorialViewModel(
    private val notificationRepository: NotificationRepository,
    private val cardRepository: CardRepository,
) : ViewModel() {

    /**
     * Keeps what init gets back from buttonPressed.B and is disposed in onCleared, which ties the
     * button handling to the view model's lifetime.
     */
    private val disposables = a_2()

    private val permissionRequestSource = ViewRequestImpl<PermissionRequest>()
    val permissionRequest: ViewRequest<PermissionRequest> = permissionRequestSource

    /**
     * Reading pages before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var pages: List<BCTutorialPage>

    @ColorInt
    var paginationPrimaryColor: Int? = null

    @ColorInt
    var paginationSecondaryColor: Int? = null

    val buttonPressed = c_2.Q<BCTutorialPageButton>()
    val nextPage = c_2.Q<Unit>()
    val restart = c_2.Q<Unit>()

    init {
        // Dispatches each pressed button on its action; browser actions with a null url do
        // nothing, and any action not listed falls to else and is ignored.
        disposables.b(buttonPressed.B { button ->
            when (button.action) {
                // SKIP is the only branch that reloads cards; ONBOARDING also skips, but without a
                // reload.
                BCTutorialButtonAction.SKIP -> skip(true)
                BCTutorialButtonAction.CONTINUE -> nextPage.accept(Unit)
                BCTutorialButtonAction.EXTERNAL_BROWSER -> button.url?.let {
                    notificationRepository.post(
                        BCUiTutorialEventOnExternalBrowser(
                            url = it,
                        ),
                    )
                }

                BCTutorialButtonAction.RESTART -> restart.accept(Unit)
                BCTutorialButtonAction.INTERNAL_BROWSER -> button.url?.let {
                    notificationRepository.post(
                        BCUiTutorialEventOnInternalBrowser(
                            title = button.title,
                            url = it,
                        ),
                    )
                }

                // The onboarding event is posted before the skip event that skip() posts, so
                // listeners receive it first.
                BCTutorialButtonAction.ONBOARDING -> {
                    // Post the onboarding event
                    notificationRepository.post(BCUiTutorialEventOnOnboarding)
                    // Skip the tutorial
                    skip()
                }

                else -> Unit
            }
        })
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Posts the skip event on every call, and calls reloadCards only when reloadCards is true; the
     * default is false.
     */
    fun skip(reloadCards: Boolean = false) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so older
        // versions skip the request. Its result is only logged, and the skip event is posted
        // whether or not permission is granted.
        @Suppress("MagicNumber")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequestSource.raise(
                PermissionRequest(
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    resultHandler = {
                        Timber.d("""Notification permission request result: ${it.name}""")
                    },
                ),
            )
        }

        notificationRepository.post(BCUiTutorialEventOnSkip)

        if (reloadCards) {
            cardRepository.reloadCards()
        }
    }
}
