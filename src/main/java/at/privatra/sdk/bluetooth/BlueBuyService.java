package at.privatra.sdk.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

import at.privatra.sdk.network.BCRestHttpRequestException;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;
import at.privatra.sdk.network.BCRestResponse;
import at.privatra.sdk.network.BCRestTemplate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST client of the BlueBuy back end: looks machines up by the token they advertise and carries
 * a vending session (machine frames in, frames for the machine out, product, payment). The root
 * URL is the environment's, or the override given to BCBluetoothManager.Instance.init.
 */
final class BlueBuyService {

    private final BCRestTemplate restTemplate = BCRestTemplate.Builder.INSTANCE.create(BCRestTemplate.Environment.PRODUCTION);

    BlueBuyService(Context context, BCBluetoothManager.Environment environment, String rootUrlOverride) {
        configure(context, environment, rootUrlOverride);
    }

    void configure(Context context, BCBluetoothManager.Environment environment, String rootUrlOverride) {
        restTemplate.setRootUrl(TextUtils.isEmpty(rootUrlOverride) ? environment.getRestRootUrl(context) : rootUrlOverride);
    }

    /** The machine advertising this token, with its products. */
    JSONObject fetchVendingMachine(String token) throws BCRestHttpRequestException, JSONException {
        return send("vending_machines/" + token, BCRestRequestMethod.GET, null);
    }

    /** Opens a session from the machine's first frame; the barcode pays for it later. */
    BlueBuyPaymentResponse startSession(String barcode, String payload) throws BCRestHttpRequestException, JSONException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("barcode", barcode);
        params.put("payload", payload);
        return new BlueBuyPaymentResponse(send("sessions", BCRestRequestMethod.POST, params));
    }

    /** The product the user chose on the machine, as the machine's frame. */
    BlueBuyProductResponse sendVendRequest(String sessionId, String payload) throws BCRestHttpRequestException, JSONException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("payload", payload);
        return new BlueBuyProductResponse(send("sessions/" + sessionId + "/vend_request", BCRestRequestMethod.POST, params));
    }

    /** The product the user chose in the app. */
    BlueBuyProductResponse selectProduct(int productId, String sessionId) throws BCRestHttpRequestException, JSONException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("product_id", productId);
        return new BlueBuyProductResponse(send("sessions/" + sessionId + "/product", BCRestRequestMethod.POST, params));
    }

    /** Pays a product chosen on the machine. */
    BlueBuyPaymentResponse finalizePayment(String sessionId, String token, String pan) throws BCRestHttpRequestException, JSONException {
        return new BlueBuyPaymentResponse(send("sessions/" + sessionId + "/payment", BCRestRequestMethod.POST, paymentParams(token, pan)));
    }

    /** Pays a product chosen in the app. */
    BlueBuyPaymentResponse finalizeAppPayment(String sessionId, String token, String pan) throws BCRestHttpRequestException, JSONException {
        return new BlueBuyPaymentResponse(send("sessions/" + sessionId + "/app_payment", BCRestRequestMethod.POST, paymentParams(token, pan)));
    }

    /** The machine's answer to the payment (product dropped or not). */
    BlueBuyStatusResponse sendVendResult(String sessionId, String payload) throws BCRestHttpRequestException, JSONException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("payload", payload);
        return new BlueBuyStatusResponse(send("sessions/" + sessionId + "/vend_result", BCRestRequestMethod.POST, params));
    }

    private static LinkedHashMap<String, Object> paymentParams(String token, String pan) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("pan", pan);
        return params;
    }

    private JSONObject send(String url, BCRestRequestMethod method, LinkedHashMap<String, Object> params) throws BCRestHttpRequestException, JSONException {
        BCRestResponse response = restTemplate.requestSecureSync(new BCRestRequest(url, method, null, params));
        String body = response.getResponseBody();
        if (response.getResponseCode() / 100 != 2 || body == null) {
            throw new BCRestHttpRequestException(response.getResponseCode(), response.getResponseCode() + " " + response.getResponseMessage());
        }
        return new JSONObject(body);
    }
}
