/*
 * Shows a player's profile as key-value rows plus an image gallery. The rows are position or job,
 * birthday, birthplace and nationality, and for non-trainers also a summary and the shooting or
 * catching hand. The first refresh after a view is created builds the rows through addInfoRows and
 * keeps them in rows in the order added. Later refreshes rewrite them by index in updateInfoRows,
 * which therefore depends on that order: 0 position, 1 birthday, 2 birthplace, 3 nationality, 4
 * summary, 5 hand. The gallery shows four blank placeholder images until a gallery for the player
 * is found.
 */
package de.zalrinia.amfa.feature.team.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.KeyValueRow;
import de.zalrinia.amfa.common.util.PlayerInfoFormatter;
import de.zalrinia.amfa.data.dao.GalleryDao;
import de.zalrinia.amfa.data.dao.GalleryImageRelationDao;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.Player.Position;
import de.zalrinia.amfa.databinding.GalleryScrollBinding;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class PlayerInfoFragment extends PlayerTabFragment {

    private static final String TAG = PlayerInfoFragment.class.getSimpleName();
    /**
     * Shared by every instance; the four empty images fill the gallery strip before a real gallery
     * is loaded or when the player has none.
     */
    private static final List<Image> placeholderImages = Arrays.asList(new Image(), new Image(), new Image(), new Image());
    /**
     * Holds the rows of the current view in insertion order; updateInfoRows addresses them by
     * index.
     */
    private final List<KeyValueRow> rows = new ArrayList<>();
    private GalleryScrollBinding binding;

    /**
     * The Long is read by Joda as milliseconds since the epoch; a null timestamp ends up as the
     * not-available text.
     */
    private void addDateRow(@StringRes int labelRes, Long timestamp) {
        addFormattedDateRow(labelRes, timestamp != null ? new DateTime(timestamp) : null);
    }

    private void addTextRow(@StringRes int labelRes, String text) {
        // Both null and empty text are replaced by the localized not-available string.
        text = StringUtils.isEmpty(text) ? getString(StringResourceIds.notAvailable) : text;
        addRow(getString(labelRes), text);
    }

    private void addFormattedDateRow(@StringRes int labelRes, DateTime time) {
        // mediumDate formats in the default locale's medium style.
        String dateStr = time != null ? org.joda.time.format.DateTimeFormat.mediumDate().print(time) : getString(
                StringResourceIds.notAvailable);
        addRow(getString(labelRes), dateStr);
    }

    private void addRow(final String key, final String value) {
        KeyValueRow row = new KeyValueRow(getActivity());

        row.setKeyText(key);
        row.setValueText(value);

        binding.rowLayout.addRow(row);
        // Adding to the list in the same order as the layout is what lets updateInfoRows find each
        // row by index.
        rows.add(row);
    }

    private void addPositionRow() {
        if (player.isTrainer()) {
            addTextRow(StringResourceIds.jobLabel, player.getJob().toUpperCase());
        } else {
            addTextRow(StringResourceIds.positionLabel, player.getPosition().toString().toUpperCase());
        }
    }

    private void addInfoRows() {
        addPositionRow();
        addDateRow(StringResourceIds.birthdayLabel, player.getBirthday());
        addTextRow(StringResourceIds.birthplaceLabel, player.getBirthplace());
        addTextRow(StringResourceIds.nationalityLabel, player.getNationality());

        // Trainers get four rows and everyone else six. The hand row is labelled for catching or
        // shooting depending on whether the player is a goalie.
        if (player.getPosition() != Position.TRAINER) {
            addTextRow(StringResourceIds.playerSummaryLabel, PlayerInfoFormatter.formatPlayerSummary(player, getResources()));
            if (player.getPosition() == Position.GOALTENDER) {
                addTextRow(StringResourceIds.goalieHandLabel, player.getShootingHand());
            } else {
                addTextRow(StringResourceIds.shootingHandLabel, player.getShootingHand());
            }
        }
    }

    private void loadGallery(final Player player) {
        // The player's gallery reference is resolved to a full Gallery through GalleryDao. If that
        // lookup returns null, showGallery changes nothing and the current images stay.
        if (player.getGallery() != null) {
            showGallery(GalleryDao.getInstance().findById(player.getGallery().getId()));
        } else {
            binding.gallery.setTitle("");
            binding.gallery.setImages(placeholderImages);
        }
    }

    private void showGallery(Gallery gallery) {
        if (gallery != null) {
            binding.gallery.setTitle(gallery.getTitle());
            binding.gallery.setImages(GalleryImageRelationDao.getInstance()
                    .getGalleryImages(gallery));
            binding.gallery.setVisibility(View.VISIBLE);
        }
    }

    private void updatePositionRow() {
        if (player.isTrainer()) {
            rows.get(0).setValueText(player.getJob().toUpperCase());
        } else {
            rows.get(0).setValueText(player.getPosition().toString().toUpperCase());
        }
    }

    private void updateInfoRows() {
        updatePositionRow();
        // The formatter takes a long, so a null birthday throws while unboxing. The catch logs it
        // and shows empty text, unlike addDateRow, which shows the not-available string.
        try {
            rows.get(1)
                    .setValueText(org.joda.time.format.DateTimeFormat.mediumDate().print(player.getBirthday()));
        } catch (NullPointerException e) {
            Logger.logException(TAG, "Can't parse birthday of player " + player.getLastName() + ".", e);
            rows.get(1).setValueText("");
        }
        // Updates write the raw values without the not-available replacement that addTextRow
        // applies.
        rows.get(2).setValueText(player.getBirthplace());
        rows.get(3).setValueText(player.getNationality());
        if (player.getPosition() != Position.TRAINER) {
            // Index 5 gets both its value and its label here, since the label depends on whether
            // the player is a goalie.
            rows.get(4).setValueText(PlayerInfoFormatter.formatPlayerSummary(player, getResources()));
            rows.get(5).setValueText(player.getShootingHand());
            if (player.getPosition() == Position.GOALTENDER) {
                rows.get(5).setKeyText(getString(StringResourceIds.goalieHandLabel));
            } else {
                rows.get(5).setKeyText(getString(StringResourceIds.shootingHandLabel));
            }
        }
    }

    @Override
    protected void refresh() {
        // refresh can run before attachment or before a player is set, so both are checked.
        if (getActivity() != null && player != null) {
            // An empty list means this view has not been filled yet, because onDestroyView clears
            // it.
            if (rows.isEmpty()) {
                addInfoRows();
            } else {
                updateInfoRows();
            }

            // The gallery is resolved again on every refresh, including updates of the same
            // player.
            loadGallery(player);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = GalleryScrollBinding.inflate(inflater, container, false);

        // Placeholders are set before any player data arrives, so the strip has content from the
        // start.
        binding.gallery.setTitle("");
        binding.gallery.setImages(placeholderImages);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rows belonged to the destroyed view; clearing them makes the next refresh build new
        // ones instead of updating stale views.
        rows.clear();
        binding = null;
    }
}
