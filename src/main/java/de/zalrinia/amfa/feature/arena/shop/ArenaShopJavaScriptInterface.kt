/*
 * Lets a WebView page hand blob downloads to Kotlin. The companion builds a javascript: URL that
 * fetches the blob with XMLHttpRequest and turns it into a data URL with FileReader. The page
 * script then calls this class's exposed methods. These forward to the constructor callbacks: the
 * data URL string on HTTP status 200, or the no-argument failure callback for any other status.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.net.Uri
import android.webkit.JavascriptInterface

class ArenaShopJavaScriptInterface(
    private val onBase64DataLoaded: (String) -> Unit,
    private val onBlobDownloadFailed: () -> Unit,
) {

    companion object {
        /**
         * Returns null for any URL whose scheme is not blob, so callers only run scripts for blob
         * downloads.
         */
        fun buildBlobDownloadScript(url: String): String? {
            return if (isBlobUrl(url)) {
                """
                javascript: var xhr = new XMLHttpRequest();
                xhr.open('GET', ${toJsStringLiteral(url)}, true);
                xhr.setRequestHeader('Content-type','application/pdf');
                xhr.responseType = 'blob';
                xhr.onload = function(e) {
                    if (this.status == 200) {
                        var blobPdf = this.response;
                        var reader = new FileReader();
                        reader.readAsDataURL(blobPdf);
                        reader.onloadend = function() {
                            base64data = reader.result;
                            ArenaShopJavaScriptInterface.onBase64DataLoadedInternal(base64data);
                        }
                    } else {
                        ArenaShopJavaScriptInterface.onBlobDownloadFailedInternal();
                    }
                };
                xhr.send();
            """.trimIndent()
            } else {
                null
            }
        }

        private fun toJsStringLiteral(value: String): String {
            val builder = StringBuilder("'")
            for (c in value) {
                if ((c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9') || c in ":/.-_") {
                    builder.append(c)
                } else {
                    // Each UTF-16 char becomes exactly four hex digits, so a surrogate pair turns
                    // into two escapes.
                    builder.append(String.format("\\u%04x", c.code))
                }
            }
            return builder.append('\'').toString()
        }

        private fun isBlobUrl(url: String): Boolean {
            val uri = Uri.parse(url)
            // The comparison is case-sensitive, so a "BLOB:" prefix does not count as a blob URL.
            return uri.scheme == "blob"
        }
    }

    /**
     * WebView calls annotated methods on a background thread, not the main thread, so the
     * callbacks also run there.
     */
    @JavascriptInterface
    fun onBase64DataLoadedInternal(base64Data: String) {
        onBase64DataLoaded(base64Data)
    }

    @JavascriptInterface
    fun onBlobDownloadFailedInternal() {
        onBlobDownloadFailed()
    }
}
