/*
 * Drives the start page: it inflates the dashboard binding, fills the countdown with a game or the
 * latest event, lists stored start-page elements, and fades header images while the user scrolls.
 * refreshData starts loads through GameManager and AdlerManager on resume, swipe or toolbar
 * refresh, and the onEvent handlers stop the swipe spinner and redraw from local services. The
 * binding is shared by every method and is null between onDestroyView and the next onCreateView,
 * which the pre-draw and scroll listeners check. On Android 13 and newer a dialog asks for
 * notification permission until one of its buttons has been pressed, and the result goes into
 * settings.
 */
package de.zalrinia.amfa.feature.dashboard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.ArenaFaqError;
import de.zalrinia.amfa.common.networking.events.BackgroundsLoadedEvent;
import de.zalrinia.amfa.common.networking.events.CurrentGameErrorEvent;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.EventListEvent;
import de.zalrinia.amfa.common.networking.events.EventsFailed;
import de.zalrinia.amfa.common.networking.events.StartPageLoaded;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.manager.adler.game.GameManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.util.AndroidUtils;
import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.preferences.AppPreferences;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.databinding.DashboardScreenBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.FavoriteViewModel;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.Refreshable;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.notification.PushNotifications;
import de.zalrinia.amfa.feature.team.news.NewsContainerFragment;

import java.util.List;

import kotlin.Unit;

/**
 * Startseitenfragment-Klasse (Startseite).
 */
public class StartPageFragment extends MessageFragment implements Refreshable {

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can fire after the view
     * is gone must check it for null.
     */
    private DashboardScreenBinding binding;

    /**
     * Fires once per registration: on the first pre-draw after the countdown is shown it detaches
     * itself and sizes the countdown margin, because the heights it needs exist only after layout.
     * Returning true lets the frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (binding == null) {
                return true;
            }

            binding.countdown.getViewTreeObserver().removeOnPreDrawListener(this);
            updateEventMargins();

            return true;
        }
    };

    /**
     * Kept as one instance so the remove and add calls in setupListeners, onPause and onResume all
     * refer to the same listener; a new method reference each time would never be found by remove.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::updateHeaderFade;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; the grant result goes to
     * storeNotificationPermission.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), StartPageFragment::storeNotificationPermission
    );

    public StartPageFragment() {
        super(
                StringResourceIds.startPageTitle,
                new ToolbarConfig(
                        ToolbarBackground.RED,
                        NavigationAction.REFRESH
                )
        );
    }

    /**
     * From Android 13 on, a missing grant switches push off and may prompt; an existing grant
     * leaves the push setting unchanged. Below Android 13 there is no runtime permission, so push
     * is switched on.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            setNotificationsEnabled(false);
            requestNotificationPermissionIfNeeded();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setNotificationsEnabled(true);
        }
    }

    /**
     * A null list shows every stored element; a list of server ids shows only those, sorted on
     * sortIndex.
     */
    private void showStartPageContent(@Nullable List<Integer> ids) {
        binding.dashboard.setContent(new StartPageSyncer().getElements(ids));
    }

    /**
     * Can run again from onEvent(StartPageLoaded), so the scroll listener is removed before it is
     * added to keep it from being registered twice. The pre-draw listener is added only while the
     * countdown is visible.
     */
    private void setupListeners() {
        boolean showCountdown = SettingsPreferences.getInstance().isShowCountdown();
        binding.countdown.setVisibility(showCountdown ? View.VISIBLE : View.GONE);

        if (showCountdown) {
            binding.countdown.getViewTreeObserver()
                    .addOnPreDrawListener(preDrawListener);
        }

        binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        binding.swipeRefresh.setOnRefreshListener(this::refreshData);

        binding.header.bottomBar.setOnFavoriteClickListener(this::onDrawerItemSelected);

        binding.menuButton.setOnClickListener(this::onScrollButtonClick);
        binding.countdown.setOnClickListener(this::onLiveCenterButtonClick);
    }

