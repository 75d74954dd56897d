/*
 * Shows a player card with jersey number, first and last name and an injury icon, and opens the
 * player pager on tap. bind stores the player and writes each text only when its value is
 * non-null, so a null name keeps the text of the previously bound player. loadPhoto and
 * setCardColor are separate calls for the caller to make. loadPhoto reads the stored player, so it
 * must follow a bind with a non-null player.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.CardItemBinding3;
import de.zalrinia.amfa.feature.team.player.PlayerPagerFragment;

public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private final Context context;
	private final CardItemBinding3 binding;

	private Player player;

	public PlayerViewHolder(CardItemBinding3 binding) {
		super(binding.getRoot());

		this.context = binding.getRoot().getContext();
		this.binding = binding;

		this.binding.card.setOnClickListener(this);
	}

	private void bindFirstName() {
		if (this.player.getFirstName() != null) {
			this.binding.title.setText(this.player.getFirstName());
		}
	}

	private void bindInjury() {
		if (this.player.isInjured()) {
			this.binding.icon.setVisibility(View.VISIBLE);
		} else {
			this.binding.icon.setVisibility(View.GONE);
		}
	}

	private void bindJersey() {
		if (this.player.getJersey() != null) {
			this.binding.subtitle.setText(this.player.getJersey());
		}
	}

	private void bindLastName() {
		if (this.player.getLastName() != null) {
			this.binding.caption.setText(this.player.getLastName());
		}
	}

	/**
	 * Returns the image view's current width, which is 0 before layout.
	 */
	public int getImageWidth() {
		return this.binding.image.getWidth();
	}

	public void bind(Player player) {
		if (player != null) {
			this.player = player;

			this.bindJersey();
			this.bindFirstName();
			this.bindLastName();
			this.bindInjury();
		}
	}

	/**
	 * activityWidth is passed with the photo id to build the image URL, and the player placeholder
	 * shows until the image arrives.
	 */
	public void loadPhoto(int activityWidth) {
		String imageUrl = AdlerUrls.getImageUrlWithWidth(activityWidth, this.player.getPhotoId());
		new ImageRequest(this.context, this.binding.image, imageUrl, DrawableIds.playerPlaceholder).submit();
	}

	public void setCardColor(@ColorRes int resId) {
		this.binding.card.setCardBackgroundColor(ContextCompat.getColor(this.context, resId));
	}

	/**
	 * The position goes into the arguments as a Serializable and the server id as an int. The cast
	 * requires a MainActivity context. A tap before any bind does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (this.player != null) {
			PlayerPagerFragment playerPagerFragment = new PlayerPagerFragment();

			Bundle bundle = new Bundle();
			bundle.putSerializable("playerPosition", this.player.getPosition());
			bundle.putInt("playerServerId", this.player.getServerId());
			playerPagerFragment.setArguments(bundle);

			((MainActivity) this.context).showFragmentReplacingStack(playerPagerFragment);
		}
	}
}
