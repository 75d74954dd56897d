/*
 * Persists a start-page response and reads the stored elements back for the fragment. sync writes
 * the flags and texts to settings, replaces background images only when the response lists some
 * and is newer, rewrites every element with its list position as sort index, then clears and
 * re-downloads the sponsor images. getElements returns either the elements for given server ids or
 * all of them. Both rely on the DAO and settings singletons captured at construction.
 */
package de.zalrinia.amfa.feature.dashboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.common.util.SponsorImages;
import de.zalrinia.amfa.data.entity.StartPageElement;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;

public class StartPageSyncer {
    private final StartPageElementDao dao;
    private final SettingsPreferences preferences;

    public StartPageSyncer() {
        dao = StartPageElementDao.getInstance();
        preferences = SettingsPreferences.getInstance();
    }

    /**
     * Skips the update when the array is null or empty, or when the timestamp is not after the
     * stored last home update in milliseconds.
     */
    private void updateBackgrounds(StartPageResponseDto dto) {
        int[] backgrounds = dto.backgrounds;
        DateTime timestamp = dto.timestamp;

        if (ArrayUtils.isNotEmpty(backgrounds) && timestamp.isAfter(preferences.getLastUpdateHomeInMillis())) {
            BackgroundImages.deleteObsoleteBackgrounds();
            BackgroundImages.downloadAllBackgrounds(backgrounds);
        }
    }

    private void resetImageCaches() {
        SponsorImages.clearCache();
        SponsorImages.downloadAll();
    }

    /**
     * Fills the record found by server id, or a new one, from the DTO. A missing type becomes
     * CONTENT. DOUBLE blocks put their left half in the main columns and their right half in the
     * Right columns. NEWS blocks take newsImageID and every other type takes imageid. The news id
     * and sort index are set for every type.
     */
    private void saveElement(StartPageElementDto elementDto, int index) {
        StartPageElement element = dao.findByServerId(elementDto.id);
        if (element == null) {
            element = new StartPageElement();
        }

        element.setServerId(elementDto.id);
        element.setType(elementDto.type == null
                ? StartPageElement.Type.CONTENT
                : elementDto.type);

        if (element.getType() == StartPageElement.Type.DOUBLE) {
            element.setCategory(elementDto.category_left);
            element.setHeadline(elementDto.headline_left);
            element.setImageId(elementDto.image_left_id);
            element.setLink(elementDto.link_left);
            element.setCategoryRight(elementDto.category_right);
            element.setHeadlineRight(elementDto.headline_right);
            element.setImageIdRight(elementDto.image_right_id);
            element.setLinkRight(elementDto.link_right);
        } else {
            element.setCategory(elementDto.category);
            element.setHeadline(elementDto.headline);
            if (element.getType() == StartPageElement.Type.NEWS) {
                element.setImageId(elementDto.newsImageID);
            } else {
                element.setImageId(elementDto.imageId);
            }
            element.setLink(elementDto.link);
        }

        element.setNewsId(elementDto.newsID);
        element.setSortIndex(index);

        dao.save(element);
    }

    /**
     * All rows are deleted first, so blocks absent from the response disappear. Each block's
     * position becomes its sortIndex, e.g. the third block gets 2. The list must not be null.
     */
    private void saveElements(@NonNull List<StartPageElementDto> dtos) {
        dao.deleteAll();

        for (int i = 0; i < dtos.size(); i++) {
            saveElement(dtos.get(i), i);
        }
    }

    /**
     * Each flag is true only when the value is 1; 0 or any other value stores false.
     */
    private void savePreferences(StartPageResponseDto pageDto) {
        preferences.setChowChl(pageDto.show_chl == 1);
        preferences.setShowCountdown(pageDto.showCountdown == 1);
        preferences.setDashboardIsSeasonEnd(pageDto.sessionEnd == 1);
        preferences.setDashboardLabel(pageDto.label);
        preferences.setDashboardHead(pageDto.head);
        preferences.setDashboardSub(pageDto.sub);
        preferences.setArenaWelcomeTitle(pageDto.arenaWelcomeTitle);
        preferences.setArenaWelcomeMessage(pageDto.arenaWelcomeMessage);
    }

    /**
     * With ids, only those server ids are returned, sorted on sortIndex; null returns every stored
     * element.
     */
    public List<StartPageElement> getElements(@Nullable List<Integer> ids) {
        if (ids != null) {
            return dao.findByServerIdsSorted(ids, "sortIndex", true);
        }

        return dao.findAll();
    }

    public void sync(StartPageResponseDto pageDto) {
        savePreferences(pageDto);
        updateBackgrounds(pageDto);
        saveElements(pageDto.blocks);
        resetImageCaches();
    }
}