    /**
     * In multi-window mode the favorites bar is hidden and smaller dimensions are used for the
     * menu button margin and the countdown image. requestLayout is needed because the layout
     * params are changed in place.
     */
    private void updateLayoutForDevice() {
        boolean multiWindowMode = AndroidUtils.isInMultiWindowMode(getActivity());
        binding.header.bottomBar.setVisibility(multiWindowMode ? View.GONE : View.VISIBLE);

        FrameLayout.LayoutParams menuButtonParams = (FrameLayout.LayoutParams) binding.menuButton.getLayoutParams();
        int bottomDimen = multiWindowMode
                ? DimenIds.menuButtonBottomMarginMultiWindow
                : DimenIds.menuButtonBottomMargin;
        menuButtonParams.bottomMargin = getResources().getDimensionPixelSize(bottomDimen);
        binding.menuButton.requestLayout();

        int logoSize = multiWindowMode
                ? DimenIds.countdownImageSizeMultiWindow
                : DimenIds.countdownImageSize;
        binding.countdown.setImageSize(logoSize);
    }

    private void onScrollButtonClick(View view) {
        scrollPageDown();
    }

    private void onLiveCenterButtonClick(View view) {
        openLiveCenter();
    }

    /**
     * Static, so the launcher field can refer to it. It stores the grant result as the push
     * setting and then syncs push subscriptions to match.
     */
    private static void storeNotificationPermission(@NonNull Boolean isAllowed) {
        SettingsPreferences.getInstance().setPushEnabled(isAllowed);
        PushNotifications.syncSubscriptions();
    }

    /**
     * Either button marks the prompt as shown, so the dialog does not come back.
     */
    private void onNegativeDialogClick(DialogInterface dialog, int which) {
        markNotificationPromptShown();
    }

