package at.privatra.sdk.ui.presentation.extensions

import x0.g

/**
 * The URL (`GlideUrl`) with a new sub-url, which uses query-parameters from the passed url, but
 * uses a new and more minimal url for caching.
 *
 * For instance for the base url "https://asd" with the query "query=param" or "different=param"
 * the cache-key would be "https://asd", caching the same image for both urls instead of caching
 * once for each url with its different parameters.
 */
internal class GlideUrlWithQueryParameter : g {
    /**
     * The URL without its query. It is kept apart from the full request URL given to the
     * superclass so it can serve as the cache key.
     */
    private val baseUrl: String

    constructor(baseUrl: String, key: String, value: String) : super(
        appendKeyValue(baseUrl, key, value),
    ) {
        this.baseUrl = baseUrl
    }

    constructor(baseUrl: String, query: String?) : super(appendQuery(baseUrl, query)) {
        this.baseUrl = baseUrl
    }

    constructor(baseUrl: String, queryParams: Map<String, Any>) : super(
        appendQueryParams(baseUrl, queryParams),
    ) {
        this.baseUrl = baseUrl
    }

    override fun getCacheKey(): String {
        return baseUrl
    }

    /**
     * Returns the superclass key rather than [baseUrl], so the printed form differs from the cache
     * key.
     */
    override fun toString(): String {
        return super.getCacheKey()
    }

    companion object {
        private fun appendQuery(
            baseUrl: String,
            query: String?,
        ): String {
            return if (query != null) {
                val stringBuilder = StringBuilder(baseUrl)
                if (stringBuilder.contains("?")) {
                    stringBuilder.append("&")
                } else {
                    stringBuilder.append("?")
                }
                stringBuilder.append(query).toString()
            } else {
                baseUrl
            }
        }

        private fun appendKeyValue(
            baseUrl: String,
            key: String,
            value: String,
        ): String {
            return StringBuilder(baseUrl)
                .apply {
                    if (this.contains("?")) {
                        append("&")
                    } else {
                        append("?")
                    }
                }
                .append(key)
                .append("=")
                .append(value)
                .toString()
        }

        /**
         * The first pair gets '?' unless the base already has one, and later pairs get '&'. Pairs
         * follow the map's iteration order, and an empty map returns the base unchanged.
         */
        private fun appendQueryParams(
            baseUrl: String,
            queryParams: Map<String, Any>,
        ): String {
            val stringBuilder = StringBuilder(baseUrl)
            for ((key, value) in queryParams) {
                if (stringBuilder.contains("?")) {
                    stringBuilder.append("&")
                } else {
                    stringBuilder.append("?")
                }
                stringBuilder.append(key).append("=").append(value)
            }
            return stringBuilder.toString()
        }
    }
}
