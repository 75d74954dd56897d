/*
 * Shows a swipeable strip of player portraits for one position group, with a name header and tabs
 * that show the centred player: info, competitions for non-trainers, and summary. setupViews runs
 * from onViewCreated. It loads the sorted player list, sets up both pagers, selects the player
 * given by the "playerServerId" argument and requests fresh data for it. onPageScrolled fades the
 * portraits and raises the one crossing the halfway mark, while onPageSelected sets currentIndex,
 * the header and the arrows, and triggers a reload. pageLayouts holds the live portrait views by
 * pager position for these updates. loadPlayer writes a fetched player into the list and, when it
 * is the centred one, passes it to every tab through setPlayer.
 */
package de.zalrinia.amfa.feature.team.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.events.PlayerLoaded;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.fragment.TitleResProvider;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout.AppBarState;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.Player.Position;
import de.zalrinia.amfa.databinding.TabbedAppBarBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerPagerFragment extends MessageFragment implements ViewPager.OnPageChangeListener {

    private final static String TAG = PlayerPagerFragment.class.getSimpleName();

    /**
     * Read from the "playerPosition" argument; when null, setupViews loads no players and sets up
     * neither pager.
     */
    private Position position;
    private List<Player> players;
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only pages the ViewPager
     * currently keeps.
     */
    private SparseArray<ConstraintLayout> pageLayouts;
    /**
     * Stays -1 until the first selection; getCurrentPlayer throws while it is -1.
     */
    private int currentIndex = -1;

    /**
     * Whether the next page brought to the front still has to wait for the next draw pass
     * before moving.
     */
    private boolean awaitingFirstDraw;
    private TabbedAppBarBinding binding;
    private LinkedHashMap<String, PlayerTabFragment> tabs;
    /**
     * Stays null when the activity is not a TitleResProvider.
     */
    private TitleResProvider toolbarHost;

    public PlayerPagerFragment() {
        // The title given here is replaced in setupViews once the position is known.
        super(AMFAApplication.getInstance().getString(StringResourceIds.playersTitle),
                new ToolbarConfig(ToolbarBackground.TRANSPARENT, NavigationAction.BACK)
        );
    }

    /**
     * helper onPageScrolled for setting the current page.
     *
     * @param position    see onPageScrolled
     * @param positionOff see onPageScrolled
     */
    private void updateCurrentPage(final int position, final float positionOff) {
        try {
            // Rounding the offset switches to the incoming page from halfway on. For example,
            // position=2 with offset 0.4 stays 2, and with 0.6 it becomes 3. The page is raised
            // only when the index actually changes, not on every scroll callback.
            if (currentIndex != Math.round(positionOff) + position) {
                currentIndex = position + Math.round(positionOff);

                // SparseArray.get returns null for a page that is not instantiated, and
                // bringToFront ignores null.
                bringToFront(pageLayouts.get(currentIndex));
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't bring view to front.", e);
        }
    }

    /**
     * helper method for moving views to the front.
     *
     * @param layout the layout which will be moved to the front.
     */
    private void bringToFront(final ConstraintLayout layout) {
        if (layout != null) {
            if (awaitingFirstDraw) {
                // Only the first raise after setup is deferred. Returning false from onPreDraw
                // cancels the current frame, so the next frame is drawn with the page already on
                // top.
                awaitingFirstDraw = false;
                layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                        layout.bringToFront();
                        return false;
                    }
                });
            } else {
                layout.bringToFront();
            }
        }
    }

    /**
     * fetches up to date player information.
     *
     * @param serverId the server's id of the player to fetch.
     */
    private void loadPlayer(final int serverId) {
        // The service lookup may return null, in which case nothing is replaced.
        Player p = ServiceProvider.getPlayerService().findById(serverId);
        try {
            // An id missing from the list maps to index 0; see indexOfPlayer. Such a miss is skipped.
            int index = indexOfPlayer(serverId);
            // The id check catches the fallback index 0 from indexOfPlayer. With an empty list,
            // players.get(0) throws, and the catch below handles it.
            if (p != null && players.get(index).getServerId() == serverId) {
                players.set(index, p);
                notifyTabs(p);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't fetch player.", e);
        }
    }

    private void loadPlayers() {
        // Trainers and all other groups load through the same sorted service call, with different
        // arguments.
        this.players = ServiceProvider.getPlayerService().loadSortedByPosition(position == Position.TRAINER ? 2 : 0);
    }

    /**
     * gets the currently selected player by index
     *
     * @return the player
     */
    private Player getCurrentPlayer() {
        // Throws IndexOutOfBoundsException for -1 or an index past the end. loadPlayer's catch
        // covers the call that comes through notifyTabs.
        return players.get(currentIndex);
    }

    /**
     * get the index of a player by finding a matching server id.
     *
     * @param serverId the player to find.
     * @return the player's index, if the player is not in the list, 0 will be returned.
     */
    private int indexOfPlayer(final int serverId) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getServerId() == serverId) {
                    return i;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't get player position.", e);
        }
        // 0 is also returned for an empty list, so callers have to check the id at that index.
        return 0;
    }

    private void setupAppBar() {
        ViewUtils.bindMinimumHeight(binding.appBarLayout, binding.collapsingToolbar, toolbarHost);
        binding.appBarLayout.setOnStateChangedListener(this::onAppBarStateChanged);
    }

    private void setupPagerAdapter() {
        // A new map is needed before setAdapter, because instantiateItem writes into it.
        pageLayouts = new SparseArray<>();
        PlayerPagerAdapter adapter = new PlayerPagerAdapter();
        binding.contentPager.setAdapter(adapter);
    }

    private void setupTabs() {
        // Insertion order becomes tab order. Trainers get two tabs (info, summary) and everyone
        // else three.
        tabs = new LinkedHashMap<>();

        tabs.put(getString(StringResourceIds.infoTabTitle), new PlayerInfoFragment());

        if (position != Position.TRAINER) {
            tabs.put(getString(StringResourceIds.competitionsTabTitle), new PlayerCompetitionsFragment());
        }

        tabs.put(getString(StringResourceIds.summaryTabTitle), new PlayerSummaryFragment());

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        for (Map.Entry<String, PlayerTabFragment> tab : tabs.entrySet()) {
            tabAdapter.addFragment(tab.getValue(), tab.getKey());
        }
        // With at most three tabs, a limit of 2 keeps every tab's view alive from any tab, so
        // setPlayer can refresh each of them.
        binding.legacyPager.setOffscreenPageLimit(2);
        binding.legacyPager.setAdapter(tabAdapter);
        binding.tabLayout.setupWithViewPager(binding.legacyPager);
    }

    private void setupViews() {
        if (position != null) {
            setTitle(getString(position == Position.TRAINER ? StringResourceIds.trainersTitle : StringResourceIds.playersTitle));

            loadPlayers();
            // Set before the pagers are built, so the first page brought to front waits for a draw
            // pass.
            awaitingFirstDraw = true;

            setupAppBar();

            setupContent();
            // Called directly so that currentIndex, the header and the arrows are set for the
            // first player. It is skipped for an empty list, where getCurrentPlayer would throw.
            if (!players.isEmpty()) {
                onPageSelected(0);
            }

            // Bundle.getInt returns 0 for a missing key. If no player has the requested id,
            // selectPlayer leaves the pager on page 0.
            int id = 0;
            if (getArguments() != null) {
                id = getArguments().getInt("playerServerId");
            }
            selectPlayer(id);
            loadPlayerById(id);
        }

        // iconView and bannerImageView act as the previous and next arrows. Their listeners are
        // set even when position is null.
        binding.iconView.setOnClickListener(this::onPreviousClicked);
        binding.bannerImageView.setOnClickListener(this::onNextClicked);
    }

    private void setupContent() {
        setupPagerAdapter();
        setupTabs();
    }

    private void onAppBarStateChanged(final AppBarState state) {
        // IDLE is ignored; any other state makes MainActivity update its toolbar for this
        // fragment.
        if (state != AppBarState.IDLE && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateToolbarForFragment();
        }
    }

    private void onPreviousClicked(View view) {
        goToPrevious();
    }

    private void onNextClicked(View view) {
        goToNext();
    }

    /**
     * moves the view pager to the previous player.
     */
    private void goToPrevious() {
        // Page 0 has no previous player, so nothing happens there.
        if (binding.contentPager.getCurrentItem() > 0) {
            binding.contentPager.setCurrentItem(binding.contentPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * moves the view pager to the next player.
     */
    private void goToNext() {
        try {
            // The last index has no next player; the pager animates to the neighbour otherwise.
            if (binding.contentPager.getCurrentItem() < players.size() - 1) {
                binding.contentPager.setCurrentItem(binding.contentPager.getCurrentItem() + 1, true);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't set next player.", e);
        }
    }

    /**
     * helper onPageScrolled method for alpha fading of pages.
     *
     * @param index       see onPageScrolled
     * @param positionOff see onPageScrolled
     */
    private void updatePageAlpha(final int index, final float positionOff) {
        try {
            // The current page goes from 1 to 0.5 as the next one goes from 0.5 to 1. With offset
            // 0.4, for example, the current page gets 0.6 * 0.5 + 0.5 = 0.8 and the next gets 0.4
            // * 0.5 + 0.5 = 0.7. The last page has no next page to fade.
            pageLayouts.get(index).setAlpha(Math.abs(1f - positionOff) * 0.5f + 0.5f);
            if (index < players.size() - 1) {
                pageLayouts.get(index + 1).setAlpha(positionOff * 0.5f + 0.5f);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't set alpha values.", e);
        }
    }

    /**
     * Toggles the navigation arrows if the next/previous player is available.
     *
     * @param index the position of the player.
     */
    private void updateArrowVisibility(final int index) {
        // The previous arrow is hidden on the first player.
        if (index == 0) {
            binding.iconView.setVisibility(View.GONE);
        } else {
            binding.iconView.setVisibility(View.VISIBLE);
        }

        // The next arrow is hidden on the last player; a one-player list hides both arrows.
        if (index + 1 == players.size()) {
            binding.bannerImageView.setVisibility(View.GONE);
        } else {
            binding.bannerImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCurrentPage to a fixed item.
     *
     * @param serverId the server id of the selected player.
     */
    private void selectPlayer(final int serverId) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getServerId() == serverId) {
                    // Without smooth scroll the pager jumps straight there; the loop stops at the
                    // first matching id.
                    binding.contentPager.setCurrentItem(i, false);
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't set current view pager item.", e);
        }
    }

    /**
     * passes the player to all tabs if it is the currently shown one.
     *
     * @param player the updated player
     */
    private void notifyTabs(final Player player) {
        // Updates for players other than the centred one only change the list. They reach the tabs
        // when that player is selected and reloaded.
        if (getCurrentPlayer().getServerId() == player.getServerId()) {
            for (PlayerTabFragment tab : tabs.values()) {
                tab.setPlayer(player);
            }
        }
    }

    /**
     * sets the description on the items
     *
     * @param player the current player.
     */
    private void showPlayerHeader(final Player player) {
        binding.subtitleText.setText(player.getJersey());
        binding.titleText.setText(player.getFirstName());
        binding.captionText.setText(player.getLastName());
    }

    /**
     * sets the view pager margin according to the screen width
     */
    private void initPager() {
        // A negative margin of 30% of the screen width makes the neighbouring portraits overlap
        // the centre one. On a 1080 px wide screen this gives -324 px, which is why the centred
        // page has to be brought to front.
        binding.contentPager.setPageMargin(-(int) (ViewUtils.getScreenSize().x * 0.3f));
        // Keeps up to three portraits on each side alive, so they stay in pageLayouts for fading
        // and raising.
        binding.contentPager.setOffscreenPageLimit(3);
        binding.contentPager.addOnPageChangeListener(this);
    }

    private void loadPlayerById(final int serverId) {
        // Cached data is shown first through loadPlayer, then AdlerManager is asked to load the
        // same id.
        loadPlayer(serverId);
        AdlerManager.instance.loadPlayer(serverId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof TitleResProvider) {
            toolbarHost = (TitleResProvider) getActivity();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = TabbedAppBarBinding.inflate(inflater, container, false);

        if (getArguments() != null) {
            // Read before setupViews runs in onViewCreated, since setupViews depends on it.
            position = (Position) getArguments().getSerializable("playerPosition");
        }

        initPager();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void onEvent(final PlayerLoaded event) {
        // Handles a PlayerLoaded id the same way as a direct reload.
        loadPlayer(event.value);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOff, final int positionOffPixels) {
        // Fading runs before the raise on every scroll callback; updateCurrentPage only acts when
        // the rounded index changes.
        updatePageAlpha(position, positionOff);
        updateCurrentPage(position, positionOff);
    }

    @Override
    public void onPageSelected(final int position) {
        // Set first because getCurrentPlayer reads it.
        currentIndex = position;

        Player player = getCurrentPlayer();
        showPlayerHeader(player);
        // Every selection reloads the player. Since it is now current, loadPlayer also passes it
        // to the tabs.
        loadPlayerById(player.getServerId());

        try {
            // A page that is not yet instantiated yields null here. instantiateItem raises it
            // later because its position then equals currentIndex.
            bringToFront(pageLayouts.get(currentIndex));
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't set player page.", e);
        }

        updateArrowVisibility(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public boolean isTitleVisible() {
        // The title shows only once the app bar is fully collapsed.
        return binding.appBarLayout.getState() == AppBarState.COLLAPSED;
    }

    /**
     * Builds one portrait page per player and records it in pageLayouts until destroyItem removes
     * it.
     */
    public class PlayerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(final ViewGroup container, final int position, @NonNull final Object object) {
            container.removeView((View) object);
            pageLayouts.remove(position);
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            // Inflated with the container for layout parameters but not attached; addView below
            // attaches it.
            ConstraintLayout player = (ConstraintLayout) getMainActivity().getLayoutInflater()
                    .inflate(IntegerResourceIds.playerPageLayout, container, false);

            ImageView playerImage = player.findViewById(ViewIds.playerImage);
            ImageView playerInjured = player.findViewById(ViewIds.injuredIcon);

            String playerUrl = null;
            // The index is checked against the list; on a mismatch the page stays without a photo
            // and the injured icon keeps its layout default.
            try {
                Player p = players.get(position);

                playerUrl = AdlerUrls.getImageUrl(p.getPhotoId());

                if (p.isInjured()) {
                    playerInjured.setVisibility(View.VISIBLE);
                } else {
                    playerInjured.setVisibility(View.GONE);
                }
            } catch (IndexOutOfBoundsException e) {
                Logger.logMessage(TAG, e.getMessage());
            }

            // The photo is requested only while the fragment has a context and a URL was found,
            // with a placeholder drawable shown until it loads.
            if (getContext() != null && playerUrl != null) {
                new ImageRequest(getContext(), playerImage, playerUrl, DrawableIds.playerPlaceholder).submit();
            }

            // pages start half transparent until they get faded in by scrolling.
            player.setAlpha(0.5f);
            pageLayouts.put(position, player);

            container.addView(player);
            // A page that appears after its position was selected is raised here, since
            // onPageSelected found no view for it.
            if (currentIndex == position) {
                bringToFront(player);
            }

            return player;
        }

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(final int position) {
            // Each page spans the full width; the visible overlap comes only from the negative
            // page margin.
            return 1f;
        }
    }
}
