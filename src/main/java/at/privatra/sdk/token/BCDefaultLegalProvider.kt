package at.privatra.sdk.token

/**
 * Legal provider used when the host sets none: the token back end's own legal document.
 */
internal class BCDefaultLegalProvider : BCCustomLegalProvider {
    override fun getLegalUrl(): String = defaultLegalUrl()

    override fun mapLegalUrlResponse(json: String): BCLegal =
        BCLegal.fromJson(json) ?: throw org.json.JSONException("Empty legal response.")

    companion object {
        /**
         * Set by the token manager: the URL on the environment's host, read at each request as the
         * SDK's other requests read it.
         */
        @JvmStatic
        var defaultLegalUrl: () -> String = { "" }
    }
}
