/*
 * Sends the SDK's wallet, card, session, onboarding, payment and telemetry calls to a REST backend
 * and turns each reply into a result object or an exception. Each endpoint method follows one
 * pattern: it points the shared template's root URL at the right host, builds headers with
 * buildHeaders, sends the request through requestSecureSync and passes the response to
 * checkResponse, which throws on any status other than 200, 201 or 204. buildHeaders either signs
 * the request with an hs2019 signature over target, creation time, host and body digest, using a
 * key from the Android Keystore, or adds a bearer token. It then adds locale, device, user-agent,
 * language and theme headers. setClientCertificate, setSdkHost and setLanguage store state that
 * later header building and requests read.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;
import at.privatra.sdk.network.BCRestHttpRequestException;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestCertificateSpec;
import at.privatra.sdk.network.BCRestRequestMethod;
import at.privatra.sdk.network.BCRestResponse;
import at.privatra.sdk.network.BCRestTemplate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TokenRestClient {
    /**
     * Every request goes through this one template, and each endpoint method rewrites its root URL
     * before sending, so the root URL set by the previous call never carries over.
     */
    private final BCRestTemplate restTemplate;
    private final Context context;
    /**
     * Asked whether a token session is active, which decides between signed and bearer headers,
     * and also supplies the signature key id and the device id header.
     */
    private final BCTokenSession tokenStore;
    private final BCTokenManager.Environment environment;
    /**
     * Stays null until setClientCertificate runs. It is passed with most requests, and its private
     * key alias picks the Keystore key used for signing.
     */
    private BCRestRequestCertificateSpec certificateSpec;
    /**
     * Sent as X-Sdk-Host on every request. A few calls overwrite that header with a client id
     * after buildHeaders returns.
     */
    private String sdkHost;
    /**
     * Sent by enum name as the X-Language header. It is DE until setLanguage changes it.
     */
    private BCLanguage language = BCLanguage.DE;
    /**
     * Built lazily on the first header build and reused afterwards. It is rebuilt whenever it is
     * null or at most 10 characters long.
     */
    private String cachedUserAgent;
    /**
     * Only consulted in the STAGING environment, and only when non-empty.
     */
    private final String endpointOverride;
    private final BCDomain domain;

    /**
     * The template environment is looked up by the name of this client's environment constant, so
     * both enums must share constant names or valueOf throws IllegalArgumentException. The root
     * URL starts at the CA host until the first endpoint call replaces it.
     */
    protected TokenRestClient(final Context context, final BCTokenManager.Environment environment, final String endpointOverride, final BCDomain domain,final BCTokenSession tokenStore) {
        super();
        this.restTemplate = BCRestTemplate.Builder.INSTANCE.create(BCRestTemplate.Environment.valueOf(environment.name()));
        this.context = context;
        this.environment = environment;
        this.endpointOverride = endpointOverride;
        this.domain = domain;
        this.tokenStore = tokenStore;
        this.setHost(this.getBaseUrl());
    }

    /**
     * A BCTokenException from the store counts as no token session, so the caller then sends a
     * bearer header instead of a signature.
     */
    private boolean isSessionActive() {
        try {
            return this.tokenStore.isTokenSession();
        } catch(BCTokenException e) {
            return false;
        }
    }

    private void setHost(final String host) {
        this.restTemplate.setRootUrl("https://" + host + "/v1");
    }

    /**
     * Starts from the environment's CA host. In staging with a non-empty override, the staging
     * base endpoint inside that host is replaced by the override, and the method returns before
     * the domain rule. Otherwise, for the BCN domain, the environment's base endpoint is swapped
     * for the domain's.
     */
    private String getBaseUrl() {
        String hostCa = this.environment.getHostCA(this.context);
        if (this.environment == BCTokenManager.Environment.STAGING && null != this.endpointOverride && this.endpointOverride.length() > 0) {
            return hostCa.replace(this.context.getString(R.string.privatra_sdk_token_base_endpoint_staging), this.endpointOverride);
        }
        if(this.domain != null && this.domain == BCDomain.BCN) {
            hostCa = hostCa.replace(this.environment.getBaseEndpoint(this.context), BCDomainKt.getBaseEndpoint(this.domain, this.context, this.environment));
        }
        return hostCa;
    }

    /**
     * Produces "" for an empty map, so no "?" is added. Otherwise entries are joined in insertion
     * order with keys and values URL-encoded. For example, {card_id: "a b", x: null} gives
     * "?card_id=a+b&x=".
     */
    private static String buildQueryString(final LinkedHashMap<String, Object> params) {
        final StringBuilder result = new StringBuilder();
        try {
            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (first) {
                    result.append("?");
                    first = false;
                } else {
                    result.append("&");
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                // A null value still emits the key with an empty value, such as "x=".
                if (entry.getValue() == null) {
                    result.append("");
                } else {
                    result.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
        } catch (final UnsupportedEncodingException x) {
            // UTF-8 should always be supported...
        }
        return result.toString();
    }

    /**
     * With token true, every "-api" in the environment host is removed, so "p-api.q" becomes
     * "p.q". The staging override and BCN rules then apply as in getBaseUrl. The result serves
     * both as the root host and as the host line of the signature.
     */
    private String getHost(boolean token) {
        String hostCa = this.environment.getHost(this.context);
        if (token)
            hostCa = hostCa.replace("-api", "");
        if (this.environment == BCTokenManager.Environment.STAGING && null != this.endpointOverride && this.endpointOverride.length() > 0) {
            return hostCa.replace(this.context.getString(R.string.privatra_sdk_token_base_endpoint_staging), this.endpointOverride);
        }
        if(this.domain != null && this.domain == BCDomain.BCN) {
            hostCa = hostCa.replace(this.environment.getBaseEndpoint(this.context), BCDomainKt.getBaseEndpoint(this.domain, this.context, this.environment));
        }
        return hostCa;
    }

    /**
     * Returns headers in insertion order. When signed, path is the request path without the /v1
     * prefix and must include any query string, because it is signed as-is. body is the map whose
     * JSON form is hashed for the digest, and null means an empty body.
     */
    private LinkedHashMap<String, String> buildHeaders(boolean signed, String accessToken, String method, String path, LinkedHashMap<String, Object> body) {
        final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        if(signed) {
            String digestBase64 = "";

            try {
                // A null body hashes the empty string, so even GET requests carry a digest.
                // digestBase64 stays empty only when hashing throws.
                final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.reset();

                byte[] digestResult;
                if(body != null)
                    digestResult = digest.digest(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
                else
                    digestResult = digest.digest("".getBytes(StandardCharsets.UTF_8));

                // The value looks like "sha-256=<base64 of the 32-byte hash>". It is reused
                // unchanged both in the signed string and in the Digest header.
                digestBase64 = "sha-256=" + Base64.encodeToString(digestResult, Base64.NO_WRAP);
            } catch(Exception e) {
                BCLog.e("BCTokenHttpsClient", "Error while applying hash transformation.");
            }

            // Whole seconds since the epoch. The same value must appear in "(created)" and in
            // "created=", or the two will not agree.
            long timestamp = System.currentTimeMillis() / 1000L;

            StringBuilder auth = new StringBuilder();
            auth.append("Signature keyId=");
            // If the store throws, the key id stays empty. The key id is appended without quotes.
            String keyId = "";
            try {
                keyId = this.tokenStore.getKeyId();
            } catch(BCTokenException e) { }
            auth.append(keyId);
            auth.append(", signature=\"");

            // Signed string of the hs2019 signature: request target, creation time, host and the body digest if any
            String signatureString = "(request-target): " + method.toLowerCase() + " /v1/" + path + "\n" +
                    "(created): " + timestamp + "\n" +
                    "host: " + getHost(signed) + "\n" +
                    "digest: " + digestBase64;
            // This branch runs only after a hashing failure. It drops the digest line so the
            // signed lines still match the header list appended below.
            if(digestBase64.isEmpty()) {
                signatureString =
                        "(request-target): " + method.toLowerCase() + " /v1/" + path + "\n" +
                                "(created): " + timestamp + "\n" +
                                "host: " + getHost(signed);
            }

            String signatureBase64 = "";
            try {
                // Loading the Android Keystore with null needs no password. The private key is
                // looked up by the alias from certificateSpec.
                final KeyStore keyStoreAndroid = KeyStore.getInstance("AndroidKeyStore");
                keyStoreAndroid.load(null);

                final PrivateKey keySign = (PrivateKey) keyStoreAndroid.getKey(this.certificateSpec.getClientCertificatePrivateKeyAlias(), null);
                Signature signature;
                // EC keys are signed with SHA512withECDSA, and any other algorithm with
                // SHA512withRSA/PSS.
                if (keySign.getAlgorithm().equals("EC")) {
                    signature = Signature.getInstance("SHA512withECDSA");
                } else {
                    signature = Signature.getInstance("SHA512withRSA/PSS");
                }

                signature.initSign(keySign);
                signature.update(signatureString.getBytes(StandardCharsets.UTF_8));
                final byte[] signatureBytes = signature.sign();
                signatureBase64 = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
            } catch(Exception e) {
                BCLog.e("BCTokenHttpsClient", "Failed to create signature.", e);
            }
            auth.append(signatureBase64);


            // The headers list names the signed lines in the order they were signed. It must be
            // kept in step with signatureString whenever a line is added or removed.
            auth.append("\", algorithm=\"hs2019\", created=");
            auth.append(timestamp);
            if(digestBase64.isEmpty()) {
                auth.append(", headers=\"(request-target) (created) host\"");
            } else {
                auth.append(", headers=\"(request-target) (created) host digest\"");
            }

            headers.put("Authorization", auth.toString());
            // The Digest header is sent only when a digest was computed, matching the "digest"
            // entry in the headers list.
            if(!digestBase64.isEmpty())
                headers.put("Digest", digestBase64);
        } else {
            // Unsigned calls send the given token. An empty token produces just "Bearer ".
            headers.put("Authorization", "Bearer "+ accessToken);
        }

        // The default locale's underscore form becomes a hyphenated tag, so de_AT is sent as
        // "de-AT".
        headers.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        headers.put("X-Sdk-Host", this.sdkHost);
        headers.put("X-Device-ID", this.tokenStore.getDeviceId());

        // A short or missing cached value triggers a rebuild from app info, SDK label, OS build
        // and device model, with " | " between segments.
        if (this.cachedUserAgent == null || this.cachedUserAgent.length() <= 10) {
            final StringBuilder userAgent = new StringBuilder();
            final ApplicationInfo info = this.context.getApplicationInfo();
            // Uses the label resource when one is set, otherwise the literal non-localized label.
            final String appName = (info.labelRes == 0) ?
                    info.nonLocalizedLabel.toString() : this.context.getString(info.labelRes);

            final PackageManager pkgManager = this.context.getPackageManager();
            String packageVersion = null;
            int packageCode = 0;
            try {
                // If the package lookup fails, the version name stays null and the code stays 0,
                // giving for example "App null#0".
                packageVersion = pkgManager.getPackageInfo(this.context.getPackageName(), 0).versionName;
                packageCode = pkgManager.getPackageInfo(this.context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                BCLog.e("BCTokenHttpsClient", "Failed to get app version name and/or code.");
            }

            userAgent.append(appName + " " + packageVersion + "#" + packageCode);
            userAgent.append(" | ");

            userAgent.append("BCSDK 7.2.19#70219");

            userAgent.append(" | ");

            userAgent.append("Android " + Build.VERSION.SDK_INT + "#build" + Build.ID);
            userAgent.append(", ");

            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;

            // When the model already starts with the manufacturer, only the model is used, with
            // its first letter capitalised, to avoid repeating the manufacturer. Pipes are
            // replaced by spaces so they cannot be confused with the " | " segment separators.
            if(model.startsWith(manufacturer)) {
                userAgent.append(
                        Character.toUpperCase(model.charAt(0)) + model.substring(1).replaceAll("\\|", " ")
                );
            } else {
                userAgent.append((manufacturer + " " + model).replaceAll("\\|", " "));
            }

            // Umlauts are rewritten by the shared extension before caching.
            this.cachedUserAgent = BCExtensionsKt.replaceUmlauts(userAgent.toString());
        }

        headers.put("User-Agent", this.cachedUserAgent);
        // Milliseconds, unlike the seconds used in the signature.
        headers.put("X-Timestamp", System.currentTimeMillis() + "");
        headers.put("X-Language", this.language.name());

        // Unspecified, follow-system and auto-battery modes read the current configuration's night
        // flag. Forced yes and no map directly, and any other value is logged and treated as
        // light.
        final int anmMode = AppCompatDelegate.getDefaultNightMode();
        Boolean currentNightMode;
        switch (anmMode) {
            case AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY ->
                    currentNightMode = (context.getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK) ==
                            Configuration.UI_MODE_NIGHT_YES;
            case AppCompatDelegate.MODE_NIGHT_YES -> currentNightMode = true;
            case AppCompatDelegate.MODE_NIGHT_NO -> currentNightMode = false;
            default -> {
                Log.d("BCTokenHttpsClient", "Cant determine night mode, undefined mode detected: " + anmMode);
                currentNightMode = false;
            }
        }

        if(Boolean.TRUE.equals(currentNightMode)) {
            headers.put("x-theme", "dark");
        } else {
            headers.put("x-theme", "light");
        }

        return headers;
    }


    /**
     * A null response throws with code -1. Status 200, 201 and 204 pass. Any other status throws
     * with the first entry of the body's "errors" array's "code", or with the HTTP response
     * message if that is absent or the body is not JSON. For example, a 422 with
     * {"errors":[{"code":"E1"}]} throws (422, "E1").
     */
    private static void checkResponse(final BCRestResponse response) throws BCRestHttpRequestException {
        String error = null;

        if (response == null) {
            throw new BCRestHttpRequestException(-1, "Received REST response was null.");
        }

        final int responseCode = response.getResponseCode();

        // Any success code outside these three, such as 202, is treated as an error.
        if (responseCode != 200 && responseCode != 201 && responseCode != 204) {
            try {
                final JSONObject jsonObject = new JSONObject(response.getResponseBody());
                if (!jsonObject.isNull("errors")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("errors");
                    if(jsonArray.length() > 0) {
                        JSONObject error_ = jsonArray.getJSONObject(0);
                        if (!error_.isNull("code")) {
                            error = error_.getString("code");
                        }
                    }
                }
            } catch (JSONException e) { }

            throw new BCRestHttpRequestException(responseCode, error == null ? response.getResponseMessage() : error);
        }
    }

    /**
     * card_id is added only when non-empty. The same map becomes the query string inside the
     * signed path and is also handed to the request as its parameters, so the signed target and
     * the sent query agree.
     */
    protected final BCTokenDtoCardMenu getWalletMenu(final String accessToken, final String cardID) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        LinkedHashMap<String, Object> queries = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(cardID))
            queries.put("card_id", cardID);
        final BCRestRequest request = new BCRestRequest("wallet/menu", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "wallet/menu" + buildQueryString(queries), null), queries, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoCardMenu.Companion.fromJson(response.getResponseBody());
    }

    /**
     * Uses the token host when a token session is active, and then also signs. Otherwise it sends
     * a bearer header to the host that still contains "-api".
     */
    public final BCTokenDtoWebViewUrl getWebViewDiscover(String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("vas_webview/discover", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "vas_webview/discover", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoWebViewUrl.Companion.fromJson(response.getResponseBody());
    }

    /**
     * Always signed and always sent to the "-api"-stripped host, whether or not a session is
     * active.
     */
    public final BCTokenDtoSecurityMode getSecurityMode(String accessToken) throws BCRestHttpRequestException, JSONException {
        this.setHost(getHost(true));
        final BCRestRequest request = new BCRestRequest("mode_select", BCRestRequestMethod.GET, buildHeaders(true, accessToken, BCRestRequestMethod.GET.name(), "mode_select", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoSecurityMode.Companion.fromJson(response.getResponseBody());
    }

    /**
     * Targets the CA host from getBaseUrl. The request is built without the certificate spec
     * argument, unlike most calls, and the response string is appended to the path unencoded.
     */
    protected final CertificateResponse getCertificate(final String accessToken, final String response) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getBaseUrl());
        final BCRestRequest request = new BCRestRequest("certificates/" + response, BCRestRequestMethod.GET, buildHeaders(tokenSession,accessToken, BCRestRequestMethod.GET.name(), "certificates/" + response, null), null);
        final BCRestResponse restResponse = this.restTemplate.requestSecureSync(request);
        checkResponse(restResponse);
        return new CertificateResponse(restResponse);
    }

    /**
     * Always signed with no access token. The X-Sdk-Host header built from sdkHost is then
     * overwritten with clientId.
     */
    protected final BCTokenDtoOnboardedCardsCount getOnboardedCardsCount(String clientId, String assertion) throws BCRestHttpRequestException {
        this.setHost(getHost(true));
        final LinkedHashMap<String, String> headers = buildHeaders(true, "", BCRestRequestMethod.GET.name(), "public/onboarded_cards_count/" + assertion, null);
        headers.put("X-Sdk-Host", clientId);
        final BCRestRequest request = new BCRestRequest("public/onboarded_cards_count/" + assertion, BCRestRequestMethod.GET, headers, null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoOnboardedCardsCount.Companion.fromJson(response.getResponseBody());

    }

    /**
     * Same session-dependent host and signing choice as the other wallet GETs, and the reply is
     * parsed as a webview URL.
     */
    public final BCTokenDtoWebViewUrl getWebViewTimeline(String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession= isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("vas_webview/timeline", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "vas_webview/timeline", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoWebViewUrl.Companion.fromJson(response.getResponseBody());
    }

    /**
     * GET with no parameters. The session state picks both the host and the header style.
     */
    protected final BCTokenDtoTutorial getTutorial(final String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("tutorial", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "tutorial", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoTutorial.Companion.fromJson(response.getResponseBody());
    }

    /**
     * callback_url is URL-encoded into the signed target and also passed as a request parameter.
     */
    protected final PortalUrlResponse startOnboarding(final String accessToken, final String calback) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> queries = new LinkedHashMap<>();
        queries.put("callback_url", calback);
        final BCRestRequest request = new BCRestRequest("onboarding", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "onboarding" + buildQueryString(queries), null), queries, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new PortalUrlResponse(response);
    }

    /**
     * GET for the current payment-success webview, parsed as a webview URL.
     */
    public final BCTokenDtoWebViewUrl getPaymentSuccessWebView(String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("vas_webview/payment_success/current", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken,BCRestRequestMethod.GET.name(), "vas_webview/payment_success/current", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoWebViewUrl.Companion.fromJson(response.getResponseBody());
    }

    /**
     * The card id is lower-cased the same way in the path and in the signed target, so both match.
     * A null cardID throws NullPointerException before anything is sent.
     */
    protected final AppSwitchHostResponse getAppSwitchHost(final String accessToken, final String cardID) throws BCRestHttpRequestException, JSONException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("appswitch/host/" + cardID.toLowerCase(), BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken,BCRestRequestMethod.GET.name(), "appswitch/host/" + cardID.toLowerCase(), null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new AppSwitchHostResponse(response);
    }

    /**
     * Registers the client CSR against the CA host, sent without the certificate spec argument. A
     * null or empty anon_host_user_id is sent as an empty string, and the body map is both hashed
     * for the digest and sent.
     */
    protected final CertificateResponse registerClient(final String csr, String anonHostUserId) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getBaseUrl());
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("csr", csr);
        data.put("anon_host_user_id", TextUtils.isEmpty(anonHostUserId) ? "" : anonHostUserId);
        final BCRestRequest request = new BCRestRequest("clients", BCRestRequestMethod.POST,  buildHeaders(tokenSession, "", BCRestRequestMethod.POST.name(), "clients", data), data);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new CertificateResponse(response);
    }

    /**
     * POST with no body. If signed, the digest is that of the empty string.
     */
    protected final LoyaltyClaimResponse claimLoyalty(String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("wallet/loyalty_claim", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "wallet/loyalty_claim", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new LoyaltyClaimResponse(response);
    }

    /**
     * POST with no body, parsed into a card request response.
     */
    protected final CardRequestResponse requestCard(String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("card-requests", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "card-requests", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new CardRequestResponse(response);
    }

    /**
     * The CSR body is hashed into the signature digest and sent as request data.
     */
    protected final CertificateResponse rotateKey(String accessToken, final String csr) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("csr", csr);
        final BCRestRequest request = new BCRestRequest("key_rotation", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "key_rotation", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new CertificateResponse(response);
    }

    /**
     * The body is parsed with the shared JSON extension into the banners class instead of a
     * companion fromJson.
     */
    protected final BCMerchantSuggestionBanners getMerchantSuggestionBanners(String accessToken) throws BCRestHttpRequestException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("wallet/merchant_suggestion_banners", BCRestRequestMethod.GET, buildHeaders(tokenSession,accessToken, BCRestRequestMethod.GET.name(), "wallet/merchant_suggestion_banners", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return JsonExtensionsKt.fromJsonToClass(response.getResponseBody(), BCMerchantSuggestionBanners.class);
    }

    /**
     * The token id is lower-cased in both the path and the signed target.
     */
    protected final BCNfcOnboardingResponse getNfcActivationToken(String accessToken, String tokenId) throws BCRestHttpRequestException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("e_card/activation_token/" + tokenId.toLowerCase(), BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "e_card/activation_token/" + tokenId.toLowerCase(), null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return JsonExtensionsKt.fromJsonToClass(response.getResponseBody(), BCNfcOnboardingResponse.class);
    }

    /**
     * Always signed. clientId is sent as claim_token and assertToken as nonce. The raw response
     * body is returned without parsing.
     */
    public final String getVasAssertion(final String clientId, final String assertToken) throws BCRestHttpRequestException {
        this.setHost(getHost(true));
        final LinkedHashMap<String, Object> queries = new LinkedHashMap<>();
        queries.put("claim_token", clientId);
        queries.put("nonce", assertToken);
        final BCRestRequest request = new BCRestRequest("vas_assertion", BCRestRequestMethod.POST, buildHeaders(true, "", BCRestRequestMethod.POST.name(), "vas_assertion", queries), queries, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return response.getResponseBody();
    }

    /**
     * The reply is parsed as a JSON array into a list of suggestions.
     */
    protected final List<BCMerchantSuggestion> getMerchantSuggestions(String accessToken) throws BCRestHttpRequestException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("wallet/merchant_suggestion", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "wallet/merchant_suggestion", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return JsonExtensionsKt.fromJsonToArray(response.getResponseBody(), BCMerchantSuggestion.class);
    }

    /**
     * A null token is sent as an empty string so the "token" key is always present. No response
     * body is read.
     */
    protected final void updateToken(String accessToken, @Nullable String token) throws BCRestHttpRequestException, JSONException {
        boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("token", token == null ? "" : token);
        BCRestRequest request = new BCRestRequest("wallet/sdk_host_adapter", BCRestRequestMethod.PUT, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.PUT.name(), "wallet/sdk_host_adapter", data), data, this.certificateSpec);
        BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
    }

    /**
     * Builds the spec from a fixed key alias and the given secret. Signed calls read this alias,
     * so it must be set before any of them.
     */
    protected final void setClientCertificate(final String secret) {
        this.certificateSpec = new BCRestRequestCertificateSpec("at.privatra.sdk.token.BC_TOKEN_X-SIGNED", secret);
    }

    /**
     * Value for X-Sdk-Host on every later request.
     */
    protected final void setSdkHost(final String sdkHost) {
        this.sdkHost = sdkHost;
    }

    /**
     * The root URL is cleared, so url must carry the full address. The headers are the bearer kind
     * with an empty token, and the path argument is unused on that branch. X-Sdk-Host is replaced
     * by clientId.
     */
    protected final BCTokenMerchantTransactionRegistered registerMerchantTransaction(
            final String url,
            final LinkedHashMap<String, Object> queryParams,
            final String clientId) throws BCRestHttpRequestException
    {
        this.restTemplate.setRootUrl("");
        final LinkedHashMap<String, String> headers = buildHeaders(false, "", BCRestRequestMethod.POST.name(), null, null);
        headers.put("X-Sdk-Host", clientId);
        final BCRestRequest restRequest = new BCRestRequest(url, BCRestRequestMethod.POST, headers, queryParams, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(restRequest);
        TokenRestClient.checkResponse(response);
        return BCTokenMerchantTransactionRegistered.Companion.fromJson(response.getResponseBody());
    }

    /**
     * x-mini-app-id is added after buildHeaders, so it is sent but not covered by the signature,
     * which only lists target, created, host and digest. A null token is still placed in the body
     * map.
     */
    protected final BCTokenQRCodeResponse getQrCode(final String accessToken, String qrCode, String token, String miniAppId) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("qr_code", qrCode);
        data.put("token", token);
        LinkedHashMap<String, String> headers = buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "qr_code", data);
        if(miniAppId != null) {
            headers.put("x-mini-app-id", miniAppId);
        }

        final BCRestRequest request = new BCRestRequest("qr_code", BCRestRequestMethod.POST, headers, data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        TokenRestClient.checkResponse(response);
        return new BCTokenQRCodeResponse(response);
    }

    /**
     * tip_amount is sent as text, so 150 becomes "150". The map's insertion order is code, token,
     * tip_amount, state.
     */
    protected final BarcodeCodeResponse approveOrder(final String accessToken, final String code, final int tipAmount, final String tokenId, final String state) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("code",code);
        data.put("token", tokenId);
        data.put("tip_amount",tipAmount + "");
        data.put("state", state);
        final BCRestRequest request = new BCRestRequest("orders/approve", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "orders/approve", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        TokenRestClient.checkResponse(response);
        return new BarcodeCodeResponse(response);
    }

    /**
     * A null tab falls back to BCPortalDeepLink.NONE. Its deep-link value forms the path after
     * "portal/", and card_id and callback_url go into both the signed target and the request
     * parameters.
     */
    protected final PortalUrlResponse getPortalUrl(final String accessToken, final BCPortalDeepLink requestTopupTabState, final String cardId, String callbackUrl) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> queries = new LinkedHashMap<>();
        queries.put("card_id",cardId);
        queries.put("callback_url", callbackUrl);
        BCPortalDeepLink tmpTab = requestTopupTabState;
        if(tmpTab == null) {
            tmpTab = BCPortalDeepLink.NONE;
        }
        final BCRestRequest request = new BCRestRequest("portal/" + tmpTab.getPortalDeepLink(), BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "portal/" + tmpTab.getPortalDeepLink() + buildQueryString(queries), null), queries, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        TokenRestClient.checkResponse(response);
        return new PortalUrlResponse(response);
    }

    /**
     * The secret is Base64-encoded without line breaks. A null current card id is sent as "new".
     * The used-token list sits in the body map, so the digest covers its JSON form.
     */
    protected final SessionResponse createApSession(final String accessToken, final byte[] secret, final String cardId, final String currentCardId, final String storedBarcodes, final LinkedList<BCTokenDtoUsedToken> usedTokens) throws BCRestHttpRequestException, JSONException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("secret", Base64.encodeToString(secret, Base64.NO_WRAP));
        data.put("card_id", cardId);
        data.put("current", currentCardId == null ? "new" : currentCardId);
        data.put("stored_barcodes", storedBarcodes);
        data.put("used_tokens",usedTokens);
        final BCRestRequest request = new BCRestRequest("ap_sessions", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "ap_sessions", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        TokenRestClient.checkResponse(response);
        return new SessionResponse(response);
    }


    /**
     * pin_entry_mode is added only for an unlock type with a non-empty name. Otherwise the map
     * stays empty, the signed target is just "wallet", and no query string is added.
     */
    protected final CardsResponse getWallet(final String accessToken, BCUnlockType unlockType) throws BCRestHttpRequestException, JSONException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        String unlock = unlockType == null ? null : unlockType.getUnlockTypeName();
        if(!TextUtils.isEmpty(unlock)) {
            data = new LinkedHashMap<>();
            data.put("pin_entry_mode", unlock);
        }

        final BCRestRequest request = new BCRestRequest("wallet", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "wallet" + buildQueryString(data), null), data, this.certificateSpec);
        this.setHost(getHost(tokenSession));
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new CardsResponse(response);
    }

    /**
     * POST to wallet carrying only the Base64 secret.
     */
    protected final WalletCreationResponse createWallet(final String accessToken, final byte[] secret) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("secret", Base64.encodeToString(secret, Base64.NO_WRAP));
        final BCRestRequest request = new BCRestRequest("wallet", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "wallet", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new WalletCreationResponse(response);
    }

    /**
     * Same endpoint as createWallet, with the migration code bytes decoded using the platform
     * default charset and added as migration_code.
     */
    protected final WalletCreationResponse migrateWallet(final String accessToken, final byte[] secret, final byte[] migrationCode) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("secret", Base64.encodeToString(secret, Base64.NO_WRAP));
        data.put("migration_code", new String(migrationCode));
        final BCRestRequest request = new BCRestRequest("wallet", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "wallet", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return new WalletCreationResponse(response);
    }

    /**
     * Read by buildHeaders on the next request, not by requests already built.
     */
    protected final void setLanguage(final BCLanguage language) {
        this.language = language;
    }

    /**
     * DELETE with no body, so a signed request carries the empty-string digest.
     */
    protected final void deleteWallet(String accessToken) throws BCRestHttpRequestException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("wallet", BCRestRequestMethod.DELETE, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.DELETE.name(), "wallet", null), null, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * The card id goes into the path as given, without the lower-casing used by the app-switch and
     * NFC calls.
     */
    protected final void deleteCard(final String accessToken, final String cardID) throws BCRestHttpRequestException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("cards/" + cardID, BCRestRequestMethod.DELETE, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.DELETE.name(), "cards/" + cardID, null), null, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * The DTO's map is copied into a new ordered map, which is both hashed and sent. Always
     * signed, and X-Sdk-Host is replaced by clientId.
     */
    protected final void sendTelemetry(final String clientId, final String assertion, final TelemetryRequestDto telemetryRequestDto) throws BCRestHttpRequestException {
        this.setHost(getHost(true));
        final LinkedHashMap<String, Object> additionalData = new LinkedHashMap<>(telemetryRequestDto.toMap());
        final LinkedHashMap<String, String> headers = buildHeaders(true, "", BCRestRequestMethod.POST.name(), "public/telemetry/" + assertion, additionalData);
        headers.put("X-Sdk-Host", clientId);
        final BCRestRequest request = new BCRestRequest("public/telemetry/" + assertion, BCRestRequestMethod.POST, headers, additionalData, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * The id alone forms the request path. The body holds only "ack" with the acknowledge type's
     * value.
     */
    protected final void sendAcknowledgement(String accessToken, final String id, final BCAcknowledgeType whatsNew) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("ack", whatsNew.getValue());
        final BCRestRequest request = new BCRestRequest(id + "", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), id + "", data), data, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * state is lower-cased before sending. A null state throws NullPointerException before the
     * request is built.
     */
    protected final void confirmMerchantToken(final String accessToken, final String merchantToken, final String state) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("merchant_token", merchantToken);
        data.put("state", state.toLowerCase());
        final BCRestRequest request = new BCRestRequest("merchant_tokens/confirm", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "merchant_tokens/confirm", data), data, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * Posts to the same orders/approve path as approveOrder but without a token field. No response
     * body is read.
     */
    protected final void approveOrderWithTip(final String accessToken, final String code, final String state, int tipAmount) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("tip_amount", "" + tipAmount);
        data.put("state", state);
        final BCRestRequest request = new BCRestRequest("orders/approve", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "orders/approve", data), data, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * CONFIRMED selects the confirm path, and every other state selects decline. The chosen path
     * is used for both the request and the signed target.
     */
    protected final void confirmAuthorisation(final String accessToken, final String authorisationId, final String uniqueRequestId, final BCTokenManagerImpl.BCConfirmState confirmState) throws BCRestHttpRequestException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("authorisation_id", authorisationId);
        data.put("unique_request_id", uniqueRequestId);
        final String path = confirmState == BCTokenManagerImpl.BCConfirmState.CONFIRMED ? "user_confirmation/authorisation/confirm" : "user_confirmation/authorisation/decline";
        final BCRestRequest request = new BCRestRequest(path, BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), path, data), data, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }

    /**
     * Parsed with the same card-menu parser as getWalletMenu, but with no card filter.
     */
    protected final BCTokenDtoCardMenu getCardMenus(final String accessToken) throws BCRestHttpRequestException, JSONException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("wallet/menus", BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "wallet/menus", null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenDtoCardMenu.Companion.fromJson(response.getResponseBody());
    }


    /**
     * The card id goes into the path as given, and the body is parsed with the token JSON
     * extension.
     */
    protected final BCTokenDtoCardResponse getCard(final String accessToken, final String cardID) throws BCRestHttpRequestException, JSONException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final BCRestRequest request = new BCRestRequest("cards/" + cardID, BCRestRequestMethod.GET, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.GET.name(), "cards/" + cardID, null), null, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        checkResponse(response);
        return BCTokenJsonExtensionsKt.fromJson(response.getResponseBody(), BCTokenDtoCardResponse.class);
    }

    /**
     * Like registerMerchantTransaction, it clears the root URL, sends bearer headers with an empty
     * token and overrides X-Sdk-Host with clientId.
     */
    protected final BCTokenMerchantTransactionStatus getMerchantTransactionStatus(
            final String url,
            final LinkedHashMap<String, Object> data,
            final String clientId) throws BCRestHttpRequestException
    {
        this.restTemplate.setRootUrl("");
        final LinkedHashMap<String, String> headers = buildHeaders(false, "", BCRestRequestMethod.POST.name(), null, null);
        headers.put("X-Sdk-Host", clientId);
        final BCRestRequest restRequest = new BCRestRequest(url, BCRestRequestMethod.POST, headers, data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(restRequest);
        TokenRestClient.checkResponse(response);
        return BCTokenMerchantTransactionStatus.Companion.fromJson(response.getResponseBody());
    }

    /**
     * Same body as createApSession, but posted to "sessions".
     */
    protected final SessionResponse createSession(final String accessToken, final byte[] secret, final String cardId, final String currentCardId, final String storedBarcodes, final LinkedList<BCTokenDtoUsedToken> usedTokens) throws BCRestHttpRequestException, JSONException, JsonParseException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("secret", Base64.encodeToString(secret, Base64.NO_WRAP));
        data.put("card_id", cardId);
        data.put("current", currentCardId == null ? "new" : currentCardId);
        data.put("stored_barcodes", storedBarcodes);
        data.put("used_tokens", usedTokens);
        final BCRestRequest request = new BCRestRequest("sessions", BCRestRequestMethod.POST, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.POST.name(), "sessions", data), data, this.certificateSpec);
        final BCRestResponse response = this.restTemplate.requestSecureSync(request);
        TokenRestClient.checkResponse(response);
        return new SessionResponse(response);
    }

    /**
     * The new and previous secrets are both Base64-encoded and sent with PUT. The JSON form of
     * that map is what the digest covers.
     */
    protected final void updateWalletSecret(final String accessToken, final byte[] secret, final byte[] newSecret) throws BCRestHttpRequestException {
        final boolean tokenSession = isSessionActive();
        this.setHost(getHost(tokenSession));
        final LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("new_secret", Base64.encodeToString(newSecret, Base64.NO_WRAP));
        data.put("prev_secret", Base64.encodeToString(secret, Base64.NO_WRAP));
        final BCRestRequest request = new BCRestRequest("wallet", BCRestRequestMethod.PUT, buildHeaders(tokenSession, accessToken, BCRestRequestMethod.PUT.name(), "wallet", data), data, this.certificateSpec);
        checkResponse(this.restTemplate.requestSecureSync(request));
    }
}
