/*
 * Shows a player's profile as key/value rows plus an image gallery. The rows are job or position,
 * birthday, birthplace and nationality, and for non-trainers also size/weight and shooting or
 * catching hand. The base class drives it through getLayoutResId, onCreateView and updateContent,
 * and the player field used throughout is inherited from it. The first updateContent after a view
 * is created builds the rows, appending each one to both the layout and the rows list; later calls
 * rewrite those rows by index, so the list's order is a fixed contract.
 */
package de.zalrinia.amfa.feature.team.player;

import ad.BettingQuestionFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.KeyValueRow;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.feature.gallery.GalleryView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import sa.PlayerSizeFormatter;

import va.GalleryRepository;
import va.ImageRepository;

import vg.TextChecks;

import yd.Logger2;

public class PlayerProfileFragment extends BettingQuestionFragment {
	private static final String logTag = "PlayerProfileFragment";
	/**
	 * Fixed-size list of four default-constructed Image objects shared by every instance; it is
	 * set on the gallery at view creation and whenever the player has no gallery.
	 */
	private static final List<Image> galleryImages = Arrays.asList(new Image(),
																   new Image(),
																   new Image(),
																   new Image());
	@InjectView(R.id.profileRows)
	protected AlternatingRowLayout alternatingRowLayout;
	@InjectView(R.id.fragment_player_profile_galleryView)
	protected GalleryView galleryView;
	@InjectView(R.id.fragment_player_profile_scrollview)
	protected StickyScrollView scrollView;

	/**
	 * Rows in creation order: 0 job/position, 1 birthday, 2 birthplace, 3 nationality, and for
	 * non-trainers 4 size/weight and 5 hand. updateRowValues reads these positions directly.
	 */
	private final List<KeyValueRow> rows = new ArrayList<>();

	private void addDateRow(int labelResourceId, DateTime date) {
		// A null date shows the no-data string instead of a formatted value.
		String value = (date != null ? org.joda.time.format.a_2.f().g(date) : getString(R.string.no_data));
		addKeyValueRow(getString(labelResourceId), value);
	}

	/**
	 * Adding to both the layout and the list keeps the on-screen order and the list indices in
	 * step.
	 */
	private void addKeyValueRow(String label, String value) {
		KeyValueRow row = new KeyValueRow(this.getActivity());

		row.setKeyText(label);
		row.setValueText(value);

		this.alternatingRowLayout.addRow(row);
		this.rows.add(row);
	}

	private void addJobOrPositionRow() {
		// Trainers show their job under the function label; everyone else shows the position name.
		// Both values are upper-cased.
		if (player.isTrainer()) {
			addTextRow(R.string.function, player.getJob().toUpperCase());
		} else {
			addTextRow(R.string.position, player.getPosition().toString().toUpperCase());
		}
	}

	private void fillPlayerRows() {
		addJobOrPositionRow();

		addTimestampRow(R.string.birthday, player.getBirthday());
		addTextRow(R.string.birthPlace, player.getBirthplace());
		addTextRow(R.string.nationality, player.getNationality());

		// Size/weight and hand rows are added only for non-trainers, so for a trainer rows holds
		// just four entries. Goaltenders get the catch-hand label and all others the shot-hand
		// label.
		if (player.getPosition() != Player.Position.TRAINER) {
			addTextRow(R.string.sizeSlashWeight, PlayerSizeFormatter.formatSizeAndWeight(player, this.getResources()));

			if (player.getPosition() == Player.Position.GOALTENDER) {
				addTextRow(R.string.catchhand, player.getShootingHand());
			} else {
				addTextRow(R.string.shothand, player.getShootingHand());
			}
		}
	}

	private void updateGallery(Player player) {
		// With a gallery reference, the full gallery is fetched by its id; if that lookup returns
		// null, showGallery does nothing and the view keeps what it showed before.
		if (player.getGallery() != null) {
			Gallery gallery = GalleryRepository.getInstance().getGallery(player.getGallery().getId());

			showGallery(gallery);
		} else {
			// Without a gallery the view gets an empty title and the shared default image list.
			this.galleryView.setTitle("");
			this.galleryView.setImages(galleryImages);
		}
	}

