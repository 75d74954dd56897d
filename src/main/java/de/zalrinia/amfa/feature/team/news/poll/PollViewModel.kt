/*
 * Holds a poll and its mapped answer rows as LiveData for lifecycle owners and runs the voting
 * flow. fetchPoll loads the poll on a background dispatcher, and refreshItems rebuilds the UI
 * state from whichever poll is loaded. vote reads the selected open answer from that state,
 * confirms it with the server, stores it locally and reloads the poll. Failures of a vote reach
 * observers through the errors stream instead of being thrown.
 */
package de.zalrinia.amfa.feature.team.news.poll

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.common.networking.manager.adler.news.NewsManager
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.feature.team.news.poll.answer.OpenAnswerListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PollViewModel : ViewModel() {
    private val pollService = ServiceProvider.getPollService()
    private val itemMapper = PollMapper()
    private val newsClient = NewsManager()
    private val poll = MutableLiveData<Poll?>()
    private val pollItems = MutableLiveData<PollUiState?>()
    private val errors = MutableLiveData<Exception>()
    private val currentPoll
        get() = poll.value
    private val currentPollItems
        get() = pollItems.value

    private fun buildPollItems(): PollUiState? {
        // Returns null while no poll has been loaded, so observers of pollItems receive null
        // rather than an empty state.
        return itemMapper.toUiState(currentPoll ?: return null)
    }

    private fun getSelectedAnswer(): Answer {
        // Only OpenAnswerListItem rows can carry a selection, and the first selected one is used.
        // A missing state or selection throws IllegalStateException, which vote catches and posts
        // as an error.
        val answerItems = currentPollItems?.answerListItems ?: error("No answers available")
        return answerItems.filterIsInstance<OpenAnswerListItem>().firstOrNull { it.isSelected }?.answer
            ?: error("No answer selected")
    }

    private fun saveAnswer(answer: Answer) {
        pollService.voteFor(answer)
    }

    private fun postError(exception: Exception) {
        errors.postValue(exception)
    }

    private suspend fun synchronizeVote(answer: Answer) {
        val result = newsClient.sendPollAnswer(answer)
        // A null result counts as failure, as does a confirmation for a different answer than the
        // one sent.
        if (result.result != true || result.answerId != answer.serverId) {
            error("Check failed.")
        }
    }

    fun fetchPoll(id: Int) =
        viewModelScope.launch(Dispatchers.Default) {
            // postValue is used because this runs off the main thread, where setValue is not
            // allowed.
            poll.postValue(pollService.findById(id))
        }

    fun observeError(owner: LifecycleOwner, onObserve: (Exception) -> Unit) =
        errors.observe(owner) {
            onObserve.invoke(it)
        }

    fun observePollItems(owner: LifecycleOwner, onObserve: (PollUiState?) -> Unit) =
        pollItems.observe(owner) {
            onObserve.invoke(it)
        }

    fun refreshItems() {
        pollItems.postValue(buildPollItems())
    }

    fun observePoll(owner: LifecycleOwner, onObserve: (Poll?) -> Unit) =
        poll.observe(owner) {
            onObserve.invoke(it)
        }

    fun vote() =
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val selectedAnswer = getSelectedAnswer()
                // Server confirmation comes before saveAnswer, so a rejected or failed request
                // leaves the local vote untouched.
                synchronizeVote(selectedAnswer)
                saveAnswer(selectedAnswer)
                Log.d(getSimpleClassName(), "Successfully sent poll answer")
                // Reloads the poll so observers receive its updated vote state.
                currentPoll?.let { fetchPoll(it.serverId) }
            } catch (e: Exception) {
                Log.d(getSimpleClassName(), "Failed to send poll answer", e)
                postError(e)
            }
        }
}
