/*
 * Saves news DTOs with their gallery and poll into the local store, and removes stored news
 * missing from the latest list.
 */
package de.zalrinia.amfa.data.service

import de.zalrinia.amfa.common.networking.dto.NewsDto
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.dao.NewsDao
import de.zalrinia.amfa.data.entity.News
import de.zalrinia.amfa.feature.team.news.NewsDtoMapper

class NewsService : BaseService<News, NewsDao>(NewsDao.getInstance()) {
    private val galleryService = ServiceProvider.getGalleryService()
    private val pollService = ServiceProvider.getPollService()

    fun getNewsById(id: Int): News? {
        return getDao().findByServerId(id)
    }

    fun saveNews(newsDto: NewsDto) {
        var news = getDao().findByServerId(newsDto.id)
        if (news == null) {
            news = News()
        }

        NewsDtoMapper().copyDtoToEntity(news, newsDto)

        newsDto.gallery?.let {
            val gallery = galleryService.updateGallery(it)
            news.gallery = gallery
        }

        // The news is saved before its poll, which receives this news as its parent.
        getDao().save(news)

        newsDto.poll?.let { pollService.savePoll(it, news) }
    }

    fun saveNewsList(newsDtoList: List<NewsDto>) {
        newsDtoList.forEach { newsDto -> this.saveNews(newsDto) }

        // deleteNotInIds receives the server id of every DTO just saved, as longs; with stored
        // news 1, 2 and 3 and a list holding 2 and 3, news 1 is the one not among the ids.
        val ids = newsDtoList.map { it.id.toLong() }.toTypedArray()
        getDao().deleteNotInIds(*ids)
    }
}
