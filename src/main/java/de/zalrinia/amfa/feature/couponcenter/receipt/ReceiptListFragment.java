/*
 * Shows a paged, pull-to-refresh list of receipts for one Receipt.Filter. Loading is
 * fire-and-forget. loadReceipts asks SapManager for a page of history, and the reply comes back
 * later as a ReceiptFilterEvent. onEvent checks that event against this fragment's filter and
 * passes the names to onReceiptsLoaded, which looks up the Receipt entities and fills the adapter.
 * The fragment listens on the event bus only between onResume and onPause, and each resume starts
 * a load from offset 0. A pull-to-refresh sets reloadPending so the next matching reply replaces
 * the list instead of appending to it.
 */
package de.zalrinia.amfa.feature.couponcenter.receipt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.listener.EndlessScrollListener;
import de.zalrinia.amfa.common.networking.events.ReceiptFilterEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.ReceiptAdapter;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Receipt;
import de.zalrinia.amfa.data.service.ReceiptService;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;

import java.util.List;

public class ReceiptListFragment extends BaseFragment {
    private final ReceiptService receiptService = ServiceProvider.getReceiptService();
    private SwipeRefreshRecyclerBinding binding;
    private ReceiptAdapter adapter;
    private Receipt.Filter filter;
    private EndlessScrollListener scrollListener;
    /**
     * Set by refresh so the next loaded batch first clears the adapter; reset as soon as that
     * clear happens.
     */
    private boolean reloadPending;

    public static ReceiptListFragment newInstance(Receipt.Filter filter) {
        ReceiptListFragment fragment = new ReceiptListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_RECEIPT_TAB", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onReceiptsLoaded(List<String> add) {
        // Clearing on arrival rather than when the refresh starts keeps the old rows visible until
        // the new first page is in.
        if (reloadPending) {
            adapter.clearItems();
            reloadPending = false;
        }
        if (add != null && !add.isEmpty()) {
            // The event carries only names, so the receipt service resolves them to Receipt
            // entities ordered by the "date" field.
            List<Receipt> receipts = receiptService.findReceipts(add, "date", false);
            adapter.addAll(receipts);
        }
        // Stops both the pull-to-refresh spinner and the one shown by startLoading, even when the
        // batch was empty or null.
        binding.refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            filter = (Receipt.Filter) arguments.getSerializable("EXTRA_RECEIPT_TAB");
        }
        adapter = new ReceiptAdapter(getActivity());
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Page n of the listener maps to offset n * 20, matching the page size of 20 in
        // loadReceipts; page 2, for example, requests rows starting at 40.
        scrollListener = new EndlessScrollListener(layoutManager, 21) {
            @Override
            public void loadMore(int page) {
                requestPage(ReceiptListFragment.this, page * 20);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(() -> refresh());
    }

    static void requestPage(ReceiptListFragment fragment, int offset) {
        fragment.loadReceipts(offset);
    }

    private void refresh() {
        reloadPending = true;
        loadReceipts(0);
    }

    private void startLoading() {
        binding.refreshLayout.setRefreshing(true);
        loadReceipts(0);
    }

    private void loadReceipts(int offset) {
        // The result is not returned here; it arrives as a ReceiptFilterEvent carrying this
        // filter, up to 20 names ordered by "createdAt".
        SapManager.INSTANCE.getHistory("", filter, offset, 20, "createdAt", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsEnabled = false;
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void onEvent(ReceiptFilterEvent event) {
        // Both receipt tabs receive the same event type, so only replies for this fragment's own
        // enum filter are taken.
        if (event.filter == filter) {
            scrollListener.setTotalItemCount(event.count);
            onReceiptsLoaded(event.names);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before startLoading ensures the reply to this load cannot arrive while the
        // fragment is not listening.
        EventBusHelper.register(this);
        startLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }
}
