/*
 * Persists pages received as DTOs, matching each to a stored page by server id or creating a new
 * one. Each page gets its fields copied from the DTO, plus a gallery resolved through the gallery
 * service when one is sent, and is then saved. saveAll does this for each DTO and deletes nothing.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.GalleryDto;
import de.zalrinia.amfa.common.networking.dto.PageDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.PageDao;
import de.zalrinia.amfa.data.entity.Page;

import java.util.List;

public class PageService extends BaseService<Page, PageDao> {
	public PageService() {
		super(PageDao.getInstance());
	}

	private Page findOrCreatePage(int serverId) {
		Page page = getDao().findByServerId(serverId);
		return page != null ? page : new Page();
	}

	private void copyDtoToPage(Page page, PageDto dto) {
		page.setServerId(dto.id);
		page.setTimestamp(dto.timestamp);
		page.setHeadline(dto.headline);
		page.setContent(dto.content);
		page.setImageId(dto.imageId);
		page.setYouTubeVideoId(dto.youTubeVideoId);
	}

	private void upsertPage(PageDto dto) {
		getLogger().log("Persisting page with id " + dto.id);
		Page page = findOrCreatePage(dto.id);
		copyDtoToPage(page, dto);
		attachGallery(page, dto.gallery);
		getDao().save(page);
	}

	private void attachGallery(Page page, GalleryDto galleryDto) {
		// A null gallery skips setGallery, so an existing page keeps its previously stored
		// gallery.
		if (galleryDto != null) {
			page.setGallery(ServiceProvider.getGalleryService().updateGallery(galleryDto));
		}
	}

	public Page findPage(int serverId) {
		return getDao().findByServerId(serverId);
	}

	public void saveAll(List<PageDto> pages) {
		for (PageDto page : pages) {
			upsertPage(page);
		}
	}
}
