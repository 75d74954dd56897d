/*
 * Starts an in-app review through Google Play. requestReview builds a ReviewManager from the
 * activity supplied by the provider repository and asks for a ReviewInfo. When that request
 * succeeds, the review flow is launched with it. Failures are only logged, and calling it before a
 * context provider with an activity is available throws.
 */
package at.privatra.sdk.ui.presentation.viewservices.review

import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.injection.KoinComponent
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

class ReviewServiceImpl(
    private val providerRepository: ProviderRepository
) : ReviewService, KoinComponent {

    /**
     * Throws when either the context provider or its activity is null, so callers get an exception
     * rather than a null.
     */
    private fun getActivity(): FragmentActivity {
        val activity = providerRepository.getContextProvider()?.getActivity()

        return activity ?: throw Exception("Context provider provider not set!")
    }

    private fun onReviewRequestCompleted(manager: ReviewManager, task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            Timber.d("Review request accepted")

            // A successful task with a null result ends here without launching anything.
            val reviewInfo = task.result ?: return

            // The activity is looked up again when the request completes; if it is gone by then,
            // the flow is skipped with a warning instead of throwing as getActivity would.
            val flow = manager.launchReviewFlow(providerRepository.getContextProvider()?.getActivity() ?: run { Timber.w("Context provider provider not set!"); return }, reviewInfo)
            flow.addOnCompleteListener(this::onReviewFlowFinished)
        } else {
            Timber.e(task.exception)
        }
    }

    private fun onReviewFlowFinished(task: Task<Void>) {
        Timber.d("Review flow finished")
    }

    override fun requestReview() {
        val manager = ReviewManagerFactory.create(getActivity())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { onReviewRequestCompleted(manager, it) }
    }
}
