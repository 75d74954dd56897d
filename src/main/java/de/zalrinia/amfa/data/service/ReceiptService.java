/*
 * Stores receipts from server DTOs, one at a time or as a whole history page, and reads them back
 * by server ids with a chosen ordering. Each receipt is upserted by its string server id, so a
 * repeated uuid updates the existing row.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.HistoryDto;
import de.zalrinia.amfa.common.networking.dto.ReceiptDto;
import de.zalrinia.amfa.data.dao.ReceiptDao;
import de.zalrinia.amfa.data.entity.Receipt;

import java.util.List;

public class ReceiptService extends BaseService<Receipt, ReceiptDao> {

    public ReceiptService() {
        super(ReceiptDao.getInstance());
    }

    public List<Receipt> findReceipts(List<String> uuidFilter, String receiptOrdering, boolean descending) {
        return getDao().findByServerIds(uuidFilter, receiptOrdering, descending);
    }

    public void saveHistory(HistoryDto historyDTO) {
        // Each entry is looked up and saved on its own; a null resultList throws.
        for (ReceiptDto receiptDto : historyDTO.resultList) {
            saveReceipt(receiptDto);
        }
    }

    public void saveReceipt(ReceiptDto dto) {
        Receipt receipt = getDao().findByServerIdString(dto.uuid);

        if (receipt == null) {
            receipt = new Receipt();
        }

        receipt.setServerId(dto.uuid);
        receipt.setCreatedBy(dto.createdBy);
        receipt.setModifiedBy(dto.modifiedBy);
        receipt.setTitle(dto.title);
        receipt.setDescription(dto.description);
        // A missing type falls back to RECEIPT and a missing action to UNKNOWN, so both fields are
        // never null after a save.
        receipt.setType(dto.type != null ? dto.type : Receipt.Type.RECEIPT);
        receipt.setValue(dto.value);
        receipt.setPointValue(dto.pointValue);
        receipt.setDate(dto.date);
        receipt.setAction(dto.action != null ? dto.action : Receipt.Action.UNKNOWN);
        receipt.setIdRef(dto.idRef);
        receipt.setCreatedAt(dto.createdAt);
        receipt.setModifiedAt(dto.modifiedAt);
        receipt.setIdRef(dto.idRef);

        getDao().save(receipt);
    }
}
