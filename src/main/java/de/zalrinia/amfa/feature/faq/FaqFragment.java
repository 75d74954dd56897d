/*
 * Lists frequently asked questions as an expanding question/answer list, choosing general or arena
 * entries by a type stored in the arguments. newInstance stores the type, and onCreate reads it
 * back. onViewCreated fills the list from what the local DAOs already hold. onResume asks
 * AdlerManager to load the matching FAQ set and logs a screen view. The FaqLoaded and
 * ArenaFaqLoaded handlers rebuild the list from the DAOs, so fresh data replaces what was shown.
 */
package de.zalrinia.amfa.feature.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.ArenaFaqLoaded;
import de.zalrinia.amfa.common.networking.events.FaqLoaded;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListAdapter;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListItem;
import de.zalrinia.amfa.common.util.ScreenTracker;
import de.zalrinia.amfa.data.dao.ArenaFaqDao;
import de.zalrinia.amfa.data.dao.FaqDao;
import de.zalrinia.amfa.data.entity.BaseFaq;
import de.zalrinia.amfa.databinding.ExpandingListBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends MessageFragment {

    private FaqType faqType;
    private ExpandingListBinding binding;

    public FaqFragment() {
        super(StringResourceIds.faq_title, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    /**
     * Gives the screen name for tracking. faqType must already be set by onCreate, because a
     * switch on a null enum throws NullPointerException.
     */
    private String getFaqTitle() {
        switch (faqType) {
            case ARENA:
                return "Arena FAQ";
            case GENERAL:
                return "Coupon Center: FAQ";
            default:
                return "unspecified";
        }
    }

    /**
     * A missing argument, or one that is not a FaqType, falls back to GENERAL, so faqType is never
     * null once onCreate has run.
     */
    private void loadTypeFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.get("type") != null
                && arguments.get("type") instanceof FaqType) {
            this.faqType = (FaqType) arguments.getSerializable("type");
        }

        if (faqType == null) {
            faqType = FaqType.GENERAL;
        }
    }

    private void loadFaqs() {
        List<BaseFaq> faqs = new ArrayList<>();

        // Each type reads its own DAO, ordered by the sortOrder field. The switch has no default,
        // so only the two known types fill the list.
        switch (faqType) {
            case GENERAL:
                faqs.addAll(FaqDao.getInstance().findAllOrdered("sortOrder", true));
                break;
            case ARENA:
                faqs.addAll(ArenaFaqDao.getInstance().findAllOrdered("sortOrder", true));
                break;
        }

        // With no rows, the adapter is not replaced, so an empty result leaves the list as it was
        // before.
        if (!faqs.isEmpty()) {
            int faqsCount = faqs.size();
            ExpandingListItem[] listItems = new ExpandingListItem[faqsCount];

            for (int i = 0; i < faqs.size(); i++) {
                listItems[i] = new ExpandingListItem(faqs.get(i).getQuestion(),
                        faqs.get(i).getAnswer());
            }

            List<ExpandingListItem> expandingListItems = new ArrayList<>();
            // Because i stays below faqsCount, i % faqsCount always equals i. For example, 3 FAQs
            // give indices 0, 1 and 2, so the list holds one new copy of each item in DAO order.
            for (int i = 0; i < faqsCount; i++) {
                ExpandingListItem temp = listItems[i % faqsCount];
                expandingListItems.add(new ExpandingListItem(temp.getTitle(), temp.getText()));
            }

            ExpandingListAdapter expandingListAdapter = new ExpandingListAdapter(getActivity(),
                    expandingListItems);

            binding.expandingList.setAdapter(expandingListAdapter);
            // A null divider removes the separator lines between entries.
            binding.expandingList.setDivider(null);
        }
    }

    private void trackScreen() {
        ScreenTracker.logScreenView(getFaqTitle(), getClass().getSimpleName(),
                requireContext());
    }

    public static FaqFragment newInstance(FaqType faqType) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", faqType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Starts loading the FAQ set that matches faqType. Both types have a matching onEvent handler
     * below that reloads the list.
     */
    private void loadAds() {
        switch (faqType) {
            case GENERAL:
                AdlerManager.instance.loadFaq();
                break;
            case ARENA:
                AdlerManager.instance.loadArenaFaq();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTypeFromArguments();
        // Clears the inherited analyticsEnabled flag. This fragment logs its own screen view in
        // onResume, with a type-specific title.
        analyticsEnabled = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = ExpandingListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Reads binding, so the list can only be rebuilt while the view exists, between onCreateView
     * and onDestroyView.
     */
    public void onEvent(FaqLoaded event) {
        loadFaqs();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAds();
        trackScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows whatever FAQs are already stored before the load started in onResume finishes.
        loadFaqs();
    }

    public void onEvent(ArenaFaqLoaded event) {
        loadFaqs();
    }

    public enum FaqType {
        GENERAL,
        ARENA
    }
}
