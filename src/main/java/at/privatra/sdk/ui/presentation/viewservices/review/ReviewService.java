/*
 * Declares one method, requestReview, which takes no arguments and returns nothing.
 */
package at.privatra.sdk.ui.presentation.viewservices.review;

public interface ReviewService {
    void requestReview();
}
