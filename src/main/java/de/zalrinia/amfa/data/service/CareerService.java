/*
 * Upserts player career entries by server id and links each to its player; clear removes every
 * stored career.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.CareerDto;
import de.zalrinia.amfa.data.dao.CareerDao;
import de.zalrinia.amfa.data.entity.Career;
import de.zalrinia.amfa.data.entity.Player;

public class CareerService extends BaseService<Career, CareerDao> {

    public CareerService() {
        super(CareerDao.getInstance());
    }

    /**
     * Returns the stored career for this server id, or a new unsaved one that save then fills and
     * persists.
     */
    private Career findOrCreate(int serverId) {
        Career career = getDao().findByServerId(serverId);
        if (career == null) {
            career = new Career();
        }

        return career;
    }

    private void mapFields(Career career, CareerDto careerDto) {
        career.setServerId(careerDto.id);
        career.setYears(careerDto.years);
        career.setTitle(careerDto.title);
    }

    /**
     * The player link is set after mapping and before saving, so an existing career is re-pointed
     * to the given player.
     */
    public void save(CareerDto careerDto, Player player) {
        Career career = findOrCreate(careerDto.id);
        mapFields(career, careerDto);
        career.setPlayer(player);
        getDao().save(career);
    }

    public void clear() {
        getDao().deleteAll();
    }
}
