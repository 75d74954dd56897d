/*
 * Drives the dashboard screen: a scrolling page over a sharp and a blurred background, a countdown
 * to the current game or event, content built from the user's favorites, and a favorites bottom
 * bar. onCreateView injects views and loads the backgrounds, and onViewCreated wires the view
 * model, listeners, countdown and content and may prompt for notification permission. onResume
 * refreshes data, sizes the layout and registers the scroll listener that onPause removes. The
 * onEvent handlers stop the refresh spinner, and some also update the countdown or content. Scroll
 * position crossfades the two backgrounds and fades the scroll-down arrow.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.Countdown;
import de.zalrinia.amfa.common.ui.view.Dashboard;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.FavoriteBottomBar;

import java.util.List;

import base.BaseFragment2;

import favorites.FavoriteItemsViewModel;

import util.LoadingUtils;
import util.SnackbarUtils;
import util.ViewStyler;

import cache.GameCache;

import toolbar.NavigationIcon;
import toolbar.RefreshListener;
import toolbar.ToolbarColor;
import toolbar.ToolbarConfig;

import push.PushTokenProvider;

import settings.AppPreferences;
import settings.SettingsRepository;

import we.z_2;

import events.BackgroundChangedEvent;
import events.ConnectionChangedEvent;
import events.ErrorEvent;
import events.FavoritesChangedEvent;
import events.GameUpdatedEvent;
import events.LiveCenterEvent;
import events.ScoreChangedEvent;

import content.BackgroundImages;
import content.DashboardContentBuilder;

import news.NewsNavigator;

import betting.BettingTracker;

import analytics.AnalyticsTracker;

import model.FavoriteItem;

import mapper.FavoriteMapper;

public class DashboardFragment extends BaseFragment2 implements RefreshListener {

    @InjectView(R.id.root)
    protected ViewGroup rootView;

    @InjectView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.countdown)
    protected Countdown countdown;
    @InjectView(R.id.dashboard)
    protected Dashboard dashboard;
    @InjectView(R.id.Dashboard_whiteArrowImageView)
    protected ImageView arrowImage;
    @InjectView(R.id.Dashboard_ScrollView)
    protected ScrollView scrollView;
    @InjectView(R.id.fragment_dashboard_background)
    protected ImageView background;
    @InjectView(R.id.fragment_dashboard_background_blur)
    protected ImageView backgroundBlur;
    @InjectView(R.id.bottomBar)
    protected FavoriteBottomBar bottomBar;

    /**
     * Created in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; the grant result goes to handlePermissionResult.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    DashboardFragment::handlePermissionResult
            );

    /**
     * Kept as one instance so removeOnScrollChangedListener can match what was added; a fresh
     * method reference at each call would be a different object, and removing it would leave the
     * old one registered.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            this::updateScrollEffects;

    public DashboardFragment() {
        super(R.string.adler_mannheim, new ToolbarConfig(ToolbarColor.RED, NavigationIcon.REFRESH));
    }

    /**
     * Stops the spinner and shows the event's game in the countdown; a non-positive gameId falls
     * back to the current game inside updateCountdown.
     */
    public void onEvent(final @NonNull LiveCenterEvent liveCenterEvent) {
        swipeRefreshLayout.setRefreshing(false);
        updateCountdown(liveCenterEvent.gameId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // inject must come before loadBackgroundImages, which writes bitmaps into the injected
        // image views.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        loadBackgroundImages();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        countdown.stop();
        // Pairs with the add in onResume so a paused fragment gets no scroll callbacks.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        // updateLayoutForScreen sets the arrow's bottom margin, which positionCountdown reads, so
        // it has to run first.
        updateLayoutForScreen();
        if (countdown != null) {
            countdown.start();
            positionCountdown();
        }
        SnackbarUtils.adjustForNavigation(scrollView);
        // Remove-then-add keeps a single registration even though bindListeners already added the
        // same listener when the view was created.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is set by now, so bindListeners does its work; observing with the view
        // lifecycle owner ends bottom bar updates when the view is destroyed. Passing 0 to
        // updateCountdown selects the current game.
        observeItems();
        bindListeners();
        updateCountdown(0);
        setDashboardContent(null);
        checkNotificationPermission();
    }

    /**
     * On Android 13 (TIRAMISU) and later a missing POST_NOTIFICATIONS grant switches the setting
     * off and may show the prompt, while a granted permission leaves the setting as it is. Earlier
     * versions need no runtime grant, so notifications are switched on.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionStatus = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
            );
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                setNotificationsEnabled(false);
                requestNotificationPermissionIfNeeded();
            }
        } else {
            setNotificationsEnabled(true);
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private void requestNotificationPermissionIfNeeded() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Both dialog buttons mark the prompt dismissed, so it appears only until the user answers
        // it once.
        if (!prefs.isPromptDismissed()) {
            showNotificationPermissionDialog();
        }
    }

    private void setNotificationsEnabled(boolean enabled) {
        SettingsRepository.getInstance().setNotificationsEnabled(enabled);
    }

    private void setDashboardContent(final List<Integer> favorites) {
        dashboard.setContent(new DashboardContentBuilder().build(favorites));
    }

    private void loadBackgroundImages() {
        BackgroundImages backgroundImages = ViewStyler.getBackgroundImages();
        background.setImageBitmap(backgroundImages.getBackground());
        backgroundBlur.setImageBitmap(backgroundImages.getBlur());
    }

    private void observeItems() {
        ViewModelProvider provider = new ViewModelProvider(this);
        FavoriteItemsViewModel viewModel = provider.get(FavoriteItemsViewModel.class);
        // Each emitted list replaces the bottom bar's items.
        viewModel.getItems().observe(getViewLifecycleOwner(), bottomBar::setItems);
    }

    private void bindListeners() {
        // Without a view no listener is attached; FavoritesChangedEvent is the only path that
        // calls this again.
        if (getView() != null) {
            boolean isCountdownVisible = SettingsRepository.getInstance().
                    isCountdownVisible();
            countdown.setVisibility(isCountdownVisible ? View.VISIBLE : View.GONE);
            if (isCountdownVisible) {
                // Heights are known only after layout, so positioning waits for the next pre-draw
                // pass; the listener removes itself so it runs once per bindListeners call.
                countdown.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        countdown.getViewTreeObserver().removeOnPreDrawListener(this);
                        positionCountdown();
                        return true;
                    }
                });
            }
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            swipeRefreshLayout.setOnRefreshListener(this::refreshData);
            bottomBar.setOnFavoriteClickListener(this::onFavoriteClick);
        }
    }

    /**
     * Maps the tapped favorite to its destination fragment and navigates there.
     */
    private z_2 onFavoriteClick(FavoriteItem favoriteItem) {
        Fragment fragment = FavoriteMapper.map(favoriteItem);
        navigateTo(fragment);
        return z_2.a;
    }

    /**
     * Example with root height 1000: the fade band is scrollY 50 to 400 and alpha = scrollY / 350,
     * so scrollY 175 gives blur alpha 0.5 and arrow alpha 0.5. Above 400 the page is opaque, with
     * the blur fully shown and the sharp background and arrow gone. Below 50 the blur is hidden
     * and only the sharp background shows. The arrow is only ever hidden, never shown, outside the
     * band.
     */
    private void updateScrollEffects() {
        int viewHeight = rootView.getHeight();

        float fadeStart = viewHeight * 0.05f;
        float fadeEnd = viewHeight * 0.40f;

        float halfWay = viewHeight * 0.35f;

        boolean fadeVisible = (scrollView.getScrollY() >= fadeStart) &&
                (scrollView.getScrollY() <= fadeEnd);

        boolean opaque = scrollView.getScrollY() > viewHeight * 0.4f;

        if (fadeVisible) {
            float alpha = (scrollView.getScrollY() / halfWay) * 1f;
            backgroundBlur.setAlpha(alpha);

            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.setAlpha(1 - alpha);

            backgroundBlur.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);


        } else {
            backgroundBlur.setVisibility(opaque ? View.VISIBLE : View.GONE);
            if (opaque) {
                backgroundBlur.setAlpha(1f);
            }
            background.setVisibility(opaque ? View.GONE : View.VISIBLE);
        }

        // Hides the arrow once it has fully faded or the page is opaque, since a transparent view
        // would still take clicks.
        if (arrowImage.getAlpha() == 0f || opaque) {
            arrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * A positive gameId looks up that game in GameCache, and 0 or below uses the current game. An
     * active ticker shows a placeholder first, then the current event wins over the game, and with
     * neither the countdown is cleared.
     */
    private void updateCountdown(final int gameId) {
        Game game = null;
        if (gameId > 0) {
            game = GameCache.getInstance().getGameById(gameId);
        } else {
            game = GameCache.getInstance().getCurrentGame();
        }
        Event event = GameCache.getEvents().getCurrentEvent();

        if (SettingsRepository.getInstance().isTickerActive()) {
            countdown.showPlaceholder();
        } else if (event != null) {
            countdown.setEvent(event);
        } else if (game != null) {
            countdown.setGame(game);
        } else {
            countdown.clear();
        }
    }

    /**
     * Sends queued analytics and clears then flushes the betting tracker; it does not stop the
     * spinner, which the onEvent handlers do.
     */
    private void refreshData() {
        AnalyticsTracker.INSTANCE.sendPending();

        BettingTracker bettingTracker = BettingTracker.INSTANCE;
        bettingTracker.clear();
        bettingTracker.flush();
    }

    @OnClick(R.id.countdown)
    void onCountdownClick() {
        // A game in the countdown opens the live center, otherwise an event opens the events news
        // section; an empty countdown ignores the click.
        if (countdown.getGame() != null) {
            Fragment fragment = LiveCenterFragment.createLiveCenter();
            navigateTo(fragment);
        } else if (countdown.getEvent() != null) {
            Fragment fragment = NewsNavigator.create(NewsNavigator.NewsSection.EVENTS);
            navigateTo(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @OnClick(R.id.Dashboard_whiteArrowImageView)
    void scrollDown() {
        // Example: a 2000 px screen scrolls by (int)(2000 × 0.6) = 1200 px, with any fraction
        // truncated by the cast.
        int screenHeight = SnackbarUtils.getScreenSize().y;
        float percentage = 0.6f;
        int pixelsToScroll = (int) (screenHeight * percentage);

        scrollView.smoothScrollBy(0, pixelsToScroll);
    }

    /**
     * Only stops the spinner; unlike ScoreChangedEvent, the countdown is not refreshed.
     */
    public void onEvent(final @NonNull GameUpdatedEvent gameUpdatedEvent) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onEvent(final @NonNull ScoreChangedEvent scoreChangedEvent) {
        swipeRefreshLayout.setRefreshing(false);
        updateCountdown(0);
    }

    public void onEvent(final @NonNull ErrorEvent errorEvent) {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void updateLayoutForScreen() {
        // Large screens hide the bottom bar, so the arrow gets the default margin and the
        // countdown the small team logos.
        boolean showBottomBar = !LoadingUtils.isLargeScreen(getActivity());

        // Show or hide the bottom bar based on the screen size
        bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);

        // Update the layout parameters of the arrow image
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) arrowImage.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                showBottomBar ?
                        R.dimen.margin_dashboard_arrow : R.dimen.margin_default);
        // The margin was changed in place on the existing params, so a layout pass must be
        // requested for it to take effect.
        arrowImage.requestLayout();

        // Change the size of team logos in the countdown view
        countdown.setImageSize(showBottomBar ?
                R.dimen.item_size_team_logo_large : R.dimen.item_size_team_logo_small);
    }

    /**
     * Top margin = root height − countdown height − arrow bottom margin; with root 1800, countdown
     * 300 and margin 96 it is 1404. Before layout the heights read 0 and the result is
     * meaningless, hence the pre-draw deferral in bindListeners.
     */
    private void positionCountdown() {
        // Get the layout parameters of the countdown view
        LinearLayout.LayoutParams countdownLayoutParams =
                (LinearLayout.LayoutParams) countdown.getLayoutParams();

        int countdownHeight = countdown.getHeight();
        int arrowMarginBottom = ((FrameLayout.LayoutParams) arrowImage
                .getLayoutParams()).bottomMargin;
        int countdownMarginTop = rootView.getHeight() - countdownHeight - arrowMarginBottom;


        countdownLayoutParams.setMargins(countdownLayoutParams.leftMargin,
                countdownMarginTop,
                countdownLayoutParams.rightMargin,
                countdownLayoutParams.bottomMargin);

        countdown.setLayoutParams(countdownLayoutParams);
    }


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private void showNotificationPermissionDialog() {
        // Either button closes the dialog after its handler runs; only the positive button
        // launches the system permission request.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.push_notification_permission_alert_title)
                .setMessage(R.string.push_notification_permission_alert_message)
                .setNegativeButton(R.string.rather_not, this::onDeclineNotifications)
                .setPositiveButton(R.string.yes_please, this::onAcceptNotifications)
                .show();
    }

    /**
     * Marks the prompt dismissed before requesting, so the in-app dialog never returns whatever
     * the system result is.
     */
    private void onAcceptNotifications(DialogInterface dialogInterface, int i) {
        dismissNotificationPrompt();
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void onDeclineNotifications(DialogInterface dialogInterface, int i) {
        dismissNotificationPrompt();
    }

    private void dismissNotificationPrompt() {
        AppPreferences.getInstance().setPromptDismissed(true);
    }

    /**
     * Static, so the launcher callback needs no fragment instance; it stores the grant in settings
     * and then refreshes the push token.
     */
    private static void handlePermissionResult(Boolean isGranted) {
        SettingsRepository.getInstance().setNotificationsEnabled(isGranted);
        PushTokenProvider.refreshToken();
    }

    /**
     * Rebuilds content from the new favorites and syncs countdown visibility with the setting.
     * Hiding also hides the arrow, and showing re-runs bindListeners so the countdown is
     * positioned after its next layout. In both cases the countdown is then refreshed for the
     * current game.
     */
    public void onEvent(final @NonNull FavoritesChangedEvent favoritesChangedEvent) {
        swipeRefreshLayout.setRefreshing(false);
        setDashboardContent(favoritesChangedEvent.favorites);
        if (!SettingsRepository.getInstance().isCountdownVisible() && countdown.getVisibility() == View.VISIBLE) {
            countdown.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
        } else if (SettingsRepository.getInstance().isCountdownVisible() && countdown.getVisibility() == View.GONE) {
            countdown.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            bindListeners();
        }
        updateCountdown(0);
    }

    public void onEvent(final @NonNull ConnectionChangedEvent connectionChangedEvent) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reloads both background bitmaps from ViewStyler into the two image views.
     */
    public void onEvent(final @NonNull BackgroundChangedEvent backgroundChangedEvent) {
        loadBackgroundImages();
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly because this entry point is not the swipe gesture, which
        // calls refreshData directly; an onEvent handler turns it off.
        swipeRefreshLayout.setRefreshing(true);
        refreshData();
    }
}
