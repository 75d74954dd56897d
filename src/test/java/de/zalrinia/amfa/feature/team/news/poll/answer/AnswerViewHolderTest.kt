/*
 * Binds poll answer items to a single ProgressCardBinding and reads its views back. The same
 * holder is reused for every bind, as a recycled card would be. Its callback appends each reported
 * item to selected, so a test can count taps.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.databinding.ProgressCardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A poll answer's card: an ended poll's answer shows its share and the own vote, an open answer
 * is selectable and reports the tap, and a recycled card keeps nothing of the answer before.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerViewHolderTest {

    private val selected = mutableListOf<AnswerListItem>()
    /**
     * Inflated against a FrameLayout parent without attaching to it, so layout parameters resolve
     * but the card has no parent.
     */
    private val binding = ProgressCardBinding.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()), FrameLayout(RuntimeEnvironment.getApplication()), false)
    private val holder = AnswerViewHolder(binding) { selected.add(it) }

    @Test
    fun resultShowsItsShareAndTheOwnVote() {
        // A 60 percent result the user voted for: the value reads 60%, the bar stands at 60 and
        // the subtitle shows. The content area is disabled, so a result takes no taps.
        holder.bind(ResultAnswerListItem(Answer(), "Heim", null, 60, hasMostVotes = true, isVotedFor = true))

        assertEquals("60%", binding.valueText.text.toString())
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(60f, binding.progressBar.progress, 0f)
        assertEquals(View.VISIBLE, binding.subtitleText.visibility)
        assertTrue(!binding.contentLayout.isEnabled)
    }

    @Test
    fun openAnswerIsSelectableAndARecycledCardForgetsTheResult() {
        // Bound first so that the open bind below has to hide every result view that was shown.
        holder.bind(ResultAnswerListItem(Answer(), "Heim", null, 60, hasMostVotes = true, isVotedFor = true))
        val open = OpenAnswerListItem(Answer(), "Auswärts", null, canBeSelected = true, isSelected = true)

        holder.bind(open)
        // The click must report the bound open item exactly once.
        binding.contentLayout.performClick()

        assertEquals("Auswärts", binding.titleText.text.toString())
        assertEquals(View.GONE, binding.valueText.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.GONE, binding.subtitleText.visibility)
        assertEquals(View.VISIBLE, binding.frame.visibility)
        assertEquals(listOf<AnswerListItem>(open), selected)
    }
}
