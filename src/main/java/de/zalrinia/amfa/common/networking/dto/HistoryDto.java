/*
 * One page of receipts, with the overall count, offset and limit used for paging.
 */
package de.zalrinia.amfa.common.networking.dto;

import java.util.List;

public class HistoryDto extends BaseDto {
	public int overAllCount;
	public int offset;
	public int limit;
	public List<ReceiptDto> resultList;
}
