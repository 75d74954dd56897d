package at.privatra.sdk.token

/**
 * Holds the values for barcode generation.
 *
 * @property onlineLongCode Long code used for generation of normal QR and barcodes.
 * @property shortCode Short code used for generation of small QR and barcodes.
 */
data class BCBarcode(
        val onlineLongCode: String,
        val shortCode: String,
        val portalUrl: String,
        val unreadMessages: Int
        ) {

        /**
         * This is declared in the body, so it stays out of equals, hashCode and copy; a copy
         * starts again from unreadMessages > 0.
         */
        private var showUnreadMessagesBadge = unreadMessages > 0

        fun hideUnreadMessagesBagde() {
                showUnreadMessagesBadge = false
        }

        fun showUnreadMessagesBadge(): Boolean {
                return showUnreadMessagesBadge
        }
}
