/*
 * Shows players as cards grouped under sticky headers by position. Header ids hash the position
 * name, with co-trainers split off into their own group, and header text shows the position, or
 * the position detail for trainers. Rows alternate white and transparent backgrounds, and photos
 * are loaded at an image width measured from the first bound row and cached in a static field
 * shared by every instance.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.common.ui.view.viewholder.PlayerViewHolder;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.CardItemBinding3;

public class PlayerAdapter extends EntityListAdapter<Player, PlayerViewHolder> implements
		StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	// Measured once from the first bound row and shared by all rows
	private static int cachedValue;

	public PlayerAdapter(Context context) {
		super(context);
	}

	private int getCachedValue(PlayerViewHolder viewHolder) {
		// Zero means not measured yet, so a holder that reports width 0 causes measuring to be
		// tried again on the next bind.
		if (cachedValue == 0) {
			cachedValue = viewHolder.getImageWidth();
		}
		return cachedValue;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.stickyHeader, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView headerText = (TextView) holder.itemView;
		Player player = getItem(position);
		// Trainers are labelled by their detail, so the header text follows the position detail
		// while the id below depends on the position name plus the co-trainer check.
		headerText.setText(
				player.getPosition() == Player.Position.TRAINER
						? player.getPositionDetail().toString()
						: player.getPosition().toString());
	}

	@Override
	public long getHeaderId(int position) {
		Player player = getItem(position);
		// Same 31-based polynomial hash as the date headers in EventAdapter, wrapping silently on
		// overflow; equal position names always share an id.
		long hash = 7;
		for (int i = 0; i < player.getPosition().toString().length(); i++) {
			hash = hash * 31 + player.getPosition().toString().charAt(i);
		}
		// Co-trainers get a header of their own
		return player.getPositionDetail() == Player.PositionDetail.CO_TRAINER
				? hash * 27 + player.getPositionDetail().toString().charAt(0)
				: hash;
	}

	@Override
	public void onBindViewHolder(@NonNull PlayerViewHolder viewHolder, int position) {
		viewHolder.bind(getItem(position));
		viewHolder.loadPhoto(getCachedValue(viewHolder));
		// Even positions are white and odd ones transparent, so 0 is white, 1 transparent, 2
		// white.
		viewHolder.setCardColor(position % 2 == 0 ? android.R.color.white : android.R.color.transparent);
	}

	@NonNull
	@Override
	public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		CardItemBinding3 binding = CardItemBinding3.inflate(LayoutInflater.from(parent.getContext()),
				parent, false);
		return new PlayerViewHolder(binding);
	}
}
