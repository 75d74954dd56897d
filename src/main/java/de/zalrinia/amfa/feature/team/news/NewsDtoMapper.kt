/*
 * Copies the fields of a NewsDto onto an existing News entity in place, updating it rather than
 * creating a new one. The dto's id becomes serverId and its sort becomes sortIndex.
 */
package de.zalrinia.amfa.feature.team.news

import de.zalrinia.amfa.common.networking.dto.NewsDto
import de.zalrinia.amfa.data.entity.News

class NewsDtoMapper {

    fun copyDtoToEntity(entity: News, dto: NewsDto) {
        entity.date = dto.date
        entity.timestamp = dto.timestamp
        entity.serverId = dto.id
        entity.headline = dto.headline
        entity.imageId = dto.imageId
        entity.youTubeVideoId = dto.youTubeVideoId
        entity.content = dto.content
        entity.sortIndex = dto.sort
        entity.relativeUrl = dto.relativeUrl
        // The poll flag is written through a setter; every other field is assigned directly.
        entity.setHasPoll(dto.hasPoll)
    }
}
