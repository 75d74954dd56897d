/*
 * Shows the header, tabs and status footer for one game in one of three modes: live center, match
 * day or overlay. onCreate reads the mode and game id from the arguments and settings.
 * onViewCreated loads the game into the shared game field, then builds tabs, click handlers and
 * the sponsor pager, and refreshUi draws logos, scores, dates and the footer from that field.
 * onResume asks GameManager for fresh data and, in live center mode, starts a 20-second poll that
 * repeats that request on the main thread until onPause stops it. The two onEvent methods reload
 * the game when matching load events arrive, each only in its own mode.
 */
package de.zalrinia.amfa.feature.gameday.livecenter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GameByIdLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GameRefreshRequest;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.networking.manager.adler.game.GameManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.common.ui.view.adapter.SponsorPagerAdapter;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.NetworkUtils;
import de.zalrinia.amfa.common.util.ScreenTracker;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.databinding.LiveCenterBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.news.NewsFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.statistics.GameStatisticsFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.FadeSlidePageTransformer;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.LiveCenterTickerFragment;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.notification.PushNotifications;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.IllegalFormatConversionException;
import java.util.Timer;
import java.util.TimerTask;

public class LiveCenterFragment extends MessageFragment {

    private static final String TAG = LiveCenterFragment.class.getSimpleName();

    /**
     * Game shown by the header; null until loadGame finds one, and always null in overlay mode
     * because loadGame is skipped there.
     */
    private Game game;

    /**
     * Mode read from the arguments, but forced to OVERLAY in readArguments whenever a dashboard
     * label is stored in the settings.
     */
    private MatchFragmentType fragmentType;
    /**
     * Server id from the arguments; -1 from createLiveCenter makes loadGame fall back to the last
     * game.
     */
    private int gameServerId;

    /**
     * Non-null only while polling runs; startPolling uses this to avoid starting a second timer.
     */
    private Timer pollTimer;

    /**
     * Valid only between onCreateView and onDestroyView; animateHeader checks for null because
     * offset callbacks can arrive after the view is gone.
     */
    private LiveCenterBinding binding;

