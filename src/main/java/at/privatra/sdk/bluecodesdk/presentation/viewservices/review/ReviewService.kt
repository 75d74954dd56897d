package at.privatra.sdk.bluecodesdk.presentation.viewservices.review

/**
 * Asks the user for a review of the app (Play in-app review).
 */
internal interface ReviewService {
    fun requestReview()
}
