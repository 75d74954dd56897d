/*
 * Asks the Play in-app review API for review info, and once that asynchronous request succeeds,
 * launches the review flow on the activity held by DependencyProvider, logging failures through
 * Timber.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.review

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import timber.log.Timber

internal class ReviewServiceImpl : ReviewService, KoinComponent {
    override fun requestReview() {
        // A missing or cleared activity reference throws here, before any review request is made.
        val reviewManager: ReviewManager = ReviewManagerFactory.create(DependencyProvider.activity?.get() ?: throw Exception("Context not available!"))
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Review request accepted")
                task.result?.let { reviewInfo ->
                    val flow = reviewManager.launchReviewFlow(DependencyProvider.activity?.get() ?: run { Timber.w("Context not available!"); return@let }, reviewInfo)
                    flow.addOnCompleteListener {
                        Timber.d("Review flow finished")
                    }
                }
            } else {
                Timber.e(task.exception)
            }
        }
    }
}
