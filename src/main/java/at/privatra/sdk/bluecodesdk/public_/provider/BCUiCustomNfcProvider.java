/*
 * Host-app hook for NFC work, made of five Kotlin suspend operations keyed by a contract id. They
 * start or cancel a payment, start or cancel an onboarding, or remove an onboarded contract. Each
 * takes two no-argument callbacks, one for success and one for error, alongside the continuation.
 */
package at.privatra.sdk.bluecodesdk.public_.provider;

import java.io.Serializable;

import kotlin.Unit;

/**
 * This class is used to communicate with a App using the NFC device.
 */
public interface BCUiCustomNfcProvider extends Serializable {

    /**
     * Seen from Java, each suspend method returns either its result or the coroutine-suspended
     * marker. Because the interface extends Serializable, any fields an implementation holds must
     * themselves be serializable for the object to be written out.
     */
    Object startPayment(
            String contractId,
            kotlin.jvm.functions.Function0<Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    Object cancelPayment(
            String contractId,
            kotlin.jvm.functions.Function0<Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    Object startOnboarding(
            String contractId,
            kotlin.jvm.functions.Function0<Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    Object cancelOnboarding(
            String contractId,
            kotlin.jvm.functions.Function0<Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );

    Object removeOnboardedContract(
            String contractId,
            kotlin.jvm.functions.Function0<Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError,
            kotlin.coroutines.Continuation<? super Unit> continuation
    );
}
