/*
 * Shows one row per visible coupon-center section and hands the tapped row's section to a listener
 * set by the owning screen. Each row is bound by CouponOverviewViewHolder from an inflated
 * TwoTextRowBinding.
 */
package de.zalrinia.amfa.feature.couponcenter.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback;
import de.zalrinia.amfa.common.ui.view.viewholder.CouponOverviewViewHolder;
import de.zalrinia.amfa.databinding.TwoTextRowBinding;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CouponOverviewViewHolder> {
	private ItemCallback<OverviewSection> listener;
	/**
	 * Taken once at construction, so sections that become visible later are not shown by this
	 * adapter instance.
	 */
	private final List<OverviewSection> categories = OverviewSection.getVisibleSections();

	CategoryAdapter() {}

	private void onCategoryClicked(OverviewSection category, View view) {
		notifyCategorySelected(category);
	}

	/**
	 * Clicks before setListener is called, or after it is set to null, are dropped.
	 */
	private void notifyCategorySelected(OverviewSection category) {
		if (listener != null) {
			listener.onItemSelected(category);
		}
	}

	@Override
	public void onBindViewHolder(CouponOverviewViewHolder holder, int position) {
		var category = categories.get(position);
		holder.bind(category);
		holder.itemView.setOnClickListener(view -> onCategoryClicked(category, view));
	}

	@Override
	public CouponOverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CouponOverviewViewHolder(TwoTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	void setListener(ItemCallback<OverviewSection> listener) {
		this.listener = listener;
	}
}
