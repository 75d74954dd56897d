/*
 * Shows the betting-game rules as an expanding list of question and answer pairs. When the view is
 * created, it draws the rules already held by BettingRulesDao, sorted by sortOrder. Each resume
 * registers with the event bus and asks PredictionGameManager to fetch the rules again. When a
 * RulesUpdatedEvent arrives, the list is rebuilt from the DAO. onPause unregisters, so updates
 * that arrive while paused are not shown.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.events.RulesUpdatedEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListAdapter;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListItem;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.BettingRulesDao;
import de.zalrinia.amfa.data.entity.BettingRules;
import de.zalrinia.amfa.databinding.ExpandingListBinding2;

import java.util.ArrayList;
import java.util.List;

public class BettingRulesFragment extends BaseFragment {

	/**
	 * Valid only between onCreateView and onDestroyView.
	 */
	private ExpandingListBinding2 binding;

    private void loadRules() {
        BettingRulesDao dao = BettingRulesDao.getInstance();
        // The first load and the update path both sort by sortOrder.
        List<BettingRules> rules = dao.findAllOrdered("sortOrder", true);
        showRules(rules);
    }

    /**
     * An empty list leaves the current adapter in place, so rules already on screen stay visible.
     */
    private void showRules(List<BettingRules> rules) {
        if (!rules.isEmpty()) {
            ExpandingListItem[] items = new ExpandingListItem[rules.size()];
            for (int i = 0; i < rules.size(); i++) {
                items[i] = new ExpandingListItem(rules.get(i).getQuestion(), rules.get(i).getAnswer());
            }
            // Because i never reaches listSize, i % listSize equals i, so the copy keeps the same
            // order; for three rules the list holds items 0, 1 and 2.
            List<ExpandingListItem> itemList = new ArrayList<>();
            int listSize = items.length;
            for (int i = 0; i < listSize; i++) {
                itemList.add(new ExpandingListItem(items[i % listSize].getTitle(), items[i % listSize].getText()));
            }
            ExpandingListAdapter adapter = new ExpandingListAdapter(getActivity(), itemList);
            this.binding.listView.setAdapter(adapter);
            // Removes the list's default dividers.
            this.binding.listView.setDivider(null);
        }
    }

	@Nullable
    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ExpandingListBinding2.inflate(inflater, container, false);
        return this.binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        this.binding = null;
	}

	/**
	 * Runs after a fetch reports new rules and repeats the loadRules query, so both paths order
	 * the rules the same way.
	 */
	public void onEvent(RulesUpdatedEvent event) {
        BettingRulesDao dao = BettingRulesDao.getInstance();
        List<BettingRules> rules = dao.findAllOrdered("sortOrder", true);
        showRules(rules);
	}

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // Triggers a fetch whose result arrives as RulesUpdatedEvent; the event bus is registered
        // on the line above, before the fetch starts.
        PredictionGameManager.instance.fetchBettingRules();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRules();
    }
}