    /**
     * Starts with the live center title, a red toolbar and back navigation; readArguments later
     * replaces the title with setTitle.
     */
    public LiveCenterFragment() {
        super(StringResourceIds.liveCenterTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
    }

    /**
     * Passes -1 as the game id, so loadGame uses the service's last game instead of a lookup by
     * id.
     */
    public static LiveCenterFragment createLiveCenter() {
        return newInstance(-1, MatchFragmentType.LIVE_CENTER);
    }

    /**
     * The bundle keys here must match the ones readArguments reads back.
     */
    public static LiveCenterFragment newInstance(int gameId, MatchFragmentType matchFragmentType) {
        LiveCenterFragment fragment = new LiveCenterFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("matchFragmentType", matchFragmentType);
        arguments.putInt("EXTRA_GAME_SERVER_ID", gameId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Cancels and purges the timer and clears the field, so a later startPolling call can create a
     * new one.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            Logger.debug(TAG, "Ticker polling cancelled");
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
    }

    /**
     * In live center mode, a non-negative id posts a GameRefreshRequest only when no game is held
     * yet or the held game has a different server id, then looks the id up locally; a negative id
     * takes the last game. The other modes look the id up directly. refreshUi always runs
     * afterwards, even when the lookup returned null.
     */
    private void loadGame(int gameId) {
        if (fragmentType == MatchFragmentType.LIVE_CENTER) {
            if (gameId >= 0) {
                if ((game == null) || (game.getServerId() != gameId)) {
                    new GameRefreshRequest().post();
                }
                game = ServiceProvider.getGameService().findGameById(gameId);
            } else {
                game = ServiceProvider.getGameService().findLastGame();
            }
        } else {
            game = ServiceProvider.getGameService().findGameById(gameId);
        }
        refreshUi();
    }

    /**
     * Name passed to the screen tracker; overlay and live center both report as "Live Center".
     */
    private String getFragmentTitle() {
        return switch (fragmentType) {
            case OVERLAY, LIVE_CENTER -> "Live Center";
            case MATCH_DAY -> "Match Day";
            default -> "unspecified";
        };
    }

    /**
     * Must run before the view is built, because setupListeners, setupTabs and loadGame all branch
     * on fragmentType.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fragmentType = (MatchFragmentType) arguments.getSerializable("matchFragmentType");
            this.gameServerId = arguments.getInt("EXTRA_GAME_SERVER_ID");
        }
        // A non-empty dashboard label overrides whatever mode the arguments asked for.
        this.fragmentType = org.apache.commons.lang3.StringUtils.isEmpty(SettingsPreferences.getInstance().getDashboardLabel()) ? this.fragmentType : MatchFragmentType.OVERLAY;
        int titleResource = StringResourceIds.liveCenterTitle;
        // Only match day changes the title: it uses the playoff match day title when the stored
        // game's competition type is PO, and the plain match day title when the game is missing or
        // has another type.
        if (this.fragmentType == MatchFragmentType.MATCH_DAY) {
            Game matchById = GameDao.getInstance().findByServerId(this.gameServerId);
            titleResource = (matchById == null || matchById.getCompetitionType() != Competition.Type.PO) ? StringResourceIds.matchDayTitle : StringResourceIds.playoffMatchDayTitle;
        }
        setTitle(getString(titleResource));
    }

    private void setupSlideAnimation() {
        // The cast applies before the division, so the division is on integers: at density 2.0,
        // (int)(100.5) is 100 and 100 / 7 gives 14 pixels.
        int slideDistance = (int) (50 * getResources().getDisplayMetrics().density + 0.5f) / 7;
        binding.scoreText.setTranslationY(-slideDistance);
        // The score text starts raised by slideDistance, and each app bar offset change drives
        // animateHeader with that same distance.
        binding.appBar.setOnWorkingOffsetChange((workingOffset, workingOffsetFraction) -> animateHeader(slideDistance, workingOffset, workingOffsetFraction));
    }

    /**
     * Overlay mode only fills the header text; the other modes get the header animation, tabs and
     * toggle font. Both click handlers are attached in every mode.
     */
    private void setupListeners() {
        if (fragmentType == MatchFragmentType.OVERLAY) {
            bindOverlayText();
        } else {
            setupSlideAnimation();
            setupTabs();
            setupTypeface();
        }

        binding.infoContainer.setOnClickListener(this::onWhistleClick);

        binding.footerContainer.setOnClickListener(this::onStatusClick);
    }

    /**
     * The header is shown only when the stored label is non-empty.
     */
    private void bindOverlayText() {
        String dashboardLabel = SettingsPreferences.getInstance().getDashboardLabel();
        boolean isEmpty = org.apache.commons.lang3.StringUtils.isEmpty(dashboardLabel);
        binding.headerText.setText(dashboardLabel);
        binding.headerContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * The goal toggle is hidden without a context or outside live center mode; otherwise it gets a
     * font loaded from the assets path held in a string resource.
     */
    private void setupTypeface() {
        if ((getContext() == null) || (fragmentType != MatchFragmentType.LIVE_CENTER)) {
            binding.switchToggle.setVisibility(View.GONE);
        } else {
            binding.switchToggle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), AMFAApplication.getInstance().getString(StringResourceIds.toggleFontPath)), Typeface.NORMAL);
        }
    }

    /**
     * The sponsor pager starts visible only in live center mode, where page 0 is the ticker; page
     * changes later toggle it through updatePageState.
     */
    private void setupTicker() {
        SponsorPagerAdapter sponsorPagerAdapter = new SponsorPagerAdapter(ServiceProvider.getLiveCenterTickerSponsorService().getAll());
        binding.sponsorPager.setVisibility(fragmentType == MatchFragmentType.LIVE_CENTER ? View.VISIBLE : View.GONE);
        binding.sponsorPager.setPageTransformer(false, new FadeSlidePageTransformer());
        binding.sponsorPager.setAdapter(sponsorPagerAdapter);
        binding.sponsorPager.startAutoScroll();
    }

