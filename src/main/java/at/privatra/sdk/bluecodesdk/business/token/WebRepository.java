/*
 * Resolves a URL string for a WebPageType, either plainly or as an overlay, through Kotlin suspend
 * calls that declare BCUiInvalidUrlError. It also exposes the current card id as a Flow.
 */
package at.privatra.sdk.bluecodesdk.business.token;

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError;
import at.privatra.sdk.bluecodesdk.business.models.WebPageType;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface WebRepository {

    Flow<String> getCurrentCardId();


    Object getUrl(WebPageType url,  Continuation<? super String> continuation)throws BCUiInvalidUrlError;

    Object getOverlayUrl(WebPageType url,  Continuation<? super String> continuation) throws BCUiInvalidUrlError;
}
