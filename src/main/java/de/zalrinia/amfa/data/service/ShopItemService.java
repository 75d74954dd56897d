/*
 * Stores shop items from server DTOs together with their prices and coupons, and queries them in
 * several orders. saveShopItem upserts an item by uuid, saves it, then stores its prices and
 * coupons against it. saveShopItemPage saves a page of items; on page 0 of the ALL filter it also
 * keeps the items held through stored coupons and prunes all others through the DAO.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.CouponDto;
import de.zalrinia.amfa.common.networking.dto.PriceDto;
import de.zalrinia.amfa.common.networking.dto.ShopItemDto;
import de.zalrinia.amfa.common.networking.dto.ShopItemResponseDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.ShopItemDao;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopItemService extends BaseService<ShopItem, ShopItemDao> {

    private static final String TAG = ShopItemService.class.getSimpleName();

    /**
     * Both are fetched from ServiceProvider once when this service is built.
     */
    private final CouponService couponService = ServiceProvider.getCouponService();
    private final PriceService priceService = ServiceProvider.getPriceService();

    public ShopItemService() {
        super(ShopItemDao.getInstance());
    }

    public List<ShopItem> findOrdered(LinkedHashMap<String, Boolean> sortOrder) {
        return getDao().getSortedShopItems(sortOrder);
    }

    public List<ShopItem> findByIds(long[] ids) {
        return getDao().findByIds(ids);
    }

    public List<ShopItem> findByFilters(List<String> serverIds, HashMap<String, Boolean> sort) {
        return getDao().findByServerIdsOrdered(serverIds, sort);
    }

    public void saveShopItem(ShopItemDto dto, boolean matchDayPrize) {
        ShopItem shopItem = getDao().findByServerIdString(dto.uuid);
        if (shopItem == null) {
            shopItem = new ShopItem();
        }

        shopItem.setServerId(dto.uuid);
        shopItem.setCreatedAt(dto.createdAt);
        shopItem.setModifiedAt(dto.modifiedAt);
        shopItem.setTitle(dto.title);
        shopItem.setPublicId(dto.publicId);
        shopItem.setDescription(dto.description);
        shopItem.setValidFrom(dto.validFrom);
        shopItem.setValidTo(dto.validTo);
        shopItem.setMaxPerAccountQuantity(dto.maxPerAccountQuantity);
        shopItem.setMaxForSaleQuantity(dto.maxForSaleQuantity);
        shopItem.setLeftForSaleQuantity(dto.leftForSaleQuantity);
        // A missing status falls back to ACTIVE and a missing type to APP.
        shopItem.setStatus(dto.status != null ? dto.status : ShopItem.Status.ACTIVE);
        shopItem.setType(dto.type != null ? dto.type : ShopItem.Type.APP);

        // The flag overrides any type from the DTO.
        if (matchDayPrize) {
            shopItem.setType(ShopItem.Type.MATCH_DAY_PRIZE);
        }

        // Saved before the prices and coupons, which are linked to this item.
        getDao().save(shopItem);

        List<PriceDto> priceListDTO = dto.prices;
        if (priceListDTO != null) {
            for (PriceDto priceDto : priceListDTO) {
                priceService.savePrice(shopItem, priceDto);
            }
        }

        List<CouponDto> couponDtoList = dto.userCoupons;
        if (couponDtoList != null) {
            for (CouponDto couponDto : couponDtoList) {
                couponService.saveCoupon(shopItem, couponDto);
            }
        }
    }

    public void saveShopItemPage(ShopItemResponseDto dto, ShopItem.Filter filter, int page) {
        Logger.log(TAG, "persist: ShopItemDTO.size(): " + dto.resultList.size());

        final List<String> serverIds = new ArrayList<>();
        // Items are saved in DTO order, and each uuid is collected for the pruning step.
        for (int i = 0; i < dto.resultList.size(); i++) {
            saveShopItem(dto.resultList.get(i), false);
            serverIds.add(dto.resultList.get(i).uuid);
        }

        // Pruning happens only for a full first page. For example, page 0 sends A and B, and a
        // stored coupon points to item C. A, B and C are passed on, so a stored item D not among
        // them can be removed. Other filters and later pages never prune.
        if (filter == ShopItem.Filter.ALL && page == 0) {
            final List<Coupon> myPoints = couponService.getAll();

            for (Coupon coupon : myPoints) {
                // Each coupon must reference a stored shop item, or this lookup or getServerId
                // fails.
                ShopItem shopItem = getDao().findById(coupon.getShopItem().getId());
                serverIds.add(shopItem.getServerId());
            }

            getDao().deleteNotInServerIds(serverIds.toArray(new String[serverIds.size()]));
        }
    }
}
