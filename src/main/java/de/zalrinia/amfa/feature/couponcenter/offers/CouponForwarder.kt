package de.zalrinia.amfa.feature.couponcenter.offers

import de.zalrinia.amfa.common.networking.manager.sap.SapManager
import de.zalrinia.amfa.common.util.NetworkUtils
import de.zalrinia.amfa.data.dao.CouponDao
import de.zalrinia.amfa.data.entity.Coupon
import de.zalrinia.amfa.data.entity.ShopItem

/**
 * Forwards the first valid coupon of a [ShopItem] to the [SapManager]
 * by its [Coupon.serverId].
 *
 * @param couponDao The [CouponDao] instance used for data persistence.
 * @param sapManager The [SapManager] instance used for API requests.
 */
class CouponForwarder(private val couponDao: CouponDao = CouponDao.getInstance(), private val sapManager: SapManager = SapManager) {

    private fun sendCouponToSap(coupon: Coupon) {
        // The local coupon row is deleted before the redeem request, and only when the network is
        // reported available. When offline the row stays, but the request is still made.
        if (NetworkUtils.isNetworkAvailable()) couponDao.deleteWhereEquals("serverId", coupon.serverId)

        sapManager.redeemCoupon(coupon.serverId)
    }

    fun forwardFirstValidCoupon(item: ShopItem?) {
        // A null item or a null coupon list means nothing is sent.
        val coupons = item?.coupons ?: return
        // Only the first VALID coupon is forwarded. Later VALID coupons are left untouched, and if
        // none is VALID nothing happens.
        val coupon = coupons.find { coupon -> coupon.status == Coupon.Status.VALID }

        coupon?.let(::sendCouponToSap)
    }
}
