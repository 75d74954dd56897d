/*
 * Response contract that counts as successful when its message is exactly "ok".
 */
package de.zalrinia.sap.ticketing.common.response

interface XmlRpcResponse {
  val message: String?

  fun isOk(): Boolean = message == "ok"
}
