package at.privatra.sdk.ui.business.token;

import at.privatra.sdk.token.BCCard;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Wrapper on the Token SDK for use in the UI SDK.
 */
public interface TokenSdkWrapper {

    /**
     * The card list arrives through the completion, and its elements may be any BCCard subtype.
     */
    Object getCards(Continuation<? super List<? extends BCCard>> completion);
}
