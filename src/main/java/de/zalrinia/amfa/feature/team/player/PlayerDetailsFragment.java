/*
 * Shows one player or trainer at a time, with a carousel of player images on top, a header with
 * jersey and name, and tabbed information pages below. Once the view exists, the role from the
 * arguments decides which players are loaded from the game cache and which tabs are built, and
 * then the carousel jumps to the player id from the arguments. Moving the carousel updates the
 * current index, header, arrows and tracker, and keeps the nearest image drawn above its
 * overlapping neighbours. The itemViews map is filled and emptied by the image adapter.
 */
package de.zalrinia.amfa.feature.team.player;

import pages.BettingQuestionFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.WrapHeightViewPager;
import de.zalrinia.amfa.data.entity.Player;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.BaseFragment2;
import base.Disposable;

import adapters.BettingPagerAdapter;

import utils.SnackbarUtils;

import cache.GameCache;

import toolbar.NavigationIcon;
import toolbar.ToolbarColor;
import toolbar.ToolbarConfig;

import images.ImageUrls;

import imageloading.ImageLoader;

import logging.Logger2;

import tracking.BettingTracker;

import events.PlayerLoadEvent;

/**
 * Shows detailed information about the player and allows horizontal scrolling
 * through the available players.
 */
public class PlayerDetailsFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {

    private final static String TAG = "PlayerDetailsFragment";
    @InjectView(R.id.appbarlayout)
    protected StatefulAppBarLayout appBarLayout;
    @InjectView(R.id.collapsingtoolbarlayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.detail_player_jersey)
    protected TextView textViewJersey;
    @InjectView(R.id.detail_player_firstname)
    protected TextView textViewFirstName;
    @InjectView(R.id.detail_player_lastname)
    protected TextView textViewLastName;
    @InjectView(R.id.player_arrowLeft)
    protected ImageView arrowLeft;
    @InjectView(R.id.player_arrowRight)
    protected ImageView arrowRight;
    @InjectView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @InjectView(R.id.viewPager)
    protected ViewPager informationViewPager;
    @InjectView(R.id.playerViewPager)
    protected WrapHeightViewPager imageViewPager;
    /**
     * Maps each tab title to its page; insertion order gives the tab order, and these same pages
     * receive player updates.
     */
    private LinkedHashMap<String, BettingQuestionFragment> pageFragments;
    private Disposable stateCallback;
    private List<Player> players;
    /**
     * Maps each carousel position to its inflated image layout, but only for pages the adapter
     * currently holds; lookups for other positions return null.
     */
    private SparseArray<ConstraintLayout> itemViews;
    /**
     * Index into players of the player being shown; it stays -1 until the first page is selected.
     */
    private int currentIndex = -1;
    /**
     * True from setup until the first reorder, which must then wait for the first draw.
     */
    private boolean firstLayoutPending;
    /**
     * The role read from the arguments; it stays null when there are no arguments, and then
     * initContent does nothing.
     */
    private Player.Position position;

