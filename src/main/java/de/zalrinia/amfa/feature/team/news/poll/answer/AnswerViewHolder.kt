/*
 * Renders one answer row in a progress card according to its item kind. bind first resets every
 * view to a neutral, disabled state. An open item may then enable clicks and mark its selection, a
 * voted item shows the subtitle indicator, and a result item shows its percentage text and bar.
 * Colors come from the companion resource ids, and the winning result is highlighted.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.common.networking.image.ImageRequest
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder
import de.zalrinia.amfa.databinding.ProgressCardBinding

class AnswerViewHolder(
    private val binding: ProgressCardBinding,
    private val onItemSelected: (AnswerListItem) -> Unit
) : BaseViewHolder<AnswerListItem>(binding.root) {

    companion object {
        private val defaultColor = ColorIds.textDefault

        private val selectedColor = ColorIds.highlight

        private val regularColor = ColorIds.progressDefault

        /**
         * Result winners share the selection highlight color.
         */
        private val highlightColor = selectedColor
    }

    @ColorInt
    private fun OpenAnswerListItem.resolveTextColor(context: Context) =
        ContextCompat.getColor(context, if (isSelected) selectedColor else defaultColor)

    @ColorInt
    private fun ResultAnswerListItem.resolveWinnerColor(context: Context) =
        ContextCompat.getColor(context, if (hasMostVotes) highlightColor else defaultColor)

    @ColorInt
    private fun ResultAnswerListItem.resolveResultColor(context: Context) =
        ContextCompat.getColor(context, if (hasMostVotes) highlightColor else regularColor)

    init {
        // A maximum of 100 lets votePercentage be set as the progress value directly.
        binding.progressBar.setMax(100f)
    }

    private fun bindOpenAnswer(answerItem: OpenAnswerListItem) {
        answerItem.let {
            binding.apply {
                // Rows only become clickable here, and bind leaves every other kind disabled.
                contentLayout.isEnabled = it.canBeSelected
                titleText.setTextColor(it.resolveTextColor(context))
                // The frame serves as the selection marker.
                frame.visibility = if (it.isSelected) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showVoteIndicator(){
        binding.subtitleText.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun bindResult(answerItem: ResultAnswerListItem) {
        // The bar uses the highlight color for the answer with the most votes and the regular
        // progress color otherwise. Non-winning text keeps the default color.
        val color = answerItem.resolveResultColor(context)
        val isResultWinner = answerItem.hasMostVotes
        binding.apply {
            titleText.setTextColor(answerItem.resolveWinnerColor(context))
            // The subtitle marks the answer the user voted for, as in the voted state.
            subtitleText.visibility = if (answerItem.isVotedFor) View.VISIBLE else View.GONE
            valueText.visibility = View.VISIBLE
            valueText.text = "${answerItem.votePercentage}%"
            valueText.setTextColor(answerItem.resolveWinnerColor(context))
            valueText.setTypeface(valueText.typeface, if (isResultWinner) Typeface.BOLD else Typeface.NORMAL)
            progressBar.visibility = View.VISIBLE
            progressBar.setProgress(answerItem.votePercentage.toFloat())
            progressBar.setProgressColor(color)
        }
    }

    override fun bind(item: AnswerListItem?) {
        binding.apply {
            // The listener captures the item from this bind, so a recycled holder reports its
            // current item. Clicks only fire while contentLayout is enabled.
            contentLayout.setOnClickListener {
                item?.let(
                    onItemSelected
                )
            }
            contentLayout.isEnabled = false
            // Without an image id the image is cleared to transparent, so a recycled row does not
            // keep an earlier picture.
            val imageUrl = item?.imageId?.toInt()?.let(AdlerUrls::getImageUrl)
            if (imageUrl != null) {
                ImageRequest(context, image, imageUrl).submit()
            } else {
                image.setImageResource(android.R.color.transparent)
            }
            titleText.text = item?.label
            // The following lines reset state left from a previous item, since holders are
            // recycled.
            titleText.setTextColor(ContextCompat.getColor(context, defaultColor))
            frame.visibility = View.GONE
            subtitleText.visibility = View.GONE
            valueText.visibility = View.GONE
            valueText.setTypeface(valueText.typeface, Typeface.NORMAL)
            progressBar.visibility = View.GONE
            // A null item keeps the reset state.
            when (item) {
                is OpenAnswerListItem -> bindOpenAnswer(item)
                is VotedAnswerListItem -> showVoteIndicator()
                is ResultAnswerListItem -> bindResult(item)
            }
        }
    }
}
