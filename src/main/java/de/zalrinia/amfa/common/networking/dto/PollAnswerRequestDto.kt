/*
 * Request body that sends the chosen answer's id under the key answerId.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName

data class PollAnswerRequestDto(
        @SerializedName("answerId") val answerServerId: Int
)
