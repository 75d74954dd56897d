package de.zalrinia.amfa.feature.gameday.flyer

import de.zalrinia.amfa.common.networking.dto.FlyerDto
import de.zalrinia.amfa.data.entity.Flyer

class FlyerDtoMapper {
  /**
   * Throws IllegalArgumentException when id or url is null; the flyer stays unchanged.
   */
  fun fillFromDto(dto: FlyerDto, flyer: Flyer) {
    // Both required values are checked before the entity is touched
    val id = requireNotNull(dto.id)
    val flyerUrl = requireNotNull(dto.url)
    flyer.apply {
      serverId = id
      title = dto.title
      thumbnailId = dto.thumbnailId
      url = flyerUrl
    }
  }
}