    /**
     * Builds the tab pages from the game's server id, using 0 when no game is loaded, so loadGame
     * must run before this.
     */
    private void setupTabs() {
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager());

        boolean hasTicker = fragmentType == MatchFragmentType.LIVE_CENTER;
        int gameId = game != null ? game.getServerId() : 0;
        // The ticker tab exists only in live center mode and is always first, which is what
        // isLiveTickerPage relies on.
        if (hasTicker){
            fragmentTabAdapter.addFragment(new LiveCenterTickerFragment(), getString(StringResourceIds.tickerTab));
        }
        fragmentTabAdapter.addFragment(NewsFragment.newInstance(gameId, fragmentType), getString(StringResourceIds.newsTab));
        fragmentTabAdapter.addFragment(GameStatisticsFragment.newInstance(gameId, fragmentType), getString(StringResourceIds.statisticsTab));
        fragmentTabAdapter.addFragment(GameScheduleFragment.newInstance(gameId, fragmentType), getString(StringResourceIds.gamesTab));


        // Keeps one page on each side of the current tab alive when off screen.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(fragmentTabAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // On each tab change, the sponsor strip is shown for the ticker page and hidden for every
        // other page.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageState(position);
            }
        });
    }

    private boolean isLiveTickerPage(int position) {
        return (fragmentType == MatchFragmentType.LIVE_CENTER) && (position == 0);
    }

    /**
     * Scales and moves the header views in proportion to the app bar offset. For example, a
     * fraction of -1 scales the logos to 0.65 and the score labels to 0.56, and fades labelFour
     * and labelTwo to alpha 0.
     */
    private void animateHeader(int slideDistance, int workingOffset, float workingOffsetFraction) {
        if (binding == null) {
            return;
        }
        binding.flagIcon.setScaleX((0.35f * workingOffsetFraction) + 1.0f);
        binding.flagIcon.setScaleY((0.35f * workingOffsetFraction) + 1.0f);
        binding.iconView.setScaleX((0.35f * workingOffsetFraction) + 1.0f);
        binding.iconView.setScaleY((0.35f * workingOffsetFraction) + 1.0f);
        // The two logos move in opposite directions by 42% of the offset.
        binding.iconView.setTranslationX(-workingOffset * 0.42f);
        binding.flagIcon.setTranslationX(workingOffset * 0.42f);
        binding.labelOne.setTranslationX(-workingOffset * 0.08f);
        binding.labelOne.setTranslationY(-workingOffset * 0.07f);
        binding.labelOne.setScaleX((0.44f * workingOffsetFraction) + 1.0f);
        binding.labelOne.setScaleY((0.44f * workingOffsetFraction) + 1.0f);
        binding.subtitleText.setTranslationX(workingOffset * 0.08f);
        binding.subtitleText.setTranslationY(-workingOffset * 0.07f);
        binding.subtitleText.setScaleX((0.44f * workingOffsetFraction) + 1.0f);
        binding.subtitleText.setScaleY((0.44f * workingOffsetFraction) + 1.0f);
        binding.labelOne.setTranslationY(-workingOffset * 0.07f);
        binding.labelOne.setScaleX((0.44f * workingOffsetFraction) + 1.0f);
        binding.labelOne.setScaleY((0.44f * workingOffsetFraction) + 1.0f);
        // Keeps the initial slideDistance lift applied while the offset adds its own shift.
        binding.scoreText.setTranslationY(((-workingOffset) * 0.085f) - slideDistance);
        binding.scoreText.setScaleX((0.44f * workingOffsetFraction) + 1.0f);
        binding.scoreText.setScaleY((0.44f * workingOffsetFraction) + 1.0f);
        binding.labelFour.setAlpha(1.0f + workingOffsetFraction);
        binding.labelTwo.setAlpha(1.0f + workingOffsetFraction);
    }

    private void onWhistleClick(View view) {
        openLink();
    }

    private void onStatusClick(View view) {
        navigateFromStatus();
    }

    /**
     * Static because it only copies the switch state into the goal push topic subscription.
     */
    private static void onGoalNotificationToggled(CompoundButton compoundButton, boolean isChecked) {
        PushNotifications.setSubscribed(PushNotifications.Topic.GOAL, isChecked);
    }

    private void trackScreen() {
        ScreenTracker.logScreenView(getFragmentTitle(), getClass().getSimpleName(), requireContext());
    }

    /**
     * Prefers the whistle link and falls back to the livestream link. Nothing opens without a
     * context or when the chosen link is not a valid URL.
     */
    private void openLink() {
        String link = !TextUtils.isEmpty(game.getLinkWhistle()) ? game.getLinkWhistle() : game.getLinkLivestream();
        if ((getContext() == null) || !NetworkUtils.isValidUrl(link)) {
            return;
        }
        BrowserUtils.openUrl(getContext(), link);
    }

    /**
     * Removes the bottom padding reserved for the sponsor strip and saves its icon position before
     * hiding it.
     */
    private void hideTicker() {
        binding.viewPager.setPadding(0, 0, 0, 0);
        binding.sponsorPager.setVisibility(View.GONE);
        binding.sponsorPager.saveIconPosition();
    }

    /**
     * Reserves bottom padding equal to the sponsor pager height and restores the icon position
     * saved when it was hidden.
     */
    private void showTicker() {
        int height = requireContext().getResources().getDimensionPixelSize(DimenIds.sponsorPagerHeight);
        binding.viewPager.setPadding(0, 0, 0, height);
        binding.sponsorPager.setVisibility(View.VISIBLE);
        binding.sponsorPager.restoreIconPosition();
    }

    /**
     * Future games open the tickets drawer item and playing games open the live center. Every
     * other status, or a missing game or status, does nothing.
     */
    private void navigateFromStatus() {
        if ((game == null) || (game.getStatus() == null)) {
            return;
        }
        switch (game.getStatus()) {
            case FUTURE -> showFromDrawerItem(DrawerItem.TICKETS);
            case PLAYING -> showFromDrawerItem(DrawerItem.LIVE_CENTER);
        }
    }

    private void updatePageState(int page) {
        if (isLiveTickerPage(page)) {
            showTicker();
        } else {
            hideTicker();
        }
    }

    /**
     * Redraws the header and footer from game. With no game, only the score area changes, set to
     * INVISIBLE so it still keeps its layout space.
     */
    @SuppressLint({"DefaultLocale"})
    private void refreshUi() {
        String homeScoreText;
        String awayScoreText;
        boolean scoreVisible;
        if (game != null) {
            // 80 dp in pixels, rounded: at density 3.0, (int)(240.5) is 240.
            int iconSize = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);

            new TeamLogoRequest(game, true, binding.iconView, iconSize).submit();
            new TeamLogoRequest(game, false, binding.flagIcon, iconSize).submit();

            // The footer content depends on status: a playing game in live center mode hides the
            // footer and shows the goal toggle instead. Elsewhere the footer links to the live
            // center, offers tickets, or shows an uppercase cancelled or finished notice.
            if (game.getStatus() == Game.Status.PLAYING) {
                if (fragmentType == MatchFragmentType.LIVE_CENTER) {
                    binding.footerContainer.setVisibility(View.GONE);
                    binding.switchToggle.setVisibility(View.VISIBLE);
                } else {
                    binding.footerContainer.setVisibility(View.VISIBLE);
                    binding.arrowIcon.setVisibility(View.VISIBLE);
                    binding.arrowIcon.setImageResource(DrawableIds.liveCenterIcon);
                    binding.labelFive.setText(getString(StringResourceIds.goToLiveCenter));
                }
            } else if (game.getStatus() == Game.Status.FUTURE) {
                binding.footerContainer.setVisibility(View.VISIBLE);
                binding.switchToggle.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.VISIBLE);
                binding.arrowIcon.setImageResource(DrawableIds.ticketIcon);
                binding.labelFive.setText(getString(game.getAreTicketsSoldOut() ? StringResourceIds.ticketsSoldOut : StringResourceIds.buyTickets));
            } else if (game.getStatus() == Game.Status.CANCELLED) {
                binding.footerContainer.setVisibility(View.VISIBLE);
                binding.switchToggle.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.GONE);
                binding.labelFive.setText(getString(StringResourceIds.gameCancelled).toUpperCase());
            } else {
                binding.footerContainer.setVisibility(View.VISIBLE);
                binding.switchToggle.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.GONE);
                binding.labelFive.setText(getString(StringResourceIds.gameFinished).toUpperCase());
            }

            binding.labelFour.setText(getContext() != null ? game.getMatchDayInfo(getContext()) : "");
            binding.labelThree.setText(org.joda.time.format.DateTimeFormat.shortDate().print(game.getMatchStart()));
            binding.footerText.setText(org.joda.time.format.DateTimeFormat.shortTime().print(game.getMatchStart()));

            // Real scores appear only after at least one period of a game that is not in the
            // future; otherwise both sides show the placeholder string.
            boolean showScore = game.getStatus() != Game.Status.FUTURE && game.getPeriods() > 0;
            if (showScore) {
                homeScoreText = Integer.toString(game.getHomeScore());
            } else {
                homeScoreText = getString(StringResourceIds.scorePlaceholder);
            }
            binding.labelOne.setText(homeScoreText);
            if (showScore) {
                awayScoreText = Integer.toString(game.getAwayScore());
            } else {
                awayScoreText = getString(StringResourceIds.scorePlaceholder);
            }
            binding.subtitleText.setText(awayScoreText);

            String score1 = "";
            String score2 = "";
            String score3 = "";
            // If a conversion fails, the entry that failed and all later ones stay empty strings,
            // and the line is still built.
            try {
                // A period not yet reached shows "-:-". For example, with 2 periods at 1:0 and
                // 2:2, the three entries are "1:0", "2:2" and "-:-".
                score1 = showScore && game.getPeriods() >= 1 ? String.format("%d:%d", game.getHomeGoalsPeriod1(), game.getAwayGoalsPeriod1()) : "-:-";
                score2 = showScore && game.getPeriods() >= 2 ? String.format("%d:%d", game.getHomeGoalsPeriod2(), game.getAwayGoalsPeriod2()) : "-:-";
                score3 = showScore && game.getPeriods() >= 3 ? String.format("%d:%d", game.getHomeGoalsPeriod3(), game.getAwayGoalsPeriod3()) : "-:-";
            } catch (IllegalFormatConversionException e) {
                Logger.error(TAG, e.getMessage(), e);
            }

            String periodScoresText = String.format("( %s | %s | %s", score1, score2, score3);

            // More than 3 periods adds a fourth entry: the uppercased overtime string for exactly
            // 4 periods, or the uppercased shootout string for 5 or more. Either way, the closing
            // parenthesis ends the line.
            String format = showScore && game.getPeriods() > 3? String.format("%s | %s )",
                    periodScoresText,
                    game.getPeriods() > 4? getString(StringResourceIds.shootout).toUpperCase() :
                    getString(StringResourceIds.overtime).toUpperCase()
            ) :
                    String.format("%s )", periodScoresText);

            binding.labelTwo.setText(format);

            boolean noStreamLink = TextUtils.isEmpty(game.getLinkLivestream());
            boolean noWhistleLink = TextUtils.isEmpty(game.getLinkWhistle());
            // The link row appears only for an active game that has at least one of the two links.
            boolean infoVisible = game.isActiveGame() && !(noStreamLink && noWhistleLink);
            binding.infoContainer.setVisibility(infoVisible ? View.VISIBLE : View.GONE);
            // The icon and caption favour the whistle link whenever it is set, matching the choice
            // made in openLink.
            binding.logo.setImageResource(!noWhistleLink ? DrawableIds.whistleIcon : DrawableIds.livestreamIcon);
            binding.titleText.setText(getString(!noWhistleLink ? StringResourceIds.whistleLink : StringResourceIds.livestreamLink));
            scoreVisible = true;
        } else {
            scoreVisible = false;
        }
        binding.scoreText.setVisibility(scoreVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs only in live center mode, and only when no timer is already active. The first poll
     * fires after 20 seconds and then every 20 seconds.
     */
    private void startPolling() {
        if ((fragmentType != MatchFragmentType.LIVE_CENTER) || (this.pollTimer != null)) {
            return;
        }
        Logger.debug(TAG, "Ticker polling started");
        pollTimer = new Timer();
        // The Handler is bound to the thread that calls startPolling, which is onResume's main
        // thread, so poll runs there rather than on the Timer thread.
        Handler handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(this::poll);
            }

            private void poll() {
                // Polling continues only while this fragment is attached and the main activity's
                // current fragment is a LiveCenterFragment; otherwise the timer stops itself.
                if (LiveCenterFragment.this.isAdded() && getMainActivity().getCurrentFragment() instanceof LiveCenterFragment) {
                    Logger.debug(TAG, "Ticker polling");
                    refreshSubscriptions();
                    return;
                }
                stopPolling();
            }
        };
        pollTimer.scheduleAtFixedRate(timerTask, 20000, 20000);
    }

    /**
     * Overlay mode requests nothing. Live center adds the current game and ticker loads. Match day
     * and live center both reload games, this game by id (-1 when none is held) and its match day
     * (null when none is held).
     */
    private void refreshSubscriptions() {
        switch (fragmentType) {
            case OVERLAY:
                break;
            case LIVE_CENTER:
                GameManager.INSTANCE.loadCurrentGame();
                GameManager.INSTANCE.loadTicker(game);
                // falls through: the live center also refreshes the game data
            default:
                GameManager.INSTANCE.loadGames();
                GameManager.INSTANCE.loadGameById((game != null) ? game.getServerId() : -1);
                GameManager.INSTANCE.loadMatchDay((game != null) ? game.getMatchDay() : null);
                break;
        }
    }

    /**
     * readArguments runs here, before any view exists. The inherited analyticsEnabled flag is
     * turned off, and the screen view is logged by trackScreen in onResume instead.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        analyticsEnabled = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Not attached to the container here; the framework attaches the returned root.
        binding = LiveCenterBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the offset listener and dropping the binding stops header callbacks from
        // touching the destroyed views.
        binding.appBar.setOnWorkingOffsetChange(null);
        binding = null;
    }

    /**
     * Only match day mode reacts, loading the id carried by the event.
     */
    public void onEvent(GameByIdLoadedEvent gameByIdLoadedEvent) {
        if (fragmentType == MatchFragmentType.MATCH_DAY) {
            loadGame(gameByIdLoadedEvent.gameId);
        }
    }

    /**
     * Polling stops whenever the fragment is paused, and onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
        binding.sponsorPager.saveIconPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSubscriptions();
        if (fragmentType != MatchFragmentType.OVERLAY) {
            // The listener is removed before setChecked, so restoring the stored state does not
            // call setSubscribed again, and it is reattached afterwards.
            binding.switchToggle.setOnCheckedChangeListener(null);
            binding.switchToggle.setChecked(PushNotifications.isEnabled(PushNotifications.Topic.GOAL));
            binding.switchToggle.setOnCheckedChangeListener(LiveCenterFragment::onGoalNotificationToggled);
            // Only live center mode actually starts a timer; startPolling returns at once in match
            // day mode.
            startPolling();
        }
        binding.sponsorPager.restoreIconPosition();
        trackScreen();
    }

    /**
     * loadGame runs before setupListeners so that setupTabs can pass the loaded game's id to its
     * pages; overlay mode skips loading.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragmentType != MatchFragmentType.OVERLAY) {
            loadGame(gameServerId);
        }
        setupListeners();
        setupTicker();
    }

    /**
     * Only live center mode reacts; a negative value makes loadGame fall back to the last game.
     */
    public void onEvent(CurrentGameLoadedEvent currentGameLoadedEvent) {
        if (fragmentType == MatchFragmentType.LIVE_CENTER) {
            loadGame(currentGameLoadedEvent.value);
        }
    }

    /**
     * Chosen per instance through the arguments, or forced to OVERLAY by a stored dashboard label.
     */
    public enum MatchFragmentType {
        LIVE_CENTER,
        MATCH_DAY,
        OVERLAY;
    }
}
