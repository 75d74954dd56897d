/*
 * Loads further pages as a RecyclerView nears its end. Each scroll compares the adapter item count
 * with the first visible position and calls loadMore with the next page number, then waits until
 * the count grows.
 */
package de.zalrinia.amfa.common.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	private int previousTotal = 0;
	private boolean loading = true;
	private int currentPage = 0;
	private final LinearLayoutManager layoutManager;
	private int totalItemCount;

	public EndlessScrollListener (LinearLayoutManager layoutManager, int totalItemCount) {
		this.layoutManager = layoutManager;
		this.totalItemCount = totalItemCount;
	}

	// Pages hold 20 items each
	private boolean isLastPage () {
		// Example: with 45 items and currentPage 1, 40 > 45 is false, so page 2 loads; at
		// currentPage 2, 60 > 45 stops further loads.
		return currentPage * 20 + 20 > totalItemCount;
	}

	public void setTotalItemCount (int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrolled (@NonNull RecyclerView view, int dx, int dy) {
		super.onScrolled(view, dx, dy);
		int visibleItemCount = view.getChildCount();
		int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

		// Overwrites the constructor or setter value on every scroll, so isLastPage sees the live
		// count.
		totalItemCount = layoutManager.getItemCount();

		if (loading && (totalItemCount > previousTotal)) {
			loading = false;
			previousTotal = totalItemCount;
		}

		if (!loading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + 5) && !isLastPage()) {
			loadMore(++currentPage);
			loading = true;
		}
	}

	public abstract void loadMore (int page);
}
