package at.privatra.sdk.ui.presentation.viewservices.progress

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventIsLoading
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.views.progress.ProgressDialog
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.a_2
import h7.b_2
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The ProgressService is responsible for managing the visiblity of the progress bar. Showing and closing the progress bar is handled here.
 */

class ProgressServiceImpl(private val providerRepository: ProviderRepository) : ProgressService,
    KoinComponent {
    companion object {
        /**
         * The tag of the progress dialog that identifies the dialog when showing or closing it.
         */
        private const val PROGRESS_DIALOG_TAG = "progress_dialog_fragment"
    }

    private val notificationRepository: NotificationRepository by inject()

    private val disposables = a_2()

    /**
     * Counts the requests to show or hide the progress bar. If the value is greater than 0, then the progress bar shown.
     */
    private val progressCounter = b_2.R(0)

    /**
     * This is the visibility state of the progress bar.
     */
    private val progressVisibleSubject = b_2.R(false)

    /**
     * Tracks if the progress dialog is currently showing.
     */
    private val isProgressShowing = AtomicBoolean(false)

    init {
        progressVisible.H(250, TimeUnit.MILLISECONDS)
            .subscribeMain {
                //Show progress when it should be visible
                //If progress should be hidden, check the progress counter to do so
                if (it) {
                    // Shows the dialog straight away when the visibility value is true.
                    showProgress()
                } else if (!it && progressCounter.S()!! <= 0) {
                    hideProgress()
                }
            }

        progressCounter.subscribeMain {
            if (it > 0) {
                showProgress()
            } else {
                // A count of zero does not hide directly. It pushes false through the 250 ms
                // stream above.
                progressVisible.accept(false)
            }
        }
    }

    private fun getHostActivity(): FragmentActivity {
        return providerRepository.contextProvider?.activity ?: run {
            // Every show and hide needs a host activity, so both throw when none is provided.
            throw Exception("Context provider provider not set!")
        }
    }

    /**
     * Returns the progress dialog from the fragmentmanager if it exists and hides it.
     */
    private fun hideProgress() {
        val progressFragment = getHostActivity().supportFragmentManager.findFragmentByTag(
            PROGRESS_DIALOG_TAG
        )
        (progressFragment as? DialogFragment)?.dismissAllowingStateLoss()
        // Reset even when no dialog was found, so the next show adds a fresh one.
        isProgressShowing.set(false)
        notificationRepository.post(BCUiTrackingEventIsLoading(false))
    }

    /**
     * Shows the progress dialog.
     */
    private fun showProgress() {
        // compareAndSet adds at most one dialog while it is showing. The loading event is still
        // posted on every call.
        if (isProgressShowing.compareAndSet(false, true)) {
            val progressDialog = ProgressDialog.createInstance()
            // Not cancelable, so only hideProgress removes it.
            progressDialog.isCancelable = false
            // Allows committing after state is saved, at the cost of the dialog possibly not being
            // restored.
            getHostActivity().supportFragmentManager.beginTransaction()
                .add(progressDialog, PROGRESS_DIALOG_TAG)
                .commitAllowingStateLoss()
        }
        notificationRepository.post(BCUiTrackingEventIsLoading(true))
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    /**
     * This function is responsible for forcing the visiblity of the progress dialog.
     */
    override fun forceProgress(increase: Boolean) {
        // The count can go negative. For example, 1 followed by two decreases gives -1, and the
        // next increase gives 0, which does not show the dialog.
        progressCounter.accept(progressCounter.S()!! + if (increase) 1 else -1)
    }

    /**
     * Observing this subject allows to detect the visiblity status of the progress bar.
     */
    override val progressVisible: b_2<Boolean>
        get() = progressVisibleSubject
}
