/*
 * Upserts one price from a DTO by its string server id, copies its audit and validity fields,
 * links it to the given shop item and saves it.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.PriceDto;
import de.zalrinia.amfa.data.dao.PriceDao;
import de.zalrinia.amfa.data.entity.Price;
import de.zalrinia.amfa.data.entity.ShopItem;

public class PriceService extends BaseService<Price, PriceDao> {

    public PriceService() {
        super(PriceDao.getInstance());
    }

    /**
     * The shop item is set on each call, so a price whose uuid is already stored is moved to the
     * shopItem passed in.
     */
    public void savePrice(ShopItem shopItem, PriceDto dto) {
        Price price = getDao().findByServerIdString(dto.uuid);

        if (price == null) {
            price = new Price();
        }

        price.setServerId(dto.uuid);
        price.setCreatedAt(dto.createdAt);
        price.setModifiedAt(dto.modifiedAt);

        price.setValue(dto.value);
        price.setValidFrom(dto.validFrom);
        price.setValidTo(dto.validTo);

        price.setShopItem(shopItem);

        getDao().save(price);

    }
}
