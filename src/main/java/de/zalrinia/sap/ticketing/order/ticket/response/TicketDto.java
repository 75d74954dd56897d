/*
 * Receives one ticket entry from the remote ticket list; each public field is filled from the
 * XML-RPC member named in its annotation.
 */
package de.zalrinia.sap.ticketing.order.ticket.response;

import androidx.annotation.Keep;

import nl.nl2312.xmlrpc.deserialization.MemberName;

@Keep
public final class TicketDto {

    @MemberName("id")
    public String id;

    @MemberName("mainid")
    public String mainId;

    @MemberName("booklet")
    public Boolean isBooklet;

    @MemberName("invoice")
    public String invoiceId;

    @MemberName("row")
    public String row;

    @MemberName("seat")
    public String seatNumber;

    /**
     * These two member names are camel case, unlike the lowercase names of the other fields, so
     * they must match the server's spelling exactly.
     */
    @MemberName("activationDate")
    public String activationDate;

    @MemberName("activationState")
    public String activationState;

    @MemberName("state")
    public String state;

    @MemberName("blockdesc")
    public String blockDescription;

    @MemberName("entrydesc")
    public String entryDescription;

    @MemberName("reductiondesc")
    public String reductionDescription;

    @MemberName("pricedesc")
    public String priceDescription;

    @MemberName("entrytime")
    public String entryTime;

    @MemberName("performancetime")
    public String performanceTime;

    /**
     * The raw performance date and a preformatted variant are both kept as plain strings; nothing
     * here parses or converts them.
     */
    @MemberName("performancedate")
    public String performanceDate;

    @MemberName("performancedateformatted")
    public String performanceDateFormatted;

    @MemberName("performancename")
    public String performanceName;

    /**
     * Filled from the barcodeid member, so the field holds whatever identifier the server sends
     * under that name.
     */
    @MemberName("barcodeid")
    public String barcode;

    @MemberName("forwardable")
    public Boolean isForwardable;

}
