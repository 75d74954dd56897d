/*
 * Stores achievement DTOs as Achievement records tied to a player, updating an existing record
 * when the integer server id is already stored. clearAll removes every stored achievement, so a
 * caller that refills them clears first and then saves each one.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.AchievementDto;
import de.zalrinia.amfa.data.dao.AchievementDao;
import de.zalrinia.amfa.data.entity.Achievement;
import de.zalrinia.amfa.data.entity.Player;

public class AchievementService extends BaseService<Achievement, AchievementDao> {

    public AchievementService() {
        super(AchievementDao.getInstance());
    }

    /**
     * A missing server id gives a new, unsaved Achievement, so the save below then inserts it
     * rather than updating.
     */
    private Achievement findOrCreate(int serverId) {
        Achievement entity = getDao().findByServerId(serverId);
        return entity == null ? new Achievement() : entity;
    }

    private void applyAchievementDto(Achievement achievement, AchievementDto dto) {
        achievement.setServerId(dto.id);
        achievement.setYears(dto.years);
        achievement.setTitle(dto.title);
    }

    public void saveAchievement(AchievementDto dto, Player player) {
        final Achievement achievement = findOrCreate(dto.id);
        applyAchievementDto(achievement, dto);
        achievement.setPlayer(player);
        getDao().save(achievement);
    }

    /**
     * Deletes all achievements through the DAO, not only those of one player.
     */
    public void clearAll() {
        getDao().deleteAll();
    }

}
