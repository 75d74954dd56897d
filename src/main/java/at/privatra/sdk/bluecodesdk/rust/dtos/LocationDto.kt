package at.privatra.sdk.bluecodesdk.rust.dtos

import android.location.Location

// Accuracy is converted from meters to degrees (about 111111 m per degree)
fun Location.toDto() = SetLocationDto(latitude, longitude, accuracy.toDouble() / 111111)
