package at.privatra.sdk.bluecodesdk.business.models

import java.io.Serializable

sealed class WebPageType : Serializable
