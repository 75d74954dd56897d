/*
 * Holder for an attendee's name and email, used when forwarding tickets.
 */
package de.zalrinia.sap.ticketing.order.ticket

class Attendee(
    val lastName: String,
    val firstName: String,
    val email: String
)
