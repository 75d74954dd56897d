/*
 * Serializable abstract base that the page-type model classes extend.
 */
package at.privatra.sdk.bluecodesdk.business.models

import java.io.Serializable

abstract class WebPageType : Serializable
