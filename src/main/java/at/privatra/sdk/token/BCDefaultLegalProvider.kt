package at.privatra.sdk.token

/**
 * Legal provider used when the host sets none: the token back end's own legal document.
 */
internal class BCDefaultLegalProvider(private val url: String = defaultLegalUrl) : BCCustomLegalProvider {
    override fun getLegalUrl(): String = url

    override fun mapLegalUrlResponse(json: String): BCLegal =
        BCLegal.fromJson(json) ?: throw org.json.JSONException("Empty legal response.")

    companion object {
        /**
         * Set by the token manager from the environment's host.
         */
        @JvmStatic
        var defaultLegalUrl: String = ""
    }
}
