/*
 * Shows one poll as a card with its question, an end-date label, a list of answers and a vote
 * button, and loads the poll by the server id stored in its arguments. onViewCreated sets up the
 * button and the list, subscribes to the view model and then asks it to fetch the poll. Each poll
 * update triggers refreshItems, and each non-null PollUiState that comes back is bound into the
 * views. Choosing an answer marks it as selected and enables the button, and a click on the button
 * calls vote. The binding is only valid between onCreateView and onDestroyView.
 */
package de.zalrinia.amfa.feature.team.news.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrinia.android.ui.recyclerview.OrientedSpacingDecoration
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.DimenIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.BaseFragment
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.databinding.CardListBinding
import de.zalrinia.amfa.feature.team.news.poll.answer.AnswerAdapter
import de.zalrinia.amfa.feature.team.news.poll.answer.AnswerListItem
import de.zalrinia.amfa.feature.team.news.poll.answer.OpenAnswerListItem

class PollFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws a
     * NullPointerException if it is read outside that window.
     */
    private var binding : CardListBinding? = null
    private val requireBinding: CardListBinding
        get() = binding!!

    /**
     * Read lazily and only once; requireArguments throws if the fragment was not created with
     * arguments, such as through newInstance.
     */
    private val pollServerId: Int by lazy {
        requireArguments().getInt(ARG_POLL_SERVER_ID)
    }
    private val viewModel: PollViewModel by viewModels()

    private val answerAdapter: AnswerAdapter by lazy {
        AnswerAdapter(requireContext(), ::onAnswerSelected)
    }

    companion object {
        private const val ARG_POLL_SERVER_ID = "pollServerId"

        @JvmStatic
        fun newInstance(poll: Poll): PollFragment {
            return PollFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POLL_SERVER_ID, poll.serverId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding on to a destroyed view hierarchy
        // while it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        val context = requireContext()

        requireBinding.actionButton.setOnClickListener { viewModel.vote() }
        requireBinding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireBinding.itemList.adapter = answerAdapter

        val spacing = OrientedSpacingDecoration(context, DimenIds.listItemSpacing, LinearLayoutManager.VERTICAL)
        requireBinding.itemList.addItemDecoration(spacing)
    }

    private fun observeViewModel() {
        // The poll value itself is ignored here; the observer only asks for new items, which then
        // reach the screen through observePollItems.
        viewModel.observePoll(viewLifecycleOwner) {
            viewModel.refreshItems()
        }
        viewModel.observePollItems(viewLifecycleOwner, ::setStateOrShowError)
        viewModel.observeError(viewLifecycleOwner) { error ->
            if (error != null) {
                notifyVoteFailed()
            }
        }

        // The fetch runs on every view creation, after all three observers are attached.
        viewModel.fetchPoll(pollServerId)
    }

    private fun onAnswerSelected(selectedAnswer: AnswerListItem) {
        // Marks the tapped answer as selected and clears every other open answer, so at most one
        // stays selected.
        answerAdapter.items
            .filterIsInstance<OpenAnswerListItem>()
            .forEach { answer -> answer.isSelected = selectedAnswer == answer }

        // The whole range is refreshed because the previously selected row may sit anywhere in the
        // list.
        answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount)
        requireBinding.actionButton.setLabel(getString(StringResourceIds.pollVoteLabel))
        requireBinding.actionButton.isEnabled = true
    }

    private fun bindState(state: PollUiState) {
        // Returns early if the fragment is no longer attached to a context.
        val context = context ?: return

        requireBinding.secondText.setText(state.question)

        // The button is hidden once the end date has passed and stays visible when there is no end
        // date.
        requireBinding.actionButton.isVisible = !PollLabelFormatter.isExpired(state)
        requireBinding.actionButton.setLabel(getString(if (state.hasVoted) StringResourceIds.pollVotedLabel else StringResourceIds.pollNotVotedLabel))
        // Each bind disables the button again, and it stays disabled until onAnswerSelected
        // enables it.
        requireBinding.actionButton.isEnabled = false
        requireBinding.actionButton.setCardBackgroundColor(ContextCompat.getColor(context, ColorIds.pollVoteButtonBackground))
        requireBinding.actionButton.setLabelColor(ContextCompat.getColor(context, android.R.color.white))

        requireBinding.firstText.text = PollLabelFormatter.formatLabel(state, context)
        // Replaces the whole answer list instead of diffing it, so any earlier selection is lost.
        answerAdapter.clearItems()
        answerAdapter.addAll(state.answerListItems)
        answerAdapter.notifyDataSetChanged()
    }

    /**
     * A null state leaves the views unchanged; vote errors are reported through observeError
     * instead.
     */
    private fun setStateOrShowError(state: PollUiState?) {
        if (state != null) {
            bindState(state)
        }
    }

    private fun notifyVoteFailed() {
        ViewUtils.showToastRes(context, StringResourceIds.errorMessage)
    }

}
