/*
 * Holds one shared data-access object for coupons with no queries of its own. getInstance creates
 * it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Coupon;

public class CouponDao extends BaseDao<Coupon> {

    private static final String logTag = CouponDao.class.getSimpleName();
    private static CouponDao instance;

    private CouponDao() {
        super(Coupon.class);
    }

    public static CouponDao getInstance() {
        try {
            if (instance == null) {
                instance = new CouponDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
