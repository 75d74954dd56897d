/*
 * Turns navigation requests into fragment transactions, bottom sheets and external activity
 * intents, all relative to the fragment passed as `instance`. Requests arrive either from a
 * subscribed ViewRequest stream, observed on the main thread, or through direct calls to
 * executeNavigationRequest, which dispatches on the request type in one when block. Screen changes
 * go through showFragment, which finds the navigation handler at or above `instance` and replaces
 * the content of that handler's fragmentContainer. Bottom-sheet requests locate or create a
 * BottomSheetFragment tagged "BottomSheet" under that same handler. Stream subscriptions are held
 * in a CompositeDisposable until dispose is called.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyFragment
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductFragment
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetFragment
import at.privatra.sdk.ui.features.card.cardcell.CardCellFragment
import at.privatra.sdk.ui.features.card.cardcontainer.CardContainerFragment
import at.privatra.sdk.ui.features.dialog.BCUiDialogFragment
import at.privatra.sdk.ui.features.genericchooser.GenericChooserFragment
import at.privatra.sdk.ui.features.legal.BCUiLegalFragment
import at.privatra.sdk.ui.features.payment.BCUiPaymentFragment
import at.privatra.sdk.ui.features.payment.BCUiPaymentFragmentImpl
import at.privatra.sdk.ui.features.pin.BCUiPinFragment
import at.privatra.sdk.ui.features.scan.BCUiScanFragment
import at.privatra.sdk.ui.features.settings.BCUiSettingsFragment
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialFragment
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewFragment
import at.privatra.sdk.ui.features.webview.BCUiWebViewFragment
import at.privatra.sdk.ui.features.welcome.BCUiWelcomeFragment
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import disposables.CompositeDisposable
import schedulers.UiSchedulers
import timber.log.Timber

/**
 * `instance` is the fragment that every lookup starts from; when it is null or not attached to an
 * activity, executeNavigationRequest throws IllegalStateException before handling any request.
 */