    /**
     * Only the positive button goes on to the system permission request.
     */
    private void onPositiveDialogClick(DialogInterface dialog, int which) {
        markNotificationPromptShown();
        permissionLauncher
                .launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * The ViewModel is scoped to the fragment, so it survives view recreation, while the observer
     * is tied to the view lifecycle and stops when the view is destroyed.
     */
    private void observeFavorites() {
        new ViewModelProvider(this)
                .get(FavoriteViewModel.class)
                .getFavoritesLiveData()
                .observe(getViewLifecycleOwner(), binding.header.bottomBar::setItems);
    }

    /**
     * A game takes precedence over an event; with neither set, a click does nothing.
     */
    private void openLiveCenter() {
        if (binding.countdown.getGame() != null) {
            showFragment(LiveCenterFragment.createLiveCenter());
        } else if (binding.countdown.getEvent() != null) {
            showFragment(
                    NewsContainerFragment.newInstance(NewsContainerFragment.Section.EVENTS)
            );
        }
    }

    /**
     * Returns Unit because the bottom bar takes a Kotlin function as its click listener.
     */
    private Unit onDrawerItemSelected(DrawerItem drawerItem) {
        showFragment(
                DeepLinkNavigator.fragmentFor(drawerItem)
        );

        return Unit.INSTANCE;
    }

    /**
     * Scrolls by 60% of the screen height, e.g. 2000 px gives a 1200 px scroll.
     */
    private void scrollPageDown() {
        binding.scrollView.smoothScrollBy(
                0,
                (int) (ViewUtils.getScreenSize().y * .6f)
        );
    }

    /**
     * With container height H, scrollY between 0.05H and 0.4H fades the right icon in by scrollY /
     * 0.35H and the menu button out by the inverse. For H = 1000 and scrollY = 200, the right icon
     * gets alpha 0.571 and the menu button 0.429. Past 0.4H the right icon is fully shown and the
     * left icon and menu button are hidden. Below 0.05H only the left icon shows, and the menu
     * button keeps its last alpha.
     */
    private void updateHeaderFade() {
        if (binding == null) {
            return;
        }

        int containerHeight = binding.container.getHeight();
        boolean fadeIn =
                binding.scrollView.getScrollY() >= .05f * containerHeight &&
                        binding.scrollView.getScrollY() <= .4f * containerHeight;
        boolean changeBackgrounds =
                binding.scrollView.getScrollY() > .4f * containerHeight;

        if (fadeIn) {
            float alpha = (binding.scrollView.getScrollY() / (containerHeight * .35f)) * 1f;
            binding.rightIcon.setAlpha(alpha);

            binding.menuButton
                    .setVisibility(View.VISIBLE);
            binding.menuButton.setAlpha(1f - alpha);
            binding.rightIcon
                    .setVisibility(View.VISIBLE);
            binding.leftIcon
                    .setVisibility(View.VISIBLE);
        } else {
            binding.rightIcon
                    .setVisibility(changeBackgrounds ? View.VISIBLE : View.GONE);
            if (changeBackgrounds) {
                binding.rightIcon.setAlpha(1f);
            }

            binding.leftIcon
                    .setVisibility(changeBackgrounds ? View.GONE : View.VISIBLE);
        }

        // Also hides the menu button once it has faded fully out inside the fade range.
        if (binding.menuButton.getAlpha() == 0f || changeBackgrounds) {
            binding.menuButton
                    .setVisibility(View.GONE);
        }
    }

    private void markNotificationPromptShown() {
        AppPreferences.getInstance().setAskedForPushNotificationPermissionOnce(true);
    }

    /**
     * Pushes the countdown down so its bottom sits the menu button's bottom margin above the
     * container's bottom. For example, a container of 1800, a countdown of 400 and a margin of 120
     * give a top margin of 1280. Before layout the heights are 0, which is why the pre-draw
     * listener runs this again.
     */
    private void updateEventMargins() {
        FrameLayout.LayoutParams menuButtonParams =
                (FrameLayout.LayoutParams) binding.menuButton.getLayoutParams();
        LinearLayout.LayoutParams countdownParams =
                (LinearLayout.LayoutParams) binding.countdown.getLayoutParams();

        int countdownHeight = binding.countdown.getHeight();
        int endMarginCountdown = binding.container.getHeight() - countdownHeight - menuButtonParams.bottomMargin;

        countdownParams.setMargins(
                countdownParams.leftMargin,
                endMarginCountdown,
                countdownParams.rightMargin,
                countdownParams.bottomMargin
        );

        binding.countdown.setLayoutParams(countdownParams);
    }

    /**
     * Writes the push setting only; unlike storeNotificationPermission it does not sync
     * subscriptions.
     */
    private void setNotificationsEnabled(boolean isEnabled) {
        SettingsPreferences.getInstance().setPushEnabled(isEnabled);
    }

    /**
     * Cancelling the dialog without pressing a button leaves the asked flag unset, so the dialog
     * appears again the next time the view is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void showNotificationDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(
                        StringResourceIds.notificationPermissionDialogTitle
                )
                .setMessage(
                        StringResourceIds.notificationPermissionDialogMessage
                )
                .setNegativeButton(
                        StringResourceIds.notificationPermissionNegativeButton,
                        this::onNegativeDialogClick
                )
                .setPositiveButton(
                        StringResourceIds.notificationPermissionPositiveButton,
                        this::onPositiveDialogClick
                )
                .show();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestNotificationPermissionIfNeeded() {
        if (!AppPreferences.getInstance().isAskedForPushNotificationPermissionOnce()) {
            showNotificationDialog();
        }
    }

    /**
     * Called on view creation and again when backgrounds finish loading; the right icon is the
     * image that fades in on scroll.
     */
    private void loadBackgroundImages() {
        BitmapPair bitmapPair = BackgroundImages.getCurrentBackground();
        binding.leftIcon.setImageBitmap(bitmapPair.getForeground());
        binding.rightIcon.setImageBitmap(bitmapPair.getBackground());
    }

    /**
     * A positive id selects that game; 0 or less selects the next game. Display priority is season
     * end (countdown reset), then the latest event, then the game, and otherwise the countdown is
     * cleared.
     */
    private void loadGameOrEvent(int coachGameID) {
        Game game;
        if (coachGameID > 0) {
            game = ServiceProvider.getGameService()
                    .findGameById(coachGameID);
        } else {
            game = ServiceProvider.getGameService()
                    .findNextGame();
        }

        Event event = ServiceProvider.getEventService()
                .getLatest();
        if (SettingsPreferences.getInstance().isDashboardIsSeasonEnd()) {
            binding.countdown.resetData();
        } else if (event != null) {
            binding.countdown.setEvent(event);
        } else if (game != null) {
            binding.countdown.setGame(game);
        } else {
            binding.countdown.clearContent();
        }
    }

    /**
     * Only starts the loads; their results arrive later through the onEvent handlers.
     */
    private void refreshData() {
        GameManager.INSTANCE.loadCurrentGame();
        AdlerManager.instance.loadEvents();
        AdlerManager.instance.loadStartPage();
    }

    /**
     * A toolbar refresh does not come from the swipe gesture, so the spinner is started here by
     * hand.
     */
    @Override
    public void refresh() {
        binding.swipeRefresh.setRefreshing(true);
        refreshData();
    }

    /**
     * Backgrounds are set before the root is returned, so the icons already have images on the
     * first draw.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DashboardScreenBinding.inflate(inflater, container, false);
        loadBackgroundImages();

        return binding.getRoot();
    }

    /**
     * The pre-draw listener is removed here in case the countdown was never drawn; the binding is
     * then dropped so later callbacks see null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.countdown
                .getViewTreeObserver()
                .removeOnPreDrawListener(preDrawListener);
        binding = null;
    }

    /**
     * The event's value is passed on as the game id for the countdown.
     */
    public void onEvent(CurrentGameLoadedEvent event) {
        binding.swipeRefresh.setRefreshing(false);
        loadGameOrEvent(event.value);
    }

    /**
     * Stops the countdown and detaches the scroll listener; onResume starts and attaches them
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();

        binding.countdown.stopCountdown();
        binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Each resume starts a network reload, then applies the window-mode layout and margins using
     * the current measured sizes, and re-attaches the scroll listener removed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshData();
        updateLayoutForDevice();

        binding.countdown.updateCountdown();
        updateEventMargins();
        binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        ViewUtils.scrollToBottom(binding.scrollView);
    }

    /**
     * Stored data are shown first: the countdown from local services and all cached elements,
     * before any network result arrives. The permission check runs last.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeFavorites();
        setupListeners();
        loadGameOrEvent(0);
        showStartPageContent(null);

        checkNotificationPermission();
    }

    /**
     * A failed game load only stops the spinner and leaves the current content in place.
     */
    public void onEvent(CurrentGameErrorEvent event) {
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * A new event list can change which item the countdown shows, so it is rebuilt with the next
     * game.
     */
    public void onEvent(EventListEvent event) {
        binding.swipeRefresh.setRefreshing(false);
        loadGameOrEvent(0);
    }

    /**
     * Only stops the spinner; the shown content stays.
     */
    public void onEvent(EventsFailed event) {
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * The sync may have changed the countdown setting, so visibility is brought in line with it.
     * The menu button follows the countdown, and when the countdown reappears, setupListeners
     * registers the pre-draw listener again to recompute its margin.
     */
    public void onEvent(StartPageLoaded event) {
        binding.swipeRefresh.setRefreshing(false);

        showStartPageContent(event.ids);

        boolean showCountdown = SettingsPreferences.getInstance().isShowCountdown();
        if (!showCountdown && binding.countdown.getVisibility() == View.VISIBLE) {
            binding.countdown.setVisibility(View.GONE);
            binding.menuButton.setVisibility(View.GONE);
        } else if (showCountdown && binding.countdown.getVisibility() == View.GONE) {
            binding.countdown.setVisibility(View.VISIBLE);
            binding.menuButton.setVisibility(View.VISIBLE);
            setupListeners();
        }

        loadGameOrEvent(0);
    }

    /**
     * Only stops the spinner; nothing else on this page changes.
     */
    public void onEvent(ArenaFaqError event) {
        binding.swipeRefresh.setRefreshing(false);
    }

    public void onEvent(BackgroundsLoadedEvent event) {
        loadBackgroundImages();
    }
}
