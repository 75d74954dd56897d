/*
 * Reply to a submitted answer: a result flag and an answer id, either of which may be null.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName

data class PollAnswerResponseDto(
        @SerializedName("result") val result: Boolean? = null,
        @SerializedName("answerId") val answerId: Int? = null
)
