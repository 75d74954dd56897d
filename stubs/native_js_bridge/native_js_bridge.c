/*
 * Stand-in for the vendor's native engine `native_js_bridge` (JNI library behind
 * at.privatra.sdk.bluecodesdk.rust.NativeJsBridge). Written for this project from the Kotlin
 * declarations; it is not the vendor's engine.
 *
 * What it does, per bridge handle:
 *  - createNativeJsBridge(obj) keeps a global reference to the Kotlin NativeJsBridge and returns
 *    its handle; disposeBridge/dispose(handle) release it.
 *  - bridgeDidReceiveWebviewEvent(handle, message): a message the web page posted through
 *    `android.postMessage(JSON.stringify({code: N, payload: "..."}))` becomes the native event
 *    N with that payload: NativeJsBridge.send_native_event(N, payload).
 *  - requestDatabaseConnection(handle, path): opens (creates) the database file and answers with
 *    event 71 {"isEstablished": bool, "errorMessage": ...}.
 *  - every other call is forwarded to the page as
 *    NativeJsBridge.send_webview_event("{\"type\":\"<call>\",\"payload\":<value>}"), which the
 *    Kotlin side runs as window.receivedNativeEvent(<that object>).
 * Both JNI name forms are exported (static on NativeJsBridge and on its Companion).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

#define MAX_BRIDGES 256
#define PREFIX Java_at_privatra_sdk_bluecodesdk_rust_NativeJsBridge_
#define CPREFIX Java_at_privatra_sdk_bluecodesdk_rust_NativeJsBridge_00024Companion_
#define CAT2(a, b) a##b
#define CAT(a, b) CAT2(a, b)

static jobject bridges[MAX_BRIDGES];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jobject bridge_for(jlong handle) {
    jobject obj = NULL;
    pthread_mutex_lock(&lock);
    if (handle > 0 && handle < MAX_BRIDGES) obj = bridges[handle];
    pthread_mutex_unlock(&lock);
    return obj;
}

static void send_native_event(JNIEnv *env, jobject bridge, int code, const char *payload) {
    jclass cls = (*env)->GetObjectClass(env, bridge);
    jmethodID m = (*env)->GetMethodID(env, cls, "send_native_event", "(ILjava/lang/String;)V");
    if (m == NULL) return;
    jstring p = (*env)->NewStringUTF(env, payload);
    (*env)->CallVoidMethod(env, bridge, m, (jint) code, p);
    (*env)->DeleteLocalRef(env, p);
    (*env)->DeleteLocalRef(env, cls);
}

static void send_webview_event(JNIEnv *env, jobject bridge, const char *js) {
    jclass cls = (*env)->GetObjectClass(env, bridge);
    jmethodID m = (*env)->GetMethodID(env, cls, "send_webview_event", "(Ljava/lang/String;)V");
    if (m == NULL) return;
    jstring p = (*env)->NewStringUTF(env, js);
    (*env)->CallVoidMethod(env, bridge, m, p);
    (*env)->DeleteLocalRef(env, p);
    (*env)->DeleteLocalRef(env, cls);
}

/* Appends s as a JSON/JS string literal (quoted, escaped) to out; returns the new length. */
static size_t append_quoted(char *out, size_t len, const char *s) {
    out[len++] = '"';
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') { out[len++] = '\\'; out[len++] = (char) c; }
        else if (c == '\n') { out[len++] = '\\'; out[len++] = 'n'; }
        else if (c == '\r') { out[len++] = '\\'; out[len++] = 'r'; }
        else if (c == '\t') { out[len++] = '\\'; out[len++] = 't'; }
        else if (c < 0x20) len += (size_t) sprintf(out + len, "\\u%04x", c);
        else out[len++] = (char) c;
    }
    out[len++] = '"';
    out[len] = '\0';
    return len;
}

/* Forwards a call to the page; value is the JS literal of the payload ("null", "true", a string). */
static void forward(JNIEnv *env, jlong handle, const char *name, const char *string_payload, const char *literal) {
    jobject bridge = bridge_for(handle);
    if (bridge == NULL) return;
    size_t cap = strlen(name) + (string_payload ? strlen(string_payload) * 6 : 0) + 64;
    char *js = malloc(cap);
    size_t len = (size_t) sprintf(js, "{\"type\":\"%s\",\"payload\":", name);
    if (string_payload) len = append_quoted(js, len, string_payload);
    else len += (size_t) sprintf(js + len, "%s", literal);
    strcpy(js + len, "}");
    send_webview_event(env, bridge, js);
    free(js);
}

