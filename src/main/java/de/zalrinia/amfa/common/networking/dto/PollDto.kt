/*
 * Gson model of a poll: its question, a Joda DateTime end date and its AnswerDto list, each
 * possibly null.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class PollDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("question") val question: String? = null,
        @SerializedName("enddate") val endDate: DateTime? = null,
        @SerializedName("answers") val answers: List<AnswerDto>? = null
)
