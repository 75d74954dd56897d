/*
 * Builds the ordered list of settings menu items and wires each item's tap action either to
 * repository setters or to events posted through the notification repository. getCustomSettings
 * reads the PIN lock state, user preferences, card state and config on every call, so each call
 * yields a fresh list that reflects current values. The biometrics toggle is the only item that
 * starts subscriptions. These are added to disposables, which dispose() ends and isDisposed()
 * reports on, and a later call replaces the disposed instance. Item order is legal page, then the
 * PIN-gated toggles and PIN change, default-card onboarding, caller-supplied extras, and reset
 * last.
 */
package at.privatra.sdk.ui.features.provider

import android.content.Context

import at.privatra.sdk.token.BCCardMenuItemType
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEventOnOpenPinView
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEventOnSdkResetClicked
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEventOnOnboardingClicked
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.getResourceUriString
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.utils.rx.subscribeIO

import de.a_2
import de.b_2

/**
 * Implements the provider and b_2, whose isDisposed and dispose are both backed by disposables.
 */
internal class BCUiSettingsProviderImpl(
    private val context: Context,
    private val notificationRepository: NotificationRepository,
    private val userRepository: UserRepository,
    private val pinRepository: PinRepository,
    private val lifecycleObserver: LifecycleObserver,
    private val cardRepository: CardRepository,
    private val settingsRepository: SettingsRepository,
) : BCUiSettingsProvider, b_2 {
    /**
     * Extra items supplied from outside, appended after the default-card item and before reset;
     * null or an empty list adds nothing.
     */
    internal var additionalSettingItems: List<BCCardMenuSectionItem>? = null

    /**
     * Receives every biometrics-enable tap's subscription set, so dispose() reaches all of them.
     */
    private var disposables = a_2()

    /**
     * Points at the most recent tap's subscription set, so the next tap or a disable tap can end
     * it before doing anything else.
     */
    private var biometricsDisposables = a_2()

    override fun getCustomSettings(): MutableList<BCCardMenuSectionItem> {
        // If dispose() has already disposed the container, a new a_2 is
        // created here. The biometrics toggle below can then register subscriptions on every
        // rebuild.
        if (isDisposed()) {
            disposables = a_2()
        }

        // Read once per call and gating the toggles and PIN change; shouldShowDefaultCard queries
        // the lock state again on its own.
        val unlockedPin = !pinRepository.isLocked().e()

        val result = mutableListOf<BCCardMenuSectionItem>()

        // Always add legal page item at the top when available
        if (settingsRepository.config.enableLegalPage) BCTokenManager.Instance.get().privacyUrl?.let { termsUrl ->
            result.add(
                BCCardMenuSectionItem(
                    context.getResourceUriString(R.drawable.bcui_ic_legal),
                    termsUrl,
                    context.getCustomString(R.string.bcui_legal_title),
                    null,
                    BCCardMenuItemType.URL,
                    false,
                ),
            )
        }

        // With a locked PIN the list holds at most the legal item, the additional items and reset,
        // because shouldShowDefaultCard also requires an unlocked PIN.
        if (unlockedPin) {
            // Biometrics are only added when available
            if (pinRepository.isBiometricsAvailable() && userRepository.getPinVerificationEnabled()) {
                BCCardMenuSectionItem(
                    context.getResourceUriString(R.drawable.bcui_ic_biometrics),
                    null,
                    context.getString(R.string.bcui_settings_biometrics),
                    null,
                    BCCardMenuItemType.TOGGLE,
                    userRepository.getUseBiometrics(),
                ).apply {
                    // Turning biometrics off happens at once, while turning them on first needs
                    // PIN verification, requested by posting an open-PIN-view event with verifyPin
                    // set.
                    customActionBlock = {
                        if (userRepository.getUseBiometrics()) {
                            userRepository.setUseBiometrics(false)
                            biometricsDisposables.dispose()
                            // Change toggle state in the item directly
                            result.find { it.displayTitle == context.getString(R.string.bcui_settings_biometrics) }?.apply {
                                // The lambda captures this call's result list, so only the item
                                // built in this call changes, matched by its displayed title.
                                toggleEnabled = false
                            }
                        } else {
                            notificationRepository.post(
                                BCUiPaymentViewEventOnOpenPinView(verifyPin = true),
                            )

                            // Ends the previous tap's pending subscriptions before new ones are
                            // started.
                            biometricsDisposables.dispose()
                            // The new set is stored as biometricsDisposables and added to
                            // disposables, so a later tap, dispose() or its own outcome can end
                            // it.
                            val pending = a_2().also { biometricsDisposables = it }
                            disposables.b(pending)

                            // Stop listening once the app leaves the foreground
                            pending.b(
                                lifecycleObserver.isForeground().p { !it }.subscribeIO {
                                    // Disposing this tap's container ends this subscription and the
                                    // PIN-event one together. A pending verification that
                                    // completes after the app leaves the foreground therefore
                                    // never enables biometrics.
                                    pending.dispose()
                                },
                            )

                            // Each tap while biometrics are off replaces the previous pair of
                            // subscriptions. Events other than
                            // BCUiPinViewEventOnPinVerified are ignored.
                            pending.b(
                                notificationRepository.pinViewEvent.subscribeIO { event ->
                                    when (event) {
                                        is BCUiPinViewEventOnPinVerified -> {
                                            // Disposing first stops both subscriptions, so this
                                            // tap reacts to at most one verification.
                                            pending.dispose()
                                            userRepository.setUseBiometrics(true)
                                            // Change toggle state in the item directly
                                            result.find { it.displayTitle == context.getString(R.string.bcui_settings_biometrics) }?.apply {
                                                toggleEnabled = true
                                            }
                                        }
                                        else -> Unit
                                    }
                                },
                            )
                        }
                    }
                }.also(result::add)
            }
            // Sound toggle
            BCCardMenuSectionItem(
                context.getResourceUriString(R.drawable.bcui_ic_sound),
                null,
                context.getString(R.string.bcui_settings_sound),
                null,
                BCCardMenuItemType.TOGGLE,
                userRepository.getCanPlaySound(),
            ).apply {
                // Negates the value read at tap time, not the one captured when the item was
                // built; the item's own toggle flag is not changed here.
                customActionBlock = {
                    userRepository.setCanPlaySound(!userRepository.getCanPlaySound())
                }
            }.also(result::add)
            // Vibrate toggle
            BCCardMenuSectionItem(
                context.getResourceUriString(R.drawable.bcui_ic_vibration),
                null,
                context.getString(R.string.bcui_settings_vibrate),
                null,
                BCCardMenuItemType.TOGGLE,
                userRepository.getCanVibrate(),
            ).apply {
                // Same read-then-negate flip as the sound toggle.
                customActionBlock = {
                    userRepository.setCanVibrate(!userRepository.getCanVibrate())
                }
            }.also(result::add)
            // Pin change
            if (userRepository.getPinVerificationEnabled()) {
                // Shown only when PIN verification is enabled; the tap opens the PIN view in set
                // mode rather than verify mode.
                BCCardMenuSectionItem(
                    context.getResourceUriString(R.drawable.bcui_ic_change_pin),
                    null,
                    context.getString(R.string.bcui_settings_changePin),
                    null,
                    BCCardMenuItemType.CUSTOM_ACTION,
                    false,
                ).apply {
                    customActionBlock = {
                        notificationRepository.post(
                            BCUiPaymentViewEventOnOpenPinView(
                                setPin = true,
                            ),
                        )
                    }
                }.also(result::add)
            }
        }

        if (shouldShowDefaultCard()) {
            BCCardMenuSectionItem(
                context.getResourceUriString(R.drawable.bcui_ic_credit_card),
                null,
                context.getCustomString(R.string.bcui_cardcell_default_additionalcard_button),
                null,
                BCCardMenuItemType.CUSTOM_ACTION,
                false,
            ).apply {
                // Starts onboarding of an additional card through an event; the list itself is
                // left unchanged.
                customActionBlock = { notificationRepository.post(BCUiSettingsViewEventOnOnboardingClicked) }
            }.also(result::add)
        }

        val additionalSettingItemsSource = additionalSettingItems
        // The second check reads the property again, so the local copy is added only when both
        // reads see a non-null, non-empty list.
        if (additionalSettingItemsSource != null && additionalSettingItems?.isEmpty()?.not() == true) {
            result.addAll(additionalSettingItemsSource)
        }

        // Reset sdk
        BCCardMenuSectionItem(
            context.getResourceUriString(R.drawable.bcui_ic_reset),
            null,
            context.getCustomString(R.string.bcui_settings_resetApp),
            null,
            BCCardMenuItemType.CUSTOM_ACTION_WARNING,
            false,
        ).apply {
            // Reset is always the last item and the only one typed as a warning action.
            customActionBlock = {
                notificationRepository.post(BCUiPaymentViewEventOnSdkResetClicked)
            }
        }.also(result::add)
        // Example: unlocked PIN, biometrics available with PIN verification on, legal page enabled
        // with a privacy URL, no default card to offer and no extras give legal, biometrics,
        // sound, vibrate, change PIN and reset, six items.
        return result
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    /**
     * Ends every biometrics tap set registered so far; the next getCustomSettings call starts with
     * a new instance.
     */
    override fun dispose() {
        disposables.dispose()
    }

    /**
     * True only when the PIN is unlocked, no stored card id equals DEFAULT_CARD and the repository
     * reports a default card as available.
     */
    private fun shouldShowDefaultCard(): Boolean {
        return !pinRepository.isLocked().e() &&
            !cardRepository.getCardIds().e().contains("DEFAULT_CARD") &&
            cardRepository.isDefaultCardAvailable()
    }
}
