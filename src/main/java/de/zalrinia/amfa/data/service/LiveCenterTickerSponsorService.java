/*
 * Synchronizes stored live-ticker sponsors with a list of DTOs. Each DTO is matched to a stored
 * sponsor by image id, or a new sponsor is created, and its title, image id and link are
 * overwritten before it is saved. Once the whole list is saved, the saved entities are passed to
 * deleteAllExcept.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.data.dao.LiveCenterTickerSponsorDao;
import de.zalrinia.amfa.data.entity.LiveCenterTickerSponsor;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.LiveCenterTickerSponsorDto;

import java.util.ArrayList;
import java.util.List;

public class LiveCenterTickerSponsorService extends BaseService<LiveCenterTickerSponsor, LiveCenterTickerSponsorDao> {
	public LiveCenterTickerSponsorService() {
		super(LiveCenterTickerSponsorDao.INSTANCE);
	}

	/**
	 * Matching uses imageId, so a DTO whose image id changed produces a new entity instead of
	 * updating the old one.
	 */
	private LiveCenterTickerSponsor findOrCreateSponsor(int imageId) {
		LiveCenterTickerSponsor existing = getDao().findByImageId(imageId);
		return existing != null ? existing : new LiveCenterTickerSponsor();
	}

	private void copyDtoToSponsor(LiveCenterTickerSponsor target, LiveCenterTickerSponsorDto dto) {
		target.setTitle(dto.title);
		target.setImageId(dto.imageId);
		target.setLinkToSponsor(dto.linkToSponsor);
	}

	private LiveCenterTickerSponsor upsertSponsor(LiveCenterTickerSponsorDto dto) {
		LiveCenterTickerSponsor target = findOrCreateSponsor(dto.imageId);
		copyDtoToSponsor(target, dto);
		getDao().save(target);
		return target;
	}

	public List<LiveCenterTickerSponsor> getAll() {
		return getDao().findAll();
	}

	public void saveAll(List<LiveCenterTickerSponsorDto> dtos) {
		List<LiveCenterTickerSponsor> upserted = new ArrayList<>();
		for (LiveCenterTickerSponsorDto dto : dtos) {
			upserted.add(upsertSponsor(dto));
		}
		getDao().deleteAllExcept(upserted);
	}
}
