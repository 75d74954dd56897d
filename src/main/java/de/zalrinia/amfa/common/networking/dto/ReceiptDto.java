/*
 * Receipt entry typed by Receipt.Type and Receipt.Action, carrying its value both as a string and
 * as a double point value, plus creation and modification times and authors.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.Receipt;

import org.joda.time.DateTime;

public class ReceiptDto extends BaseDto {

    public String uuid;
    public String id;
    public Receipt.Type type;
    public String value;
    public double pointValue;
    public String title;
    public String description;
    public String idRef;
    public Receipt.Action action;
    public DateTime date;

    public DateTime createdAt;
    public String createdBy;
    public DateTime modifiedAt;
    public String modifiedBy;

}
