/*
 * Loads one news article and its poll off the main thread and exposes both through LiveData that a
 * lifecycle owner observes. updateNews posts the article first, then starts a second coroutine for
 * the poll only when the article exists. createWebContent and shareNews read whatever values the
 * LiveData holds when they are called.
 */
package de.zalrinia.amfa.feature.team.news

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.util.AndroidUtils
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.News
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.data.service.NewsService
import de.zalrinia.amfa.data.service.PollService
import de.zalrinia.amfa.feature.web.WebPageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsDetailViewModel : ViewModel() {

    private val newsRepository: NewsService = ServiceProvider.getNewsService()
    private val pollRepository: PollService = ServiceProvider.getPollService()

    private val newsLiveData = MutableLiveData<News>()
    private val pollLiveData = MutableLiveData<Poll>()

    /**
     * Runs on Dispatchers.Default, so results are posted instead of set. A null result is posted
     * too, so observers still fire with null and no poll is requested.
     */
    fun updateNews(serverId: Int) = viewModelScope.launch(Dispatchers.Default) {
        val news = newsRepository.getNewsById(serverId)
        newsLiveData.postValue(news)

        if (news != null) {
            updatePoll(news)
        }

    }

    /**
     * Runs as its own coroutine, so the poll arrives in a separate, later update.
     */
    private fun updatePoll(news: News) = viewModelScope.launch(Dispatchers.Default) {
        val poll = pollRepository.findByNews(news)
        pollLiveData.postValue(poll)
    }

    /**
     * Before any news is loaded this returns a WebPageContent with no fields filled in. A poll
     * that has not been posted yet leaves poll null.
     */
    fun createWebContent(): WebPageContent {
        val webContent = WebPageContent()
        val news = newsLiveData.value

        if (news != null) {
            webContent.content = news.content
            webContent.imageUrl= AdlerUrls.getImageUrl(news.imageId)
            webContent.youTubeVideoId = news.youTubeVideoId
            webContent.headline = news.headline
            // Uses Joda's short date style, which depends on the default locale.
            webContent.subtitle  = org.joda.time.format.DateTimeFormat.shortDate().print(news.date)
            webContent.gallery = news.gallery
            webContent.poll = pollLiveData.value
        }

        return webContent
    }

    fun observeNews(owner: LifecycleOwner, onObserve: (news: News?) -> Unit) {
        newsLiveData.observe(owner) { news -> onObserve(news) }
    }

    fun observePoll(owner: LifecycleOwner, onObserve: (poll: Poll?) -> Unit) {
        pollLiveData.observe(owner) { poll -> onObserve(poll) }
    }

    fun shareNews(context: Context) {
        // Does nothing until an article has been loaded.
        val news = newsLiveData.value ?: return
        // Joins the headline and absoluteUrl with one space between them.
        val urlToShare = String.format("%s %s", news.headline, news.absoluteUrl)
        AndroidUtils.shareText(context, urlToShare)
    }
}