    public PlayerDetailsFragment() {
        super(AMFAApplication.getInstance().getString(R.string.player_profile),
                new ToolbarConfig(ToolbarColor.TRANSPARENT, NavigationIcon.BACK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_details;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The activity is kept only if it implements Disposable; otherwise stateCallback stays
        // null and is passed on as null to the app bar binding.
        if (getActivity() instanceof Disposable) {
            this.stateCallback = ((Disposable) getActivity());
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        if (getArguments() != null) {
            position = (Player.Position) getArguments().getSerializable("playerPosition");
        }

        setupPaging();
        return result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe: first the fade runs, then the front layout switches
        // once the swipe passes halfway.
        updatePageAlpha(position, positionOffset);
        updateCurrentFromScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;

        // This throws if position is outside players; the callers shown only pass indexes of
        // existing players.
        final Player player = getCurrentPlayer();

        bindPlayerHeader(player);
        // This also reloads the player from the cache and pushes it to the tabs, which works
        // because currentIndex is already updated.
        selectPlayer(player.getServerId());

        try {
            // The layout is null while the adapter has not yet created this position;
            // bringLayoutToFront then does nothing, and instantiateItem brings the layout forward
            // later.
            bringLayoutToFront(itemViews.get(currentIndex));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        updateArrows(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onEvent(PlayerLoadEvent playerLoadEvent) {
        loadPlayer(playerLoadEvent.playerServerId);
    }

    @OnClick(R.id.player_arrowLeft)
    protected void onLeftClicked() {
        // Stops at the first page; the move is animated and ends in onPageSelected.
        if (imageViewPager.getCurrentItem() > 0) {
            imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() - 1, true);
        }
    }

    @OnClick(R.id.player_arrowRight)
    protected void onRightClicked() {
        try {
            // Stops at the last player, so with a one-player list the carousel never moves.
            if (imageViewPager.getCurrentItem() < players.size() - 1) {
                imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1, true);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void updateCurrentFromScroll(int position, float positionOffset) {
        try {
            // Rounding picks the page covering most of the screen: position 2 with offset 0.6
            // gives index 3, while offset 0.4 stays at 2.
            final int nearestOffsetIndex = Math.round(positionOffset);

            if (currentIndex != position + nearestOffsetIndex) {
                currentIndex = position + nearestOffsetIndex;
                bringLayoutToFront(itemViews.get(currentIndex));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void bringLayoutToFront(final ConstraintLayout layout) {
        if (layout != null) {
            // The first reorder waits for the first draw pass: the listener removes itself, brings
            // the layout forward and returns false to cancel that pass, so the next draw already
            // uses the new order.
            if (firstLayoutPending) {
                firstLayoutPending = false;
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

    private void loadPlayer(int playerServerId) {
        // The cached player replaces the list entry with the same server id; an id not in the list
        // leaves everything unchanged.
        final Player player = GameCache.getInstance().getPlayer(playerServerId);

        try {
            final int index = indexOfServerId(playerServerId);
            if (index >= 0) {
                players.set(index, player);
                notifyPlayerChanged(player);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void loadPlayers() {
        // The argument passed to the cache depends only on whether the role is trainer.
        players = GameCache.getInstance().getPlayers(position == Player.Position.TRAINER ? 2 : 0);
    }

    private Player getCurrentPlayer() {
        return players.get(currentIndex);
    }

    /**
     * Returns the first match, or -1 when no player has this id.
     */
    private int indexOfServerId(int serverId) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getServerId() == serverId) {
                    return i;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void setupAppBar() {
        SnackbarUtils.bindCollapsingToolbar(appBarLayout, collapsingToolbarLayout, stateCallback);
        appBarLayout.setOnStateChangedListener(this::onAppBarStateChanged);
    }

    private void setupImagePager() {
        itemViews = new SparseArray<>();
        final PlayerImageAdapter pagerAdapter = new PlayerImageAdapter();
        imageViewPager.setAdapter(pagerAdapter);
    }

    private void setupInformationPager() {
        pageFragments = new LinkedHashMap<>();
        pageFragments.put(getString(R.string.profile), new PlayerProfileFragment());
        // Trainers get two tabs, profile and career; everyone else also gets statistic in between.
        if (position != Player.Position.TRAINER) {
            pageFragments.put(getString(R.string.statistic), new PlayerStatisticsFragment());
        }
        pageFragments.put(getString(R.string.career), new PlayerCareerFragment());

        final BettingPagerAdapter adapter = new BettingPagerAdapter(getChildFragmentManager());
        for (Map.Entry<String, BettingQuestionFragment> page : pageFragments.entrySet()) {
            adapter.addPage(page.getValue(), page.getKey());
        }
        // A limit of 2 keeps every page alive from any tab, since there are at most three pages.
        informationViewPager.setOffscreenPageLimit(2);
        informationViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(informationViewPager);
    }

    private void initContent() {
        if (position != null) {
            setTitle(getString(position == Player.Position.TRAINER ? R.string.trainer_profile : R.string.player_profile));
            loadPlayers();
            // Set before the pagers so the first layout brought to front, whether from
            // onPageSelected(0) or from instantiateItem, waits for its first draw.
            firstLayoutPending = true;
            setupAppBar();
            setupPagers();
            // Selecting index 0 by hand sets currentIndex, header and arrows right away; an empty
            // list skips it because getCurrentPlayer would fail.
            if (!players.isEmpty()) {
                onPageSelected(0);
            }

            // getArguments is non-null here because position is only ever set from the arguments.
            final int playerServerId = getArguments().getInt("playerServerId");
            // scrollToServerId jumps without animation; selectPlayer then runs even when the id is
            // not in the list, and in that case loadPlayer changes nothing but tracking still
            // happens.
            scrollToServerId(playerServerId);
            selectPlayer(playerServerId);
        }
    }

    private void setupPagers() {
        setupImagePager();
        setupInformationPager();
    }

    private void onAppBarStateChanged(StatefulAppBarLayout.State state) {
        // Any state except IDLE notifies the activity, so every app bar movement is reported.
        if (state != StatefulAppBarLayout.State.IDLE) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onAppBarMoved();
            }
        }
    }

    private void updatePageAlpha(int position, float offset) {
        try {
            // Alpha fades between 1.0 for a fully shown page and 0.5: at offset 0.25 the current
            // page gets 0.875 and the next one gets 0.625.
            itemViews.get(position).setAlpha(Math.abs(1 - offset) * 0.5f + 0.5f);
            if (position < players.size() - 1) {
                itemViews.get(position + 1).setAlpha(offset * 0.5f + 0.5f);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void updateArrows(int position) {
        if (position == 0) {
            arrowLeft.setVisibility(View.GONE);
        } else {
            arrowLeft.setVisibility(View.VISIBLE);
        }

        // With one player both arrows are hidden, since position 0 is also the last.
        if (position + 1 == players.size()) {
            arrowRight.setVisibility(View.GONE);
        } else {
            arrowRight.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToServerId(int serverId) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getServerId() == serverId) {
                    // The jump is not animated; if i differs from the current item, the pager
                    // reports it through onPageSelected.
                    imageViewPager.setCurrentItem(i, false);
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void notifyPlayerChanged(Player player) {
        // Pages are updated only when the reloaded player is the one on screen; otherwise only the
        // list entry is refreshed.
        if (getCurrentPlayer().getServerId() == player.getServerId()) {
            for (BettingQuestionFragment page : pageFragments.values()) {
                page.setPlayer(player);
            }
        }
    }

    private void bindPlayerHeader(Player player) {
        textViewJersey.setText(player.getJersey());
        textViewFirstName.setText(player.getFirstName());
        textViewLastName.setText(player.getLastName());
    }

    private void setupPaging() {
        // A negative margin of 30% of the screen width makes neighbouring images overlap the
        // current one; on a screen 1080 pixels wide the margin is -324.
        imageViewPager.setPageMargin(-(int) (SnackbarUtils.getScreenSize().x * 0.3f));
        // Three pages on each side stay created, so the neighbours used for fading are normally
        // already in itemViews.
        imageViewPager.setOffscreenPageLimit(3);
        imageViewPager.addOnPageChangeListener(this);
    }

    private void selectPlayer(int newPlayerId) {
        loadPlayer(newPlayerId);
        BettingTracker.INSTANCE.trackPlayer(newPlayerId);
    }

    @Override
    public boolean isToolbarCollapsed() {
        return appBarLayout.getState() == StatefulAppBarLayout.State.COLLAPSED;
    }

    /**
     * Each page object is the inflated layout itself, which is why isViewFromObject compares by
     * identity.
     */
    public class PlayerImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ConstraintLayout layout = (ConstraintLayout) getHostActivity().getLayoutInflater().inflate(R.layout.view_player_image, container, false);
            ImageView playerImage = layout.findViewById(R.id.playerImage);
            ImageView playerInjuredImage = layout.findViewById(R.id.playerInjured);

            String imageUrl = null;
            // An index outside the list leaves imageUrl null, so no image is loaded and the
            // injured marker keeps its layout default.
            try {
                Player player = players.get(position);
                imageUrl = ImageUrls.getPlayerImageUrl(player.getPhotoId());

                if (player.isInjured()) {
                    playerInjuredImage.setVisibility(View.VISIBLE);
                } else {
                    playerInjuredImage.setVisibility(View.GONE);
                }
            } catch (IndexOutOfBoundsException e) {
                Logger2.log(TAG, e.getMessage());
            }

            if (getContext() != null && imageUrl != null) {
                // player_default is the placeholder passed to the loader; nothing is loaded once
                // the fragment is detached and getContext returns null.
                new ImageLoader(getContext(), playerImage, imageUrl, R.drawable.player_default).load();
            }

            layout.setAlpha(0.5f);
            // Recorded so that scrolling can fade and reorder this layout; destroyItem removes the
            // entry again.
            itemViews.put(position, layout);
            container.addView(layout);

            // If this is the current page, bring the layout to front.
            if (currentIndex == position) {
                bringLayoutToFront(layout);
            }

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            itemViews.remove(position);
        }
    }
}