class NavigationServiceImpl(
    private val instance: Fragment? = null,
    private val providerRepository: ProviderRepository
) : NavigationService {

    /**
     * Holds every subscription made by subscribeViewRequest, so a single dispose call ends all of
     * them.
     */
    private val disposables = CompositeDisposable()

    override fun subscribeViewRequest(viewRequest: ViewRequest<NavigationRequest>) {
        // Switching to the main thread lets the fragment transactions and activity starts below
        // run from stream notifications.
        disposables.add(viewRequest.notifications
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                { navigationRequest ->
                    Timber.d("Navigation request $navigationRequest was received")
                    // Exceptions from one request are logged here instead of being passed to the
                    // stream's error callback.
                    try {
                        executeNavigationRequest(navigationRequest)
                    } catch (e: Exception) {
                        Timber.e(e, "Navigation request failed")
                    }
                },
                { throwable ->
                    Timber.e(throwable, "Navigation request failed")
                }
            )
        )
    }

    override fun executeNavigationRequest(navRequest: NavigationRequest) {

        // The host activity is resolved first, so every request type fails when there is no
        // activity, even types that never use it.
        val hostActivity = getHostActivity()
            ?: throw IllegalStateException("Can not execute navigation request, because context is null.")

        when (navRequest) {
            is RootNavigationRequest  -> {
                // If the handler's primary fragment is the payment screen, its view is hidden
                // before the back stack is unwound to the first entry.
                var payFrag: BCUiPaymentFragmentImpl? = null
                findNavigationHandler(instance)?.run {
                    val primaryNavigationFragment = childFragmentManager.primaryNavigationFragment
                    when (primaryNavigationFragment) {
                        is BCUiPaymentFragmentImpl -> {
                            payFrag = primaryNavigationFragment
                        }
                    }
                    payFrag?.view?.run { visibility = View.INVISIBLE }
                    try {
                        // The value is the id of the bottom entry, not a count;
                        // getBackStackEntryAt(0) throws on an empty stack, and the empty catch
                        // then makes the request a no-op. Example: with stack [A, B, C],
                        // popInclusive false leaves [A], and true leaves [].
                        val backStackEntryCount = childFragmentManager.getBackStackEntryAt(0).id
                        childFragmentManager.popBackStack(backStackEntryCount, if(navRequest.popInclusive)FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
                    } catch (e: Exception) {

                    }
                }
            }
            is BackNavigationRequest -> {
                findNavigationHandler(instance)?.run {
                    // Back from the PIN screen finishes the whole activity unless the request
                    // explicitly allows it.
                    if (childFragmentManager.primaryNavigationFragment is BCUiPinFragment && !navRequest.allowBackFromPin) {
                        getHostActivity()?.finish()
                    } else {
                        when (childFragmentManager.primaryNavigationFragment) {
                            is BCUiPaymentFragment -> {
                                // A payment screen whose own child manager has no primary fragment
                                // has nothing to step back through, so the activity is finished.
                                val primaryNavigationFragment = childFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
                                if (primaryNavigationFragment == null) {
                                    getHostActivity()?.finish()
                                    return
                                }
                            }
                            else -> {
                            }
                        }
                        // CONTAINER mode keeps one entry as the base screen, while OVERLAY mode
                        // may pop its last entry. Example: in CONTAINER mode with one entry, 1 > 1
                        // is false and the activity finishes.
                        val entitiesToPop = when (mode) {
                            BCUiNavigationHandler.Mode.CONTAINER -> 1
                            BCUiNavigationHandler.Mode.OVERLAY -> 0
                        }
                        if (childFragmentManager.backStackEntryCount > entitiesToPop) {
                            // The immediate pop makes primaryNavigationFragment already point at
                            // the revealed screen for the tutorial check below.
                            childFragmentManager.popBackStackImmediate()

                            when (childFragmentManager.primaryNavigationFragment) {
                                is BCUiTutorialFragment -> {
                                    val fragment = childFragmentManager.primaryNavigationFragment as? BCUiTutorialFragment
                                    fragment?.view?.run { visibility = View.INVISIBLE }
                                    childFragmentManager.popBackStack()
                                }
                                else -> {
                                }
                            }

                        } else {
                            getHostActivity()?.finish()
                        }
                    }

                }
            }
            is BackToNavigationRequest -> {
                findNavigationHandler(instance)?.run {
                    try {
                        // Flags 0 pop only the entries above the most recent entry with this name
                        // and keep that entry; exceptions are ignored.
                        childFragmentManager.popBackStack(navRequest.name, 0)
                    } catch (e: Exception) { }
                }
            }
            is DismissBottomSheet -> {
                // Only the nearest bottom sheet is dismissed.
                findBottomSheet(instance)?.run {
                    dismissAllowingStateLoss()
                }
            }
            is DismissBottomSheets -> {
                // Gathers sheets found from `instance` and from each of its parent fragments, then
                // dismisses them all.
                val collector = mutableListOf<BottomSheetFragment>()
                collectBottomSheets(instance, collector)
                collector.forEach {
                    it.dismissAllowingStateLoss()
                }
            }
            is BackBottomSheetNavigationRequest -> {
                findBottomSheet(instance)?.run {
                    popBackStack()
                }
            }
            is MailtoRequest -> {
                // No local catch here, so a missing handler app surfaces as an exception to the
                // caller.
                val intent = Intent(Intent.ACTION_VIEW)
                val data =  Uri.parse(navRequest.url)
                intent.data = data
                ContextCompat.startActivity(hostActivity, intent, null)
            }
            is PhoneRequest -> {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL);
                val data = Uri.parse(navRequest.url)
                intent.data = data
                ContextCompat.startActivity(hostActivity, intent, null)
            }
            is ExternalBrowserRequest -> {
                val data =  Uri.parse(navRequest.url)
                val intent = Intent(Intent.ACTION_VIEW, data)
                // Only the browser launch catches and logs its own failure.
                try {
                    ContextCompat.startActivity(hostActivity, intent, null)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            is ShareRequest -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/html"
                intent.putExtra(Intent.EXTRA_TEXT, navRequest.content)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The send intent is wrapped in a system chooser with no title.
                ContextCompat.startActivity(hostActivity, Intent.createChooser(intent, null), null)
            }
            is WebViewNavigationRequest -> {
                val webView = BCUiWebViewFragment.createInstance()
                webView.load(navRequest.url)
                // With allowSameNavRequest false, the request is dropped while a fragment of the
                // same class is already primary, even for a different URL.
                showFragment(webView, addToBackStack = true, allowSameNavRequest = false)
            }
            is TutorialNavigationRequest -> {
                showFragment(
                    BCUiTutorialFragment.createInstance(
                        navRequest.tutorial
                    ), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is DialogNavigationRequest -> {
                showFragment(
                    BCUiDialogFragment.createInstance(
                        navRequest.model
                    ), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is ScanNavigationRequest -> {
                showFragment(
                    BCUiScanFragment.createInstance(

                    ), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is SettingsNavigationRequest -> {
                showFragment(
                    BCUiSettingsFragment.createInstance(navRequest.cardMenu), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is PinNavigationRequest -> {
                showFragment(
                    BCUiPinFragment.createInstance(navRequest.changePin, navRequest.useBiometrics), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is WelcomePageNavigationRequest -> {
                // Welcome and legal pages clear the whole back stack first and are not added to
                // it, so they become the only screen.
                showFragment(
                    BCUiWelcomeFragment.createInstance(

                    ), addToBackStack = false, allowSameNavRequest = false
                )
            }
            is LegalPageNavigationRequest -> {
                showFragment(
                    BCUiLegalFragment.createInstance(

                    ), addToBackStack = false, allowSameNavRequest = false
                )
            }
            is ChooseProductNavigationRequest -> {
                showFragment(
                    ChooseProductFragment.createInstance(navRequest.machine), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is GenericChooserNavigationRequest -> {
                // Choosers allow the same class again, so one chooser can open on top of another.
                showFragment(
                    GenericChooserFragment.createInstance(navRequest.title, navRequest.items), addToBackStack = true, allowSameNavRequest = true
                )
            }
            is GenericChooserFragmentNavigationRequest -> {
                showFragment(
                    navRequest.fragment, addToBackStack = true, allowSameNavRequest = true
                )
            }
            is BottomSheetNavigationRequest -> {
                // With allowForAll false, nothing is shown when `instance` has a navigation
                // handler among its direct children.
                showBottomSheet(navRequest.model,false, false)
            }
            is ChangePropertyOfCurrentBottomSheetRequest -> {
                findBottomSheet(instance)?.run {
                    setNavigationBarVisible(navRequest.isNavigationBarVisible)
                }
            }
            is BottomSheetWebViewNavigationRequest -> {
                // Either the VAS web view or the plain web view is built and loaded with the URL
                // before becoming the sheet content.
                val model = BottomSheetModel(
                    content = if (navRequest.useVasWebView)  {
                        BCUiVasWebViewFragment.createInstance(null, navRequest.openedFromMainVas).also {
                            it.load(navRequest.url)
                        }
                    } else {
                        BCUiWebViewFragment.createInstance().also {
                            it.load(navRequest.url)
                        }
                    },
                    title = navRequest.title,
                    hideTitle = navRequest.hideTitle
                )

                showBottomSheet(model = model, addToBackStack = false,false)
            }
            is BottomSheetDialogNavigationRequest -> {
                val model = BottomSheetModel(
                    content = BCUiDialogFragment.createInstance(
                        navRequest.model
                    ),
                    title = navRequest.title
                )
                // The request's clearLastBackStackEntry value is passed through as the
                // addToBackStack flag.
                showBottomSheet(model, addToBackStack = navRequest.clearLastBackStackEntry, allowForAll = navRequest.allowForAllNavigationHandlers)
            }
            is CardCellNavigationRequest -> {
                showFragment(
                    CardCellFragment.createInstance(navRequest.cardId), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is CardContainerNavigationRequest -> {
                showFragment(
                    CardContainerFragment.createInstance(), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is PaymentNavigationRequest -> {
                // Go back to an existing payment entry instead of adding a new one
                var done = false
                // Entries are named by class name in showFragment, so this matches only a back
                // stack entry added for a BCUiPaymentFragmentImpl; returning to it pops everything
                // above it.
                hasBackStackEntry(BCUiPaymentFragmentImpl::class.java.name)?.let {
                    executeNavigationRequest(BackToNavigationRequest(it))
                    done = true
                }

                if (!done) showFragment(
                    BCUiPaymentFragment.createInstance(), addToBackStack = true, allowSameNavRequest = false
                )
            }
            is BluebuyNavigationRequest -> {
                // Bluebuy content is shown as a bottom sheet.
                val model = BottomSheetModel(
                    content = BCUiBluebuyFragment.createInstance(
                        navRequest.vendingMachineSsid
                    ),
                    title = navRequest.title
                )
                showBottomSheet(model, addToBackStack = false, allowForAll = false)
            }
        }
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    override fun dispose() {
        disposables.dispose()
    }

    /**
     * Adds the sheet found from this fragment, then recurses through each parent fragment up to
     * the root, so the list runs from the innermost fragment outward.
     */
    private fun collectBottomSheets(fragment: Fragment?, list: MutableList<BottomSheetFragment>) {
        findBottomSheet(fragment)?.run {
            list += this
        }
        fragment?.parentFragment?.run {
            collectBottomSheets(this, list)
        }
    }

    /**
     * Searches the handler's child manager for the "BottomSheet" tag, then the child manager of
     * the handler's primary fragment; a tagged fragment of another type yields null.
     */
    private fun findBottomSheet(fragment: Fragment?): BottomSheetFragment? {
        val element = findNavigationHandler(fragment) ?: return null
        val bottomSheet =  element.run {
            childFragmentManager.findFragmentByTag("BottomSheet") ?:
            childFragmentManager.primaryNavigationFragment?.run {
                childFragmentManager.findFragmentByTag("BottomSheet")
            }
        } ?: return null

        return bottomSheet as? BottomSheetFragment
    }

    /**
     * Checks only the direct children of the fragment, not deeper descendants.
     */
    private fun findChildNavigationHandler(fragment: Fragment?): BCUiNavigationHandler? {
        return fragment?.let {
            it.childFragmentManager.fragments.forEach { fragment ->
                if (fragment is BCUiNavigationHandler) return fragment
            }

            null
        }
    }

    /**
     * Walks up from the fragment itself through its parents and returns the first navigation
     * handler, or null at the root.
     */
    private fun findNavigationHandler(fragment: Fragment?): BCUiNavigationHandler? {
        return when {
            fragment == null -> null
            fragment is BCUiNavigationHandler -> fragment
            else -> findNavigationHandler(fragment.parentFragment)
        }
    }

    private fun getHostActivity(): FragmentActivity? {
        return instance?.activity
    }

    private fun showBottomSheet(model: BottomSheetModel, addToBackStack: Boolean, allowForAll: Boolean) {
        // Unless allowForAll is set, sheets are not shown for an `instance` that hosts a child
        // navigation handler.
        if ((!allowForAll && findChildNavigationHandler(instance) != null))
            return

        // An existing sheet receives the new content through its own showFragment; otherwise a new
        // sheet is shown under the "BottomSheet" tag that findBottomSheet looks for.
        findNavigationHandler(instance)?.run {
            findBottomSheet(instance)?.run {
                showFragment(model.title, model.content, addToBackStack)
            } ?: run {
                BottomSheetFragment.createInstance(model).show(childFragmentManager, "BottomSheet")
            }
        }
    }

    /**
     * Scans the handler's back stack from the bottom and returns the name on the first match, or
     * null when nothing matches or no handler exists.
     */
    private fun hasBackStackEntry(name: String): String? =
        findNavigationHandler(instance)?.run {
            (0 until childFragmentManager.backStackEntryCount).forEach {
                if (childFragmentManager.getBackStackEntryAt(it).name == name)
                    return name
            }
            null
        }

    private fun showFragment(fragment: Fragment, addToBackStack: Boolean, allowSameNavRequest: Boolean) {
        findNavigationHandler(instance)?.run(fun BCUiNavigationHandler.() {
            // Classes are compared, not instances or arguments, so a repeated screen of the same
            // type is ignored.
            if (!allowSameNavRequest && childFragmentManager.primaryNavigationFragment?.javaClass == fragment.javaClass)
                return

            // Popping everything first makes the new fragment the only screen when it is not put
            // on the back stack.
            if (!addToBackStack) {
                try {
                    childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } catch (e: Exception) { }

            }

            // The class name becomes the entry name that hasBackStackEntry looks for, and the
            // primary fragment is what the back and duplicate checks read; commitAllowingStateLoss
            // lets the commit run even after the activity state has been saved.
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainer, fragment)
                if (addToBackStack)
                    addToBackStack(fragment.javaClass.name)
                setPrimaryNavigationFragment(fragment)
            }.commitAllowingStateLoss()
        })
    }

    companion object

}