	private void showGallery(Gallery gallery) {
		if (gallery != null) {
			this.galleryView.setTitle(gallery.getTitle());
			this.galleryView.setImages(ImageRepository.getInstance().getImages(gallery));
			this.galleryView.setVisibility(View.VISIBLE);
		}
	}

	private void updateJobOrPositionValue() {
		// Overwrites row 0 in place, mirroring the choice made in addJobOrPositionRow.
		if (player.isTrainer()) {
			this.rows.get(0).setValueText(player.getJob().toUpperCase());
		} else {
			this.rows.get(0).setValueText(player.getPosition().toString().toUpperCase());
		}
	}

	private void updateRowValues() {
		updateJobOrPositionValue();

		// If formatting the birthday throws NullPointerException, the player's last name is logged
		// and row 1 is blanked rather than set to the no-data string.
		try {
			this.rows.get(1).setValueText(org.joda.time.format.a_2.f().f(player.getBirthday()));
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			Logger2.error(logTag, "can't parse birthday of player " + player.getLastName());

			this.rows.get(1).setValueText("");
		}

		this.rows.get(2).setValueText(player.getBirthplace());
		this.rows.get(3).setValueText(player.getNationality());

		if (player.getPosition() != Player.Position.TRAINER) {
			// Rows built for a trainer have only four entries, so a non-trainer shown afterwards
			// first gets the two missing rows appended; row 5's key is then set below in either
			// case.
			if (this.rows.size() < 6) {
				addTextRow(R.string.sizeSlashWeight, PlayerSizeFormatter.formatSizeAndWeight(player, getResources()));
				addTextRow(R.string.shothand, player.getShootingHand());
			}
			this.rows.get(4).setVisibility(View.VISIBLE);
			this.rows.get(5).setVisibility(View.VISIBLE);
			this.rows.get(4).setValueText(PlayerSizeFormatter.formatSizeAndWeight(player, getResources()));
			this.rows.get(5).setValueText(player.getShootingHand());

			if (player.getPosition() == Player.Position.GOALTENDER) {
				this.rows.get(5).setKeyText(getString(R.string.catchhand));
			} else {
				this.rows.get(5).setKeyText(getString(R.string.shothand));
			}
		} else if (this.rows.size() > 4) {
			this.rows.get(4).setVisibility(View.GONE);
			this.rows.get(5).setVisibility(View.GONE);
		}
	}

	private void addTimestampRow(int labelResourceId, Long timestamp) {
		DateTime dateTime = null;

		// A null timestamp gives a null DateTime, which addDateRow shows as no data; otherwise the
		// Long is read as epoch milliseconds.
		if (timestamp != null) {
			dateTime = new DateTime(timestamp);
		}

		addDateRow(labelResourceId, dateTime);
	}

	private void addTextRow(int labelResourceId, String value) {
		// Values that TextChecks.isEmpty rejects are replaced by the no-data string.
		if (TextChecks.isEmpty(value)) {
			value = getString(R.string.no_data);
		}

		addKeyValueRow(getString(labelResourceId), value);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		ButterKnife.inject(this, view);
		// Rows from an earlier view belong to a discarded layout; clearing the list makes the next
		// updateContent rebuild them inside the new one.
		this.rows.clear();

		this.galleryView.setTitle("");
		this.galleryView.setImages(galleryImages);

		return view;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_player_profile;
	}

	@Override
	protected void updateContent() {
		// Nothing happens until the fragment is attached and a player is set. An empty rows list
		// selects a full build; otherwise values are updated in place. The gallery is refreshed on
		// every call.
		if (getActivity() != null && player != null) {
			if (this.rows.size() == 0) {
				fillPlayerRows();
			} else {
				updateRowValues();
			}

			updateGallery(player);
		}
	}


}
