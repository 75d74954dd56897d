/*
 * Adapts a list of answer rows to a RecyclerView, inflating a progress card for each row and
 * handing every holder the same selection callback.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.zalrinia.amfa.common.ui.view.adapter.BaseListAdapter
import de.zalrinia.amfa.databinding.ProgressCardBinding

class AnswerAdapter(
    context: Context,
    private val onItemSelected: (AnswerListItem) -> Unit
) : BaseListAdapter<AnswerListItem, AnswerViewHolder>(context) {

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A single view type is used, and AnswerViewHolder switches its layout state by item kind when
     * bound.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = AnswerViewHolder(
        binding = ProgressCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        onItemSelected = onItemSelected
    )
}
