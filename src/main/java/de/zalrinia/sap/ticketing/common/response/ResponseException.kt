/*
 * Exception type that carries only a message describing a failed response.
 */
package de.zalrinia.sap.ticketing.common.response

class ResponseException(message: String) : Exception(message)
