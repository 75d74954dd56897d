/*
 * Turns navigation requests either into bottom-sheet operations or into activity launches from the
 * host fragment's activity. subscribeNavigation collects a shared flow and passes each request to
 * navigateTo, logging and swallowing any exception so that collection continues. Bottom-sheet
 * requests work through the nearest NavigationHandler, found by walking up the parent chain from
 * the host. New content is pushed to the repository, and then either an existing sheet under the
 * "BottomSheet" tag shows it or a new sheet is created. The host must be attached to an activity,
 * or every request throws.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.features.bottomsheet.BottomSheetFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

import kotlinx.coroutines.flow.MutableSharedFlow

import timber.log.Timber

/**
 * Default implementation of [NavigationService] defining how to handle [NavigationRequest]s in UI.
 *
 * @property hostFragment [Fragment] on which Navigation Service is used.
 * @property bottomSheetRepository repository needed to push new content into stack.
 */
public class NavigationServiceImpl(
    private val hostFragment: Fragment? = null,
    private val bottomSheetRepository: BottomSheetRepository,
) : NavigationService {

    /**
     * Executes navigation requests by navigating to bottomsheet fragments or external activities.
     *
     * @throws IllegalStateException if the host fragment has no activity.
     */
    override fun navigateTo(navRequest: NavigationRequest) {
        // This check runs before the when, so even bottom-sheet requests that need no context
        // throw IllegalStateException when the host is null or detached.
        val context = hostFragment?.activity ?: error("Can not execute navigation request, because context is null.")

        when (navRequest) {
            is DismissBottomSheet -> {
                val fragment = findBottomSheetFragment(this)
                // dismissAllowingStateLoss still closes the sheet after the host's state has been
                // saved.
                fragment?.dismissAllowingStateLoss()
            }
            is BackBottomSheetNavigationRequest -> {
                val fragment = findBottomSheetFragment(this)
                fragment?.popBackStack()
            }
            is MailtoRequest -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(navRequest.url)
                // If no app can handle the intent, this throws; subscribeNavigation catches and
                // logs it.
                ContextCompat.startActivity(context, intent, null)
            }
            is PhoneRequest -> {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(navRequest.url)
                ContextCompat.startActivity(context, intent, null)
            }
            is ExternalBrowserRequest -> {
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(navRequest.url))
                    ContextCompat.startActivity(context, browserIntent, null)
                } catch (e: Exception) {
                    // Only logged, for example when no app can open the URL, so this branch never
                    // propagates a launch failure.
                    Timber.e(e)
                }
            }
            is ShareRequest -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/html"
                    putExtra(Intent.EXTRA_TEXT, navRequest.content)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // The chooser makes the user pick a target app each time; its title is null.
                val shareIntent = Intent.createChooser(sendIntent, null)
                ContextCompat.startActivity(context, shareIntent, null)
            }
            is BottomSheetNavigationRequest -> {
                // Onboarding closes any existing sheet first and runs pending transactions
                // synchronously, so the removal is applied before the lookup below.
                if (navRequest.model.contentType == BottomSheetContentType.ONBOARDING) {
                    val fragment = findBottomSheetFragment(this)
                    fragment?.dismissAllowingStateLoss()
                    findNavigationHandler(hostFragment)?.childFragmentManager?.executePendingTransactions()
                }

                val model = navRequest.model
                // The rest runs only when no direct child of the host is a NavigationHandler;
                // otherwise the request has no effect.
                val navigationHandler = hostFragment?.childFragmentManager?.fragments?.firstOrNull { it is NavigationHandler } as? NavigationHandler

                if (navigationHandler == null) {
                    val navigationHandlerParent = findNavigationHandler(hostFragment)
                    if (navigationHandlerParent != null) {
                        // The model is pushed before either path below, so the repository holds it
                        // whether the sheet is reused or newly created.
                        bottomSheetRepository.pushBottomSheet(model)
                        val bottomSheetFragment = findBottomSheetFragment(this)
                        if (bottomSheetFragment != null) {
                            // if fragment already found, push new content on top
                            bottomSheetFragment.showFragment(false)
                        } else {
                            // only create a new BottomSheet if no one was created before
                            val newBottomSheetFragment =
                                BottomSheetFragment.createInstance()
                            // show commits normally and throws IllegalStateException once the
                            // manager's state is saved; the request is then only logged and
                            // dropped.
                            try {
                                newBottomSheetFragment
                                    .show(
                                        navigationHandlerParent.childFragmentManager,
                                        BOTTOM_SHEET_TAG,
                                    )
                            } catch (ex: IllegalStateException) {
                                Timber.e(ex, "Failed to showBottomSheet.")
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun subscribeNavigation(navigation: MutableSharedFlow<NavigationRequest>) {
        // Each request gets its own try/catch, so one failing request doesn't stop the following
        // ones; collection ends only when the calling coroutine is cancelled.
        navigation.collect {
            try {
                navigateTo(navRequest = it)
            } catch (e: Exception) {
                Timber.e(e, "Navigation request failed")
            }
        }
    }

    public companion object {
        private const val BOTTOM_SHEET_TAG = "BottomSheet"

        /**
         * Searches the handler's own child manager first, then one level deeper in its primary
         * navigation fragment. It returns null when there is no handler, no tagged fragment, or a
         * tagged fragment of another type.
         */
        private fun findBottomSheetFragment(impl: NavigationServiceImpl): BottomSheetFragment? {
            val navigationHandler = findNavigationHandler(impl.hostFragment)

            if (navigationHandler != null) {
                val bottomSheetFragment =
                    navigationHandler.childFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
                        ?: navigationHandler.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag(
                            BOTTOM_SHEET_TAG,
                        )

                return bottomSheetFragment as? BottomSheetFragment
            }

            return null
        }

        /**
         * Checks the start fragment itself before its parents; e.g. host → parent →
         * NavigationHandler grandparent returns the grandparent, and reaching the top of the chain
         * returns null.
         */
        private fun findNavigationHandler(startFragment: Fragment?): NavigationHandler? {
            return when {
                startFragment == null -> null
                startFragment is NavigationHandler -> startFragment
                else -> findNavigationHandler(startFragment.parentFragment)
            }
        }
    }
}
