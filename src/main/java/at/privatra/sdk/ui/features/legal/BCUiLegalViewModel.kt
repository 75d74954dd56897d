/*
 * Builds the state behind a legal-consent screen: a title, a button label and a styled paragraph
 * whose data-privacy and terms links open a web-view sheet. Legal data starts from the token
 * manager's cached value. When that value is null, a coroutine fetches it, shows progress while it
 * runs and offers a retry dialog if it fails. Screen actions leave as requests raised on
 * navigationRequestImpl, which the view reads through navigationRequest. Accepting the terms
 * records them on the token manager before navigation passes to the pin service.
 */
package at.privatra.sdk.ui.features.legal

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.token.BCLegal
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiNetworkError
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetWebViewNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DialogNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.coroutines.awaitCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class BCUiLegalViewModel(
    private val context: Application,
    settingsRepository: SettingsRepository,
    private val pinService: PinService,
    private val progressService: ProgressService,
) : ViewModel() {

    private val tokenManager: BCTokenManager = BCTokenManager.Instance.get()

    /**
     * Kept internal so this class can raise requests, while the view only sees the read-only
     * navigationRequest below.
     */
    internal val navigationRequestImpl: ViewRequestImpl<NavigationRequest> = ViewRequestImpl()
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl

    /**
     * Both colours are read once from the config at construction; when the primary colour is null,
     * the links use the blue colour resource instead.
     */
    val pagePrimaryColor: Int? = settingsRepository.getConfig().welcomePagePrimaryColor
    val pageSecondaryColor: Int? = settingsRepository.getConfig().welcomePageSecondaryColor

    /**
     * Null until legal data is known. The link handlers read the current value when clicked, so
     * links built before a sync finishes still open the synced URLs.
     */
    private val legalFlow = MutableStateFlow<BCLegal?>(null)
    val legal: LiveData<BCLegal?> = legalFlow.asLiveData()

    /**
     * SDK_NEW selects the first-time title; every other state shows the update title.
     */
    val title: String
        get() = if (tokenManager.state == BCSdkState.SDK_NEW) {
            context.getCustomString(R.string.bcui_legal_title)
        } else {
            context.getCustomString(R.string.bcui_legal_update_title)
        }

    /**
     * Rebuilt on each read, so each access creates fresh span objects. The order is start text,
     * space, data-privacy link, space, between-URLs text, then optionally space, terms link, space
     * and end text.
     */
    val text: SpannableStringBuilder
        get() {
            val builder = SpannableStringBuilder()

            // Begin
            builder.append(context.getCustomString(R.string.bcui_legal_start))
            builder.append(" ")

            // Data privacy link
            val style1 = arrayOf<Any>(
                TextAppearanceSpan(context, R.style.BCUi_Text_Medium),
                ForegroundColorSpan(
                    pagePrimaryColor
                        ?: ContextCompat.getColor(context, R.color.privatra_blue)
                )
            )
            // Recording the length before appending gives the link range. With
            // INCLUSIVE_EXCLUSIVE, later appends at the end do not stretch the span over the text
            // that follows.
            val dataPrivacyStart = builder.length
            builder.append(context.getCustomString(R.string.bcui_legal_data_privacy))
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // With no legal data loaded, this passes null, which openUrl turns into an
                    // empty URL.
                    legalFlow.value?.dataPrivacyUrl.let {
                        openUrl(it)
                    }
                }
            }, dataPrivacyStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            for (span in style1) {
                builder.setSpan(span, dataPrivacyStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // Between URLs
            builder.append(" ")
            builder.append(context.getCustomString(R.string.bcui_legal_between_urls))

            // Terms and conditions link
            val termsAndConditions = context.getCustomString(R.string.bcui_legal_terms_and_conditions)

            // A blank terms string drops both the terms link and the end text, so the paragraph
            // stops at the between-URLs text: start, privacy link, between text.
            if (termsAndConditions.isNotBlank()) {
                builder.append(" ")
                val style2 = arrayOf<Any>(
                    TextAppearanceSpan(context, R.style.BCUi_Text_Medium),
                    ForegroundColorSpan(
                        pagePrimaryColor
                            ?: ContextCompat.getColor(context, R.color.privatra_blue)
                    )
                )
                val termsAndConditionsStart = builder.length
                builder.append(termsAndConditions)
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        legalFlow.value?.termsAndConditionsUrl.let {
                            openUrl(it)
                        }
                    }
                }, termsAndConditionsStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                for (span in style2) run {
                    builder.setSpan(span, termsAndConditionsStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // End
                builder.append(" ")
                builder.append(context.getCustomString(R.string.bcui_legal_end))
            }

            return builder
        }

    val button: String
        get() = context.getCustomString(R.string.bcui_legal_button)

    /**
     * Uses cached legal data when present; only a null cache triggers a sync.
     */
    init {
        legalFlow.value = BCTokenManager.Instance.get().legal
        if (legalFlow.value == null) {
            viewModelScope.launch {
                sync()
            }
        }
    }

    /**
     * Opens the URL in a bottom-sheet web view. A null URL becomes an empty string, so a request
     * is still raised.
     */
    private fun openUrl(url: String?) {
        navigationRequestImpl.raise(BottomSheetWebViewNavigationRequest(null, url ?: ""))
    }

    /**
     * awaitCallback suspends until syncLegal reports back. Any exception lands in the catch, which
     * shows a network-error dialog and leaves legalFlow unchanged.
     */
    private suspend fun sync() {
        try {
            progressService.progressVisible.accept(true)
            legalFlow.value = awaitCallback { tokenManager.syncLegal(it) }
        } catch (ex: Exception) {
            navigationRequestImpl.raise(DialogNavigationRequest(
                BCUiNetworkError.toDialogModel(
                context,
                R.string.bcui_button_retry,
                {
                    // The retry first raises a back navigation and then starts a fresh sync
                    // coroutine, so each new failure shows this dialog again, with no limit.
                    navigationRequestImpl.raise(BackNavigationRequest())
                    viewModelScope.launch {
                        sync()
                    }
                }
            )))
        } finally {
            // Runs on success and on failure alike, so the progress indicator is hidden after
            // every attempt.
            progressService.progressVisible.accept(false)
        }
    }

    /**
     * Terms are accepted on the token manager before navigating, so this path reaches the pin
     * screen only after acceptance is recorded.
     */
    fun toPinView() {
        tokenManager.acceptLegalTerms()
        pinService.toPinView(navigationRequestImpl)
    }
}