static void forward_string(JNIEnv *env, jlong handle, const char *name, jstring payload) {
    const char *p = payload ? (*env)->GetStringUTFChars(env, payload, NULL) : NULL;
    forward(env, handle, name, p, "null");
    if (p) (*env)->ReleaseStringUTFChars(env, payload, p);
}

#define BRIDGE_VOID(name) \
    JNIEXPORT void JNICALL CAT(PREFIX, name)(JNIEnv *env, jclass c, jlong h) { forward(env, h, #name, NULL, "null"); } \
    JNIEXPORT void JNICALL CAT(CPREFIX, name)(JNIEnv *env, jobject o, jlong h) { forward(env, h, #name, NULL, "null"); }
#define BRIDGE_BOOL(name) \
    JNIEXPORT void JNICALL CAT(PREFIX, name)(JNIEnv *env, jclass c, jlong h, jboolean v) { forward(env, h, #name, NULL, v ? "true" : "false"); } \
    JNIEXPORT void JNICALL CAT(CPREFIX, name)(JNIEnv *env, jobject o, jlong h, jboolean v) { forward(env, h, #name, NULL, v ? "true" : "false"); }
#define BRIDGE_STRING(name) \
    JNIEXPORT void JNICALL CAT(PREFIX, name)(JNIEnv *env, jclass c, jlong h, jstring p) { forward_string(env, h, #name, p); } \
    JNIEXPORT void JNICALL CAT(CPREFIX, name)(JNIEnv *env, jobject o, jlong h, jstring p) { forward_string(env, h, #name, p); }

static jlong create_bridge(JNIEnv *env, jobject obj) {
    jlong handle = -1; /* NativeJsBridge.ERROR_VALUE */
    pthread_mutex_lock(&lock);
    for (int i = 1; i < MAX_BRIDGES; i++) {
        if (bridges[i] == NULL) {
            bridges[i] = (*env)->NewGlobalRef(env, obj);
            handle = i;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return handle;
}

static void dispose_bridge(JNIEnv *env, jlong handle) {
    pthread_mutex_lock(&lock);
    if (handle > 0 && handle < MAX_BRIDGES && bridges[handle] != NULL) {
        (*env)->DeleteGlobalRef(env, bridges[handle]);
        bridges[handle] = NULL;
    }
    pthread_mutex_unlock(&lock);
}

/* Reads the JSON string starting at s (just after its opening quote) into out. */
static void read_json_string(const char *s, char *out) {
    size_t n = 0;
    while (*s && *s != '"') {
        if (*s == '\\' && s[1]) {
            s++;
            switch (*s) {
                case 'n': out[n++] = '\n'; break;
                case 'r': out[n++] = '\r'; break;
                case 't': out[n++] = '\t'; break;
                case 'b': out[n++] = '\b'; break;
                case 'f': out[n++] = '\f'; break;
                case 'u': {
                    unsigned int cp = 0;
                    if (sscanf(s + 1, "%4x", &cp) == 1) s += 4;
                    if (cp < 0x80) out[n++] = (char) cp;
                    else if (cp < 0x800) { out[n++] = (char) (0xC0 | (cp >> 6)); out[n++] = (char) (0x80 | (cp & 0x3F)); }
                    else { out[n++] = (char) (0xE0 | (cp >> 12)); out[n++] = (char) (0x80 | ((cp >> 6) & 0x3F)); out[n++] = (char) (0x80 | (cp & 0x3F)); }
                    break;
                }
                default: out[n++] = *s;
            }
            s++;
        } else {
            out[n++] = *s++;
        }
    }
    out[n] = '\0';
}

/* {"code": N, "payload": "..."} from the page -> send_native_event(N, payload). */
static void webview_event(JNIEnv *env, jlong handle, jstring message) {
    jobject bridge = bridge_for(handle);
    if (bridge == NULL || message == NULL) return;
    const char *msg = (*env)->GetStringUTFChars(env, message, NULL);
    int code = 1; /* UnknownEvent */
    const char *c = strstr(msg, "\"code\"");
    if (c && (c = strchr(c, ':'))) code = (int) strtol(c + 1, NULL, 10);
    char *payload = calloc(strlen(msg) + 1, 1);
    const char *p = strstr(msg, "\"payload\"");
    if (p && (p = strchr(p, ':'))) {
        while (*++p == ' ') {}
        if (*p == '"') read_json_string(p + 1, payload);
    }
    if (c == NULL) strcpy(payload, msg);
    (*env)->ReleaseStringUTFChars(env, message, msg);
    send_native_event(env, bridge, code, payload);
    free(payload);
}

static void database_connection(JNIEnv *env, jlong handle, jstring path) {
    jobject bridge = bridge_for(handle);
    if (bridge == NULL) return;
    const char *p = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    FILE *f = p ? fopen(p, "ab") : NULL;
    char answer[512];
    if (f) {
        fclose(f);
        strcpy(answer, "{\"isEstablished\":true,\"errorMessage\":null}");
    } else {
        size_t len = (size_t) sprintf(answer, "{\"isEstablished\":false,\"errorMessage\":");
        len = append_quoted(answer, len, "cannot open database file");
        strcpy(answer + len, "}");
    }
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    send_native_event(env, bridge, 71, answer);
}

JNIEXPORT jlong JNICALL CAT(PREFIX, createNativeJsBridge)(JNIEnv *env, jclass c, jobject o) { return create_bridge(env, o); }
JNIEXPORT jlong JNICALL CAT(CPREFIX, createNativeJsBridge)(JNIEnv *env, jobject self, jobject o) { return create_bridge(env, o); }
JNIEXPORT void JNICALL CAT(PREFIX, disposeBridge)(JNIEnv *env, jclass c, jlong h) { dispose_bridge(env, h); }
JNIEXPORT void JNICALL CAT(CPREFIX, disposeBridge)(JNIEnv *env, jobject o, jlong h) { dispose_bridge(env, h); }
JNIEXPORT void JNICALL CAT(PREFIX, dispose)(JNIEnv *env, jclass c, jlong h) { dispose_bridge(env, h); }
JNIEXPORT void JNICALL CAT(CPREFIX, dispose)(JNIEnv *env, jobject o, jlong h) { dispose_bridge(env, h); }
JNIEXPORT void JNICALL CAT(PREFIX, bridgeDidReceiveWebviewEvent)(JNIEnv *env, jclass c, jlong h, jstring m) { webview_event(env, h, m); }
JNIEXPORT void JNICALL CAT(CPREFIX, bridgeDidReceiveWebviewEvent)(JNIEnv *env, jobject o, jlong h, jstring m) { webview_event(env, h, m); }
JNIEXPORT void JNICALL CAT(PREFIX, requestDatabaseConnection)(JNIEnv *env, jclass c, jlong h, jstring p) { database_connection(env, h, p); }
JNIEXPORT void JNICALL CAT(CPREFIX, requestDatabaseConnection)(JNIEnv *env, jobject o, jlong h, jstring p) { database_connection(env, h, p); }

/* The remaining calls of NativeJsBridge, forwarded to the page. */
BRIDGE_STRING(setWelcomeConfig)
BRIDGE_STRING(setTutorial)
BRIDGE_STRING(setQrCodeContent)
BRIDGE_STRING(setQrCodeProcessingResult)
BRIDGE_BOOL(setInitialised)
BRIDGE_STRING(setSdkHostConfig)
BRIDGE_STRING(setNewPinResult)
BRIDGE_BOOL(setResumeOnboarding)
BRIDGE_BOOL(setResumeMiniApp)
BRIDGE_BOOL(setTutorialVisibility)
BRIDGE_STRING(setOnlineCards)
BRIDGE_STRING(setNfcCardInfo)
BRIDGE_STRING(setPrivatraRenderer)
BRIDGE_STRING(setPrivatraRendererCustomContent)
BRIDGE_STRING(setCustomTheme)
BRIDGE_STRING(setCustomSettings)
BRIDGE_STRING(setComponentLayoutPosition)
BRIDGE_STRING(setCurrentCardIndex)
BRIDGE_STRING(setOnboardingTrackingEvent)
BRIDGE_STRING(setRequestedPermissionResult)
BRIDGE_STRING(setCurrentLocation)
BRIDGE_BOOL(setSdkUnlocked)
BRIDGE_STRING(initialiseVasPayment)
BRIDGE_BOOL(isActionAuthorized)
BRIDGE_BOOL(hasOnboardedCards)
BRIDGE_VOID(getLegalConfigFailed)
BRIDGE_STRING(setLegalConfig)
BRIDGE_STRING(setupPinComplete)
BRIDGE_VOID(setupPinFailed)
BRIDGE_BOOL(hasPaymentViewExpired)
BRIDGE_STRING(setSettings)
BRIDGE_STRING(setDeepLink)
BRIDGE_STRING(setDeepLinkResult)
BRIDGE_STRING(setOfflineCards)
BRIDGE_STRING(applyDebugState)
BRIDGE_STRING(setMerchantSuggestionBanners)
BRIDGE_STRING(setMerchantSuggestionDeepLink)
BRIDGE_STRING(setExtendedCustomTextProvider)
BRIDGE_STRING(setSettingsDeepLink)
BRIDGE_STRING(setCustomMerchantSuggestionTheme)
BRIDGE_STRING(setLocalPushNotificationFromVas)
BRIDGE_STRING(setRemoteMerchantSuggestions)
BRIDGE_STRING(setCustomLayoutProvider)
BRIDGE_STRING(setCustomTextProvider)
BRIDGE_BOOL(setVasFullscreen)
BRIDGE_STRING(setCustomLoadingProvider)
BRIDGE_STRING(setNetworkConnectivityType)
BRIDGE_STRING(setMerchantTokenRequest)
BRIDGE_STRING(setMerchantTokenState)
BRIDGE_STRING(setMerchantTokenConfirmationResult)
BRIDGE_STRING(setCustomMerchantSuggestions)
BRIDGE_VOID(onboardingWillClose)
BRIDGE_VOID(paymentInProgress)
BRIDGE_STRING(paymentSuccessful)
BRIDGE_STRING(paymentConfirmation)
BRIDGE_VOID(paymentCanceled)
BRIDGE_VOID(applicationWillEnterBackground)
BRIDGE_VOID(vasDidMount)
BRIDGE_STRING(didSendTelemetrySuccessful)
BRIDGE_VOID(failedToSendTelemetry)
BRIDGE_STRING(paymentFailed)
BRIDGE_STRING(bottomsheetClosed)
BRIDGE_VOID(nfcOnboardingSuccessful)
BRIDGE_VOID(nfcOnboardingFailed)
BRIDGE_VOID(nfcOnboardingCanceled)
BRIDGE_STRING(bottomsheetOpened)
BRIDGE_VOID(applicationDidEnterForeground)
BRIDGE_VOID(settingsWillClose)
BRIDGE_VOID(unlockSuccessful)
BRIDGE_VOID(unlockFailed)
BRIDGE_VOID(didStartNfcPayment)
BRIDGE_VOID(didCancelNfcPayment)
BRIDGE_VOID(didRemoveNfcPayment)
BRIDGE_VOID(failedToFetchOnlineCards)
BRIDGE_BOOL(resetPrivatraSuccessful)
BRIDGE_STRING(tokenBurned)
BRIDGE_BOOL(resetPrivatraForSecurityReasonSuccessful)
BRIDGE_STRING(authorisationConfirmationRequest)
BRIDGE_STRING(authorisationSuccessful)
BRIDGE_STRING(authorisationFailed)
BRIDGE_STRING(authorisationTimeout)
BRIDGE_STRING(didReceiveRemotePushNotification)
BRIDGE_STRING(authorisationDeclined)
BRIDGE_VOID(executeDeepLinkIfAny)
BRIDGE_VOID(didSetSettingsDeepLink)
BRIDGE_VOID(authorisationCanceled)
BRIDGE_VOID(authorisationInProgress)
BRIDGE_STRING(requestCancelLocalPushNotification)
BRIDGE_VOID(requestSdkUnlockFromVas)
BRIDGE_VOID(navigateToMerchantSuggestions)
BRIDGE_VOID(requestOpenSettings)
BRIDGE_VOID(failedToFetchRemoteMerchantSuggestions)
BRIDGE_VOID(navigateToPinView)
BRIDGE_VOID(requestVasHostConfig)
BRIDGE_VOID(requestCurrentContractInfo)
BRIDGE_VOID(requestOpenQrcodeScanner)
BRIDGE_VOID(navigateToPaymentView)
BRIDGE_VOID(requestCanPay)
BRIDGE_STRING(authorizeAction)
