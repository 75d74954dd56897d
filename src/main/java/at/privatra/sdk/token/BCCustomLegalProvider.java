package at.privatra.sdk.token;

import java.io.Serializable;

import org.json.JSONException;

/**
 * This extends Serializable, so implementations must hold only serializable state.
 */
public interface BCCustomLegalProvider extends Serializable {

    /**
     * @return the URL to access the legal resources
     */
    String getLegalUrl();

    /**
     * Maps the response from {@link #getLegalUrl()} to a BCLegal object.
     * @param json the response body
     * @return the object containing the legal resources
     * @throws JSONException if parsing failed
     */
    BCLegal mapLegalUrlResponse(String json) throws JSONException;
}
