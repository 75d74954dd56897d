/*
 * Drives PollViewModel against the club API served by the StubServer, with news loaded through
 * NewsManager before each check. Load results arrive on the app's event bus, where the onEvent
 * methods put them in a queue that loadNews waits on for up to 20 seconds. A hand-made
 * LifecycleOwner kept at RESUMED carries the view model's observers. stateOf chains those
 * observers so that a fetched poll triggers refreshItems and the resulting item state is captured.
 * awaitValue then idles the main looper until that state, a stored vote or an error appears.
 */
package de.zalrinia.amfa.feature.team.news.poll

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.preference.PreferenceManager
import de.zalrinia.amfa.common.networking.events.NetworkErrorEvent
import de.zalrinia.amfa.common.networking.events.NewsLoadedEvent
import de.zalrinia.amfa.common.networking.manager.adler.news.NewsManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.feature.team.news.poll.answer.OpenAnswerListItem
import de.zalrinia.amfa.feature.team.news.poll.answer.ResultAnswerListItem
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A poll of the club API stand-in's news: a vote goes to the server and is stored once the server
 * confirms it; an ended poll shows its results.
 */
@RunWith(RobolectricTestRunner::class)
class PollViewModelTest {

    companion object {
        @ClassRule
        @JvmField
        val CLUB_API = StubServer("club-api")
    }

    private val newsAnswers = LinkedBlockingQueue<Any>()
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun pointAppAtStandIn() {
        AppState.reset()
        // commit writes synchronously, so the server URL is stored before the first request is
        // made.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit()
        owner.registry.currentState = Lifecycle.State.RESUMED
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    /**
     * The event bus finds these by the onEvent name and the parameter type. Both outcomes go into
     * the queue, so loadNews can tell a failure from a timeout, which yields null.
     */
    fun onEvent(event: NewsLoadedEvent) = newsAnswers.add(event)

    fun onEvent(event: NetworkErrorEvent) = newsAnswers.add(event)

    private fun loadNews() {
        NewsManager().loadNews()
        val answer = newsAnswers.poll(20, TimeUnit.SECONDS)
        assertTrue("expected NewsLoadedEvent, got $answer", answer is NewsLoadedEvent)
    }

    /**
     * Runs up to 200 rounds of idling the main looper, reading and sleeping 50 ms, about ten
     * seconds of sleep in all. The first non-null value returns from the method at once through
     * the inline repeat.
     */
    private fun <T> awaitValue(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no value in time")
    }

    private fun stateOf(viewModel: PollViewModel, pollId: Int): PollUiState {
        var state: PollUiState? = null
        // The observers are attached before fetchPoll so the first poll value already reaches
        // them. A null poll triggers no refresh.
        viewModel.observePoll(owner) { if (it != null) viewModel.refreshItems() }
        viewModel.observePollItems(owner) { state = it }
        viewModel.fetchPoll(pollId)
        return awaitValue { state }
    }

    @Test
    fun voteReachesTheServerAndIsStoredAfterItsConfirmation() {
        loadNews()
        val countBefore = ServiceProvider.getPollService().findById(3501)!!.answers.first { it.serverId == 3512 }.count!!

        val viewModel = PollViewModel()
        val choice = stateOf(viewModel, 3501).answerListItems
            .filterIsInstance<OpenAnswerListItem>().first { it.answer.serverId == 3512 }
        // Marks the selection on the item object that the view model's item state handed out.
        choice.isSelected = true
        viewModel.vote()

        val votedFor = awaitValue { ServiceProvider.getPollService().findById(3501)?.votedFor }
        assertEquals(choice.answer.id, votedFor.id)

        // Reloads news so the count comes from the server again. One vote more than before shows
        // that the vote was sent, not only stored locally.
        loadNews()
        val countAfter = ServiceProvider.getPollService().findById(3501)!!.answers.first { it.serverId == 3512 }.count!!
        assertEquals(countBefore + 1, countAfter)
    }

    @Test
    fun voteWithoutChoiceIsRefusedAndNothingIsStored() {
        loadNews()
        val viewModel = PollViewModel()
        stateOf(viewModel, 3501)
        var error: Exception? = null
        viewModel.observeError(owner) { error = it }

        // No item is selected here, so vote must report an error through observeError and store no
        // votedFor.
        viewModel.vote()

        assertNotNull(awaitValue { error })
        assertNull(ServiceProvider.getPollService().findById(3501)!!.votedFor)
    }

    @Test
    fun endedPollShowsItsResultsWithTheLeader() {
        loadNews()

        // Poll 3502 has ended, so every item is expected to be a result item, and the cast fails
        // otherwise.
        val items = stateOf(PollViewModel(), 3502).answerListItems.map { it as ResultAnswerListItem }

        assertEquals(listOf("Heim", "Auswärts"), items.map { it.label })
        assertEquals(listOf(60, 40), items.map { it.votePercentage })
        assertEquals(listOf(true, false), items.map { it.hasMostVotes })
    }
}
