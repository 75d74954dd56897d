/*
 * Thin wrapper over the coupon DAO for queries and clearing, plus an upsert that stores a server
 * coupon under a shop item, matched by its uuid.
 */
package de.zalrinia.amfa.data.service;

import androidx.annotation.Nullable;

import com.j256.ormlite.dao.ForeignCollection;

import de.zalrinia.amfa.common.networking.dto.CouponDto;
import de.zalrinia.amfa.data.dao.CouponDao;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;

import java.util.List;

public class CouponService extends BaseService<Coupon, CouponDao> {

    public CouponService() {
        super(CouponDao.getInstance());
    }

    public void clear() {
        getDao().deleteAll();
    }

    public int countWhere(String field, Object value) {
        return getDao().countWhere(field, value);
    }

    public List<Coupon> getAll() {
        return getDao().findAll();
    }

    /**
     * Takes a column name and a direction, not a code, and returns all coupons ordered by that
     * column.
     */
    public List<Coupon> findByCode(String field, boolean asc) {
        return getDao().findAllOrdered(field, asc);
    }

    /**
     * Returns the first coupon of the given foreign collection as the DAO picks it, or null.
     */
    @Nullable
    public Coupon findInCollection(ForeignCollection<Coupon> coupons) {
        return getDao().getFirstEntity(coupons);
    }

    public void saveCoupon(ShopItem item, CouponDto coupon) {
        // Coupons are keyed by the uuid string, so syncing the same coupon again overwrites its
        // fields and shop item link instead of adding a row.
        Coupon couponEntity = getDao().findByServerIdString(coupon.uuid);

        if (couponEntity == null) {
            couponEntity = new Coupon();
        }

        couponEntity.setServerId(coupon.uuid);
        couponEntity.setCreatedAt(coupon.createdAt);
        couponEntity.setModifiedAt(coupon.modifiedAt);
        couponEntity.setCode(coupon.code);
        couponEntity.setValidFrom(coupon.validFrom);
        couponEntity.setValidTo(coupon.validTo);
        // A missing status is stored as VALID.
        couponEntity.setStatus(coupon.status == null ? Coupon.Status.VALID : coupon.status);
        couponEntity.setShopItem(item);

        getDao().save(couponEntity);
    }
}
